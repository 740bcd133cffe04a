/*
 * Screen for the eng_missing_words tests. Each test button opens DisplayTestsActivity with a
 * path-like key in the "name" extra, and another button queues the tests' PDF with the system
 * DownloadManager. onCreate sets up the toolbar, the navigation drawer, a banner ad and an
 * interstitial ad, in that order. The interstitialAd field is filled and reloaded by
 * setupInterstitialAd, and several click handlers read it through showInterstitialAd, which shows
 * an ad only when one is ready. onDestroy releases both ads.
 */
package torsazo.lndtest.publicversion;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.navigation.NavigationView;

public class MissingWordsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned in onCreate and read by onNavigationItemSelected to close the drawer, so drawer
     * events depend on onCreate having run.
     */
    private DrawerLayout drawerLayout;
    private AdView adView;
    /**
     * Package-private and reassigned on every testsDownload call; no other method here reads it.
     */
    DownloadManager downloadManager;
    private InterstitialAd interstitialAd;
    /**
     * Log tag equal to the simple class name, "MissingWordsActivity", used by every interstitial
     * callback below.
     */
    private final String tag = MissingWordsActivity.class.getSimpleName();

    //Interstitial Ad
    private void setupInterstitialAd() {
        // The placement id comes from the fb_interstitial string resource; this one ad object is
        // kept until onDestroy.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        // All callbacks only log, except onInterstitialDismissed, which also starts the next load.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(tag, "Interstitial ad clicked!");
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(tag, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(tag, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(tag, "Interstitial ad dismissed.");
                // Reloads straight after a dismissal so that a later showInterstitialAd call can
                // find a newly loaded ad.
                interstitialAd.loadAd();
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(tag, "Interstitial ad displayed.");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.d(tag, "Interstitial ad impression logged!");
            }
        });
        // loadAd is asynchronous. isAdLoaded stays false until onAdLoaded fires, so a tap made
        // just after the screen opens shows no ad.
        interstitialAd.loadAd();
    }
    public void showInterstitialAd(){
        // If no ad is ready, for example before onAdLoaded or after a failed load reported to
        // onError, it returns silently. It neither waits nor retries.
        if (interstitialAd == null || !interstitialAd.isAdLoaded())
        {
            return;
        }
        // The ads library can mark a loaded ad as invalidated, and then it is skipped rather than
        // shown.
        if (interstitialAd.isAdInvalidated())
        {
            return;
        }
        interstitialAd.show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Intent intent;

        // An id matched by no case does nothing here, but still closes the drawer and is reported
        // as handled.
        switch (menuItem.getItemId()) {

            case R.id.nav_menu1:
                intent = new Intent(MissingWordsActivity.this, MainActivity.class);
                startActivity(intent);
                break;

            case R.id.nav_menu2:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MissingWordsActivity.this.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + MissingWordsActivity.this.getPackageName())));
                }
                break;

            case R.id.nav_menu3:
                try {
                    // Same fallback as nav_menu2, but it searches by the publisher name from the
                    // developer_name resource.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + MissingWordsActivity.this.getString(R.string.developer_name))));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + MissingWordsActivity.this.getString(R.string.developer_name))));
                }
                break;

            case R.id.nav_menu4:
                intent = new Intent(MissingWordsActivity.this, DisplayTestsActivity.class);
                // The about screen reuses DisplayTestsActivity and differs from the tests only in
                // its "name" key.
                intent.putExtra("name", "about/about");
                startActivity(intent);
                break;

            case R.id.nav_share:
                Intent intent1 = new Intent(Intent.ACTION_SEND);
                intent1.setType("text/plain");
                String shareBody = getString(R.string.share_txt);
                String shareSub = "Install App "+ getString(R.string.app_name);
                String extra = "https://play.google.com/store/apps/details?id=" + MissingWordsActivity.this.getPackageName();
                intent1.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                // The text is the share_txt resource, a newline, then the store details URL built
                // from this package name.
                intent1.putExtra(Intent.EXTRA_TEXT, shareBody + "\n" + extra);
                startActivity(Intent.createChooser(intent1, "Share using"));
                break;
        }
        // Runs after every case, including the share chooser, so the drawer is already closed when
        // the user comes back to this screen.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missing_words);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextAppearance(getApplicationContext(), R.style.toolbartitlefont);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawerLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.colorMenu));
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Called after the listener is added, so the toolbar icon matches the drawer's current
        // open or closed state from the start.
        actionBarDrawerToggle.syncState();
        //Facebook Banner AD

        AdSettings.addTestDevice(getResources().getString(R.string.hash_device_id));
        // Banner with the fb_banner placement id and a fixed 50dp height. It is added to the
        // container below, and only then loaded.
        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // banner_container must be a LinearLayout in activity_missing_words.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        // FaceBook Interstitial Ad
        setupInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // Both ad fields are set only at the end of onCreate, so this relies on onCreate having
        // completed.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }


    /**
     * The testN handlers have the public void (View) form that android:onClick needs. Each sends
     * "eng_missing_words/testN" as the "name" extra. test1 and test3 never call
     * showInterstitialAd.
     */
    public void test1Activity(View view){
        Intent intent = new Intent(this, DisplayTestsActivity.class);
        intent.putExtra("name", "eng_missing_words/test1");
        startActivity(intent);
    }
    public void test2Activity(View view){
        Intent intent = new Intent(this, DisplayTestsActivity.class);
        intent.putExtra("name", "eng_missing_words/test2");
        startActivity(intent);
        // Called after startActivity, so the test screen opens whether or not an ad is ready.
        // test2, test4 and testsViewActivity do this.
        showInterstitialAd();
    }
    public void test3Activity(View view){
        Intent intent = new Intent(this, DisplayTestsActivity.class);
        intent.putExtra("name", "eng_missing_words/test3");
        startActivity(intent);
    }
    public void test4Activity(View view){
        Intent intent = new Intent(this, DisplayTestsActivity.class);
        intent.putExtra("name", "eng_missing_words/test4");
        startActivity(intent);
        showInterstitialAd();
    }

    //Downloading of tests as PDF files

    public void testsDownload(View view){
        // Looked up on each call. The download runs in the system service, so it continues after
        // this screen closes.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The file name is appended directly to server_path, so server_path must end with a slash.
        // For example, a base ending in "/files/" gives "/files/missing_words_test.pdf".
        Uri uri = Uri.parse(getString(R.string.server_path) + "missing_words_test.pdf");
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // Keeps the system notification visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadManager.enqueue(request);
    }

    public void testsViewActivity(View view){
        Intent intent = new Intent(this, DisplayTestsActivity.class);
        // The view_tests key opens the combined view, and this handler also tries to show the
        // interstitial.
        intent.putExtra("name", "eng_missing_words/view_tests");
        startActivity(intent);
        showInterstitialAd();
    }
}
