/*
 * Robolectric tests that start the manifest's launcher activity through TestApp.launch() and check
 * its favorites list, its empty state, the banner's ad request and the about and policies menu
 * items. setUp calls TestApp.reset() first because Robolectric keeps static fields between tests.
 * That reset clears the DBHelper singleton, the ads flag and the stubbed EEA answer. Favorites are
 * marked through DBHelper before launch, because the assertions expect the rows to exist as soon
 * as setup returns.
 */
package sms.msg.message.love.valentine.saint.saintvalentine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import sms.msg.message.love.valentine.saint.saintvalentine.database.DBHelper;

@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void launcherOpensFavorites() throws Exception {
        // A second argument of "1" marks the post, as DBHelperTest shows, so posts 1 and 5 give
        // the list two rows.
        DBHelper.getInstance(app).addOrRemoveFavorites("1", "1");
        DBHelper.getInstance(app).addOrRemoveFavorites("5", "1");
        FavoritesActivity activity = TestApp.launch();

        assertEquals(app.getString(R.string.action_favori), activity.getSupportActionBar().getTitle());
        ListView list = activity.findViewById(R.id.list_posts);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_null_result).getVisibility());
    }

    @Test
    public void noFavoritesShowsTheEmptyText() throws Exception {
        FavoritesActivity activity = TestApp.launch();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_null_result).getVisibility());
        // With nothing marked, the test expects the adapter never to be set, so it is null rather
        // than an empty adapter that reports zero rows.
        assertNull(((ListView) activity.findViewById(R.id.list_posts)).getAdapter());
    }

    @Test
    public void bannerAsksForNonPersonalizedAdsUnlessConsented() throws Exception {
        AdView ad = TestApp.launch().findViewById(R.id.adView);
        // The flag starts false after reset, so the request carries an AdMobAdapter extras bundle
        // with "npa" set to "1".
        assertEquals("1", ad.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        // Only a fresh launch builds a new request, so the flag is flipped first; with it true,
        // the request carries no extras bundle at all.
        HomeMessageActivity.IS_PERSONALIZED_ADS = true;
        ad = TestApp.launch().findViewById(R.id.adView);
        assertNull(ad.getAdRequest().getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void aboutOpensTheStoreOrToasts() throws Exception {
        FavoritesActivity activity = TestApp.launch();
        shadowOf(activity).clickMenuItem(R.id.action_about);
        // Nothing is registered for the store intent yet, so the activity finds no handler, shows
        // the error toast and starts nothing.
        assertEquals(app.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getString(R.string.package_app)));
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "com.example.store";
        handler.activityInfo.name = "Store";
        // Registering a handler for exactly this view intent makes it resolvable, so the second
        // click starts it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, handler);
        shadowOf(activity).clickMenuItem(R.id.action_about);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(app.getString(R.string.package_app), started.getDataString());
    }

    @Test
    public void policiesInTheEeaAsksForConsent() throws Exception {
        FavoritesActivity activity = TestApp.launch();
        shadowOf(activity).clickMenuItem(R.id.action_policies);
        // Reset left the location in the EEA, so the consent form appears. The stub lists
        // personalized before non-personalized, so item 0 sets the flag true and item 1 sets it
        // false.
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        shadowOf(form).clickOnItem(0);
        assertTrue(HomeMessageActivity.IS_PERSONALIZED_ADS);

        shadowOf(activity).clickMenuItem(R.id.action_policies);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertFalse(HomeMessageActivity.IS_PERSONALIZED_ADS);
    }

    @Test
    public void policiesOutsideTheEeaOpensThePolicyPage() throws Exception {
        // Outside the EEA no form is built, and the policy link opens as a view intent.
        ConsentInformation.getInstance(app).setRequestLocationInEeaOrUnknown(false);
        FavoritesActivity activity = TestApp.launch();
        shadowOf(activity).clickMenuItem(R.id.action_policies);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(app.getString(R.string.privacy_policy_link), started.getDataString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // By default Robolectric records started activities without resolving them;
        // checkActivities(true) makes an unresolvable start fail, and the activity then shows this
        // toast.
        shadowOf(app).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_policies);
        assertEquals("Sorry, no web browser detected..!", ShadowToast.getTextOfLatestToast());
    }
}
