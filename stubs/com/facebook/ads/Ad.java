// Stand-in for the Facebook Audience Network SDK, which no registry here serves: only what the app calls.
package com.facebook.ads;

/** An ad that the listeners are told about. */
public interface Ad {
}
