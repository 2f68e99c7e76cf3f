// Stand-in for the MoPub SDK (no network): only the members this library calls.
package com.mopub.nativeads;

/** A layout and the ids of its asset views; an id of 0 means unbound. */
public class ViewBinder {
    int layoutId, mainImageId, iconImageId, titleId, textId, callToActionId, privacyInformationIconImageId;

    private ViewBinder() {}

    public static class Builder {
        private final ViewBinder binder = new ViewBinder();

        public Builder(int layoutId) { binder.layoutId = layoutId; }
        public Builder mainImageId(int id) { binder.mainImageId = id; return this; }
        public Builder iconImageId(int id) { binder.iconImageId = id; return this; }
        public Builder titleId(int id) { binder.titleId = id; return this; }
        public Builder textId(int id) { binder.textId = id; return this; }
        public Builder callToActionId(int id) { binder.callToActionId = id; return this; }

        public Builder privacyInformationIconImageId(int id) {
            binder.privacyInformationIconImageId = id;
            return this;
        }

        public ViewBinder build() { return binder; }
    }
}
