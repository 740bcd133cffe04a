/*
 * Finds the launcher activity through the package manager instead of naming MainActivity, so it
 * follows whatever the manifest declares. It builds that activity through create, start and resume
 * with the launcher intent. Then it walks the decor view depth first and prints each visible
 * TextView, Buttons included since they subclass TextView.
 */
package torsazo.lndtest.publicversion;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would: finds the MAIN/LAUNCHER activity of the manifest, starts it
 * and prints the text of each view that it shows. Not part of the test run; the README's start
 * command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match; with no MAIN/LAUNCHER entry in the manifest this throws
        // IndexOutOfBoundsException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // asSubclass types the loaded class for buildActivity and throws ClassCastException if the
        // manifest names something that is not an Activity.
        Class<? extends Activity> launcherClass = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        System.out.println("Started " + launcherClass.getSimpleName() + " (" + activity.getTitle() + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Only the view's own visibility is checked, so text inside a hidden parent is still
        // printed.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
