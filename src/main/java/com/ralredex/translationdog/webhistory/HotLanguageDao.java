/*
 * Keeps language name pairs (enName, chName) in hotlanguage.db through one process-wide instance.
 * Rows are added, updated and deleted by _id. getHotLanguageData returns all rows by ascending
 * _id, with the second UserBean field joined as chName@enName. findPart returns pages of ten by
 * descending _id and leaves chName unchanged. DbHelper's onCreate builds only a history table, so
 * the hotlanguage table exists only after createDB runs, and it must run again after
 * delAllHotLanguage drops the table.
 */
package com.ralredex.translationdog.webhistory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import com.ralredex.translationdog.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class HotLanguageDao {
    private String tabHotLanguage = "hotlanguage";
    private DbHelper dbHelper;
    /**
     * Set once by getInstance; the first caller's Context is the one used to open the database.
     */
    private static HotLanguageDao instance;

    private HotLanguageDao(Context context) {
        dbHelper = new DbHelper(context, "hotlanguage.db", null, 1);
    }

    public static synchronized HotLanguageDao getInstance(Context context) {
        if (instance == null) {
            instance = new HotLanguageDao(context);
        }
        return instance;
    }

    public void createDB() {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        // Throws if the table already exists, because no IF NOT EXISTS clause is used.
        sqLiteDatabase.execSQL("create table hotlanguage(_id integer primary key autoincrement, enName varchar(20) , chName varchar(20));");
    }

    public void addHotLanguage(String enName,String chName) {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("enName", enName);
        values.put("chName", chName);
        sqLiteDatabase.insert(tabHotLanguage, null, values);
    }

    public void updateHotLanguage(int id, String enName, String chName) {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("enName", enName);
        values.put("chName", chName);
        // Changes only the row whose _id matches, and an unmatched id leaves the table unchanged.
        sqLiteDatabase.update(tabHotLanguage, values, "_id = " + id, null);
    }

    public void delHotLanguage(int id){
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        sqLiteDatabase.delete(tabHotLanguage,"_id = " + id,null);
    }

    /**
     * Deletes each bean's row by its id, one delete per bean; an empty list does nothing.
     */
    public void delAllHotLanguage(List<UserBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            delHotLanguage(beans.get(i).getId());
        }
    }

    public void delAllHotLanguage() {
        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        String sql =  "DROP TABLE IF EXISTS " + tabHotLanguage;
        sqLiteDatabase.execSQL(sql);
    }

    public List<UserBean> getHotLanguageData() {
        List<UserBean> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        // Ascending _id keeps insertion order, oldest first.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from hotlanguage order by _id asc;", null);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0); //id值，唯一值
            String enName = cursor.getString(cursor.getColumnIndex("enName"));
            String chName = cursor.getString(cursor.getColumnIndex("chName"));
            // Example: enName "en" and chName "English" give a UserBean with "en", "English@en"
            // and the row id.
            list.add(new UserBean(enName, chName + "@" + enName, id));
        }
        cursor.close();
        // Holds the calling thread for one second before returning the list.
        SystemClock.sleep(1000);
        return list;
    }

    public List<UserBean> findPart(int currentNum) {
        List<UserBean> list = new ArrayList<>();

        SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
        // currentNum is the row offset into the descending order. With ids 1 to 30 and currentNum
        // 10, ids 20 down to 11 are returned.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from hotlanguage order by _id desc limit ? ,10;", new String[]{currentNum + ""});
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0); //id值，唯一值
            String enName = cursor.getString(cursor.getColumnIndex("enName"));
            String chName = cursor.getString(cursor.getColumnIndex("chName"));
            // Unlike getHotLanguageData, chName is passed as is, without the @enName suffix.
            list.add(new UserBean(enName, chName, id));
        }
        cursor.close();
        sqLiteDatabase.close();
        return list;
    }

    public int getHotLanguageCount() {
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        // count(*) always returns one row, so the unconditional moveToNext and getInt(0) read the
        // total, which is 0 when the table is empty.
        Cursor cursor = sqLiteDatabase.query(tabHotLanguage, new String[]{"count(*)"}, null, null, null, null, null);
        cursor.moveToNext();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }
}
