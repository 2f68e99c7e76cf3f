package unnamed;

public class InterstitialAdLoader {

    /**
     * A click on the ad reaches onAdShown.
     */
    public interface InterstitialAdListener2 {
        /**
         * The error's cause chain names every flow that failed, newest first.
         */
        void onAdError(AdError2 error);

        void onAdLoaded(InterstitialAd2 ad);

        void onAdClosed();

        void onAdShown();
    }
}
