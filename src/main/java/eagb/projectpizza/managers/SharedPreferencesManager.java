/*
 * Reads and writes a small set of user settings in one private SharedPreferences file: a first-run
 * flag, language, currency symbol, float setting and hmp mode. The constructor opens the file and
 * creates one editor, which every setter reuses. Each setter writes a single key and commits at
 * once, so a getter called right after sees the new value. Each getter returns a fixed default
 * when its key has never been written.
 */
package eagb.projectpizza.managers;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesManager {

    private final String FIRST_TIME = "first_time";
    private final String LANGUAGE_SELECTED = "language_selected";
    private final String CURRENCY_SYMBOL_SELECTED = "currency_selected";
    private final String FLOAT_SYMBOL_SELECTED = "float_selected";
    private final String HMP_MODE_SELECTED = "hmp_mode_selected";

    private final static String PREFERENCES_DATA = "eagb.projectpizza";
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public SharedPreferencesManager(Context context) {
        this.sharedPreferences = context.getSharedPreferences(PREFERENCES_DATA, Context
                .MODE_PRIVATE);
        // The editor is kept in a field, so all setters share it.
        this.editor = this.sharedPreferences.edit();
    }

    ///It saves data for FIRST_TIME
    public void setFirstTime(boolean firstTime) {
        editor.putBoolean(FIRST_TIME, firstTime);
        // commit() writes synchronously on the calling thread.
        editor.commit();
    }

    ///It returns true when the app runs for the first time and when not
    public boolean isFirstTime() {
        // Defaults to true, so a fresh install reports first run until setFirstTime(false) is
        // called.
        return sharedPreferences.getBoolean(FIRST_TIME, true);
    }

    public void setLanguage(String language){
        editor.putString(LANGUAGE_SELECTED,language);
        editor.commit();
    }

    public String getLanguage(){
        // Returns "system" when no language has been stored yet.
        return sharedPreferences.getString(LANGUAGE_SELECTED,"system");
    }

    public void setCurrency(String currency){
        editor.putString(CURRENCY_SYMBOL_SELECTED,currency);
        editor.commit();
    }

    public String getCurrency(){
        return sharedPreferences.getString(CURRENCY_SYMBOL_SELECTED,"$");
    }

    public void setFloat(String floatPoint){
        editor.putString(FLOAT_SYMBOL_SELECTED,floatPoint);
        editor.commit();
    }

    public String getFloat(){
        return sharedPreferences.getString(FLOAT_SYMBOL_SELECTED,"point");
    }

    public void setHmpMode(boolean hmpMode){
        editor.putBoolean(HMP_MODE_SELECTED,hmpMode);
        editor.commit();
    }

    public boolean getHmpMode(){
        // Unset means true, so hmp mode starts enabled.
        return sharedPreferences.getBoolean(HMP_MODE_SELECTED,true);
    }

}
