/*
 * Opens an SQLite database whose name and version the caller chooses, and builds the history table
 * (autoincrement _id, title, lasttime text, url) only when that database is first created.
 */
package com.ralredex.translationdog.webhistory;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DbHelper extends SQLiteOpenHelper {
    private static final String creat = "create table history(_id integer primary key autoincrement, title varchar(100) , lasttime varchar(20), url varchar(65532));";

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                             int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(creat);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
