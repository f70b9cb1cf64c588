/*
 * Launches the app the way the launcher would and prints the toolbar title, the people field hint,
 * the button text and each footer row's label.
 */
package eagb.projectpizza;

import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import eagb.projectpizza.pro.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in Robolectric, its host here (not part of the test run): it opens the app as
 * the launcher does and prints what the main screen shows. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        MainActivity main = AppLauncher.startFromLauncher();
        System.out.println(((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        System.out.println(((EditText) main.findViewById(R.id.editTotalPeople)).getHint());
        System.out.println(((TextView) main.findViewById(R.id.btnCalculatePizzas)).getText());
        ViewGroup footer = main.findViewById(R.id.linearMainFooter);
        for (int i = 0; i < footer.getChildCount(); i++) {
            // Each footer row is a group whose first child is its label; a row shaped otherwise
            // fails the cast.
            System.out.println(((TextView) ((ViewGroup) footer.getChildAt(i)).getChildAt(0)).getText());
        }
    }
}
