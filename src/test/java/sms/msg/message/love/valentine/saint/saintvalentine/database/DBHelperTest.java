/*
 * Tests DBHelper against the bundled database asset, which getInstance copies into the app's
 * databases folder. TestApp.reset() closes and clears the singleton, so each test starts from a
 * fresh copy holding seven posts in three categories. Most checks read one column through
 * column(), which reads from the cursor's current row to its end.
 */
package sms.msg.message.love.valentine.saint.saintvalentine.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sms.msg.message.love.valentine.saint.saintvalentine.TestApp;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private Context context;
    private DBHelper db;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        context = RuntimeEnvironment.getApplication();
        db = DBHelper.getInstance(context);
    }

    /**
     * DBHelper's query cursors are expected to be on their first row already. A second read of the
     * same cursor therefore needs moveToFirst first. An empty cursor has no row to read, so it
     * returns an empty list before the position check.
     */
    private static List<String> column(Cursor c, String name) {
        List<String> values = new ArrayList<>();
        if (c.getCount() == 0) return values;
        assertEquals(0, c.getPosition());
        do {
            values.add(c.getString(c.getColumnIndexOrThrow(name)));
        } while (c.moveToNext());
        return values;
    }

    @Test
    public void getInstanceCopiesTheAssetOnceAndSharesIt() {
        assertEquals(Integer.valueOf(7), db.getPostsCount());
        assertTrue(context.getDatabasePath(Variables.DB_NAME).exists());
        assertSame(db, DBHelper.getInstance(context));
    }

    @Test
    public void favoritePostsAreThoseMarked() {
        assertEquals(0, db.getFavoritePosts().getCount());
        // The result is the number of rows updated, so an id that does not exist, such as 99,
        // gives 0.
        assertEquals(1, db.addOrRemoveFavorites("2", "1"));
        assertEquals(1, db.addOrRemoveFavorites("6", "1"));
        Cursor c = db.getFavoritePosts();
        assertEquals(Arrays.asList("Sweet Words", "Mots Doux"), column(c, "ca_name"));
        c.moveToFirst();
        assertEquals(Arrays.asList("2", "6"), column(c, "_poid"));

        assertEquals("1", db.isFavorite("6"));
        db.addOrRemoveFavorites("6", "0");
        assertEquals("0", db.isFavorite("6"));
        assertEquals(Arrays.asList("2"), column(db.getFavoritePosts(), "_poid"));
    }

    @Test
    public void isFavoriteClosesItsCursor() {
        final List<Cursor> opened = new ArrayList<>();
        // Opens a second connection to the same file, with a cursor factory that records each
        // cursor it makes. The overridden getReadableDatabase sends isFavorite through it, so the
        // test can see that exactly one cursor was opened and that it was closed before the call
        // returned.
        final SQLiteDatabase recording = SQLiteDatabase.openDatabase(db.getReadableDatabase().getPath(),
                (database, driver, table, query) -> {
                    Cursor c = new SQLiteCursor(driver, table, query);
                    opened.add(c);
                    return c;
                }, SQLiteDatabase.OPEN_READWRITE);
        DBHelper helper = new DBHelper(context) {
            @Override
            public synchronized SQLiteDatabase getReadableDatabase() {
                return recording;
            }
        };
        assertEquals("0", helper.isFavorite("1"));
        assertEquals(1, opened.size());
        assertTrue(opened.get(0).isClosed());
        // This connection is separate from the helper's, so the test closes it itself.
        recording.close();
    }

    @Test
    public void oneQuoteAndCategoryPosts() {
        Cursor quote = db.getOneQuote("4");
        assertEquals(Arrays.asList("Missing You"), column(quote, "ca_name"));
        assertEquals(Arrays.asList("1", "2", "3"), column(db.getCategoryPosts("1"), "_poid"));
        // An unknown id gives an empty cursor, not null.
        assertEquals(0, db.getOneQuote("99").getCount());
    }

    @Test
    public void categoriesAreCountedZtoA() {
        Cursor all = db.getCategoryPosts();
        // Categories come in Z to A order with their post counts: Sweet Words has 3, Mots Doux 2
        // and Missing You 2.
        assertEquals(Arrays.asList("Sweet Words", "Mots Doux", "Missing You"), column(all, "ca_name"));
        all.moveToFirst();
        assertEquals(Arrays.asList("3", "2", "2"), column(all, Variables.KEY_COUNT));

        // Filtering by "en" drops Mots Doux and keeps the same order and counts.
        Cursor en = db.getAllCategories("en");
        assertEquals(Arrays.asList("Sweet Words", "Missing You"), column(en, "ca_name"));
        en.moveToFirst();
        assertEquals(Arrays.asList("3", "2"), column(en, Variables.KEY_COUNT));
    }

    @Test
    public void qotdIsAPostOfThatCategory() {
        for (int i = 0; i < 10; i++) {
            // The test repeats the call ten times so that a choice that varies between calls is
            // checked more than once; each result must be post 4 or post 5 of category 2.
            assertTrue(Arrays.asList(4, 5).contains(db.getQotdId("2")));
        }
    }

    @Test
    public void countersStoreTheTotalsGiven() {
        // The test expects the stored value to equal the string given: "3" reads back as 3 and
        // "12" as 12. The getOneQuote cursor is read without moveToFirst.
        assertEquals(1, db.addShare("5", "3"));
        assertEquals(1, db.addVisit("5", "12"));
        Cursor c = db.getOneQuote("5");
        assertEquals(3, c.getInt(c.getColumnIndexOrThrow(Variables.POST_SHARE)));
        assertEquals(12, c.getInt(c.getColumnIndexOrThrow(Variables.POST_VISITS)));

        assertEquals(0, db.addShare("99", "1"));
        assertEquals(0, db.addVisit("99", "1"));
        assertEquals(0, db.addOrRemoveFavorites("99", "1"));
    }
}
