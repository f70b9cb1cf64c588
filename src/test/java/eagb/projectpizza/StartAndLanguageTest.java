/*
 * Robolectric tests that drive the app from its splash screen into MainActivity, covering the
 * start hand-off, a back press during the splash, and the language and currency choice. Activities
 * are started through AppLauncher helpers, and the main looper is advanced by hand so posted or
 * delayed work runs before each assertion. The last test checks that the choice survives both the
 * restart MainActivity triggers and a fresh launcher start.
 */
package eagb.projectpizza;

import static eagb.projectpizza.AppLauncher.openFooterDialog;
import static eagb.projectpizza.AppLauncher.openMenuDialog;
import static eagb.projectpizza.AppLauncher.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import eagb.projectpizza.pro.activities.MainActivity;
import eagb.projectpizza.pro.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartAndLanguageTest {

    @Test
    public void launcherShowsSplashThenMainActivity() {
        MainActivity main = AppLauncher.startFromLauncher();

        // The splash must be finishing once MainActivity is up, so it does not stay behind it.
        assertTrue(AppLauncher.splash.isFinishing());
        assertEquals("How many pizzas?",
                ((Button) main.findViewById(R.id.btnCalculatePizzas)).getText().toString());
    }

    @Test
    public void backDuringTheSplashOpensNothingLater() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        // Moves the clock 1600 ms on, so any start the splash had scheduled would have fired by
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void chosenLanguageAndCurrencyApplyAndStayForTheNextStart() {
        MainActivity main = AppLauncher.startFromLauncher();
        // Per the assertions below, language position 2 gives Spanish text and currency position 1
        // gives €.
        View dialog = openMenuDialog(main, R.id.action_language_and_currency, "LANGUAGE");
        ((Spinner) dialog.findViewById(R.id.spinnerLanguage)).setSelection(2);
        ((Spinner) dialog.findViewById(R.id.spinnerCurrency)).setSelection(1);
        // Lets work posted by the two selections run before Accept reads them.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.btnAccept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());

        MainActivity reopened = AppLauncher.open(MainActivity.class,
                shadowOf(main).getNextStartedActivity());
        assertEquals("¿Cuántas pizzas?",
                ((Button) reopened.findViewById(R.id.btnCalculatePizzas)).getText().toString());

        // A new start through the splash passes only if the choice outlived the earlier
        // activities.
        MainActivity restarted = AppLauncher.startFromLauncher();
        assertEquals("¿Cuántas pizzas?",
                ((Button) restarted.findViewById(R.id.btnCalculatePizzas)).getText().toString());
        View price = openFooterDialog(restarted, R.id.relativeAccounts, "PEOPLE");
        type(price, R.id.editTotalPeople, "3");
        type(price, R.id.editPricePerPizza, "10.50");
        type(price, R.id.editTotalPizzas, "2");
        price.findViewById(R.id.btnCalculate).performClick();
        // 10.50 × 2 pizzas = 21.00, split over 3 people = 7.00, shown with the € sign and the
        // Spanish label.
        assertEquals("7.00 €\n/ por persona",
                ((TextView) price.findViewById(R.id.txtPricePerPerson)).getText().toString());
    }
}
