/*
 * Robolectric tests for the toolbar menu dialogs and the footer actions: about and its stacked
 * legal notices, the FAQ text, the feedback email, sharing, and finding pizza places through the
 * maps app or a browser. Started activities are read from the shadow rather than launched.
 * checkActivities(true) makes an intent that resolves to nothing fail, so the app's fallback paths
 * run.
 */
package eagb.projectpizza;

import static eagb.projectpizza.AppLauncher.openMenuDialog;
import static eagb.projectpizza.AppLauncher.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import eagb.projectpizza.pro.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MenuAndFooterTest {

    private MainActivity main;

    @Before
    public void startApp() {
        // Each test starts from a fresh launch through the splash.
        main = AppLauncher.startFromLauncher();
    }

    private DialogFragment shownDialog(String tag) {
        // Returns null when no fragment with that tag is attached.
        return (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void click(View parent, int id) {
        parent.findViewById(id).performClick();
        // Idling lets the click's fragment transactions commit before the next lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheLegalNotices() {
        View about = openMenuDialog(main, R.id.action_about, "ABOUT");
        assertEquals("Pizza Calculator 1.1.2",
                ((TextView) about.findViewById(R.id.txtAppVersion)).getText().toString());

        // The notices open over about, and closing them must leave about in place.
        click(about, R.id.relativeThirdPartyLegalNotices);
        View notices = shownDialog("THIRD_PARTY_LEGAL_NOTICES").getView();
        click(notices, R.id.relativeTransitionsEverywhere);
        assertEquals("https://github.com/andkulikov/transitions-everywhere",
                shadowOf(main).getNextStartedActivity().getDataString());

        click(notices, R.id.imgArrowBack);
        assertNull(shownDialog("THIRD_PARTY_LEGAL_NOTICES"));
        assertNotNull(shownDialog("ABOUT"));
    }

    @Test
    public void faqShowsHowTheAppCounts() {
        View faq = openMenuDialog(main, R.id.action_faq, "FAQ");
        // The arrow's parent is taken as the FAQ body, and only its direct TextView children are
        // read.
        ViewGroup body = (ViewGroup) faq.findViewById(R.id.imgArrowBack).getParent();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < body.getChildCount(); i++) {
            if (body.getChildAt(i) instanceof TextView) {
                texts.add(((TextView) body.getChildAt(i)).getText().toString());
            }
        }
        assertTrue(texts.contains("How many pizzas does a group need?"));
        assertTrue(texts.contains(
                "A pizza has 8 slices and a person eats 3, rounded up so that nobody goes short."));
    }

    @Test
    public void feedbackMakesAnEmailOrSaysWhatIsMissing() {
        View feedback = openMenuDialog(main, R.id.action_feedback, "FEEDBACK");
        type(feedback, R.id.editUserFirstName, "Ana");
        type(feedback, R.id.editUserLastName, "Ruiz");
        click(feedback, R.id.btnSend);
        assertEquals("Fill in every field.", ShadowToast.getTextOfLatestToast());
        // With the feedback empty, nothing is started.
        assertNull(shadowOf(main).getNextStartedActivity());

        type(feedback, R.id.editUserFeedback, "Great");
        click(feedback, R.id.btnSend);
        // The app starts a chooser, and the email itself rides inside it as EXTRA_INTENT.
        Intent email = shadowOf(main).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("feedback@example.com", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The body is the first and last name with a full stop, a blank line, then the feedback
        // with a full stop.
        assertEquals("Ana Ruiz.\n\nGreat.", email.getStringExtra(Intent.EXTRA_TEXT));

        // From here on, a start that resolves to no activity throws, which the app reports with a
        // toast.
        shadowOf(main.getApplication()).checkActivities(true);
        click(feedback, R.id.btnSend);
        assertEquals("There is no email app installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheShareText() {
        click(main.findViewById(android.R.id.content), R.id.relativeShareApp);
        // Sharing also goes through a chooser, with the plain-text intent inside.
        Intent share = shadowOf(main).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals(main.getString(R.string.text_share_pro), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void findPizzaPlacesOpensTheMapsAppOrElseTheBrowser() {
        View body = main.findViewById(android.R.id.content);
        click(body, R.id.relativeFindLocalPizzas);
        Intent maps = shadowOf(main).getNextStartedActivity();
        assertEquals("geo:0,0?q=pizzeria", maps.getDataString());
        // The maps app is targeted by package, with a geo query.
        assertEquals("com.google.android.apps.maps", maps.getPackage());

        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, filter);
        // Once a browser is registered and resolution is checked, the maps app no longer resolves,
        // so the app falls back to the web search URL.
        shadowOf(main.getApplication()).checkActivities(true);
        click(body, R.id.relativeFindLocalPizzas);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("http://maps.google.com/maps/search/pizzeria", web.getDataString());
        // The fallback is started directly, not wrapped in a chooser.
        assertFalse(web.hasExtra(Intent.EXTRA_INTENT));
    }
}
