package unnamed;

import android.content.Context;

import com.facebook.ads.InterstitialAd;

/**
 * Adapts a Facebook interstitial to AdBase. show() assumes the ad has already
 * loaded.
 */
public class FacebookInterstitialAdapter extends AdBase {

    private Context context;
    private InterstitialAd facebookInterstitialAd;

    public FacebookInterstitialAdapter(Context context, InterstitialAd facebookInterstitialAd) {
        this.context = context;
        this.facebookInterstitialAd = facebookInterstitialAd;
    }

    @Override
    public void show() {
        facebookInterstitialAd.show();
    }

    @Override
    public int getShowFlag() {
        // A fixed flag that tells callers which display type this is.
        return 0x20000010;
    }
}
