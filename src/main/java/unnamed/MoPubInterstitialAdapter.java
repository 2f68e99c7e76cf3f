/*
 * Wraps a loaded MoPubInterstitial as an AdBase: show() hands off to MoPub's own show, and the
 * show flag replaces the base default.
 */
package unnamed;

import android.content.Context;

import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialAdapter extends AdBase {

    private Context context;
    private MoPubInterstitial mopubInterstitial;

    public MoPubInterstitialAdapter(Context context, MoPubInterstitial mopubInterstitial){
        this.context = context;
        this.mopubInterstitial = mopubInterstitial;
    }

    @Override
    public void show() {
        mopubInterstitial.show();
    }

    @Override
    public int getShowFlag(){
        return 0x20000040;
    }
}
