/*
 * Drives the three subject screens and judges them only by what they leave behind: started intents
 * recorded by the shadow activity, DownloadManager requests, and messages logged under each
 * screen's class name. Interstitial ads are observed through that log; the InterstitialAd here
 * loads on a later main-loop turn and is dismissed as soon as it shows. Intents are popped with
 * getNextStartedActivity, so every action must be matched by one assertion in the same order. The
 * main looper is idled wherever a reaction waits on a posted task.
 */
package torsazo.lndtest.publicversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SubjectScreensTest {
    /**
     * All three screens are expected to share one shape: toolbar, five-item drawer, banner
     * container and interstitial.
     */
    private static final List<Class<? extends AppCompatActivity>> SCREENS =
            List.of(MultiplicationActivity.class, MozakrMoansActivity.class, MissingWordsActivity.class);
    /**
     * Used both to resolve view ids by name and to build store links, so it must equal the
     * application id.
     */
    private static final String PACKAGE = "torsazo.lndtest.publicversion";
    /**
     * Each occurrence in a screen's log counts one interstitial shown.
     */
    private static final String DISPLAYED = "Interstitial ad displayed.";

    @Test
    public void screensOpenWithToolbarDrawerBannerAndLoadedInterstitial() {
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            Toolbar toolbar = activity.findViewById(R.id.toolbar);
            assertNotNull(activity.getSupportActionBar());
            assertNotNull(toolbar.getNavigationIcon());
            // Five items, the ones select() drives below: nav_menu1 to nav_menu4 and nav_share.
            assertEquals(5, ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().size());
            // Only the first child is checked, so other views after the banner would not fail
            // this.
            assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
            // Reads the log without idling, so this passes only if the load posted during setup
            // has already run, and only once.
            assertEquals(1, count(screen, "Interstitial ad is loaded and ready to be displayed!"));
        }
    }

    @Test
    public void multiplicationScreen() {
        // adButtons lists the presses expected to show an interstitial; every other press must
        // open its page without one.
        checkScreen(MultiplicationActivity.class, "multiplication", "math_multiplication.pdf", 5, "test1", "test3", "test5");
    }

    @Test
    public void mozakrMoansScreen() {
        checkScreen(MozakrMoansActivity.class, "urdu_mozakr_moans", "urdu_mozakr_moans.pdf", 3, "test2", "test3", "view_tests");
    }

    @Test
    public void missingWordsScreen() {
        checkScreen(MissingWordsActivity.class, "eng_missing_words", "missing_words_test.pdf", 4, "test2", "test4", "view_tests");
    }

    /** Presses each test button and the tests view, then the PDF download, waiting for each ad to load again. */
    private static void checkScreen(Class<? extends AppCompatActivity> screen, String folder, String pdf, int tests, String... adButtons) {
        AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
        // Example: tests = 5 gives test1 to test5 in slots 0 to 4 and view_tests in slot 5, six
        // presses in that order.
        String[] buttons = new String[tests + 1];
        for (int i = 0; i < tests; i++) {
            buttons[i] = "test" + (i + 1);
        }
        buttons[tests] = "view_tests";
        int shown = 0;
        for (String button : buttons) {
            // Ids are looked up by resource name, so each button id must be exactly test followed
            // by a number, or view_tests.
            activity.findViewById(activity.getResources().getIdentifier(button, "id", PACKAGE)).performClick();
            assertDisplays(activity, folder + "/" + button);
            // Running total of ads expected so far; on multiplication it is 1 after test1 and
            // test2, 2 after test3.
            shown += Arrays.asList(adButtons).contains(button) ? 1 : 0;
            // The log count is cumulative for the activity, so it is compared with the running
            // total; the button name labels any failure.
            assertEquals(button, shown, count(screen, DISPLAYED));
            // Runs the reload posted after each dismissal so the next press finds a loaded ad; the
            // test below covers pressing before this.
            shadowOf(Looper.getMainLooper()).idle();
        }

        activity.findViewById(R.id.download_tests).performClick();
        DownloadManager downloads = (DownloadManager) activity.getSystemService(AppCompatActivity.DOWNLOAD_SERVICE);
        // Takes the newest request, at index count minus one, so earlier requests cannot be
        // mistaken for it.
        DownloadManager.Request request = shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1);
        assertEquals("http://localhost:8080/" + pdf, shadowOf(request).getUri().toString());
        // Requires a notification during the download that stays after it completes.
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, shadowOf(request).getNotificationVisibility());
    }

    @Test
    public void drawerItemsOpenTheirTargetsAndCloseTheDrawer() {
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            select(activity, R.id.nav_menu1);
            assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            select(activity, R.id.nav_menu2);
            assertView(activity, "market://details?id=" + PACKAGE);
            select(activity, R.id.nav_menu3);
            assertView(activity, "market://search?q=pub:" + activity.getString(R.string.developer_name));
            select(activity, R.id.nav_menu4);
            // About opens through the same page viewer as the tests.
            assertDisplays(activity, "about/about");

            select(activity, R.id.nav_share);
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals("Install App " + activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
            // Share text, a newline, then the https store link for this package.
            assertEquals(activity.getString(R.string.share_txt) + "\nhttps://play.google.com/store/apps/details?id=" + PACKAGE,
                    send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void unknownDrawerItemStillClosesTheDrawer() {
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().add(0, 4242, 0, "Unknown");
            select(activity, 4242);
            // select() has already asserted the item was reported handled and the drawer closed,
            // so unknown ids must be consumed too.
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void rateAndMoreAppsFallBackToTheWebWithoutAStoreApp() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
            select(activity, R.id.nav_menu2);
            assertView(activity, "https://play.google.com/store/apps/details?id=" + PACKAGE);
            select(activity, R.id.nav_menu3);
            // Rate falls back to https but more apps to plain http.
            assertView(activity, "http://play.google.com/store/search?q=pub:" + activity.getString(R.string.developer_name));
        }
    }

    @Test
    public void testButtonWhileTheInterstitialLoadsOpensTheTestWithoutAd() {
        AppCompatActivity activity = Robolectric.buildActivity(MultiplicationActivity.class).setup().get();
        activity.findViewById(R.id.test1).performClick();
        // Pops test1's intent so the next pop reads test3's.
        shadowOf(activity).getNextStartedActivity();
        // Dismissing the first ad started a new load, which has not finished yet.
        activity.findViewById(R.id.test3).performClick();
        assertDisplays(activity, "multiplication/test3");
        // Still 1: test3 is an ad button on this screen, yet with the reload pending its page
        // opens without a second ad.
        assertEquals(1, count(MultiplicationActivity.class, DISPLAYED));
    }

    @Test
    public void leavingAScreenWhileTheInterstitialLoadsStopsTheLoad() {
        for (Class<? extends AppCompatActivity> screen : SCREENS) {
            Robolectric.buildActivity(screen).create().start().resume().pause().stop().destroy();
            // This idle would run any load still posted, so a zero count means teardown cancelled
            // it.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, count(screen, "Interstitial ad is loaded and ready to be displayed!"));
        }
    }

    /** Picks the item from the screen's drawer menu with the drawer open, as a user does. */
    private static void select(AppCompatActivity activity, int itemId) {
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        // false skips the animation so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // Goes through the NavigationView's listener as a tap would; true means the item was
        // reported handled.
        assertTrue(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0));
        // Advances the paused looper's clock two seconds, running delayed tasks such as the close
        // steps and posted starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // No frame is drawn here, so computeScroll is called by hand to let the drawer settle
        // closed.
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    private static void assertDisplays(AppCompatActivity activity, String name) {
        // Popped intents are not seen again, so each call checks the next start in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DisplayTestsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(name, intent.getStringExtra("name"));
    }

    private static void assertView(AppCompatActivity activity, String uri) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    private static long count(Class<?> screen, String message) {
        // Counts exact matches among entries tagged with the screen's simple class name, over
        // everything logged so far in the test.
        return ShadowLog.getLogsForTag(screen.getSimpleName()).stream().filter(log -> log.msg.equals(message)).count();
    }
}
