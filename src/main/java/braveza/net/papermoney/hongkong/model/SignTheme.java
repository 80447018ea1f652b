package braveza.net.papermoney.hongkong.model;

/**
 * One theme of the catalogue: the notes issued in one year or span of years. count is the number
 * of its notes, filled in by BLHelper.
 */
public class SignTheme {
	private Long id;
	private String name;
	private String picture;
	public int count;

	public SignTheme(Long _id, String _name, String _picture) {
		this.id = _id;
		this.name = _name;
		this.picture = _picture;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPicture() {
		return picture;
	}
}
