package braveza.net.papermoney.hongkong.utilities;

import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import braveza.net.papermoney.hongkong.DetailSignActivity;
import braveza.net.papermoney.hongkong.model.Sign;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Rows of a sign list: the sign's picture, name and issue date. A tap on a row opens the sign's
 * detail screen, with the sign id under the extra key "101".
 */
public class SignAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<Sign> signs;
	private int iconSize;

	/**
	 * helper is the callers' data access; the rows need no more than the signs given.
	 */
	public SignAdapter(Context _context, ArrayList<Sign> _signs, BLHelper helper, Display display) {
		this.context = _context;
		this.signs = _signs;
		this.iconSize = Utils.initScreenSize(display).get(0) / 3;
	}

	@Override
	public int getCount() {
		return signs.size();
	}

	@Override
	public Object getItem(int position) {
		return signs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return signs.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Sign sign = signs.get(position);
		LinearLayout row = new LinearLayout(context);
		ImageView ivIcon = new ImageView(context);
		row.addView(ivIcon, new LinearLayout.LayoutParams(iconSize, iconSize / 2));
		try {
			new DecodeTask(ivIcon).execute(context.getAssets().open("signs/" + sign.getpicture()));
		} catch (IOException e) {}
		TextView tvName = new TextView(context);
		tvName.setText(sign.getname() + "\n" + sign.getThis_date());
		row.addView(tvName);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DetailSignActivity.class);
				intent.putExtra("101", sign.getId());
				context.startActivity(intent);
			}
		});
		return row;
	}
}
