// Stand-in for the Google Mobile Ads SDK (no network): only the members this library calls.
package com.google.android.gms.ads;

/** An ad request; the error codes keep the SDK's values. */
public class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {}

    public static class Builder {
        /**
         * Ignored here; the SDK registers test devices.
         */
        public Builder addTestDevice(String deviceId) { return this; }
        public AdRequest build() { return new AdRequest(); }
    }

    /** The error code for an answer of stubs.AdNetworks that is not an ad (null: no fill). */
    static int errorCodeFor(Object answer) { return answer == null ? ERROR_CODE_NO_FILL : (Integer) answer; }
}
