/*
 * Opens the local SQLite database "history" with three tables: two of the same shape for message
 * rows and one for dialog titles. Any version change drops all three tables and creates them
 * again, so stored messages do not survive an upgrade.
 */
package ru.selnedor.ktotut;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper extends SQLiteOpenHelper {

	private static final String MESSAGES_TABLE = "create table history (_id integer primary key autoincrement, content text not null, ufrom text not null,did text not null,type text not null,sex int not null,hide_avatar int not null);";
	private static final String MESSAGES_ACTIVE = "create table history_last (_id integer primary key autoincrement, content text not null, ufrom text not null,did text not null,type text not null,sex int not null,hide_avatar int not null);";
	private static final String DIALOGS_TABLE = "create table dialogs (_id integer primary key autoincrement, title text not null);";

	/**
	 * Raising this number makes existing installs run onUpgrade, which wipes every table.
	 */
	private static final int DATABASE_VERSION = 17;
	private static final String DATABASE_NAME = "history";

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(MESSAGES_TABLE);
		db.execSQL(DIALOGS_TABLE);
		db.execSQL(MESSAGES_ACTIVE);
	}

	/**
	 * Closes the given database and then the helper's own, but only when db is non-null; a null
	 * argument does nothing.
	 */
	public synchronized void close(SQLiteDatabase db) {
		if (db != null) {
			db.close();
			super.close();
		}
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(DBHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to " + newVersion
						+ ", which will destroy all old data");
		// IF EXISTS lets the upgrade run even from a version that lacked one of these tables.
		db.execSQL("DROP TABLE IF EXISTS history");
		db.execSQL("DROP TABLE IF EXISTS dialogs");
		db.execSQL("DROP TABLE IF EXISTS history_last");
		// Recreates the tables in the same order a fresh install uses.
		onCreate(db);
	}
}
