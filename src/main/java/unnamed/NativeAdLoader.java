package unnamed;

public class NativeAdLoader {

    /**
     * A click on the ad reaches onAdClosed.
     */
    public interface NativeAdListener {
        /**
         * The error's cause chain names every flow that failed, newest first.
         */
        void onAdError(AdError2 error);

        void onAdLoaded(NativeAd2 ad);

        void onAdClosed();
    }
}
