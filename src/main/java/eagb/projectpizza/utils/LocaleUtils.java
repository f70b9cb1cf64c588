/*
 * Stores the chosen language, then rewrites a context's resource configuration to that locale.
 */
package eagb.projectpizza.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import eagb.projectpizza.managers.SharedPreferencesManager;

import java.util.Locale;

/**
 * Saves the app language and applies it to a context's resources.
 */
public class LocaleUtils {

    ///It saves the language ("system" or a code such as "es") and applies it to the context
    public static void setLocale(Context context, String language) {
        // The language is saved on every call, so applying the stored language also writes it back
        // unchanged.
        new SharedPreferencesManager(context).setLanguage(language);

        // "system" follows the language of the device.
        Locale locale = language.equals("system")
                ? Resources.getSystem().getConfiguration().locale
                : new Locale(language);

        Resources resources = context.getResources();
        // A copy is changed, and the live configuration is left untouched until
        // updateConfiguration swaps the copy in.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
