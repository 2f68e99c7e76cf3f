/*
 * Lets a loaded AdMob InterstitialAd be handled as an AdBase, so callers can show it and read its
 * flag without touching the AdMob type.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

/**
 * Wraps a loaded AdMob interstitial.
 */
public class AdmobInterstitialAdapter extends AdBase {

    private Context context;
    private InterstitialAd interstitialAd;

    public AdmobInterstitialAdapter(Context context, InterstitialAd interstitialAd) {
        this.context = context;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void show() {
        // Delegates straight to the wrapped AdMob object.
        interstitialAd.show();
    }

    @Override
    public int getShowFlag() {
        // Show flag that marks AdMob.
        return 0x20000020;
    }
}
