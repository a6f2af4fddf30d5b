/*
 * Keeps the constitution's articles and the app's settings in one SQLite database. Articles are
 * stored with a language index and a 0/1 bookmark flag. They are read back as Model objects whose
 * bookmark is a drawable resource id, and bookmarkFlag and getArticles translate between the two
 * forms. Settings live in one row with id 1, created with text size 15 and language 0, and are
 * read and written one column at a time through getSetting and updateSetting. getLikedArticle ties
 * the two tables together by filtering bookmarks by the stored language.
 */
package com.talvavel.turkmenistan_constitution.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvavel.turkmenistan_constitution.Model;
import com.talvavel.turkmenistan_constitution.R;

import java.util.ArrayList;
import java.util.List;

public class ArticleDataBase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "constitution.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_ARTICLES = "articles";
    private static final String TABLE_SETTINGS = "settings";

    public ArticleDataBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Articles get an autoincrement id, which sets the order both lists are read in and is the
        // key bookmark updates match on.
        db.execSQL("CREATE TABLE " + TABLE_ARTICLES + " (id INTEGER PRIMARY KEY AUTOINCREMENT, language_index INTEGER, "
                + "bookmark INTEGER, number TEXT, title TEXT, article TEXT)");
        // Every setting lookup in the app passes id 1, so the row inserted next is what the
        // getters and updaters read and change.
        db.execSQL("CREATE TABLE " + TABLE_SETTINGS + " (id INTEGER PRIMARY KEY, text_size INTEGER, language INTEGER)");
        // default settings row
        db.execSQL("INSERT INTO " + TABLE_SETTINGS + " (id, text_size, language) VALUES (1, 15, 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Inserts all models in a single transaction: the rows are committed only if the loop
     * finishes, and an exception before setTransactionSuccessful rolls back every row of the call.
     * Nothing here checks for existing rows, so calling it twice adds the rows twice.
     */
    public void createArticleList(List<Model> modelList) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (Model model : modelList) {
                ContentValues values = new ContentValues();
                values.put("language_index", model.getLanguageIndex());
                values.put("bookmark", bookmarkFlag(model));
                values.put("number", model.getNumber());
                values.put("title", model.getTitle());
                values.put("article", model.getArticle());
                db.insert(TABLE_ARTICLES, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * queryNumEntries returns a long, which is cast to int here.
     */
    public int getArticleCount() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_ARTICLES);
    }

    public List<Model> getArticleByIndex(int languageIndex) {
        return getArticles("language_index = ?", String.valueOf(languageIndex));
    }

    /**
     * Reads the language from settings row 1 on each call, so after a language switch only that
     * language's bookmarks come back.
     */
    public List<Model> getLikedArticle() {
        return getArticles("language_index = ? AND bookmark = ?",
                String.valueOf(getLanguage(1)), "1");
    }

    private List<Model> getArticles(String selection, String... selectionArgs) {
        List<Model> modelList = new ArrayList<>();
        // A null column list selects every column, and ordering by id returns rows in insertion
        // order.
        Cursor cursor = getReadableDatabase().query(TABLE_ARTICLES, null, selection, selectionArgs, null, null, "id");
        while (cursor.moveToNext()) {
            // A stored flag of 1 becomes the red bookmark icon and any other value the outline
            // one. Model takes the title before the number.
            modelList.add(new Model(
                    cursor.getInt(cursor.getColumnIndexOrThrow("id")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("language_index")),
                    cursor.getInt(cursor.getColumnIndexOrThrow("bookmark")) == 1
                            ? R.drawable.ic_bookmark_red_24dp : R.drawable.ic_bookmark_border_black_24dp,
                    cursor.getString(cursor.getColumnIndexOrThrow("title")),
                    cursor.getString(cursor.getColumnIndexOrThrow("number")),
                    cursor.getString(cursor.getColumnIndexOrThrow("article"))));
        }
        cursor.close();
        return modelList;
    }

    public void updateArticleBookMark(Model model) {
        ContentValues values = new ContentValues();
        values.put("bookmark", bookmarkFlag(model));
        // Matches on the model's id, so only that article's row changes; an id with no row updates
        // nothing.
        getWritableDatabase().update(TABLE_ARTICLES, values, "id = ?", new String[]{String.valueOf(model.getId())});
    }

    // a bookmark is stored as 1 or 0, as the icon's resource id may differ in another build
    private static int bookmarkFlag(Model model) {
        // Only the red icon counts as bookmarked; any other resource id stores 0.
        return model.getBookmark() == R.drawable.ic_bookmark_red_24dp ? 1 : 0;
    }

    public int getTextSize(int id) {
        return getSetting("text_size", id);
    }

    public void updateTextSize(String id, int size) {
        updateSetting("text_size", id, size);
    }

    public int getLanguage(int id) {
        return getSetting("language", id);
    }

    public void updateLanguage(String id, int language) {
        updateSetting("language", id, language);
    }

    /**
     * Reads one column of the settings row with the given id. If no such row exists the result is
     * 0, which is also the default language.
     */
    private int getSetting(String column, int id) {
        Cursor cursor = getReadableDatabase().query(TABLE_SETTINGS, new String[]{column}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        int value = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        return value;
    }

    /**
     * Writes one column of the settings row matched by id. With no matching row nothing is
     * written, because update never inserts a row.
     */
    private void updateSetting(String column, String id, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        getWritableDatabase().update(TABLE_SETTINGS, values, "id = ?", new String[]{id});
    }
}
