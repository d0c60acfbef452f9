/*
 * Shows the posts that the database marks as favorites in a list, with a banner ad and an options
 * menu. onCreate copies every row of the favorites cursor from DBHelper into its own string map,
 * replacing nulls with defaults. It then gives the list to FavoriesListPostsAdapter, or shows an
 * empty-result text when the cursor has no rows. The banner request depends on the static
 * HomeMessageActivity.IS_PERSONALIZED_ADS flag. The consent form opened from the policies menu
 * item can rewrite that flag, but only ad requests built after the form closes see the new value.
 */
package sms.msg.message.love.valentine.saint.saintvalentine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import sms.msg.message.love.valentine.saint.saintvalentine.adapters.FavoriesListPostsAdapter;
import sms.msg.message.love.valentine.saint.saintvalentine.database.DBHelper;

public class FavoritesActivity extends AppCompatActivity {

    private static final String                       TAG      = "GDPR";
    /**
     * One map per favorite post, keyed by column name; it is only created when the cursor has
     * rows.
     */
    private              ArrayList<HashMap<String, String>> postsList;
    private DBHelper db;
    /**
     * Read and closed entirely within onCreate.
     */
    private Cursor c;
    private HashMap<String, String> map;
    private FavoriesListPostsAdapter adapter;
    private ListView list;
    /**
     * Held in a field so the listener's onConsentFormLoaded callback can reach the form through
     * showForm.
     */
    private ConsentForm form;
    private AdView     mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_fav);

        db = DBHelper.getInstance(this.getApplicationContext());

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_launcher);
        toolbar.setTitle(getResources().getString(R.string.action_favori));
        setSupportActionBar(toolbar);

        mAdView = findViewById(R.id.adView);
        AdRequest adrequest;

        // The flag is read once here, so a later consent choice does not reload this banner.
        if (HomeMessageActivity.IS_PERSONALIZED_ADS) {
            adrequest = new AdRequest.Builder().build();
        } else {
            adrequest = new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
        }
        mAdView.loadAd(adrequest);

        // The do-while reads the row the cursor is on before calling moveToNext, and it ends when
        // moveToNext returns false after the last row.
        c = db.getFavoritePosts();
        if (c.getCount() != 0) {
            postsList = new ArrayList<HashMap<String, String>>();
            do {
                map = new HashMap<String, String>();
                // Nulls get defaults by kind: text fields become "", the post id and language
                // become null, and the counters become "0". The adapter therefore never sees the
                // cursor's null markers.
                map.put("_caid", ( c.isNull(c.getColumnIndex("_caid")) ? ""
                        : c.getString(c.getColumnIndex("_caid")).trim() ));
                map.put("ca_name", ( c.isNull(c.getColumnIndex("ca_name")) ? ""
                        : c.getString(c.getColumnIndex("ca_name")).trim() ));
                map.put("_poid", ( c.isNull(c.getColumnIndex("_poid")) ? null
                        : c.getString(c.getColumnIndex("_poid")).trim() ));

                // Without a name, the title is built from the start of the description
                if (c.isNull(c.getColumnIndex("po_name"))) {
                    // Example: a 45-character trimmed description gives its first 30 characters
                    // plus " ... ", while a 30-character one is used whole.
                    if(c.getString(c.getColumnIndex("po_description")).trim().length()> 30)
                        map.put("po_name", c.getString(c.getColumnIndex("po_description")).trim().substring(0, 30) + " ... " );
                    else
                        map.put("po_name", c.getString(c.getColumnIndex("po_description")).trim() );
                } else {
                    map.put("po_name", c.getString(c.getColumnIndex("po_name")).trim());
                }

                map.put("po_description", ( c.isNull(c.getColumnIndex("po_description")) ? ""
                        : c.getString(c.getColumnIndex("po_description")).trim() ));
                map.put("po_note", ( c.isNull(c.getColumnIndex("po_note")) ? ""
                        : c.getString(c.getColumnIndex("po_note")).trim() ));
                map.put("po_language", ( c.isNull(c.getColumnIndex("po_language")) ? null
                        : c.getString(c.getColumnIndex("po_language")).trim() ));

                map.put("po_favorite", ( c.isNull(c.getColumnIndex("po_favorite")) ? "0"
                        : c.getString(c.getColumnIndex("po_favorite")).trim() ));
                // The empty check runs before trim, so an empty image value becomes null, but one
                // made only of spaces becomes "" after trimming.
                map.put("po_image", ( c.isNull(c.getColumnIndex("po_image")) ? null
                        : (c.getString(c.getColumnIndex("po_image")).isEmpty() ? null
                        : c.getString(c.getColumnIndex("po_image")).trim()) ));
                map.put("po_share", ( c.isNull(c.getColumnIndex("po_share")) ? "0"
                        : c.getString(c.getColumnIndex("po_share")).trim() ));
                map.put("po_visits", ( c.isNull(c.getColumnIndex("po_visits")) ? "0"
                        : c.getString(c.getColumnIndex("po_visits")).trim() ));

                postsList.add(map);
            } while (c.moveToNext());

            // The list view and adapter are only set up when there is at least one favorite.
            list = findViewById(R.id.list_posts);
            adapter = new FavoriesListPostsAdapter(this, postsList);
            list.setAdapter(adapter);
        }else {
            // With no favorites the list keeps no adapter, and only the empty-result text is
            // revealed.
            findViewById(R.id.tv_null_result).setVisibility(View.VISIBLE);
        }
        // The cursor is closed in both branches; by this point every value has been copied into
        // the maps.
        c.close();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume the AdView.
        if (mAdView != null)
            mAdView.resume();
    }


    @Override
    protected void onPause() {
        // Pause the AdView.
        if (mAdView != null)
            mAdView.pause();
        // The ad is paused before the superclass pause runs; onDestroy below destroys the ad
        // before its superclass call in the same order.
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Destroy the AdView.
        if (mAdView != null)
            mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.fovorites, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_about:
                // The About item opens the URI stored in the package_app string. It checks for a
                // matching activity first, so a device without a handler gets an error toast
                // instead of an exception.
                String pnAbout = getResources().getString(R.string.package_app);

                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setData(Uri.parse(pnAbout));
                if (getPackageManager().queryIntentActivities(myIntent, 0).size() > 0) {
                    // Then there is an app to handle it. do the Intent.
                    startActivity(myIntent);
                } else {
                    // No app installed to handle the intent
                    Toast.makeText(this, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
                }
                return true;
            case R.id.action_policies:
                // Where the consent SDK reports a location in the EEA or an unknown location, the
                // consent form is shown. Elsewhere the privacy policy link opens in a browser, and
                // a missing browser is caught and reported with a toast.
                if (ConsentInformation.getInstance(getApplicationContext()).isRequestLocationInEeaOrUnknown()) {
                    requestConsent();
                } else {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(getString(R.string.privacy_policy_link)));
                        startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "Sorry, no web browser detected..!",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The form loads asynchronously: load() at the end starts the load, and the listener's
     * onConsentFormLoaded then calls showForm. The form is therefore only displayed once loading
     * has finished.
     */
    private void requestConsent() {
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacy_policy_link));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        showForm();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        // The flag is only changed when the user did not choose the ad-free
                        // option. PERSONALIZED sets it true, while NON_PERSONALIZED and UNKNOWN
                        // both set it false.
                        if (!userPrefersAdFree) {
                            switch (consentStatus) {
                                case PERSONALIZED:
                                    HomeMessageActivity.IS_PERSONALIZED_ADS = true;
                                    break;
                                case NON_PERSONALIZED:
                                    HomeMessageActivity.IS_PERSONALIZED_ADS = false;
                                    break;
                                case UNKNOWN:
                                    HomeMessageActivity.IS_PERSONALIZED_ADS = false;
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {

                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();

        form.load();
    }

    private void showForm() {
        // Guards against being called before requestConsent has assigned the form.
        if (form != null)
            form.show();
    }

    /**
     * Extras passed to the AdMob adapter when personalized ads are off; "npa" set to "1" marks the
     * request as non-personalized.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }


}
