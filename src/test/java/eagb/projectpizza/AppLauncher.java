/*
 * Test helper that drives the real launch path under Robolectric and opens dialogs by tag. The
 * splash is kept in a static so its started intents can be read. Every step idles the main looper,
 * so posted work and fragment transactions finish before the caller looks.
 */
package eagb.projectpizza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import eagb.projectpizza.pro.activities.MainActivity;
import eagb.projectpizza.pro.activities.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as the launcher does: SplashActivity, its 1.5 s, then the MainActivity it opens;
 * and opens its dialogs and fills their fields as a user does.
 */
public class AppLauncher {

    public static SplashActivity splash;

    public static MainActivity startFromLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // Idling past 1.5 s runs the splash's delayed start; the extra 100 ms covers the edge of
        // the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // The intent the splash started is replayed, so MainActivity gets the same extras it would
        // in the app.
        return open(MainActivity.class, shadowOf(splash).getNextStartedActivity());
    }

    ///It opens the activity that an intent started, as the system would
    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives the activity through create, start, resume and visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static View openFooterDialog(MainActivity main, int rowId, String tag) {
        main.findViewById(rowId).performClick();
        return shownDialog(main, tag);
    }

    public static View openMenuDialog(MainActivity main, int itemId, String tag) {
        shadowOf(main).clickMenuItem(itemId);
        return shownDialog(main, tag);
    }

    private static View shownDialog(MainActivity main, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        // A tag that was never shown gives null, and then a NullPointerException here.
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    public static void type(View parent, int fieldId, String text) {
        ((EditText) parent.findViewById(fieldId)).setText(text);
    }
}
