// Stand-in for the Facebook Audience Network SDK (no network): only the members this library calls.
package com.facebook.ads;

/** Any Facebook ad. */
public interface Ad {
}
