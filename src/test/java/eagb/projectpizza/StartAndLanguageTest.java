package eagb.projectpizza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import eagb.projectpizza.pro.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartAndLanguageTest {

    @Test
    public void launcherShowsSplashThenMainActivity() {
        MainActivity main = AppLauncher.startFromLauncher();

        assertTrue(AppLauncher.splash.isFinishing());
        assertEquals("How many pizzas?",
                ((Button) main.findViewById(R.id.btnCalculatePizzas)).getText().toString());
    }
}
