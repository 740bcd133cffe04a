// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only what the app calls.
package com.facebook.ads;

/** Ad settings. With no ad network here, a test device changes nothing. */
public final class AdSettings {
    private AdSettings() {
    }

    /**
     * Ignores the hash; the real SDK registers that device for test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
