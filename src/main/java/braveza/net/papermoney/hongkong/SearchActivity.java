/*
 * Searches signs by name. Tapping the search button starts UpdateListTask, which shows a progress
 * dialog and asks BLHelper in the background for signs matching the text in tvQ. The task then
 * binds the results to the list. The list stays empty until the first search, and a banner ad is
 * loaded when the ad preference is on.
 */
package braveza.net.papermoney.hongkong;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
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

public class SearchActivity extends Activity {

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
		setContentView(R.layout.activity_search);

		this.helper =  new BLHelper(this);
		this.context = this;
		
		lvSigns = (ListView) findViewById(R.id.lvSignsDetail);
		tvQ = (TextView) findViewById(R.id.tvQ);
		
		btSearch = (Button) findViewById(R.id.btSearch);
		btSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Each tap starts a new task, so repeated taps run separate searches and each
				// opens its own progress dialog.
				updateList();
			}
			});
		
		final ActionBar bar = getActionBar(); 
		bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE | ActionBar.DISPLAY_SHOW_CUSTOM);
		bar.setDisplayHomeAsUpEnabled( true );
		bar.setTitle(getString(R.string.search));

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
			// The dialog is kept in a field so that onPostExecute can dismiss it.
			pdia = new ProgressDialog(context);
			pdia.setMessage("Loading...");
			pdia.show();
		}

		protected ArrayList<Sign> doInBackground(Object... parameters) {
			// The entered text is passed as the name query exactly as typed, with no trimming.
			return helper.GetSignsByName(tvQ.getText().toString());
		}

		protected void onPostExecute(ArrayList<Sign> result) {
			// Back on the main thread, the dialog closes and a new adapter replaces whatever the
			// previous search showed.
			pdia.dismiss();
			signs = result;
			listAdapter = new SignAdapter(context, signs, helper, SearchActivity.this.getWindowManager().getDefaultDisplay());
			lvSigns.setAdapter(listAdapter);
			listAdapter.notifyDataSetChanged();
		}
	}

}
