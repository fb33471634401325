/*
 * Stores the signed-in client's gift card balance and last receipt tender in a local SQLite table.
 * saveMyAccountData replaces whatever was stored, and getMyAccountData reads every row back as
 * LastReceipt.Detail objects.
 */
package com.fenvarix.avenueapothecary.integration;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The account data kept on the phone: one table of gift card balance and last receipt tender. */
public class LastReceiptDB extends SQLiteOpenHelper {

	private static final String DB_NAME = "myaccount.db";
	private static final String TABLE = "my_account";

	public LastReceiptDB(Context context) {
		// Schema version 1; raising it runs onUpgrade on devices that already have the database.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (gcbal TEXT, tender TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade throws away the stored account data instead of migrating it.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	public List<LastReceipt.Detail> getMyAccountData() {
		List<LastReceipt.Detail> list = new ArrayList<LastReceipt.Detail>();
		SQLiteDatabase db = getReadableDatabase();
		// Returns rows in storage order; after a save there is at most one, and the list is empty
		// if nothing was ever saved.
		Cursor c = db.query(TABLE, new String[]{"gcbal", "tender"}, null, null, null, null, null);
		while (c.moveToNext()) {
			list.add(new LastReceipt.Detail(c.getString(0), c.getString(1)));
		}
		c.close();
		return list;
	}

	/** Keeps the signed-in client's row, in place of the one before. */
	public void saveMyAccountData(String gcbal, String tender) {
		SQLiteDatabase db = getWritableDatabase();
		// Deleting every row first is what keeps the table at a single row.
		db.delete(TABLE, null, null);
		// Bound arguments, so values containing quotes are stored as given.
		db.execSQL("INSERT INTO " + TABLE + " VALUES (?, ?)", new Object[]{gcbal, tender});
	}
}
