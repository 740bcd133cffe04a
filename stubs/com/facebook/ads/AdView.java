// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only what the app calls.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner ad view. With no ad network here, loading it shows nothing. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Does nothing; the real view fetches and shows a banner.
     */
    public void loadAd() {
    }

    /** A banner that shows nothing holds nothing to release. */
    public void destroy() {
    }
}
