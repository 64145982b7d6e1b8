/*
 * Creates and upgrades the SQLite file named Solutions at schema version 8. A fresh install gets
 * six solution tables, a Boards table and a Checkpoints table. An upgrade from any older version
 * only creates whichever of Boards, Checkpoints, Solutions4, Solutions5 and Solutions6 is missing,
 * and leaves existing tables and their rows untouched.
 */
package gr.valsalio.games.einsteinsriddle.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class GameDatabaseHelper extends SQLiteOpenHelper {

	GameDatabaseHelper(Context context) {
		// Raising this version number makes SQLiteOpenHelper call onUpgrade on devices that hold
		// an older file.
		super(context, "Solutions", null, 8);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table Solutions1 (_id integer primary key autoincrement, game integer not null, player text not null, date text not null);");
		db.execSQL("create table Solutions2 (_id integer primary key autoincrement, game integer not null, player text not null, date text not null);");
		db.execSQL("create table Solutions3 (_id integer primary key autoincrement, game integer not null, player text not null, date text not null);");
		db.execSQL("create table Solutions4 (_id integer primary key autoincrement, game integer not null, player text not null, date text not null);");
		db.execSQL("create table Solutions5 (_id integer primary key autoincrement, game integer not null, player text not null, date text not null);");
		db.execSQL("create table Solutions6 (_id integer primary key autoincrement, game integer not null, player text not null, date text not null);");
		db.execSQL("create table Boards (_id integer primary key autoincrement, game integer not null, category integer not null, board text not null);");
		// These table definitions must stay identical to those in onUpgrade, so fresh and upgraded
		// databases end with the same schema.
		db.execSQL("create table Checkpoints (_id integer primary key autoincrement, game integer not null, category integer not null, board text not null, name text not null);");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("GameDbAdapter", "Upgrading database from version " + oldVersion + " to " + newVersion);
		// Each table is checked separately, so the upgrade works from any earlier version and does
		// not try to create a table that already exists.
		if (!tableExists(db, "Checkpoints")) {
			db.execSQL("create table Checkpoints (_id integer primary key autoincrement, game integer not null, category integer not null, board text not null, name text not null);");
			Log.w("GameDbAdapter", "Created checkpoints table");
		}
		if (!tableExists(db, "Boards")) {
			db.execSQL("create table Boards (_id integer primary key autoincrement, game integer not null, category integer not null, board text not null);");
			Log.w("GameDbAdapter", "Created boards table");
		}
		// Solutions1 to Solutions3 are not checked here; the upgrade relies on them already
		// existing.
		if (!tableExists(db, GameDatabase.tableNames[3])) {
			db.execSQL("create table Solutions4 (_id integer primary key autoincrement, game integer not null, player text not null, date text not null);");
			Log.w("GameDbAdapter", "Created solutions4 table");
		}
		if (!tableExists(db, GameDatabase.tableNames[4])) {
			db.execSQL("create table Solutions5 (_id integer primary key autoincrement, game integer not null, player text not null, date text not null);");
			Log.w("GameDbAdapter", "Created solutions5 table");
		}
		if (!tableExists(db, GameDatabase.tableNames[5])) {
			db.execSQL("create table Solutions6 (_id integer primary key autoincrement, game integer not null, player text not null, date text not null);");
			Log.w("GameDbAdapter", "Created solutions6 table");
		}
	}

	private static boolean tableExists(SQLiteDatabase db, String tableName) {
		// sqlite_master lists every table in the database, so a non-empty result means the table
		// exists.
		Cursor cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = '" + tableName + "'", null);
		if(cursor != null) {
			if(cursor.getCount() > 0) {
				cursor.close();
				return true;
			}
			cursor.close();
		}
		// A null cursor is treated as the table being absent.
		return false;
	}
}
