/*
 * Pairs a network's loaded interstitial with its slot and engine, so that showing it also reports
 * the show to AdAnalytics.
 */
package unnamed;

/**
 * A loaded interstitial, as the caller gets it.
 */
public class InterstitialAd2 {
    private final String slotId;
    private final DspType dspType;
    private final AdBase ad;

    public InterstitialAd2(String slotId, String slotName, DspType dspType, AdBase ad) {
        this.slotId = slotId;
        this.dspType = dspType;
        this.ad = ad;
    }

    public void show() {
        // The show is logged only after the ad's show() returns, with the engine's enum name as
        // the platform.
        ad.show();
        AdAnalytics.logInterstitialAdShow(dspType.toString(), slotId);
    }

    public int getShowFlag() {
        return ad.getShowFlag();
    }
}
