package mobi.android.nad;

/**
 * How a load uses the cache of loaded native ads: 1 (the default) serves a cached ad once and
 * removes it, 2 serves it and keeps it and stores each freshly loaded ad, 3 skips the cache.
 */
public class AdLoaderOptions {
    private final int loadBehavior;

    private AdLoaderOptions(Builder builder) {
        loadBehavior = builder.loadBehavior;
    }

    public int getLoadBehavior() {
        return loadBehavior;
    }

    public static class Builder {
        private int loadBehavior = 1;

        public Builder setLoadBehavior(int loadBehavior) {
            // Stored as given; nothing checks that it is 1, 2 or 3.
            this.loadBehavior = loadBehavior;
            return this;
        }

        public AdLoaderOptions build() {
            // Copies the current value, so later setters leave built options unchanged.
            return new AdLoaderOptions(this);
        }
    }
}
