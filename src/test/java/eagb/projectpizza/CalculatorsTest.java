/*
 * Robolectric tests for the pizza, drink, kids and price calculators. They drive the real main
 * screen and footer dialogs and read the results or the latest toast. The dialogs prefill from the
 * last count on the main screen, so tests that need that count calculate it first, and the statics
 * are reset before each launch.
 */
package eagb.projectpizza;

import static eagb.projectpizza.AppLauncher.openFooterDialog;
import static eagb.projectpizza.AppLauncher.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import eagb.projectpizza.pro.activities.MainActivity;
import eagb.projectpizza.utils.HmpFormulas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    private MainActivity main;

    @Before
    public void startApp() {
        // Both are statics that outlive an activity, so a count from an earlier test would
        // otherwise prefill the dialogs.
        MainActivity.people = 0;
        HmpFormulas.totalPizzas = 0;
        main = AppLauncher.startFromLauncher();
    }

    private static void choose(View parent, int spinnerId, int position) {
        ((Spinner) parent.findViewById(spinnerId)).setSelection(position);
        // Idling lets the selection callback run before the next click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int textId) {
        return ((TextView) parent.findViewById(textId)).getText().toString();
    }

    private String calculatePizzas(String people) {
        View body = main.findViewById(android.R.id.content);
        type(body, R.id.editTotalPeople, people);
        main.findViewById(R.id.btnCalculatePizzas).performClick();
        return text(body, R.id.txtTotalPizzas);
    }

    @Test
    public void pizzasForAGroupFromTheButtonAndTheDoneKey() {
        // 10 people eat 30 slices, which is 3.75 pizzas, shown as 4.
        assertEquals("4 pizzas", calculatePizzas("10"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtTotalPizzas).getVisibility());

        EditText people = main.findViewById(R.id.editTotalPeople);
        people.setText("1");
        // The done key runs the same calculation: 3 slices round up to 1 pizza, shown in the
        // singular.
        people.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("1 pizza", text(main.findViewById(android.R.id.content), R.id.txtTotalPizzas));
    }

    @Test
    public void pizzasForAGroupRejectZeroTooManyAndNoNumber() {
        calculatePizzas("0");
        assertEquals("With nobody there, no pizza is needed.", ShadowToast.getTextOfLatestToast());
        // Zero also clears the field.
        assertEquals("", ((EditText) main.findViewById(R.id.editTotalPeople)).getText().toString());
        calculatePizzas("1000");
        assertEquals("Type a number of people from 1 to 999.", ShadowToast.getTextOfLatestToast());
        calculatePizzas("");
        assertEquals("Type the number of people.", ShadowToast.getTextOfLatestToast());
        // After only rejected input, the result stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.txtTotalPizzas).getVisibility());
    }

    @Test
    public void drinksForTheLastCountOfPeople() {
        calculatePizzas("10");
        View drinks = openFooterDialog(main, R.id.relativeDrinks, "DRINKS");
        // The dialog prefills the 10 from the last count on the main screen.
        assertEquals("10", text(drinks, R.id.editTotalPeople));

        // Position 1 is the 2.5 l size. 10 people need 5 l, so 2 bottles.
        choose(drinks, R.id.spinnerBottleSize, 1);
        drinks.findViewById(R.id.btnCalculate).performClick();
        assertEquals("2 2.5 l bottles", text(drinks, R.id.txtTotalDrinks));
    }

    @Test
    public void drinksNeedASizeAndPeople() {
        View drinks = openFooterDialog(main, R.id.relativeDrinks, "DRINKS");
        Spinner sizes = drinks.findViewById(R.id.spinnerBottleSize);
        // Three sizes are counted: the trailing hint is held out of the count but is still the
        // starting selection.
        assertEquals(3, sizes.getAdapter().getCount());
        assertEquals("Choose a bottle size", sizes.getSelectedItem());

        drinks.findViewById(R.id.btnCalculate).performClick();
        // With both fields empty the message is the general one. Later, 1000 with no size gives
        // the range message, so the range is checked before the size.
        assertEquals("Fill in every field.", ShadowToast.getTextOfLatestToast());
        type(drinks, R.id.editTotalPeople, "4");
        drinks.findViewById(R.id.btnCalculate).performClick();
        assertEquals("Choose a bottle size.", ShadowToast.getTextOfLatestToast());
        type(drinks, R.id.editTotalPeople, "1000");
        drinks.findViewById(R.id.btnCalculate).performClick();
        assertEquals("Type a number from 1 to 999.", ShadowToast.getTextOfLatestToast());
        choose(drinks, R.id.spinnerBottleSize, 0);
        type(drinks, R.id.editTotalPeople, "");
        drinks.findViewById(R.id.btnCalculate).performClick();
        // With a size chosen but no people, the message names the missing count.
        assertEquals("Type the number of people.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pizzasForKidsOfAnAgeGroup() {
        View kids = openFooterDialog(main, R.id.relativeKids, "KIDS");
        type(kids, R.id.editTotalKids, "5");
        kids.findViewById(R.id.btnCalculate).performClick();
        // Kids typed without an age are refused.
        assertEquals("Choose an age.", ShadowToast.getTextOfLatestToast());

        choose(kids, R.id.spinnerKidAge, 1);
        kids.findViewById(R.id.btnCalculate).performClick();
        // 5 kids of the older group eat 10 slices, so 2 pizzas.
        assertEquals("2 pizzas", text(kids, R.id.txtTotalPizzas));

        type(kids, R.id.editTotalKids, "");
        kids.findViewById(R.id.btnCalculate).performClick();
        assertEquals("Type the number of kids.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pricePerPersonInTheSavedCurrency() {
        calculatePizzas("3");
        View price = openFooterDialog(main, R.id.relativeAccounts, "PEOPLE");
        // 3 people gave ceil(9/8) = 2 pizzas, prefilled along with the people count.
        assertEquals("3", text(price, R.id.editTotalPeople));
        assertEquals("2", text(price, R.id.editTotalPizzas));
        type(price, R.id.editPricePerPizza, "10.50");
        price.findViewById(R.id.btnCalculate).performClick();
        // 10.50 × 2 / 3 = 7.00, shown with the saved currency sign over two lines.
        assertEquals("$ 7.00\n/ per person", text(price, R.id.txtPricePerPerson));

        type(price, R.id.editTotalPizzas, "0");
        price.findViewById(R.id.btnCalculate).performClick();
        // A zero pizza count is refused with its own message.
        assertEquals("No field can be zero.", ShadowToast.getTextOfLatestToast());
        type(price, R.id.editPricePerPizza, "");
        price.findViewById(R.id.btnCalculate).performClick();
        assertEquals("Fill in every field.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countsRoundUpSoNobodyGoesShort() {
        // The screens' tests cover 10 people, 5 older kids and 2.5 l bottles.
        HmpFormulas.calculateNumberPizzas(8);
        // 8 people eat 24 slices, exactly 3 pizzas.
        assertEquals(3, HmpFormulas.totalPizzas);
        HmpFormulas.calculateNumberPizzasForKids(8, 0);
        // 8 younger kids at 1 slice each need 1 pizza.
        assertEquals(1, HmpFormulas.totalPizzasForKids);
        HmpFormulas.calculateNumberDrinks(4, 0);
        // 4 people need 2 l, which is one 2 l bottle.
        assertEquals(1, HmpFormulas.totalDrinks);
        HmpFormulas.calculateNumberDrinks(7, 2);
        // 7 people need 3.5 l, which rounds up to two 3 l bottles.
        assertEquals(2, HmpFormulas.totalDrinks);
    }
}
