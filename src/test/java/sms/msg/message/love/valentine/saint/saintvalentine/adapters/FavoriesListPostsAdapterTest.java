/*
 * Tests the favorites adapter's rows inside a launched activity, with posts 1 and 3 marked before
 * launch. Rows come from calling getView directly, and click() always acts on row 0. Row 0 holds
 * post 1, whose text is FIRST, so every share, send and copy test expects that text.
 */
package sms.msg.message.love.valentine.saint.saintvalentine.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sms.msg.message.love.valentine.saint.saintvalentine.FavoritesActivity;
import sms.msg.message.love.valentine.saint.saintvalentine.R;
import sms.msg.message.love.valentine.saint.saintvalentine.TestApp;
import sms.msg.message.love.valentine.saint.saintvalentine.database.DBHelper;

@RunWith(RobolectricTestRunner.class)
public class FavoriesListPostsAdapterTest {

    private static final String FIRST = "You make every ordinary morning feel like a small celebration.";

    private Application app;
    private DBHelper db;
    private FavoritesActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        app = RuntimeEnvironment.getApplication();
        db = DBHelper.getInstance(app);
        // These are marked in this order, so position 0 shows post 1 and position 1 shows post 3.
        db.addOrRemoveFavorites("1", "1");
        db.addOrRemoveFavorites("3", "1");
        activity = TestApp.launch();
        list = activity.findViewById(R.id.list_posts);
    }

    private View row(int position) {
        // With a null convertView, each call inflates a new row. The favourite test therefore
        // keeps one button reference so that it reads the background of the view it clicked.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        row(0).findViewById(id).performClick();
    }

    private static int background(View button) {
        // The shadow reports the resource id the drawable was loaded from, so a background can be
        // compared to a drawable id.
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    @Test
    public void rowsShowNumberDescriptionAndCategory() {
        View first = row(0), second = row(1);
        // The number comes from the position, not the post id: position 1 holds post 3 but shows
        // "02".
        assertEquals("01", text(first, R.id.tv_one_post_number));
        assertEquals(FIRST, text(first, R.id.tv_one_post_name));
        assertEquals("en - Sweet Words", text(first, R.id.tv_one_post_description));
        assertEquals(R.drawable.ic_fav_selected, background(first.findViewById(R.id.list_item_btn_fav)));
        assertEquals("02", text(second, R.id.tv_one_post_number));
        assertEquals("Sweet Words", text(second, R.id.tv_one_post_description));
    }

    @Test
    public void whatsappAndMessengerSendToTheInstalledApp() {
        int[] buttons = {R.id.list_item_btn_whatsapp_share, R.id.list_item_btn_messenger_share};
        String[] packages = {"com.whatsapp", "com.facebook.orca"};
        // Nothing is installed at first, so each button toasts and starts nothing. After
        // installPackage, the same click sends a plain-text ACTION_SEND aimed at that package.
        for (int i = 0; i < buttons.length; i++) {
            click(buttons[i]);
            assertEquals("App is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getNextStartedActivity());

            PackageInfo info = new PackageInfo();
            info.packageName = packages[i];
            shadowOf(app.getPackageManager()).installPackage(info);
            click(buttons[i]);
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals(packages[i], sent.getPackage());
            assertEquals("text/plain", sent.getType());
            assertEquals(FIRST, sent.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void shareOpensTheChooser() {
        click(R.id.list_item_btn);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(app.getString(R.string.share_chooser_title),
                chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser carries the actual send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(FIRST, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void copyPutsTheDescriptionOnTheClipboard() {
        click(R.id.list_item_btn_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(FIRST, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The match is exact, so the trailing space in the toast text counts.
        assertEquals("Copied ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouriteButtonFlipsTheStoredFlag() {
        View button = row(0).findViewById(R.id.list_item_btn_fav);
        // Post 1 starts marked, so the first click stores "0" and shows the normal icon, and the
        // second click restores "1" and the selected icon.
        button.performClick();
        assertEquals("0", db.isFavorite("1"));
        assertEquals(R.drawable.ic_fav_normal, background(button));
        button.performClick();
        assertEquals("1", db.isFavorite("1"));
        assertEquals(R.drawable.ic_fav_selected, background(button));
    }
}
