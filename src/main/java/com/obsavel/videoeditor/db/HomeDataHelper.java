/*
 * SQLite helper for videoeditor.db at schema version 1. It creates one home_item table and reads
 * pages of its rows as HomeItem objects.
 */
package com.obsavel.videoeditor.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.xvideo.videoeditor.model.HomeItem;

import java.util.ArrayList;
import java.util.List;

/** The app's own database: the items that the home screen lists. */
public class HomeDataHelper extends SQLiteOpenHelper {

    public HomeDataHelper(Context context) {
        super(context, "videoeditor.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet. The AUTOINCREMENT id gives the
        // order that queryList pages by.
        db.execSQL("CREATE TABLE home_item (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Rows offset to offset + count - 1, in id order. */
    public List<HomeItem> queryList(int offset, int count) {
        // An empty table or an offset past the end returns an empty list, never null.
        List<HomeItem> list = new ArrayList<>();
        // Example: offset 20 with count 10 returns the 21st to 30th rows by id.
        Cursor cursor = getReadableDatabase().rawQuery("SELECT id, title, url FROM home_item ORDER BY id LIMIT ? OFFSET ?",
                new String[]{String.valueOf(count), String.valueOf(offset)});
        try {
            while (cursor.moveToNext()) {
                HomeItem item = new HomeItem();
                item.id = cursor.getInt(0);
                item.title = cursor.getString(1);
                item.url = cursor.getString(2);
                list.add(item);
            }
        } finally {
            // Closed in finally so the cursor is released even when reading a row throws.
            cursor.close();
        }
        return list;
    }
}
