/*
 * Opens the app's prebuilt SQLite database through SQLiteAssetHelper and runs every query on posts
 * and categories. One shared instance comes from getInstance. Read methods join posts to
 * categories on po_category = _caid and return cursors already moved to the first row. Callers own
 * those cursors and must close them. Write methods update a single post's column by _poid and
 * return the number of rows changed.
 */
package sms.msg.message.love.valentine.saint.saintvalentine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DBHelper extends SQLiteAssetHelper {

    private static DBHelper mInstance = null;

    /**
     * The first call creates the helper from the application context; later calls return that same
     * object and ignore the ctx passed in.
     */
    public static DBHelper getInstance(Context ctx) {

        // Use the application context, which will ensure that you
        // don't accidentally leak an Activity's context.
        if (mInstance == null) {
            mInstance = new DBHelper(ctx.getApplicationContext());
        }
        return mInstance;
    }
    public DBHelper(Context context)
    {

        super (context, Variables.DB_NAME, null, Variables.DB_VERSION);
        // Forced upgrade up to version 1 makes the asset helper replace an older database copy
        // with the asset file instead of running upgrade scripts.
        setForcedUpgrade(1);
    }

    public Cursor getFavoritePosts(){
        SQLiteDatabase database = getReadableDatabase();
        String query = "SELECT * FROM " + Variables.TABLE_POSTS+ " JOIN " + Variables.TABLE_CATEGORIES+" ON " +Variables.POST_CATEGORY+ " = "+Variables.CATEGORY_ID + " WHERE "+ Variables.POST_FAVORITE+" = 1";
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        return cursor;
    }

    public Integer getQotdId(String id){
        SQLiteDatabase database = getReadableDatabase();
        // Picks one random post id from the given category; ORDER BY RANDOM() with LIMIT 1 makes
        // successive calls vary.
        String query = "SELECT "+Variables.POST_ID+" FROM " + Variables.TABLE_CATEGORIES+ " JOIN " + Variables.TABLE_POSTS+" ON " +Variables.CATEGORY_ID+ " = "+Variables.POST_CATEGORY + " WHERE "+ Variables.CATEGORY_ID+" = ? ORDER BY RANDOM() LIMIT 1";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        try {
            return cursor.getInt(cursor.getColumnIndex(Variables.POST_ID));
        } finally {
            cursor.close();
        }
    }

    public Cursor getOneQuote(String id){
        SQLiteDatabase database = getReadableDatabase();
        String query = "SELECT * FROM " + Variables.TABLE_POSTS+ " JOIN " + Variables.TABLE_CATEGORIES+" ON " +Variables.POST_CATEGORY+ " = "+Variables.CATEGORY_ID + " WHERE "+ Variables.POST_ID+" = ?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        return cursor;
    }

    public Cursor getCategoryPosts(String id){
        SQLiteDatabase database = getReadableDatabase();
        String query = "SELECT * FROM " + Variables.TABLE_POSTS+ " JOIN " + Variables.TABLE_CATEGORIES+" ON " +Variables.POST_CATEGORY+ " = "+Variables.CATEGORY_ID + " WHERE "+ Variables.POST_CATEGORY+" = ?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        return cursor;
    }

    public Cursor getCategoryPosts(){
        SQLiteDatabase database = getReadableDatabase();
        // The inner join drops categories without posts, and grouping by name gives one row per
        // category with its post count in the "count" column, sorted by name Z to A.
        String query = "SELECT *, COUNT(" +Variables.POST_CATEGORY+ ") AS count FROM "+Variables.TABLE_CATEGORIES+" JOIN " +Variables.TABLE_POSTS+" ON " +Variables.CATEGORY_ID+ " = " +Variables.POST_CATEGORY + " GROUP BY  "+Variables.CATEGORY_NAME+" ORDER BY  "+Variables.CATEGORY_NAME+" DESC ";
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Returns po_favorite as text, which the adapter compares with "0" and "1", and closes its own
     * cursor before returning.
     */
    public String isFavorite(String id){
        SQLiteDatabase database = getReadableDatabase();
        String query = "SELECT " + Variables.POST_FAVORITE+" AS fav "+ " FROM " + Variables.TABLE_POSTS +  " WHERE "+ Variables.POST_ID+" = ?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        try {
            return cursor.getString(cursor.getColumnIndex("fav"));
        } finally {
            cursor.close();
        }
    }

    /**
     * Writes fav as given rather than toggling it, so the caller decides the new state; the result
     * is the number of posts updated.
     */
    public int addOrRemoveFavorites(String id, String fav){
        SQLiteDatabase database = getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(Variables.POST_FAVORITE, fav);
        return database.update(Variables.TABLE_POSTS, contentValues, Variables.POST_ID + "=?", new String[]{id});
    }

    /**
     * Stores num as the new share count, so the caller must pass the already incremented value;
     * addVisit below works the same way for visits.
     */
    public int addShare(String id, String num){
        SQLiteDatabase database = getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(Variables.POST_SHARE, num);
        return database.update(Variables.TABLE_POSTS, contentValues, Variables.POST_ID + "=?", new String[]{id});
    }

    public int addVisit(String id, String num){
        SQLiteDatabase database = getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(Variables.POST_VISITS, num);
        return database.update(Variables.TABLE_POSTS, contentValues, Variables.POST_ID + "=?", new String[]{id});
    }

    /**
     * Same grouping as the no-argument getCategoryPosts, but it keeps only categories whose
     * ca_langue equals langue.
     */
    public Cursor getAllCategories(String langue){
        SQLiteDatabase ourDatabase = getReadableDatabase();
        String query = "SELECT *, COUNT(" +Variables.POST_CATEGORY+ ") AS count FROM "+Variables.TABLE_CATEGORIES+" JOIN " +Variables.TABLE_POSTS+" ON " +Variables.CATEGORY_ID+ " = " +Variables.POST_CATEGORY +" WHERE " + Variables.LANGUE_CATEGORY +" = ? GROUP BY  "+Variables.CATEGORY_NAME+" ORDER BY  "+Variables.CATEGORY_NAME+" DESC ";
        Cursor cursor = ourDatabase.rawQuery(query, new String[]{String.valueOf(langue)});
        cursor.moveToFirst();
        return cursor;
    }

    public Integer getPostsCount(){
        SQLiteDatabase database = getReadableDatabase();
        // COUNT on po_description counts only posts whose description is not NULL; the alias
        // "count" must match KEY_COUNT for the read below.
        String query = "SELECT COUNT("+Variables.POST_DESCRIPTION+") AS count FROM "+Variables.TABLE_POSTS;
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        try {
            return cursor.getInt(cursor.getColumnIndex(Variables.KEY_COUNT));
        } finally {
            cursor.close();
        }
    }
}
