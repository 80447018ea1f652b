/*
 * Holds the twenty-one values of one signs row: two Long identifiers and nineteen strings, each in
 * a private field with its own getter and setter. The constructor passes every argument through
 * the matching setter rather than assigning fields directly, so any logic later added to a setter
 * also runs at construction. BLHelper builds these objects from query cursors, and nothing in
 * BLHelper writes a Sign back, so changing a field here does not alter the stored row.
 */
package braveza.net.papermoney.hongkong.model;

public class Sign {
	private Long id;
	/**
	 * Id of the theme this sign belongs to, filled from the theme_id column; BLHelper groups and
	 * counts signs by it.
	 */
	private Long themeid;
	private String picture;
	private String picture2;
	private String name;
	private String description;
	private String country;
	private String authority;
	private String curr;
	private String denom;
	/**
	 * Dates, like width and height below, are kept as the text read from the database, so any
	 * sorting or arithmetic on them needs parsing first.
	 */
	private String start_date;
	private String end_date;
	private String series;
	private String type;
	private String material;
	private String width;
	private String height;
	private String signatures;
	private String this_date;
	private String desc_front;
	private String desc_back;

	/**
	 * The parameter order is id, theme id, picture, picture2, name, description, which differs
	 * from the column order BLHelper selects (name, picture, description, picture2), so arguments
	 * must be matched by meaning, not by cursor position.
	 */
	public Sign(Long _id, Long _themeid,String _picture, String _picture2, String _name,
				String _description, String _country, String _authority,
				String _curr, String _denom, String _start_date, String _end_date,
				String _series, String _type, String _material,
				String _width, String _height, String _signatures,
				String _this_date, String _desc_front, String _desc_back) {

		setId(_id);
		setthemeid(_themeid);
		setpicture(_picture);
		setpicture2(_picture2);
		setname(_name);
		setdescription(_description);
		setCountry(_country);
		setAuthority(_authority);
		setCurr(_curr);
		setDenom(_denom);
		setStart_date(_start_date);
		setEnd_date(_end_date);
		setSeries(_series);
		setType(_type);
		setMaterial(_material);
		setWidth(_width);
		setHeight(_height);
		setSignatures(_signatures);
		setThis_date(_this_date);
		setDesc_front(_desc_front);
		setDesc_back(_desc_back);

	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAuthority() {
		return authority;
	}

	public void setAuthority(String authority) {
		this.authority = authority;
	}

	public String getCurr() {
		return curr;
	}

	public void setCurr(String curr) {
		this.curr = curr;
	}

	public String getDenom() {
		return denom;
	}

	public void setDenom(String denom) {
		this.denom = denom;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getSeries() {
		return series;
	}

	public void setSeries(String series) {
		this.series = series;
	}

	public String getMaterial() {
		return material;
	}

	public void setMaterial(String material) {
		this.material = material;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getSignatures() {
		return signatures;
	}

	public void setSignatures(String signatures) {
		this.signatures = signatures;
	}

	public String getThis_date() {
		return this_date;
	}

	public void setThis_date(String this_date) {
		this.this_date = this_date;
	}

	public String getDesc_front() {
		return desc_front;
	}

	public void setDesc_front(String desc_front) {
		this.desc_front = desc_front;
	}

	public String getDesc_back() {
		return desc_back;
	}

	public void setDesc_back(String desc_back) {
		this.desc_back = desc_back;
	}


	/**
	 * The picture, picture2, description, theme id and name accessors use an all-lowercase suffix,
	 * unlike the others, and the constructor calls them by these exact names.
	 */
	public String getpicture() {
		return picture;
	}


	public void setpicture(String picture) {
		this.picture = picture;
	}

	public String getpicture2() {
		return picture2;
	}


	public void setpicture2(String picture2) {
		this.picture2 = picture2;
	}


	public String getdescription() {
		return description;
	}

	public void setdescription(String description) {
		this.description = description;
	}

	public Long getthemeid() {
		return themeid;
	}

	public void setthemeid(Long themeid) {
		this.themeid = themeid;
	}

	public String getname() {
		return name;
	}

	public void setname(String name) {
		this.name = name;
	}


}
