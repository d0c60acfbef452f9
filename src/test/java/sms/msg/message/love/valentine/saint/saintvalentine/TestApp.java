package sms.msg.message.love.valentine.saint.saintvalentine;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.google.ads.consent.ConsentInformation;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import sms.msg.message.love.valentine.saint.saintvalentine.database.DBHelper;

/**
 * Robolectric gives each test a fresh application but keeps static fields: this puts the
 * process-wide state back as a new process has it, before each test.
 */
public final class TestApp {

    public static void reset() throws Exception {
        Field instance = DBHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        if (instance.get(null) != null) {
            ((DBHelper) instance.get(null)).close();
            instance.set(null, null);
        }
        HomeMessageActivity.IS_PERSONALIZED_ADS = false;
        ConsentInformation.getInstance(RuntimeEnvironment.getApplication())
                .setRequestLocationInEeaOrUnknown(true);
    }

    /** Starts the manifest's launcher activity, as the launcher does. */
    public static FavoritesActivity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(main, 0).activityInfo;
        main.setClassName(info.packageName, info.name);
        return (FavoritesActivity) Robolectric
                .buildActivity(Class.forName(info.name).asSubclass(FavoritesActivity.class), main)
                .setup().get();
    }
}
