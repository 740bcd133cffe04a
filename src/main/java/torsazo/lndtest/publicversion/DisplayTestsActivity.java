package torsazo.lndtest.publicversion;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the page shipped in assets for the content path in the "name" extra, such as
 * multiplication/test1 or about/about.
 */
public class DisplayTestsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_tests);

        WebView webView = findViewById(R.id.webView);
        // A missing extra is concatenated as the text null, so the WebView would ask for
        // null.html.
        webView.loadUrl("file:///android_asset/" + getIntent().getStringExtra("name") + ".html");
    }
}
