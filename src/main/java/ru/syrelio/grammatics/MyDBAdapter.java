/*
 * Stores exercise results and per-word counters in a SQLite database with two tables, and turns
 * the stored results into HTML. Create must run once before anything else: it builds the open
 * helper and clears MyDBHash.bCreate, so the next colour lookup reloads the counters. Without it
 * every method returns a default. Each method opens the shared static db, queries or inserts, and
 * closes it again. MyDBHash.save writes the counter table through insertEntryHash, and
 * getEntry_Hash reads it back. getEntryChet1 also sets the static iGreen and iRed fields as a side
 * effect.
 */
package ru.syrelio.grammatics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDBAdapter {

	public static final String KEY_ID1 = "_id";
	public static final String KEY_NAME1 = "kame";
	public static final String KEY_DATE1 = "date";
	public static final String KEY_CHET1 = "chet";
	public static final String KEY_CONT1 = "cont";
	public static final String KEY_ID2 = "_id2";
	public static final String KEY_HASH2 = "hash2";
	public static final String KEY_ERTR2 = "ertr2";

	/**
	 * These indices follow the column order in onCreate, because the queries pass null columns and
	 * get every column in table order.
	 */
	public static final int ID1_COLUMN = 0;
	public static final int NAME1_COLUMN = 1;
	public static final int DATE1_COLUMN = 2;
	public static final int CHET1_COLUMN = 3;
	public static final int CONT1_COLUMN = 4;
	public static final int ID2_COLUMN = 0;
	public static final int HASH2_COLUMN = 1;
	public static final int ERTR2_COLUMN = 2;

	// Database open/upgrade helper
	private static DatabaseHelper mOpenHelper;
	private static SQLiteDatabase db;

	private static final String TABLE1_NAME = "grammatic1";
	private static final String TABLE2_NAME = "grammatic2";

	
	static boolean bCreate = false;

	/*
	 * Создание DB
	 */
	public boolean Create(Context _context) {
		// The flag is static, so only the first call in the process builds a helper and returns
		// true.
		if (!bCreate) {
			bCreate = true;
			mOpenHelper = new DatabaseHelper(_context);
			MyDBHash.bCreate = false;
			return true;

		}
		return false;
	}

	/*                           Положить новое сочетание sKey + Chet в DB
	 */
	static int iGreenLast = -1, iRedLast = -1;
	/**
	 * PreL holds the previous valid row's scores. After getEntryChet1 finishes, it therefore holds
	 * the second-newest row.
	 */
	static int iGreenPreL = -1, iRedPreL = -1;
	static int iGreenBest = -1, iRedBest = -1;
	public static long insertEntryChet(String sKey, String sChet, String sCont) {
		
		if (!bCreate)	return -1;

		// Create a new row of values to insert.
		ContentValues newValues = new ContentValues();
		// Keys that differ only by a "sort..." suffix share the same rows.
		sKey= MyDBUtils.delStrSort(sKey);
        
		// Assign values for each row.
		newValues.put(KEY_NAME1, sKey);
        String sDateNow= Utils02.getDate();
		newValues.put(KEY_DATE1, sDateNow);
		newValues.put(KEY_CHET1, sChet);
		newValues.put(KEY_CONT1, sCont);

		db = mOpenHelper.getWritableDatabase();
		// Insert the row.
		long ret = db.insert(TABLE1_NAME, null, newValues);
		db.close(); 
		return ret;
	}


	/*                           Положить слово с квадратом в DB
	 */
	public static long insertEntryHash(int iNum, int iHash, int iErTr) {
		if (!bCreate)	return -1; 
		// гасить (погасить) DB, если iNum == 0
		// Create a new row of values to insert.
		ContentValues newValues = new ContentValues();
		// Assign values for each row.
		newValues.put(KEY_ID2, iNum);
		newValues.put(KEY_HASH2, iHash);
		newValues.put(KEY_ERTR2, iErTr);

		db = mOpenHelper.getWritableDatabase();
		// Writing row 0 starts a new snapshot by first erasing all rows. MyDBHash.save relies on
		// this when it writes row 0 and then rows 1 to n. A repeated _id2 makes insert fail and
		// return -1.
		if (iNum == 0) db.execSQL("DELETE FROM "+ TABLE2_NAME); // Erase the table
		// Insert the row.
		long ret = db.insert(TABLE2_NAME, null, newValues);
		db.close(); 
		return ret;
	}
	/*                           С нулевой строки - наибольший qNum словарных слов
	 */
	
	private static int getEntry_qHash() {
		if (!bCreate)	return 0;
		int qHash = 0;
		db = mOpenHelper.getReadableDatabase();
		// Row 0 is the header row, and its hash2 field holds the number of word rows. If there is
		// no header row, the count is 0.
		String where = KEY_ID2+"="+0;

		Cursor myCursor = db.query(false, TABLE2_NAME, null, where, null, null, null, null, null);
		if (myCursor.moveToFirst()) qHash= myCursor.getInt(HASH2_COLUMN);
		myCursor.close();
		db.close(); 
        return qHash;
	}

	public static void getEntry_Hash() {
		if (!bCreate)	return;
		int qHash = getEntry_qHash();
		MyDBHash.set_qNum(qHash);
		if (qHash<1)	return;
		db = mOpenHelper.getReadableDatabase();
		// This range also matches header row 0. For that row, loadset receives -1 and ignores it,
		// so only rows 1 to qHash fill slots 0 to qHash-1.
		String where = KEY_ID2+"<"+(qHash+1);
		/*Newly created Cursor object is positioned 
		 * before the first entry! You must always 
		 * call moveToFirst() before accessing any data.
		 */
		Cursor myCursor = db.query(false, TABLE2_NAME, null, where, null, null, null, null, null);
		if (myCursor.moveToFirst()) {
			do {
				int iNum = myCursor.getInt(ID2_COLUMN);	
				int iHash = myCursor.getInt(HASH2_COLUMN);
				int iErTr = myCursor.getInt(ERTR2_COLUMN);
				MyDBHash.loadset(iNum-1, iHash, iErTr);
			} while (myCursor.moveToNext());
		}
		myCursor.close();
		db.close(); 
	}

	/*                           Считать данные (упражнения) с sKey из DB и
	 * превратить в строку для зелёного текста
	 */

	public static String getEntryChet1(String sKey) {
		
		if (!bCreate)	return "!bCreate";

		String sRt = "";
		db = mOpenHelper.getReadableDatabase();

		sKey= MyDBUtils.delStrSort(sKey);

		String where = KEY_NAME1 + "=?";
		String order = KEY_DATE1;

		Cursor myCursor = db.query(false, TABLE1_NAME, null, where, new String[] { sKey }, null,
				null, order, null);
		iGreenLast = -1; iRedLast = -1;
		iGreenPreL = -1; iRedPreL = -1;
		iGreenBest = -1; iRedBest = -1;
		boolean bFirst = true;
		String sRtmp1 = "";
		// Rows come oldest first, because they are ordered by date. Each one is prepended, so the
		// newest ends up first. For example, rows "3:1" and then "5:0" give "5:<font
		// color=red>0</font>, 3:<font color=red>1</font>".
		if (myCursor.moveToFirst()) {
			do {
				String sRtmp2 = myCursor.getString(CHET1_COLUMN);			
				
				int iPos1 = sRtmp2.indexOf(":");
				// Rows without a colon, or with a colon at position 0, are skipped entirely.
				if (iPos1 > 0) {
					iGreenPreL= iGreenLast;  iRedPreL= iRedLast; 
					
					String sGreenLast = sRtmp2.substring(0,iPos1);
					String sRedLast = sRtmp2.substring(iPos1 + 1);
					try {
						iGreenLast = Integer.parseInt(sGreenLast.trim(), 10);
						iRedLast = Integer.parseInt(sRedLast.trim(), 10);
					} catch (NumberFormatException e) {
						// If a number fails to parse, Last is set to -1. Best changes only on a
						// strictly higher green count, so the earliest row with that count keeps
						// its red value.
						iGreenLast = -1;
						iRedLast = -1;
					}
					if (iGreenBest < iGreenLast) {
						iGreenBest = iGreenLast;
						iRedBest = iRedLast;
					}
					sRtmp2 = sGreenLast + ":<font color=red>" + sRedLast
							+ "</font>";
					if (! bFirst)
						sRtmp2 = sRtmp2 + ", ";
					bFirst = false;
					sRtmp1 = sRtmp2 + sRtmp1;
				}
			} while (myCursor.moveToNext());
			sRt +=sRtmp1;
		}
		myCursor.close();
		db.close(); 
		return sRt;
	}

	/*                           Считать данные с sKey из DB и
	 * превратить в строку для зелёного расширенного текста = СПРАВКА СО СПРАВКОЙ
	 */
	public static String getEntryChet2(String sKey) {
		if (!bCreate)	return "!bCreate";

		String sResult = "";
		db = mOpenHelper.getReadableDatabase();

		sKey= MyDBUtils.delStrSort(sKey);

		String where = KEY_NAME1 + "=?";
		String order = KEY_DATE1;

		Cursor myCursor = db.query(false, TABLE1_NAME, null, where, new String[] { sKey }, null,
				null, order, null);
		String sRt2 = "";
		String sRtmp3, sRtmp4;
		if (myCursor.moveToFirst()) {
			do {

				String sRt1 = "<tr><td>";

				String sRtmp2 = myCursor.getString(DATE1_COLUMN);
				
				sRtmp3 = myCursor.getString(CHET1_COLUMN);
				sRtmp4 = myCursor.getString(CONT1_COLUMN);

				int iPos1 = sRtmp3.indexOf(":");
				// Unlike getEntryChet1, a colon at position 0 still counts here.
				if (iPos1 >= 0)
					sRt1 += "<font color=green>" + sRtmp3.substring(0, iPos1 + 1)
							+ "<font color=red>" + sRtmp3.substring(iPos1 + 1)
							+ "</font></font></td><td>&nbsp;&nbsp;";
				else
					sRt1 += sRtmp3 + "</td><td>&nbsp;&nbsp;";
				sRt1 +=sRtmp2;

				int iLin = 1;
				int iPos2 = sRtmp4.indexOf("|");
				// The content is split on '|' into numbered lines. A '|' at position 0 ends the
				// splitting, and the rest becomes one tail piece. For example, "a|b$c" gives "1)
				// a" and "2) b <font color=gray>c</font>".
				while (iPos2 > 0) {
					sRt1 += "<br><font color=gray>" + iLin
							+ ")</font>&nbsp;&nbsp;";
					String sTmp1 = sRtmp4.substring(0, iPos2);
					
					sRt1 += MyDBUtils.s_insertGreyPrim(sTmp1);
				
					sRtmp4 = sRtmp4.substring(iPos2 + 1);
					iPos2 = sRtmp4.indexOf("|");
					iLin++;
				}
				// A tail of zero or one character is dropped.
				if (1 < sRtmp4.length())
					sRt1 += "<br><font color=gray>" + iLin + ")</font>&nbsp;&nbsp;"
							+ MyDBUtils.s_insertGreyPrim(sRtmp4);

				sRt1 += "</dl></td></tr>";
				// Each row is prepended, so the newest table row comes first. With no rows, the
				// result is an empty "<table></table>".
				sRt2 = sRt1 + sRt2;
			} while (myCursor.moveToNext());
		}
		sResult = "<table>" + sRt2 + "</table>";

		myCursor.close();
		db.close(); 
		return sResult;
	
	}
	/*--------------------------------------------------------------
	 * Inner class to create and open/upgrade
	 *--------------------------------------------------------------*/
	static class DatabaseHelper extends SQLiteOpenHelper {
		private static final int DATABASE_VERSION = 4;
		private static final String DATABASE_NAME = "grammatic.db";
		// Constructor

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			String CREATE_TABLE1 = "CREATE TABLE " + TABLE1_NAME + " ("
					+ KEY_ID1 + " INTEGER PRIMARY KEY,"
					+ KEY_NAME1 + " TEXT,"
					+ KEY_DATE1 + " TEXT,"	
					+ KEY_CHET1 + " TEXT,"
					+ KEY_CONT1 + " TEXT"  		
					+");";
			String CREATE_TABLE2 = "CREATE TABLE " + TABLE2_NAME + " ("
					+ KEY_ID2 + " INTEGER PRIMARY KEY,"
					+ KEY_HASH2 + " INTEGER,"
					+ KEY_ERTR2 + " INTEGER"

					+");";
			db.execSQL(CREATE_TABLE1);
			db.execSQL(CREATE_TABLE2);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops both tables, together with all stored results, and
			// recreates them empty.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE1_NAME);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE2_NAME);
			onCreate(db);
		}
	}

}
