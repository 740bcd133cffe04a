/*
 * Screen for the multiplication tests. Five test buttons and a view button open
 * DisplayTestsActivity with a "multiplication/..." key in the "name" extra, and a download button
 * queues math_multiplication.pdf with DownloadManager. onCreate sets up the toolbar, drawer,
 * banner and interstitial, and onDestroy releases the two ads. The interstitial reloads after
 * every dismissal. Only test1, test3 and test5 call showInterstitialAd, which shows an ad only if
 * one is loaded and not invalidated.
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

public class MultiplicationActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Assigned in onCreate and needed by onNavigationItemSelected to close the drawer.
     */
    private DrawerLayout drawerLayout;
    /**
     * Package-private and overwritten by every testsDownload call.
     */
    DownloadManager downloadManager;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Log tag "MultiplicationActivity" for the interstitial callbacks.
     */
    private final String tag = MultiplicationActivity.class.getSimpleName();
    //Interstitial Ad
    private void setupInterstitialAd() {
        // Placement id from the fb_interstitial resource. This instance is kept and reloaded until
        // onDestroy.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));

        // The listener only logs, except for the reload on dismissal.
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
                // Starts the next load right after a dismissal, so the next odd-numbered test tap
                // can show a new ad.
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

        // Initial asynchronous load. Until onAdLoaded fires, showInterstitialAd returns without
        // showing anything.
        interstitialAd.loadAd();
    }
    public void showInterstitialAd(){
        // This covers both a null field and an ad whose load has not finished or has failed.
        // Either way the call is a silent no-op.
        if (interstitialAd == null || !interstitialAd.isAdLoaded())
        {
            return;
        }
        // Skips a loaded ad that the library has since invalidated. No reload is started here.
        if (interstitialAd.isAdInvalidated())
        {
            return;
        }
        interstitialAd.show();
    }
    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        Intent intent;
        // An id with no case does nothing but still closes the drawer and returns true.
        switch (menuItem.getItemId()) {
            case R.id.nav_menu1:
                intent = new Intent(MultiplicationActivity.this, MainActivity.class);
                startActivity(intent);
                break;
            case R.id.nav_menu2:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + MultiplicationActivity.this.getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + MultiplicationActivity.this.getPackageName())));
                }
                break;
            case R.id.nav_menu3:
                try {
                    // Same app-then-web fallback for a publisher search built from the
                    // developer_name resource.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + MultiplicationActivity.this.getString(R.string.developer_name))));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:" + MultiplicationActivity.this.getString(R.string.developer_name))));
                }
                break;
            case R.id.nav_menu4:
                intent = new Intent(MultiplicationActivity.this, DisplayTestsActivity.class);
                // The "about/about" key makes DisplayTestsActivity show the about page.
                intent.putExtra("name", "about/about");
                startActivity(intent);
                break;
            case R.id.nav_share:
                Intent intent1 = new Intent(Intent.ACTION_SEND);
                intent1.setType("text/plain");
                String shareBody = getString(R.string.share_txt);
                String shareSub = "Install App "+ getString(R.string.app_name);
                String extra = "https://play.google.com/store/apps/details?id=" + MultiplicationActivity.this.getPackageName();
                intent1.putExtra(Intent.EXTRA_SUBJECT, shareSub);
                // The message body is share_txt, a newline, and the store details URL for
                // getPackageName().
                intent1.putExtra(Intent.EXTRA_TEXT, shareBody + "\n" + extra);
                startActivity(Intent.createChooser(intent1, "Share using"));
                break;
        }

        // Runs after whatever the case started, so the drawer is closed when the user returns.
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiplication);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextAppearance(getApplicationContext(), R.style.toolbartitlefont);
        setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawerLayout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.colorMenu));
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        // Called once the toggle is registered, so the icon reflects whether the drawer is open.
        actionBarDrawerToggle.syncState();
        //Facebook Banner AD

        AdSettings.addTestDevice(getResources().getString(R.string.hash_device_id));
        // A 50dp banner using the fb_banner placement id. It is attached to banner_container
        // before loadAd.
        adView = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // banner_container is assumed to be a LinearLayout in activity_multiplication.
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
        // FaceBook Interstitial Ad
        setupInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // Both ads are set at the end of onCreate and are released here before super.onDestroy.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }


    /**
     * Click handlers in the public void (View) form used by android:onClick. Each passes
     * "multiplication/testN". test1, test3 and test5 show the interstitial; test2 and test4 do
     * not.
     */
    public void test1Activity(View view){
        Intent intent = new Intent(this, DisplayTestsActivity.class);
        intent.putExtra("name", "multiplication/test1");
        startActivity(intent);
        // Runs after startActivity, so the test opens even when no ad is ready.
        showInterstitialAd();
    }
    public void test2Activity(View view){
        Intent intent = new Intent(this, DisplayTestsActivity.class);
        intent.putExtra("name", "multiplication/test2");
        // No interstitial here, so at most every other numbered test can trigger an ad.
        startActivity(intent);
    }
    public void test3Activity(View view){
        Intent intent = new Intent(this, DisplayTestsActivity.class);
        intent.putExtra("name", "multiplication/test3");
        startActivity(intent);
        showInterstitialAd();
    }
    public void test4Activity(View view){
        Intent intent = new Intent(this, DisplayTestsActivity.class);
        intent.putExtra("name", "multiplication/test4");
        // Like test2, this opens the test with no ad call.
        startActivity(intent);
    }
    public void test5Activity(View view){
        Intent intent = new Intent(this, DisplayTestsActivity.class);
        intent.putExtra("name", "multiplication/test5");
        startActivity(intent);
        // The last numbered test, and the third that tries to show an ad.
        showInterstitialAd();
    }

    public void testsDownload(View view){
        // A new lookup on each tap. Each tap enqueues its own download.
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The file name is concatenated straight onto server_path. For example, a base ending in
        // "/tests/" gives "/tests/math_multiplication.pdf", so the base must end with a slash.
        Uri uri = Uri.parse(getString(R.string.server_path) + "math_multiplication.pdf");

        DownloadManager.Request request = new DownloadManager.Request(uri);
        // The notification is visible while downloading and remains after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        downloadManager.enqueue(request);
    }
    public void testsViewActivity(View view){
        Intent intent = new Intent(this, DisplayTestsActivity.class);
        // Unlike the view handlers of the two other screens, this one does not call
        // showInterstitialAd.
        intent.putExtra("name", "multiplication/view_tests");
        startActivity(intent);
    }
}
