// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only what the app calls.
package com.facebook.ads;

/** Banner sizes. */
public enum AdSize {
    /**
     * The only size here; the real AdSize offers more sizes.
     */
    BANNER_HEIGHT_50
}
