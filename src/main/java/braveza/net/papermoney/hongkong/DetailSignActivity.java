/*
 * Shows one banknote record, chosen by the long id in intent extra "101", along with the other
 * records of its theme, so the user can step left and right through them. onCreate must run
 * setData before setButtonsActions: the first renders the record loaded by id, the second finds
 * its index in the theme list and then makes sign point at that list entry. Stepping to a
 * neighbour starts a new instance of this activity with the neighbour's id and finishes the
 * current one, sometimes after an interstitial ad. The collection button toggles the id in the
 * stored favorites, and a launch counter opens a rating prompt once.
 */
package braveza.net.papermoney.hongkong;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import braveza.net.papermoney.hongkong.model.Sign;
import braveza.net.papermoney.hongkong.utilities.AppPreferences;
import braveza.net.papermoney.hongkong.utilities.BLHelper;
import braveza.net.papermoney.hongkong.utilities.DecodeTask;
import braveza.net.papermoney.hongkong.utilities.Utils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class DetailSignActivity extends Activity {
ActionBar actionBar;
Sign sign;
ImageView ivIcon,ivIcon2;
TextView textName;
WebView textDesc;
Context context;
BLHelper helper;
ArrayList<Sign> signs=new ArrayList<Sign>();
int currentPosition;
/**
 * Cached copy of the stored favorite ids; it is reloaded after every toggle so that the next tap
 * reads the current state.
 */
ArrayList<Long> favorites;
Button btLeft,btRight;
ImageButton btAddToCollection;
TextView tvMyCollection;
TextView tvProgress,tvInfo;
LinearLayout llWeb;
ArrayList<Integer> sizes;
private InterstitialAd mInterstitialAd;
	AdView mAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_sign);
		helper=new BLHelper(this);
		context=this;
		sizes=Utils.initScreenSize(getWindowManager().getDefaultDisplay());
	  	favorites=helper.GetFavorites();
		Long signId=getIntent().getLongExtra("101",-1L);
		if (signId==-1)finish();
		sign=helper.GetSignById(signId);
		if (sign==null){finish();return;}
		signs=helper.GetSignsList(sign.getthemeid());
		actionBar=getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		
		btAddToCollection=(ImageButton)findViewById(R.id.btAddToCollection);
		tvMyCollection=(TextView)findViewById(R.id.tvMyCollection);
		tvProgress=(TextView)findViewById(R.id.tvProgress);
		if (favorites.contains(sign.getId()))
		{
			tvMyCollection.setText(R.string.remove_from_my_collection);
			btAddToCollection.setImageDrawable(getResources().getDrawable(R.drawable.remove_to_my));
		}
		else
		{
			tvMyCollection.setText(R.string.add_to_my_collection);
			btAddToCollection.setImageDrawable(getResources().getDrawable(R.drawable.add_to_my));
		}
		btAddToCollection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The choice between remove and add uses the cached list, so the database is
				// written before the list is reloaded.
				if (favorites.contains(sign.getId()))
				{
					helper.DeleteFavorites(sign.getId());
					tvMyCollection.setText(R.string.add_to_my_collection);
					favorites=helper.GetFavorites();
					btAddToCollection.setImageDrawable(getResources().getDrawable(R.drawable.add_to_my));
				}else{
					tvMyCollection.setText(R.string.remove_from_my_collection);
					helper.saveFavorite(sign.getId());
					favorites=helper.GetFavorites();
					btAddToCollection.setImageDrawable(getResources().getDrawable(R.drawable.remove_to_my));
				}
			}
		});
		
		textName=(TextView)findViewById(R.id.tvSignName);
		tvInfo=(TextView)findViewById(R.id.tvInfo);
		llWeb=(LinearLayout)findViewById(R.id.llWeb);
		btLeft=(Button)findViewById(R.id.btLeft);
		btLeft.setVisibility(View.INVISIBLE);
		btRight=(Button)findViewById(R.id.btRight);
		btRight.setVisibility(View.INVISIBLE);
		
		ivIcon=(ImageView)findViewById(R.id.ivImage);
		
		ivIcon2=(ImageView)findViewById(R.id.ivImage2);
		
		setData();
		showAds();
		setButtonsActions();
		// The counter goes up on every open, so the rating dialog appears only on the open where
		// the stored value is exactly 15, and never again once the value passes it.
		int showRate=AppPreferences.getInstance(this).getShowRate();
		if (showRate==15)
		askRate();
		AppPreferences.getInstance(this).saveShowRate(showRate+1);
	
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item; only the up arrow does anything, and it closes the screen.
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}
	
	private void askRate() {
		new AlertDialog.Builder(context)
				.setTitle(getString(R.string.rate_us))
				.setMessage("")
				.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which){
										rateApp();
									}
								})
				.setNegativeButton(android.R.string.no,new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int which) {
										
									}
								})
				.setIcon(android.R.drawable.ic_dialog_info).show();
	}
	
	private void rateApp()
	{
		// The market: scheme opens the store app. If no app handles it, ActivityNotFoundException
		// sends the user to the store's web page instead.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
				Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}
	
	/**
	 * The banner and the interstitial load only when the ad preference is on. The interstitial
	 * arrives asynchronously, so mInterstitialAd stays null until onAdLoaded runs.
	 */
	private void showAds() {
		if (AppPreferences.getInstance(this).getAdv()) {
			mAdView = (AdView) findViewById(R.id.adView);

			AdRequest adRequest = new AdRequest.Builder().build();

			mAdView.loadAd(adRequest);
			
			InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
				@Override
				public void onAdLoaded(InterstitialAd interstitialAd) {
					mInterstitialAd = interstitialAd;
				}

				@Override
				public void onAdFailedToLoad(LoadAdError loadAdError) {
					mInterstitialAd = null;
				}
			});
		}
	}
	
	private void setFullAd(final Sign signNext){
		Random r = new Random();
		// randNum is 1 to 5, so a loaded ad is shown only on 4 or 5, which is 2 chances in 5.
		// Otherwise navigation happens at once.
		int randNum = r.nextInt(5) + 1;
		if (mInterstitialAd != null && randNum>3) {
			// Navigation waits for the ad to be dismissed or to fail to show, so the next screen
			// never opens underneath the ad. The field is cleared once the ad has shown, so the
			// same ad is not reused.
			mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
				@Override
				public void onAdDismissedFullScreenContent() {
					gotoNextDetail(signNext);
				}

				@Override
				public void onAdFailedToShowFullScreenContent(AdError adError) {
					gotoNextDetail(signNext);
				}

				@Override
				public void onAdShowedFullScreenContent() {
					mInterstitialAd = null;
				}
			});
			mInterstitialAd.show(this);
		} else {
			gotoNextDetail(signNext);
		}
	}
	
	/**
	 * Replaces this screen with a fresh instance for the given sign instead of updating it in
	 * place. That reruns onCreate, including the rating counter.
	 */
	private void gotoNextDetail(Sign sign){
		Intent intent = new Intent(context, DetailSignActivity.class);
		intent.putExtra("101", sign.getId());
		context.startActivity(intent);
		finish();
	}
	
	private void gotoNextDetailWithAds(Sign sign){
		Random r = new Random();
		// randNum is 1 to 8, and 5 of those 8 values go on to setFullAd. Combined with setFullAd's
		// 2 in 5, a loaded ad shows on 1 step in 4.
		int randNum = r.nextInt(8) + 1;
		if (randNum>3 && AppPreferences.getInstance(this).getAdv()){
			setFullAd(sign);
		} else {
			gotoNextDetail(sign);
		}
	}
	
	private void setButtonsActions()
	{
		// i is 1-based, so the left button appears only when the match is past the first entry,
		// and the right one only when it is before the last. With 3 signs and a match on the
		// second, i=2, currentPosition=1 and both buttons become visible. If the id is not in the
		// list, currentPosition keeps its default of 0.
		int i=1;
		for (Sign s: signs)
		{
			if (s.getId().intValue()==sign.getId().intValue())
			{
				currentPosition=i-1;
				if (i>1)
				btLeft.setVisibility(View.VISIBLE);
				if (i<signs.size())
				btRight.setVisibility(View.VISIBLE);
			}
			i++;
		}
		setProgress();
		btLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The guard keeps the index in range. The chosen sign is then opened through the
				// ad-aware navigation, which finishes this screen.
				if (currentPosition>0){
					currentPosition--;
					setButtosVisibility();
				}
				sign=signs.get(currentPosition);
				gotoNextDetailWithAds(sign);
			}
		});
		btRight.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View v) {
				// Mirrors the left button at the upper end, where the last valid index is
				// signs.size()-1.
				if (currentPosition<signs.size()-1){
					currentPosition++;
					setButtosVisibility();
				}
				sign=signs.get(currentPosition);
                gotoNextDetailWithAds(sign);
            }
        });
	}
	
	/**
	 * Hides the left button at index 0 and the right button at the last index, and shows each one
	 * everywhere else.
	 */
	private void setButtosVisibility()
	{
		if (currentPosition==0)
		{
			btLeft.setVisibility(View.INVISIBLE);
		}else btLeft.setVisibility(View.VISIBLE);
		if (currentPosition==signs.size()-1)
		{
			btRight.setVisibility(View.INVISIBLE);
		}else btRight.setVisibility(View.VISIBLE);
	}
	private void setData()
	{
		textName.setText(sign.getname());
		// Each call drops the previous WebView and builds a new one, so no earlier page or history
		// carries over.
		llWeb.removeAllViews();
        textDesc = new WebView(this);
        //Clear any existing cache
        textDesc.clearCache(true);
        textDesc.clearHistory();
        textDesc.loadUrl("about:blank");
        // Each labelled HTML line is added only when its field is not empty. The free-text
        // description always follows, after a line break.
        String addInfo="";
        if (!sign.getCountry().isEmpty()) addInfo+="<br><b>Country:</b> "+sign.getCountry();
        if (!sign.getAuthority().isEmpty()) addInfo+="<br><b>Authority:</b> "+sign.getAuthority();
        if (!sign.getCurr().isEmpty()) addInfo+="<br><b>Currency:</b> "+sign.getCurr();
        if (!sign.getDenom().isEmpty()) addInfo+="<br><b>Denomination:</b> "+sign.getDenom();
        if (!sign.getThis_date().isEmpty()) addInfo+="<br><b>Issue Date:</b> "+sign.getThis_date();
        if (!sign.getStart_date().isEmpty()) addInfo+="<br><b>Issue Start Date:</b> "+sign.getStart_date();
        if (!sign.getEnd_date().isEmpty()) addInfo+="<br><b>Issue End Date:</b> "+sign.getEnd_date();
        if (!sign.getMaterial().isEmpty()) addInfo+="<br><b>Material:</b> "+sign.getMaterial();
        if (!sign.getSeries().isEmpty()) addInfo+="<br><b>Series:</b> "+sign.getSeries();
        if (!sign.getSignatures().isEmpty()) addInfo+="<br><b>Signatures:</b> "+sign.getSignatures();
        if (!sign.getType().isEmpty()) addInfo+="<br><b>Type:</b> "+sign.getType();
        if (!sign.getDesc_front().isEmpty()) addInfo+="<br><b>Description front:</b> "+sign.getDesc_front();
        if (!sign.getDesc_back().isEmpty()) addInfo+="<br><b>Description back:</b> "+sign.getDesc_back();
        if (!sign.getHeight().isEmpty()) addInfo+="<br><b>Height:</b> "+sign.getHeight();
        if (!sign.getWidth().isEmpty()) addInfo+="<br><b>Width:</b> "+sign.getWidth();
        
        String descr=addInfo+"<br>"+sign.getdescription();
        
        textDesc.loadDataWithBaseURL(null, descr, "text/html", "utf-8", null);
        llWeb.addView(textDesc);
        // Any decode task stored in the image's tag by an earlier call is cancelled before a new
        // one is started and stored under the same key.
        DecodeTask oldTask=(DecodeTask)ivIcon.getTag(R.id.ivImage);
        if (oldTask!=null)oldTask.cancel(true);
        AssetManager assetManager=context.getAssets();
   	 	InputStream ims;
   	 	try {
   			ivIcon.setImageBitmap(null);
   			DecodeTask decodeTask = new DecodeTask(ivIcon);
   			ims = assetManager.open("signs/"+sign.getpicture());
   			decodeTask.execute(ims);
   			ivIcon.setTag(R.id.ivImage, decodeTask);
   			
    		// The width is set to 90% of the first value from Utils.initScreenSize; for example,
    		// 1080 gives 972.
    		ivIcon.getLayoutParams().width = (int) (sizes.get(0) * 0.9);
    		
            
   		} catch (Exception e) {}
   	 	oldTask=(DecodeTask)ivIcon2.getTag(R.id.ivImage2);
	    if (oldTask!=null)oldTask.cancel(true);
	    try {
   			ivIcon2.setImageBitmap(null);
   			DecodeTask decodeTask = new DecodeTask(ivIcon2);
   			ims = assetManager.open("signs/"+sign.getpicture2());
   			decodeTask.execute(ims);
   			ivIcon2.setTag(R.id.ivImage2, decodeTask);
   			
    		ivIcon2.getLayoutParams().width = (int) (sizes.get(0) * 0.9);
		} catch (Exception e) {
			actionBar.setTitle(sign.getname());
			return;
		}
	    actionBar.setTitle(sign.getname());
	}
	private void setProgress()
	{
		// Shows a 1-based position, for example currentPosition 1 of 3 gives "2 / 3". It then
		// makes sign the list entry at that position, which later clicks rely on.
		tvProgress.setText(String.format("%s / %s", currentPosition+1,signs.size()));
		sign=signs.get(currentPosition);
	}
}
