/*
 * Runs a naming quiz over a list of signs that helper.getSignsForExam builds from the stored exam
 * results. Each question shows one sign's picture and three radio buttons: the correct name at a
 * random position and names of other signs in the remaining two. A tap on a button goes to
 * showResults, which colours the answers and saves 1 or 0 for that sign, with only the first tap
 * per question counted. The Next button advances qIndex until the list runs out, then offers to
 * start over. An interstitial may be loaded at start and is shown at most once, after some Next
 * taps.
 */
package braveza.net.papermoney.hongkong;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import braveza.net.papermoney.hongkong.model.ExamResult;
import braveza.net.papermoney.hongkong.model.Sign;
import braveza.net.papermoney.hongkong.utilities.AppPreferences;
import braveza.net.papermoney.hongkong.utilities.BLHelper;
import braveza.net.papermoney.hongkong.utilities.Utils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class ExamListActivity extends Activity {
BLHelper helper;
ArrayList<Sign> signs;
Sign sign;
/**
 * Index into signs of the question on screen; the Next button and the restart dialog both change
 * it.
 */
int qIndex=0;
/**
 * Button position, 0 to 2, that holds the correct name for the current question.
 */
int correctIndex;
AssetManager assets;
ImageView ibImg;
ArrayList<Integer> sizes;
ArrayList<RadioButton> buttons;
AlertDialog alertDialog;
RadioButton rb1,rb2,rb3;
Button btNext,btMore;
private Long signThemeId;
TextView tvProgress;
AdView mAdView;
Context context;
private InterstitialAd mInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_list);
		helper=new BLHelper(this);
		context=this;
		assets=getAssets();
		sizes=Utils.initScreenSize(getWindowManager().getDefaultDisplay());
		ibImg=(ImageView)findViewById(R.id.ibImg);
		buttons=new ArrayList<RadioButton>();
		rb1=(RadioButton)findViewById(R.id.rb1);
		rb2=(RadioButton)findViewById(R.id.rb2);
		rb3=(RadioButton)findViewById(R.id.rb3);
		buttons.add(rb1);
		buttons.add(rb2);
		buttons.add(rb3);
		tvProgress=(TextView)findViewById(R.id.tvProgress);
		btNext=(Button)findViewById(R.id.btNext);
		btNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// qIndex is raised first, so the check asks whether it is still a valid index.
				// With 10 signs, the tap after the 10th question makes qIndex 10, and 10>=11
				// fails, so the end dialog opens.
				qIndex++;
				if (signs.size()>=qIndex+1){
					showQuestion();

					Random r = new Random();
					// randNum is 1 to 5, so a loaded ad shows only on 5, which is 1 chance in 5.
					// The question has already been changed underneath it.
					int randNum = r.nextInt(5) + 1;
					if (mInterstitialAd != null && randNum>4) {
						mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
							@Override
							public void onAdDismissedFullScreenContent() {}

							@Override
							public void onAdFailedToShowFullScreenContent(AdError adError) {}

							@Override
							public void onAdShowedFullScreenContent() {
								mInterstitialAd = null;
							}
						});
						mInterstitialAd.show(ExamListActivity.this);
					}
				}else {
					alertDialog=new AlertDialog.Builder(context)  
					.setTitle(R.string.exam_over) 
					.setMessage(R.string.repeat)   


					.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

					        		// Restarting resets only the index, so the same signs are
					        		// asked again in the same order.
					        		qIndex=0;
					        		showQuestion();
					        		alertDialog.hide();
					}
					})


					.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int whichButton) {
					       
					        finish();
					        alertDialog.hide();
					    }
					})


					.create();
					alertDialog.show();	
				}
				
				}
		});
		
		
	
		 ActionBar actionBar=getActionBar();	 		
		 	actionBar.setDisplayHomeAsUpEnabled(true);
	 		actionBar.setTitle(getResources().getString(R.string.title_activity_exam_list));
	 		signs=helper.getSignsForExam(ExamResult.getIdsByArray(helper.getExamResults()),0,0L);
	 		showQuestion();
	 		showAds();
	 }
	
	/**
	 * Ads load only when the ad preference is on. The interstitial is requested through setFullAd,
	 * so it may stay null for the whole session.
	 */
	private void showAds() {
		if (AppPreferences.getInstance(this).getAdv()) {
			mAdView = (AdView) findViewById(R.id.adView);

			AdRequest adRequest = new AdRequest.Builder().build();

			mAdView.loadAd(adRequest);
			
			setFullAd();
		}
	}
	
	private void setFullAd(){
		Random r = new Random();
		// randNum is 0 to 9, and only 5 to 9 request an ad, which is half of all starts.
		int randNum = r.nextInt(10);
		if (randNum>4) {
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
	
	private void gotoCancel()
	{	Intent intent = new Intent(this, SignExamActivity.class);
		startActivity(intent);
	 finish();
	}
	
	protected void showQuestion()
	{	
		sign=signs.get(qIndex);
		questionFinished=false;
		setImage(sign);
		ArrayList<Sign> alternateSigns=helper.getSignsForExam(sign.getId().toString(),4,signThemeId);
		 Random rand = new Random();
	     // The alternate used at a wrong position is the one with the same index as the button.
	     // For example, with correctIndex 1, buttons 0 and 2 show alternates 0 and 2.
	     correctIndex = rand.nextInt(3);
	     for (int i = 0; i < 3; i++) {
			if (i==correctIndex)
			{
				setButtonText(i,sign.getname());
			}
			else
			{
				setButtonText(i,alternateSigns.get(i).getname());
			}
		}
	     // White backgrounds and the flag reset above undo the colouring and the locked state left
	     // by the previous answer.
	     for (RadioButton rb : buttons) {
				rb.setBackgroundColor(Color.WHITE);
			} 
	     setProgress();
		}
	
	/**
	 * Sets the text and clears the check. The listener captures the button's index, so showResults
	 * can compare it with correctIndex.
	 */
	protected void setButtonText(final int index,String text)
	{
		buttons.get(index).setText(text);
		buttons.get(index).setChecked(false);
			 			buttons.get(index).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showResults(index);
			}
		});
	}
	
	protected void setImage(Sign sign)
	{
		// All three attempts open the same asset path. If every attempt fails, ims stays null, the
		// error is logged, and the stream is closed only when it was opened.
		InputStream ims = null;
	 	     try	{
	    	    	ims = assets.open("signs/"+sign.getpicture());
	    	 	   }
	    	 	   catch(IOException ex)
	    	 	   {
	    	 		   try	{
	  	    	 		ims = assets.open("signs/"+sign.getpicture());
	  	    	 	   }
	  	    	 	   catch(IOException exTry)
	  	    	 	   { 
	  	    	 		   try	{
	  	  	    	 		ims = assets.open("signs/"+sign.getpicture());
	  	  	    	 	   }
	  	  	    	 	   catch(IOException exTry2)
	  	  	    	 	   { 
	  	  	    	 		Log.e("IO", "Error loading " + sign.getpicture(), exTry2);
	  	  	    	 	   }
	  	    	 	   }
	    	 	   }
	 	     Drawable d = Drawable.createFromStream(ims, null);
	 	     try	{
	 	    	 if (ims!=null) ims.close();
	 	     }
	 	     catch(IOException ex)
	 	     {
	 	    	 Log.e("IO", "Error closing " + sign.getpicture(), ex);
	 	     }
	 	     ibImg.setImageDrawable(d) ;
	}
	
	protected void setButtonImage(final int index,String name)
	{
		// Tries the name with .png, then .jpg, then .gif, and stops at the first asset that opens.
		// It also rebinds the button's click to showResults with its index.
		InputStream ims = null;
	 	     try	{
	    	    	ims = assets.open(name+".png");
	    	 	   }
	    	 	   catch(IOException ex)
	    	 	   {
	    	 		   try	{
	  	    	 		ims = assets.open(name+".jpg");
	  	    	 	   }
	  	    	 	   catch(IOException exTry)
	  	    	 	   { 
	  	    	 		   try	{
	  	  	    	 		ims = assets.open(name+".gif");
	  	  	    	 	   }
	  	  	    	 	   catch(IOException exTry2)
	  	  	    	 	   { 
	  	  	    	 		Log.e("IO", "Error loading " + sign.getpicture(), exTry2);
	  	  	    	 	   }
	  	    	 	   }
	    	 	   }
	 	     Drawable.createFromStream(ims, null);
		 	   
		 	  buttons.get(index).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showResults(index);
					}
				});
	}
	/**
	 * Set by showResults after the first answer, and cleared by showQuestion for each new
	 * question.
	 */
	Boolean questionFinished=false;
	/**
	 * Marks the correct answer green and the others red, then stores 1 for a right answer and 0
	 * for a wrong one. Only the first tap on a question counts; later taps change nothing.
	 */
	protected void showResults(int selectedIndex)
	{
		if (questionFinished) return;
		int i=0;
		for (RadioButton rb : buttons) {
			if (i==correctIndex) rb.setBackgroundColor(Color.GREEN);
			else rb.setBackgroundColor(Color.RED);
			i++;
		}	
		if(selectedIndex==correctIndex)
		{
			helper.saveExamResult(sign.getId(),1);
		}
		else
		{
			helper.saveExamResult(sign.getId(),0);
		}
		questionFinished=true;
	}
	
	private void setProgress()
	{
		// Shows a 1-based count of the current question, for example qIndex 2 of 10 gives "3 /
		// 10".
		tvProgress.setText(String.format("%s / %s", qIndex+1,signs.size()));
	}
}
