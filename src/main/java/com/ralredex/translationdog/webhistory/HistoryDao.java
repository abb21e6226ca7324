/*
 * Stores browsing history rows in history.db through one process-wide instance that owns a
 * DbHelper. addHistory stamps each row with TimeUtil's current date. getHistoryData returns every
 * row, findPart returns pages of ten by descending _id, and getHistoryCount returns the row total.
 * Rows are removed by id, by a list of beans, or by dropping the whole table. After a drop,
 * createDB must run before further use, because DbHelper builds the table only when the database
 * file is new.
 */
package com.ralredex.translationdog.webhistory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.ralredex.translationdog.util.LogUtil;
import com.ralredex.translationdog.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryDao {
    private String tabHistory = "history";
    private DbHelper dbHelper;
    /**
     * Created lazily in getInstance, so the Context passed on the first call builds the helper and
     * later contexts are ignored.
     */
    private static HistoryDao instance;

    private HistoryDao(Context context) {
        dbHelper = new DbHelper(context, "history.db", null, 1);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HistoryDao getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryDao(context);
        }
        return instance;
    }

    public void createDB() {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        // Has no IF NOT EXISTS clause, so it throws when the table already exists.
        sqLiteDatabase.execSQL("create table history(_id integer primary key autoincrement, title varchar(100) , lasttime varchar(20), url varchar(65532));");
    }

    public void addHistory(String title, String url) {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("lasttime",TimeUtil.getNowDate());
        values.put("title", title);
        values.put("url", url);
        sqLiteDatabase.insert(tabHistory, null, values);
    }

    public void delHistory(int id){
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        // The id is concatenated into the where clause, and an id with no matching row deletes
        // nothing.
        sqLiteDatabase.delete(tabHistory,"_id = " + id,null);
    }

    /**
     * Deletes each bean's row by its id in turn; an empty list does nothing.
     */
    public void delAllHistory(List<HisNameBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            delHistory(beans.get(i).getId());
        }
    }

    public void delAllHistory() {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        String sql =  "DROP TABLE IF EXISTS " + tabHistory;
        sqLiteDatabase.execSQL(sql);
    }

    public List<HisNameBean> getHistoryData() {
        List<HisNameBean> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        // lasttime is stored as text, so rows are ordered by string comparison of TimeUtil's date
        // format.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from history order by lasttime desc;", null);
        while (cursor.moveToNext()) {
            // Column 0 is _id, the first column in the table definition.
            int id = cursor.getInt(0); //id值，唯一值
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String url = cursor.getString(cursor.getColumnIndex("url"));
            String lasttime = cursor.getString(cursor.getColumnIndex("lasttime"));
            list.add(new HisNameBean(id, title, url,lasttime));
        }
        cursor.close();
        // Holds the calling thread for one second before returning the list.
        SystemClock.sleep(1000);
        return list;
    }

    public List<HisNameBean> findPart(int currentNum) {
        List<HisNameBean> list = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        // currentNum is the row offset. With ids 1 to 50 and currentNum 20, the 20 highest ids are
        // skipped and ids 30 down to 21 are returned.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from history order by _id desc limit ? ,10;", new String[]{currentNum + ""});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0); //id值，唯一值
            String title = cursor.getString(cursor.getColumnIndex("title"));
            String url = cursor.getString(cursor.getColumnIndex("url"));
            String lasttime = cursor.getString(cursor.getColumnIndex("lasttime"));
            list.add(new HisNameBean(id, title, url,lasttime));
            LogUtil.logE("url ------ " + url);
        }
        cursor.close();
        sqLiteDatabase.close();
        return list;
    }

    public int getHistoryCount() {
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        // A count(*) query always yields exactly one row, so moveToNext needs no check, and an
        // empty table gives 0.
        Cursor cursor = sqLiteDatabase.query(tabHistory, new String[]{"count(*)"}, null, null, null, null, null);
        cursor.moveToNext();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }
}
