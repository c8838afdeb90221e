/*
 * Stores SAP transaction codes in one SQLite table of id, topic, tcode and description, and
 * converts its rows to and from SAPtcode objects. On first open the helper creates the table. On a
 * version change it drops the table, recreates it empty and sets STControl.updated, so a caller
 * that checks isempty_db will load the data again. Rows are written one at a time or as a batch
 * inside a transaction. The readers rebuild SAPtcode objects by column position, by id, by exact
 * topic or for the whole table.
 */
package com.lornenix.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.lornenix.saptcodes.STControl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Databasing extends SQLiteOpenHelper {
	/**
	 * Raising this number makes the next open call onUpgrade, which throws away every stored row.
	 */
	private static final int DATABASE_VERSION = 3;
	private static final String DATABASE_NAME = "saptcodes.db";
	private static final String TABLE_TCODE = "tcodes";
	public static final String KEY_TOPIC = "topic";
	public static final String KEY_TCODE = "tcode";
	public static final String KEY_DESC = "desc";
	public static boolean upgraded = false;
	private static final String KEY_ID = "id";

	public Databasing(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The column order is id, topic, tcode, desc, and every reader below reads cursor columns
		// 0 to 3 in that order. INTEGER PRIMARY KEY lets SQLite pick the id when an insert leaves
		// it out.
		String CREATE_STATEMENT_TABLE = "CREATE TABLE " + TABLE_TCODE + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_TOPIC + " TEXT,"
				+ KEY_TCODE + " TEXT," + KEY_DESC + " TEXT" + ")";

		db.execSQL(CREATE_STATEMENT_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TCODE);
		// The recreated table is empty, so isempty_db reports true after this.
		STControl.updated = true;
		// Create tables again
		onCreate(db);
	}

	/**
	 * Returns true when the table has no rows: the query returns the constant 1 for the first row
	 * it finds, so a cursor with no first row means the table is empty. Opening the database here
	 * can itself run onCreate or onUpgrade.
	 */
	public boolean isempty_db() {
		// Connecting to database for reading
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cur = db.rawQuery("SELECT 1 FROM " + TABLE_TCODE + " LIMIT 1",
				null);
		boolean rowempty = false;
		if (cur != null && cur.moveToFirst() && cur.getInt(0) > 0) {
			rowempty = false;
		} else {
			rowempty = true;
		}
		cur.close();
		db.close();
		return rowempty;

	}

	public void addtcode(SAPtcode stcode) {
		// Connecting to database for reading and writing
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_TOPIC, stcode.gettopic());
		values.put(KEY_TCODE, stcode.gettcode());
		values.put(KEY_DESC, stcode.getdesc());

		// Save tcode to database
		db.insert(TABLE_TCODE, null, values);

		db.close();
	}

	/**
	 * Inserts every item in one transaction with one compiled statement, binding its three
	 * parameters again for each item, so there is no commit per row.
	 */
	public void addmasstcode(List<SAPtcode> stcode) {
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			db.beginTransaction();

			String sql = "Insert into " + TABLE_TCODE + " (" + KEY_TOPIC + ", "
					+ KEY_TCODE + ", " + KEY_DESC + ") values(?,?,?)";
			SQLiteStatement insert = db.compileStatement(sql);

			Iterator<SAPtcode> iterator = stcode.iterator();
			while (iterator.hasNext()) {
				SAPtcode stemp = iterator.next();
				insert.bindString(1, stemp.gettopic());
				insert.bindString(2, stemp.gettcode());
				insert.bindString(3, stemp.getdesc());
				insert.execute();
			}

			// Reached only after every insert has run; endTransaction commits only when this mark
			// is set.
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			// a failed insert rolls back the whole batch
		} finally {
			db.endTransaction();

		}

		db.close();
	}

	/**
	 * Looks a row up by primary key, passing the id as a bound string and parsing it back from
	 * text into the SAPtcode.
	 */
	SAPtcode gettcode(int id) {
		// Connecting to database for reading
		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.query(TABLE_TCODE, new String[] { KEY_ID, KEY_TOPIC,
				KEY_TCODE, KEY_DESC }, KEY_ID + "=?",
				new String[] { String.valueOf(id) }, null, null, null, null);

		if (cursor != null)
			cursor.moveToFirst();

		SAPtcode stcode = new SAPtcode(Integer.parseInt(cursor.getString(0)),
				cursor.getString(1), cursor.getString(2), cursor.getString(3));
		cursor.close();

		return stcode;
	}

	// getting tcode with respect to topic
	public List<SAPtcode> getTcode_topic(String topic) {
		List<SAPtcode> tcodeList = new ArrayList<SAPtcode>();

		SQLiteDatabase db = this.getReadableDatabase();

		// The topic must equal the stored text exactly, such as the STControl.TOPIC entry it was
		// inserted with.
		Cursor cursor = db.query(TABLE_TCODE, new String[] { KEY_ID, KEY_TOPIC,
				KEY_TCODE, KEY_DESC }, KEY_TOPIC + "=?",
				new String[] { topic }, null, null, null, null);

		if (cursor.moveToFirst()) {
			do {
				SAPtcode stcode = new SAPtcode();
				stcode.setId(Integer.parseInt(cursor.getString(0)));
				stcode.settopic(cursor.getString(1));
				stcode.settcode(cursor.getString(2));
				stcode.setdesc(cursor.getString(3));
				if (stcode != null) {
					tcodeList.add(stcode);
				}
			} while (cursor.moveToNext());
		}
		cursor.close();

		return tcodeList;
	}

	// getting the distinct set of topics
	public List<String> getdistinct_topic() {
		List<String> tpList = new ArrayList<String>();

		SQLiteDatabase db = this.getReadableDatabase();

		// The leading true makes this SELECT DISTINCT, so a topic shared by many rows comes back
		// once; null topics are skipped below.
		Cursor cursor = db.query(true, TABLE_TCODE, new String[] { KEY_TOPIC },
				null, null, null, null, null, null);

		if (cursor.moveToFirst()) {
			do {
				String tp = cursor.getString(0);
				if (tp != null) {
					tpList.add(tp);
				}

			} while (cursor.moveToNext());
		}
		cursor.close();

		return tpList;
	}

	// getting all tcodes
	public List<SAPtcode> getAllTcode() {
		List<SAPtcode> stmtList = new ArrayList<SAPtcode>();
		// Query to select everything from database
		String selectQuery = "SELECT  * FROM " + TABLE_TCODE;

		SQLiteDatabase db = this.getWritableDatabase();
		// SELECT * returns columns in table order, which the index-based reads below rely on.
		Cursor cursor = db.rawQuery(selectQuery, null);

		if (cursor.moveToFirst()) {
			do {
				SAPtcode stcode = new SAPtcode();
				stcode.setId(Integer.parseInt(cursor.getString(0)));
				stcode.settopic(cursor.getString(1));
				stcode.settcode(cursor.getString(2));
				stcode.setdesc(cursor.getString(3));

				stmtList.add(stcode);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return stmtList;
	}

	/**
	 * Overwrites topic, tcode and desc in the row whose id equals stcode.getId(), and returns the
	 * number of rows changed, which is 0 when no row has that id.
	 */
	public int updateTcode(SAPtcode stcode) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_TOPIC, stcode.gettopic());
		values.put(KEY_TCODE, stcode.gettcode());
		values.put(KEY_DESC, stcode.getdesc());

		// update row
		return db.update(TABLE_TCODE, values, KEY_ID + " = ?",
				new String[] { String.valueOf(stcode.getId()) });
	}

	public void deleteTcode(SAPtcode stcode) {
		SQLiteDatabase db = this.getWritableDatabase();

		db.delete(TABLE_TCODE, KEY_ID + " = ?",
				new String[] { String.valueOf(stcode.getId()) });
		db.close();
	}

}
