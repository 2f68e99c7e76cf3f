// Stand-in for the MoPub SDK (no network): only the members this library calls.
package com.mopub.nativeads;

import java.util.EnumSet;

/** A native request's parameters (the stand-in answers the same assets whatever is asked). */
public class RequestParameters {

    public enum NativeAdAsset { TITLE, TEXT, ICON_IMAGE, MAIN_IMAGE, CALL_TO_ACTION_TEXT, STAR_RATING }

    private RequestParameters() {}

    public static class Builder {
        public Builder desiredAssets(EnumSet<NativeAdAsset> assets) { return this; }
        public RequestParameters build() { return new RequestParameters(); }
    }
}
