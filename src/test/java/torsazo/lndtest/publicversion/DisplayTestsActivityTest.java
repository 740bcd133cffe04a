/*
 * Builds every content path the app opens and starts DisplayTestsActivity with each one. For every
 * path it checks both the URL the WebView was asked to load and that the page really ships in
 * assets.
 */
package torsazo.lndtest.publicversion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DisplayTestsActivityTest {

    @Test
    public void loadsTheShippedPageOfEachPath() throws Exception {
        String[] folders = {"multiplication", "urdu_mozakr_moans", "eng_missing_words"};
        // Counts pair with folders by index: 5 multiplication, 3 Urdu and 4 missing-words tests,
        // as SubjectScreensTest expects.
        int[] tests = {5, 3, 4};
        // List.of is immutable, so it is copied into an ArrayList before paths are appended.
        List<String> names = new ArrayList<>(List.of("about/about"));
        for (int f = 0; f < folders.length; f++) {
            names.add(folders[f] + "/view_tests");
            for (int t = 1; t <= tests[f]; t++) {
                names.add(folders[f] + "/test" + t);
            }
        }
        for (String name : names) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayTestsActivity.class).putExtra("name", name);
            WebView webView = Robolectric.buildActivity(DisplayTestsActivity.class, intent).setup().get().findViewById(R.id.webView);
            assertEquals("file:///android_asset/" + name + ".html", shadowOf(webView).getLastLoadedUrl());
            // Opening the asset throws IOException when the page is not shipped, failing the test;
            // the URL check alone would pass for a missing file.
            RuntimeEnvironment.getApplication().getAssets().open(name + ".html").close();
        }
    }
}
