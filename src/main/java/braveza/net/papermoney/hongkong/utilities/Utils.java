package braveza.net.papermoney.hongkong.utilities;

import android.graphics.Point;
import android.view.Display;

import java.util.ArrayList;

public class Utils {

	/**
	 * The display's size in pixels: the width first, then the height.
	 */
	public static ArrayList<Integer> initScreenSize(Display display) {
		Point size = new Point();
		display.getSize(size);
		ArrayList<Integer> sizes = new ArrayList<Integer>();
		sizes.add(size.x);
		sizes.add(size.y);
		return sizes;
	}
}
