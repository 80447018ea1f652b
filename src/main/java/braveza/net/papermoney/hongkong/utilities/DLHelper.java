package braveza.net.papermoney.hongkong.utilities;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's database, creating and seeding it on first use. One instance serves the whole
 * app.
 */
public class DLHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "papermoney.db";
	private static final int DATABASE_VERSION = 1;
	private static DLHelper mInstance;

	public static DLHelper getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new DLHelper(context.getApplicationContext());
		}
		return mInstance;
	}

	private DLHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE signs_theme (id INTEGER PRIMARY KEY, name TEXT, picture TEXT)");
		// The columns stand in the order of DLInsertRu0's values.
		db.execSQL("CREATE TABLE signs (theme_id INTEGER, id INTEGER PRIMARY KEY, picture TEXT,"
				+ " picture2 TEXT, name TEXT, description TEXT, country TEXT, authority TEXT, curr TEXT,"
				+ " denom TEXT, start_date TEXT, end_date TEXT, series TEXT, type TEXT, material TEXT,"
				+ " width TEXT, height TEXT, signatures TEXT, this_date TEXT, desc_front TEXT,"
				+ " desc_back TEXT)");
		db.execSQL("CREATE TABLE favorites (id INTEGER PRIMARY KEY)");
		db.execSQL("CREATE TABLE exam_results (id INTEGER PRIMARY KEY, results INTEGER)");
		new DLInsertRu0().AddInsert(db);
		// A theme is named by the year of issue of its notes: this_date as written when it is a
		// year or a range such as '1962-1970', the year of a dd/mm/yyyy this_date, or the year of
		// start_date when this_date is ''. The smallest of its notes' years names the theme.
		db.execSQL("INSERT INTO signs_theme (id, name, picture) SELECT theme_id,"
				+ " MIN(CASE WHEN this_date = '' THEN SUBSTR(start_date, -4)"
				+ " WHEN this_date LIKE '%/%' THEN SUBSTR(this_date, -4) ELSE this_date END),"
				+ " MIN(picture) FROM signs GROUP BY theme_id");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only schema so far: there is nothing to upgrade from.
	}
}
