/*
 * Supplies the theme grid with one cell per SignTheme, in list order. Count, items and ids all
 * read the same list. Each getView call builds a new vertical cell: the caption, which is the name
 * with the note count in brackets, is set at once, while a DecodeTask loads the picture from the
 * assets folder signs/.
 */
package braveza.net.papermoney.hongkong.utilities;

import android.app.Activity;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import braveza.net.papermoney.hongkong.model.SignTheme;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Cells of the theme grid: the theme's picture, then its name and how many notes it holds.
 */
public class GridViewAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<SignTheme> signThemes;
	/**
	 * The cell's width in pixels, a third of the display width. On a 1080-pixel-wide display this
	 * is 360, and the picture gets 360 by 180.
	 */
	private int iconSize;

	public GridViewAdapter(Activity _activity, ArrayList<SignTheme> _signThemes, Display display) {
		this.activity = _activity;
		this.signThemes = _signThemes;
		// activity_main's grid has three columns.
		this.iconSize = Utils.initScreenSize(display).get(0) / 3;
	}

	@Override
	public int getCount() {
		return signThemes.size();
	}

	@Override
	public Object getItem(int position) {
		return signThemes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item clicks receive the theme's database id rather than its position, so 20147 reaches
		// the click for the first theme.
		return signThemes.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignTheme signTheme = signThemes.get(position);
		LinearLayout cell = new LinearLayout(activity);
		cell.setOrientation(LinearLayout.VERTICAL);
		ImageView ivIcon = new ImageView(activity);
		cell.addView(ivIcon, new LinearLayout.LayoutParams(iconSize, iconSize / 2));
		try {
			// The picture is decoded away from the main thread, so it appears after the cell has
			// been returned. The caption below does not wait for it.
			new DecodeTask(ivIcon).execute(activity.getAssets().open("signs/" + signTheme.getPicture()));
		} catch (IOException e) {}
		TextView tvName = new TextView(activity);
		tvName.setGravity(Gravity.CENTER_HORIZONTAL);
		tvName.setText(signTheme.getName() + " (" + signTheme.count + ")");
		cell.addView(tvName);
		return cell;
	}
}
