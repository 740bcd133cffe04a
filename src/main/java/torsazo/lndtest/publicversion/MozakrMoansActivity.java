/*
 * Screen for the urdu_mozakr_moans tests. Three numbered test buttons and a view button open
 * DisplayTestsActivity with a key in the "name" extra, and a download button queues the matching
 * PDF through DownloadManager. onCreate wires the toolbar, drawer, banner and interstitial, in
 * that order, and onDestroy frees both ads. The interstitial is loaded once at setup and again
 * after each dismissal. Click handlers call showInterstitialAd, which does nothing unless a
 * loaded, valid ad exists.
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

public class MozakrMoansActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set in onCreate; onNavigationItemSelected uses it to close the drawer after every item.
     */
    private DrawerLayout drawerLayout;
    /**
     * Package-private; replaced by each testsDownload call and not read elsewhere in this class.
     */
    DownloadManager downloadManager;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Log tag "MozakrMoansActivity", taken from the class so it follows a rename.
     */
    private final String tag = MozakrMoansActivity.class.getSimpleName();
    //Interstitial Ad
    private void setupInterstitialAd() {
        // Uses the same fb_interstitial resource for its placement id. This object is reused for
        // every load until onDestroy.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));
        // Every callback logs; onInterstitialDismissed is the only one that changes state.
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
                // After the user closes an ad, a new load starts at once so the next eligible tap
                // can show another.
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
        // First load. It completes asynchronously and is signalled by onAdLoaded or onError.
        interstitialAd.loadAd();

    }
    public void showInterstitialAd(){
        // The null check covers calls made before setupInterstitialAd has run. isAdLoaded is false
        // until a load succeeds.
        if (interstitialAd == null || !interstitialAd.isAdLoaded())
        {
            return;
        }
        // A loaded ad that the library has invalidated is not shown, and nothing reloads it here.
        if (interstitialAd.isAdInvalidated())
        {
            return;
        }
        interstitialAd.show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Intent intent;
        // Items with no matching case skip the switch entirely, then fall through to closing the
        // drawer.
        switch (menuItem.getItemId()) {

            case R.id.nav_menu1:
                intent = new Intent(MozakrMoansActivity.this, MainActivity.class);
                startActivity(intent);
                break;

            case R.id.nav_menu2:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MozakrMoansActivity.this.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + MozakrMoansActivity.this.getPackageName())));
                }
                break;

            case R.id.nav_menu3:
                try {
                    // Publisher search with the same app-then-web fallback, keyed by the
                    // developer_name resource.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + MozakrMoansActivity.this.getString(R.string.developer_name))));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + MozakrMoansActivity.this.getString(R.string.developer_name))));
                }
                break;

            case R.id.nav_menu4:
                intent = new Intent(MozakrMoansActivity.this, DisplayTestsActivity.class);
                // The about page is shown by DisplayTestsActivity through the "about/about" key.
                intent.putExtra("name", "about/about");
                startActivity(intent);
                break;

            case R.id.nav_share:
                Intent intent1 = new Intent(Intent.ACTION_SEND);
                intent1.setType("text/plain");
                String shareBody = getString(R.string.share_txt);
                String shareSub = "Install App "+ getString(R.string.app_name);
                String extra = "https://play.google.com/store/apps/details?id=" + MozakrMoansActivity.this.getPackageName();
                intent1.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                // EXTRA_TEXT joins share_txt and the details URL with a newline. The subject is
                // "Install App " followed by app_name.
                intent1.putExtra(Intent.EXTRA_TEXT, shareBody + "\n" + extra);
                startActivity(Intent.createChooser(intent1, "Share using"));
                break;
        }

        // Returning true tells the NavigationView the selection was handled, whatever the id.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mozakr_moans);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextAppearance(getApplicationContext(), R.style.toolbartitlefont);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawerLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.colorMenu));
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // syncState after registering the toggle keeps the icon in step with the drawer's state.
        actionBarDrawerToggle.syncState();
        //Facebook Banner AD

        AdSettings.addTestDevice(getResources().getString(R.string.hash_device_id));
        // Banner with placement id fb_banner and the 50dp height, added to its container and then
        // loaded.
        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // banner_container must be a LinearLayout in activity_mozakr_moans, or this assignment throws.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        // FaceBook Interstitial Ad
        setupInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // Releases both ads before super.onDestroy. Both fields must have been set by a completed
        // onCreate.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }


    /**
     * Click handler in android:onClick form. It sends "urdu_mozakr_moans/test1" and, unlike test2,
     * test3 and testsViewActivity, shows no interstitial.
     */
    public void test1Activity(View view){
        Intent intent = new Intent(this, DisplayTestsActivity.class);
        intent.putExtra("name", "urdu_mozakr_moans/test1");
        startActivity(intent);
    }
    public void test2Activity(View view){
        Intent intent = new Intent(this, DisplayTestsActivity.class);
        intent.putExtra("name", "urdu_mozakr_moans/test2");
        startActivity(intent);
        // Shown after the test screen is started, so a missing ad never blocks the navigation.
        showInterstitialAd();
    }
    public void test3Activity(View view){
        Intent intent = new Intent(this, DisplayTestsActivity.class);
        intent.putExtra("name", "urdu_mozakr_moans/test3");
        startActivity(intent);
        showInterstitialAd();
    }

    public void testsDownload(View view){
        // A fresh DownloadManager lookup per tap. Repeated taps each enqueue a separate download.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // server_path is used as a prefix with no separator added, so it must end with a slash for
        // "urdu_mozakr_moans.pdf" to be its own path segment.
        Uri uri = Uri.parse(getString(R.string.server_path) + "urdu_mozakr_moans.pdf");
        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification stays after completion, giving the user a way to open the finished
        // file.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadManager.enqueue(request);
    }
    public void testsViewActivity(View view){
        Intent intent = new Intent(this, DisplayTestsActivity.class);
        // Opens the combined view_tests key, then tries the interstitial.
        intent.putExtra("name", "urdu_mozakr_moans/view_tests");
        startActivity(intent);
        showInterstitialAd();
    }
}
