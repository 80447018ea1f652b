/*
 * Keeps four app settings in one private SharedPreferences file: a boolean under NO_ADS that
 * defaults to true, a reward flag that defaults to false, and two integer counters that default to
 * 0. getInstance caches one instance built from the application context, so the calling activity
 * is not retained. Each save method writes one key through a shared editor and commits
 * synchronously, returning only after the write finishes.
 */
package braveza.net.papermoney.hongkong.utilities;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
	private static AppPreferences  mInstance;
	private SharedPreferences appSharedPrefs;
	private SharedPreferences.Editor prefsEditor;
	private static final String APP_SHARED_PREFS = "braveza.net.papermoney.papermoney.hongkong.utilities";
	private static final String SETTINGS_ADV = "NO_ADS";
	private static final String REWARD = "REWARD";
	private static final String SHOW_RATE = "SHOW_RATE";
	private static final String LOUNCHED = "LOUNCHED";
	public static AppPreferences getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new AppPreferences(context.getApplicationContext());
		}
		return mInstance;
	}
	public AppPreferences (Context _context)
	{
		this.appSharedPrefs = _context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
		this.prefsEditor = appSharedPrefs.edit();		
		
	}
	public Boolean getAdv()
	{
		// A missing key reads as true, so on a fresh install getAdv() returns true until saveAdv
		// stores false.
		return appSharedPrefs.getBoolean(SETTINGS_ADV,true);
	}
	public void saveAdv(Boolean _adv)
	{
		prefsEditor.putBoolean(SETTINGS_ADV, _adv);
		prefsEditor.commit();
	}

	public Boolean getReward()
	{
		return appSharedPrefs.getBoolean(REWARD,false);
	}
	public void saveReward(Boolean _reward)
	{
		prefsEditor.putBoolean(REWARD, _reward);
		prefsEditor.commit();
	}

	public int getShowRate ()
	{
		return appSharedPrefs.getInt(SHOW_RATE,0);
	}
	public void saveShowRate(int _showrate)
	{
		prefsEditor.putInt(SHOW_RATE, _showrate);
		prefsEditor.commit();
	}

	public int getLaunched ()
	{
		return appSharedPrefs.getInt(LOUNCHED,0);
	}
	public void saveLaunched(int _launched)
	{
		prefsEditor.putInt(LOUNCHED, _launched);
		prefsEditor.commit();
	}

}
