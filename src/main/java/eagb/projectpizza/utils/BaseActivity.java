/*
 * Activity base that applies the saved language to the base context before the activity attaches
 * it.
 */
package eagb.projectpizza.utils;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import eagb.projectpizza.managers.SharedPreferencesManager;

/**
 * Base of the app's activities. Each one starts in the language saved in the preferences.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // This must run before super, so that the resources being attached already carry the
        // locale.
        LocaleUtils.setLocale(newBase, new SharedPreferencesManager(newBase).getLanguage());
        super.attachBaseContext(newBase);
    }
}
