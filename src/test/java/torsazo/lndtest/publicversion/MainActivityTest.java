/*
 * Uses one MainActivity for all clicks and checks the class each button started, read from
 * Robolectric's record of started intents.
 */
package torsazo.lndtest.publicversion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void subjectButtonsOpenTheirScreens() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Buttons and screens pair by index; each click must leave exactly one intent to pop, or
        // the next check reads a null or wrong intent.
        int[] buttons = {R.id.multiplication, R.id.mozakr_moans, R.id.missing_words};
        Class<?>[] screens = {MultiplicationActivity.class, MozakrMoansActivity.class, MissingWordsActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
