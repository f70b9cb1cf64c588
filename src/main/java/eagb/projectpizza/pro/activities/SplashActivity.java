package eagb.projectpizza.pro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;

import com.crashlytics.android.Crashlytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import eagb.projectpizza.managers.SharedPreferencesManager;
import eagb.projectpizza.pro.R;
import eagb.projectpizza.utils.BaseActivity;
import eagb.projectpizza.utils.LocaleUtils;

import io.fabric.sdk.android.Fabric;

/**
 * Launch screen. It starts crash reporting, shows the logo for 1.5 s, applies the saved language,
 * then opens MainActivity and closes itself.
 */
public class SplashActivity extends BaseActivity {

    /*CONSTANTS*/
    ///The time used to create the countdown
    private static final int milliseconds = 1500;
    /**
     * Ticks every 1000 ms within a 1500 ms countdown; onTick does nothing, so only onFinish
     * matters.
     */
    private static final int seconds = 1;
    private SharedPreferencesManager prefs;
    private CountDownTimer counter;

    ///we set the splash layout on create
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Crash reporting is started before the rest of the setup, so failures in later steps are
        // reported too.
        super.onCreate(savedInstanceState);
        ///We set the crashlytics
        Fabric.with(this, new Crashlytics());
        //We set the prefs
        prefs = new SharedPreferencesManager(this);

        ///We put the full screen theme
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature and window flags are set before setContentView; requesting a window
        // feature after content exists throws.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ///We set the layout file
        setContentView(R.layout.activity_splash);
        ///We animate the logo
        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(findViewById(R.id.logoSplash));
        ///We start the counter to continue in a few seconds to the main menu
        startCounter();
    }

    ///We start the counter, it will count 1.5 seconds and then continue to the next activity
    public void startCounter() {

        ///We create a new countdown
        counter = new CountDownTimer(milliseconds, seconds * 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                ///We do nothing on each tick
            }

            @Override
            public void onFinish() {
                ///We go to the next activity
                try{
                    ///We set the language
                    LocaleUtils.setLocale(getBaseContext(),prefs.getLanguage());
                    ///We get the currency symbol
                    prefs.getCurrency();

                }catch (NullPointerException e){
                    // On a NullPointerException, the language falls back to the system one and the
                    // currency to "$".
                    e.printStackTrace();
                    LocaleUtils.setLocale(getBaseContext(),"system");
                    prefs.setCurrency("$");
                }

                // These run on every launch. The decimal mark is reset to "point" each time, and
                // the first-run flag is already cleared before MainActivity opens.
                prefs.setFloat("point");
                prefs.setFirstTime(false);

                ///We go to main activity when the languange has been set to something
                Intent intent = new Intent(SplashActivity.this,MainActivity.class);
                // MainActivity is opened only after the locale has been applied.
                startActivity(intent);
                // finish removes the splash from the back stack, so Back from MainActivity does
                // not come back here.
                finish();
            }
        }.start();
    }

    ///We stop the counter when the splash is closed, so it opens nothing afterwards
    @Override
    protected void onDestroy() {
        counter.cancel();
        super.onDestroy();
    }
}
