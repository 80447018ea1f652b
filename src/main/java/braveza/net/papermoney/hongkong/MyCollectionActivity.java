/*
 * Lists the signs the user has marked as favorites, with a banner ad when the ad preference is on.
 * onCreate starts UpdateListTask, which shows a progress dialog and fetches the favorites through
 * BLHelper off the main thread. When it returns, the task binds the signs to the list with a new
 * SignAdapter.
 */
package braveza.net.papermoney.hongkong;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import braveza.net.papermoney.hongkong.model.Sign;
import braveza.net.papermoney.hongkong.utilities.AppPreferences;
import braveza.net.papermoney.hongkong.utilities.BLHelper;
import braveza.net.papermoney.hongkong.utilities.SignAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class MyCollectionActivity extends Activity {

	private ArrayList<Sign> signs;
	ListView lvSigns;
	SignAdapter listAdapter;
	BLHelper helper;
	Context context;
	ProgressDialog pdia;
	AdView mAdView;
	TextView tvQ;
	Button btSearch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection);

		this.helper =  new BLHelper(this);
		this.context = this;
		
		lvSigns = (ListView) findViewById(R.id.lvSignsDetail);
		// lvSigns must be found before the task starts, because onPostExecute sets its adapter;
		// the rest of onCreate carries on while the task runs.
		updateList();
		
		final ActionBar bar = getActionBar(); 
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setDisplayHomeAsUpEnabled( true );
		bar.setTitle(getString(R.string.my_collection));

		showAds();
	}

	private void showAds() {
		if (AppPreferences.getInstance(this).getAdv()) {
			mAdView = (AdView) findViewById(R.id.adView);
			
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);
		}
		
	}
	
	private void updateList() {
		UpdateListTask ut = new UpdateListTask();
		ut.execute();		
	}

	private class UpdateListTask extends AsyncTask<Object, Void, ArrayList<Sign>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdia = new ProgressDialog(context);
			pdia.setMessage("Loading...");
			pdia.show();
		}

		protected ArrayList<Sign> doInBackground(Object... parameters) {
			// The favorite ids are joined with commas into one string for the query; for example,
			// ids 3, 7 and 12 become "3,7,12".
			return helper.GetSignsFavorite(TextUtils.join(",", helper.GetFavorites()));
		}

		protected void onPostExecute(ArrayList<Sign> result) {
			// Runs on the main thread, so the dialog and the list can be touched here; each run
			// builds a fresh adapter instead of refilling the old one.
			pdia.dismiss();
			signs = result;
			listAdapter = new SignAdapter(context, signs, helper, MyCollectionActivity.this.getWindowManager().getDefaultDisplay());
			lvSigns.setAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();
		}
	}

}
