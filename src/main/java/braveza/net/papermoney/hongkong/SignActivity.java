package braveza.net.papermoney.hongkong;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import braveza.net.papermoney.hongkong.utilities.BLHelper;
import braveza.net.papermoney.hongkong.utilities.SignAdapter;

/**
 * The signs of one theme, whose id arrives under the extra key "101". A tap on a sign opens its
 * detail screen.
 */
public class SignActivity extends Activity {

	ListView lvSigns;
	BLHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);

		this.helper = new BLHelper(this);
		Long signThemeId = getIntent().getLongExtra("101", -1L);

		lvSigns = (ListView) findViewById(R.id.lvSignsDetail);
		lvSigns.setAdapter(new SignAdapter(this, helper.GetSignsList(signThemeId), helper, getWindowManager().getDefaultDisplay()));

		final ActionBar bar = getActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setTitle(helper.GetSignThemeById(signThemeId).getName());
	}

}
