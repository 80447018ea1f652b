/*
 * Reads and writes the SQLite tables signs, signs_theme, favorites and exam_results, turning
 * cursor rows into Sign, SignTheme and ExamResult objects. Each method asks DLHelper for the
 * writable database on every call, and each method that opens a cursor closes it before returning;
 * none closes the database itself. Most readers select the same twenty-one signs columns in a
 * fixed order and read them back by index, so adding or reordering a column means changing every
 * column array and its getString indexes together. Theme listing runs CountSignsList once per
 * theme, and saveExamResult calls getExamResultBySignId to choose between insert and update.
 */
package braveza.net.papermoney.hongkong.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import braveza.net.papermoney.hongkong.model.ExamResult;
import braveza.net.papermoney.hongkong.model.Sign;
import braveza.net.papermoney.hongkong.model.SignTheme;

import java.util.ArrayList;

public class BLHelper {

	private Context context;

	public BLHelper(Context _context) {
		this.context = _context;
	}

	/**
	 * The database is looked up afresh on each call; nothing is cached in this object.
	 */
	private SQLiteDatabase GetDatabase() {
		return DLHelper.getInstance(this.context).getWritableDatabase();
	}

	/**
	 * Orders themes by name length, then alphabetically, so shorter names come first: names "B10",
	 * "A2", "A10" come back as "A2", "A10", "B10". Each theme's count comes from a separate
	 * CountSignsList query, so listing N themes runs N+1 queries.
	 */
	public ArrayList<SignTheme> GetSignThemeList() {
		ArrayList<SignTheme> temp = new ArrayList<SignTheme>();

		SQLiteDatabase db = GetDatabase();

		Cursor c = db
				.query("signs_theme", new String[] { "id", "name", "picture" },
						null, null, null, null,
						String.format(
								"LENGTH(%s) , %s",
								"name",
								"name"));

		// With no rows, moveToFirst leaves the cursor after the last row, so the loop body never
		// runs and an empty list is returned; the other readers rely on the same check.
		c.moveToFirst();

		if (!c.isAfterLast()) {
			do {
				Long id = c.getLong(0);
				String name = c.getString(1);
				String picture = c.getString(2);
				SignTheme signTheme = new SignTheme(id, name, picture);
				signTheme.count = CountSignsList(id);
				temp.add(signTheme);

			} while (c.moveToNext());
		}

		c.close();

		return temp;
	}

	/**
	 * Returns the matching theme or null. A null id is formatted by %d as the text null, and id =
	 * null matches no row, so the result is null as well.
	 */
	public SignTheme GetSignThemeById(Long signThemeId) {

		SignTheme temp = null;

		SQLiteDatabase db = GetDatabase();

		Cursor c = db.query(
				"signs_theme",
				new String[] { "id", "name", "picture" },
				String.format("%1$s = %2$d", "id",
						signThemeId),
				null,
				null,
				null,
				String.format("%s", "name"));

		c.moveToFirst();
		if (!c.isAfterLast()) {
			Long id = c.getLong(0);
			String name = c.getString(1);
			String picture = c.getString(2);
			temp = new SignTheme(id, name, picture);
		}
		c.close();

		return temp;
	}

	/**
	 * Returns null when no row has this id; if several rows did, only the first by id would be
	 * read.
	 */
	public Sign GetSignById(Long signId) {
		Sign temp = null;

		SQLiteDatabase db = GetDatabase();

		Cursor c = db.query("signs",
				new String[] { "id", "theme_id", "name", "picture", "description", "picture2", "country",
						"authority", "curr", "denom", "start_date", "end_date", "series", "type", "material",
						"width", "height", "signatures", "this_date", "desc_front", "desc_back" },
				String.format("%1$s = %2$d", "id", signId),
				null, null, null, String.format("%s", "id"));

		c.moveToFirst();
		if (!c.isAfterLast()) {

			// The sign's own id is the signId argument.
			Long themeId = c.getLong(1);
			String name = c.getString(2);
			String picture = c.getString(3);
			String description = c.getString(4);
			String picture2 = c.getString(5);
			String country = c.getString(6);
			String authority = c.getString(7);
			String curr = c.getString(8);
			String denom = c.getString(9);
			String start_date = c.getString(10);
			String end_date = c.getString(11);
			String series = c.getString(12);
			String type = c.getString(13);
			String material = c.getString(14);
			String width = c.getString(15);
			String height = c.getString(16);
			String signatures = c.getString(17);
			String this_date = c.getString(18);
			String desc_front = c.getString(19);
			String desc_back = c.getString(20);
			temp = new Sign(signId, themeId, picture, picture2, name, description,
					country, authority, curr, denom, start_date, end_date,
					series, type, material, width, height, signatures,
					this_date, desc_front, desc_back);
		}
		c.close();

		return temp;
	}
	
	/**
	 * signsId is placed inside IN (...), so it must be a comma-separated list of numeric ids such
	 * as "3,7,12". Results come back sorted by id, not in the list's order, and ids with no row
	 * are simply absent.
	 */
	public ArrayList<Sign> GetSignsFavorite(String signsId) {
		ArrayList<Sign> temp = new ArrayList<Sign>();
		SQLiteDatabase db = GetDatabase();
		String whereClause;
		whereClause = "id IN (" + signsId + ") ";
		Cursor c = db.query("signs",
				new String[] { "id", "theme_id", "name", "picture", "description", "picture2", "country",
						"authority", "curr", "denom", "start_date", "end_date", "series", "type", "material",
						"width", "height", "signatures", "this_date", "desc_front", "desc_back" },
				whereClause
				, null, null,
				null, String.format("%s", "id"));

		c.moveToFirst();
		if (!c.isAfterLast()) {
			do {
				Long id = c.getLong(0);
				Long themeId = c.getLong(1);
				String name = c.getString(2);
				String picture = c.getString(3);
				String description = c.getString(4);
				String picture2 = c.getString(5);
				String country = c.getString(6);
				String authority = c.getString(7);
				String curr = c.getString(8);
				String denom = c.getString(9);
				String start_date = c.getString(10);
				String end_date = c.getString(11);
				String series = c.getString(12);
				String type = c.getString(13);
				String material = c.getString(14);
				String width = c.getString(15);
				String height = c.getString(16);
				String signatures = c.getString(17);
				String this_date = c.getString(18);
				String desc_front = c.getString(19);
				String desc_back = c.getString(20);
				Sign sign = new Sign(id, themeId, picture,picture2, name,
						description, country, authority, curr, denom,
						start_date, end_date, series, type, material, width,
						height, signatures, this_date, desc_front, desc_back);

				temp.add(sign);

			} while (c.moveToNext());
		}

		c.close();
		return temp;

	}
	/**
	 * Finds signs where any of ten text columns contains the search text anywhere; description,
	 * country, curr, denom, width, height, signatures and the picture columns are not searched.
	 * SQLite's LIKE ignores ASCII case, and % or _ inside the search text keeps its wildcard
	 * meaning.
	 */
	public ArrayList<Sign> GetSignsByName(String serchString) {
		ArrayList<Sign> temp = new ArrayList<Sign>();
		SQLiteDatabase db = GetDatabase();
		String whereClause;
		// the search text is bound as an argument for each of the ten LIKE conditions
		whereClause = "name LIKE ? ";
		whereClause = whereClause  + " OR authority LIKE ? ";
		whereClause = whereClause  + " OR start_date LIKE ? ";
		whereClause = whereClause  + " OR end_date LIKE ? ";
		whereClause = whereClause  + " OR type LIKE ? ";
		whereClause = whereClause  + " OR material LIKE ? ";
		whereClause = whereClause  + " OR this_date LIKE ? ";
		whereClause = whereClause  + " OR desc_front LIKE ? ";
		whereClause = whereClause  + " OR desc_back LIKE ? ";
		whereClause = whereClause  + " OR series LIKE ? ";
		// For input lion the pattern is %lion%, which matches a name such as Golden Lion.
		String pattern = "%" + serchString + "%";
		// The array needs exactly one entry per ? placeholder, so adding a column to the clause
		// means adding another pattern here.
		String[] whereArgs = new String[] { pattern, pattern, pattern, pattern, pattern,
				pattern, pattern, pattern, pattern, pattern };

		Cursor c = db.query("signs",
				new String[] { "id", "theme_id", "name", "picture", "description", "picture2", "country",
						"authority", "curr", "denom", "start_date", "end_date", "series", "type", "material",
						"width", "height", "signatures", "this_date", "desc_front", "desc_back" },
				whereClause
				, whereArgs, null,
				null, String.format("%s", "id"));

		c.moveToFirst();
		if (!c.isAfterLast()) {
			do {

				Long id = c.getLong(0);
				Long themeId = c.getLong(1);
				String name = c.getString(2);
				String picture = c.getString(3);
				String description = c.getString(4);
				String picture2 = c.getString(5);
				String country = c.getString(6);
				String authority = c.getString(7);
				String curr = c.getString(8);
				String denom = c.getString(9);
				String start_date = c.getString(10);
				String end_date = c.getString(11);
				String series = c.getString(12);
				String type = c.getString(13);
				String material = c.getString(14);
				String width = c.getString(15);
				String height = c.getString(16);
				String signatures = c.getString(17);
				String this_date = c.getString(18);
				String desc_front = c.getString(19);
				String desc_back = c.getString(20);
				Sign sign = new Sign(id, themeId,picture, picture2, name,
						description, country, authority, curr, denom,
						start_date, end_date, series, type, material, width,
						height, signatures, this_date, desc_front, desc_back);

				temp.add(sign);
			} while (c.moveToNext());
		}

		c.close();
		return temp;
	}
	/**
	 * Counts by stepping through the selected id rows one at a time; a theme with no signs returns
	 * 0.
	 */
	public int CountSignsList(Long signThemeId) {
		int temp = 0;

		SQLiteDatabase db = GetDatabase();
		Cursor c = db.query(
				"signs",
				new String[] { "id" },
				String.format("%1$s = %2$d", "theme_id",
						signThemeId), null, null, null,
				String.format("%s", "id"));

		c.moveToFirst();

		if (!c.isAfterLast()) {
			do {
					temp++;
			} while (c.moveToNext());
		}

		c.close();

		return temp;
	}

	/**
	 * Returns every sign of the theme sorted by id; an unknown theme id yields an empty list.
	 */
	public ArrayList<Sign> GetSignsList(Long signThemeId) {
		ArrayList<Sign> temp = new ArrayList<Sign>();

		SQLiteDatabase db = GetDatabase();
		Cursor c = db.query(
				"signs",
				new String[] { "id", "theme_id", "name", "picture", "description", "picture2", "country",
						"authority", "curr", "denom", "start_date", "end_date", "series", "type", "material",
						"width", "height", "signatures", "this_date", "desc_front", "desc_back" },
				String.format("%1$s = %2$d", "theme_id",
						signThemeId), null, null, null,
				String.format("%s", "id"));

		c.moveToFirst();

		if (!c.isAfterLast()) {
			do {
				Long id = c.getLong(0);
				Long themeId = c.getLong(1);
				String name = c.getString(2);
				String picture = c.getString(3);
				String description = c.getString(4);
				String picture2 = c.getString(5);
				String country = c.getString(6);
				String authority = c.getString(7);
				String curr = c.getString(8);
				String denom = c.getString(9);
				String start_date = c.getString(10);
				String end_date = c.getString(11);
				String series = c.getString(12);
				String type = c.getString(13);
				String material = c.getString(14);
				String width = c.getString(15);
				String height = c.getString(16);
				String signatures = c.getString(17);
				String this_date = c.getString(18);
				String desc_front = c.getString(19);
				String desc_back = c.getString(20);
				
				Sign sign = new Sign(id, themeId,picture, picture2, name,
						description, country, authority, curr, denom,
						start_date, end_date, series, type, material, width,
						height, signatures, this_date, desc_front, desc_back);

				temp.add(sign);
			} while (c.moveToNext());
		}

		c.close();

		return temp;
	}
	

	/**
	 * Picks signs in random order, excluding the ids in exceptIds, a comma-separated list such as
	 * "4,9"; null or empty exceptIds applies no filter. With limit 3 the loop breaks after the
	 * third sign, while a limit of 0 or below returns all remaining rows.
	 */
	public ArrayList<Sign> getSignsForExam(String exceptIds, final int limit, Long favorite) {
		ArrayList<Sign> temp = new ArrayList<Sign>();

		SQLiteDatabase db = GetDatabase();
		Cursor c = db.query(
				"signs",
				new String[] { "id", "theme_id", "name", "picture", "description", "picture2", "country",
						"authority", "curr", "denom", "start_date", "end_date", "series", "type", "material",
						"width", "height", "signatures", "this_date", "desc_front", "desc_back" },
				!(exceptIds == null) && !exceptIds.isEmpty() ? String.format("%s NOT IN (%s)", "id",
						exceptIds) : null, null, null, null,
				"RANDOM()");

		c.moveToFirst();

		if (!c.isAfterLast()) {
			int counter = 0;
			do {
				Long id = c.getLong(0);
				Long themeId = c.getLong(1);
				String name = c.getString(2);
				String picture = c.getString(3);
				String description = c.getString(4);
				String picture2 = c.getString(5);
				String country = c.getString(6);
				String authority = c.getString(7);
				String curr = c.getString(8);
				String denom = c.getString(9);
				String start_date = c.getString(10);
				String end_date = c.getString(11);
				String series = c.getString(12);
				String type = c.getString(13);
				String material = c.getString(14);
				String width = c.getString(15);
				String height = c.getString(16);
				String signatures = c.getString(17);
				String this_date = c.getString(18);
				String desc_front = c.getString(19);
				String desc_back = c.getString(20);
				
				Sign sign = new Sign(id, themeId,picture, picture2, name,
						description, country, authority, curr, denom,
						start_date, end_date, series, type, material, width,
						height, signatures, this_date, desc_front, desc_back);

				temp.add(sign);

				counter++;

				// a positive limit stops after that many signs
				if (limit > 0 && counter == limit) {
					break;
				}

			} while (c.moveToNext());
		}

		c.close();

		return temp;
	}
	
	/**
	 * Removes the favorites row for this sign id; an id that is not stored changes nothing.
	 */
	public void DeleteFavorites(Long id) {
		SQLiteDatabase db = GetDatabase();
		
		db.execSQL("delete from favorites where id =" + id);		

		
	}
	
	/**
	 * SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing, and this
	 * method returns nothing, so callers cannot tell whether the row was added.
	 */
	public void saveFavorite(Long signId) {
		SQLiteDatabase db = GetDatabase();
	    ContentValues values = new ContentValues();
	    values.put("id", signId);
	    
	    db.insert("favorites", null, values);		
	}
	/**
	 * Returns the stored favorite ids in random order; joined with commas, they form the list
	 * GetSignsFavorite expects.
	 */
	public ArrayList<Long> GetFavorites() {
		ArrayList<Long> temp = new ArrayList<Long>();
		Cursor cursor = null;

		SQLiteDatabase db = GetDatabase();

		cursor = db.query("favorites",
				new String[] { "id" }, null, null, null,
				null, "RANDOM()");

		cursor.moveToFirst();

		if (!cursor.isAfterLast()) {
			do {				
				temp.add(cursor.getLong(0));
			} while (cursor.moveToNext());
		}

		cursor.close();
		return temp;
	}

	/**
	 * Reads every stored result in random order; the id column holds the sign id, as
	 * saveExamResult writes it.
	 */
	public ArrayList<ExamResult> getExamResults() {
		ArrayList<ExamResult> temp = new ArrayList<ExamResult>();
		Cursor cursor = null;

		SQLiteDatabase db = GetDatabase();

		cursor = db.query(
				"exam_results",
				new String[] { "id", "results" },
				null, null, null, null, "RANDOM()");

		cursor.moveToFirst();

		if (!cursor.isAfterLast()) {
			do {
				Long sign_id = cursor.getLong(0);
				int result = cursor.getInt(1);

				ExamResult examResult = new ExamResult(sign_id, result);

				temp.add(examResult);
			} while (cursor.moveToNext());
		}

		cursor.close();
		return temp;
	}

	/**
	 * Keeps one result per sign: an existing row found by getExamResultBySignId is updated,
	 * otherwise a new row is inserted. Saving 1 and then 0 for sign 5 inserts on the first call
	 * and overwrites results with 0 on the second, leaving a single row.
	 */
	public void saveExamResult(Long id, int result) {
		if (getExamResultBySignId(id) == null) {
			SQLiteDatabase db = GetDatabase();

			ContentValues values = new ContentValues();

			values.put("id", id);

			values.put("results", result);

			db.insert("exam_results", null, values);
		}
		else
		{
			SQLiteDatabase db = GetDatabase();
			String where = "id = " + id;
			ContentValues values = new ContentValues();
			values.put("id", id);
			values.put("results", result);
			db.update("exam_results", values, where, null);

		}
	}

	/**
	 * Returns the first matching result or null, closing the cursor on both paths; the RANDOM()
	 * order only matters if several rows share the id.
	 */
	public ExamResult getExamResultBySignId(Long id) {
		Cursor cursor = null;

		SQLiteDatabase db = GetDatabase();

		cursor = db.query(
				"exam_results",
				new String[] { "id", "results" },
				"id = " + id, null, null, null, "RANDOM()");

		cursor.moveToFirst();

		if (!cursor.isAfterLast()) {
			int result = cursor.getInt(1);

			ExamResult examResult = new ExamResult(id, result);

			cursor.close();
			return examResult;
		}

		cursor.close();
		return null;
	}
}
