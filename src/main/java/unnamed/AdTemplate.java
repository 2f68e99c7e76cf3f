/*
 * Holds the ids that a native ad's view is built from in the caller's layout. The Builder requires
 * the layout id, collects the optional view ids through chained setters, and build() copies all of
 * them into a template whose fields never change afterwards.
 */
package unnamed;

/**
 * The caller's native ad layout and the ids of its views. An id that is not set is -1, which
 * finds no view.
 */
public class AdTemplate {
    /**
     * Required: it is the only value the Builder's constructor takes, so every template carries
     * one.
     */
    private final int layoutId;
    private final int mediaViewId;
    private final int iconViewId;
    private final int privacyIconId;
    private final int titleId;
    private final int textId;
    private final int ratingId;
    private final int callToActionId;
    private final int rootViewId;

    /**
     * Copies each int from the builder once, so setter calls made on the same Builder after
     * build() do not change a template already built.
     */
    private AdTemplate(Builder builder) {
        layoutId = builder.layoutId;
        mediaViewId = builder.mediaViewId;
        iconViewId = builder.iconViewId;
        privacyIconId = builder.privacyIconId;
        titleId = builder.titleId;
        textId = builder.textId;
        ratingId = builder.ratingId;
        callToActionId = builder.callToActionId;
        rootViewId = builder.rootViewId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getMediaViewId() {
        return mediaViewId;
    }

    public int getIconViewId() {
        return iconViewId;
    }

    public int getPrivacyIconId() {
        return privacyIconId;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getTextId() {
        return textId;
    }

    public int getRatingId() {
        return ratingId;
    }

    public int getCallToActionId() {
        return callToActionId;
    }

    public int getRootViewId() {
        return rootViewId;
    }

    /**
     * Setters return the builder so calls chain. A setter called twice keeps the last value, and
     * any id never set stays -1.
     */
    public static class Builder {
        private final int layoutId;
        private int mediaViewId = -1;
        private int iconViewId = -1;
        private int privacyIconId = -1;
        private int titleId = -1;
        private int textId = -1;
        private int ratingId = -1;
        private int callToActionId = -1;
        private int rootViewId = -1;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder setMediaViewId(int mediaViewId) {
            this.mediaViewId = mediaViewId;
            return this;
        }

        public Builder setIconViewId(int iconViewId) {
            this.iconViewId = iconViewId;
            return this;
        }

        public Builder setPrivacyIconId(int privacyIconId) {
            this.privacyIconId = privacyIconId;
            return this;
        }

        public Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setTextId(int textId) {
            this.textId = textId;
            return this;
        }

        public Builder setRatingId(int ratingId) {
            this.ratingId = ratingId;
            return this;
        }

        public Builder setCallToActionId(int callToActionId) {
            this.callToActionId = callToActionId;
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            this.rootViewId = rootViewId;
            return this;
        }

        /**
         * Can be called more than once; each call makes a new template from the builder's current
         * values, so one builder can yield templates that differ only in later setter calls.
         */
        public AdTemplate build() {
            return new AdTemplate(this);
        }
    }
}
