package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * A loaded native ad, as the caller gets it.
 */
public class NativeAd2 {
    private final String slotId;
    private final String slotName;
    private final DspType dspType;
    private final NativeViewRenderer renderer;
    private final AdTemplate template;

    public NativeAd2(String slotId, String slotName, DspType dspType, NativeViewRenderer renderer, AdTemplate template) {
        this.slotId = slotId;
        this.slotName = slotName;
        this.dspType = dspType;
        this.renderer = renderer;
        this.template = template;
    }

    String getSlotId() {
        return slotId;
    }

    DspType getDspType() {
        return dspType;
    }

    /**
     * The ad's view, built from the template; the caller adds it to the container.
     */
    public View createView(ViewGroup container) {
        // The renderer may give null, as the MoPub renderer does without its loader.
        View view = renderer.createView(container, template);
        // Logged on every call, even when no view was made, so call this once per show.
        AdAnalytics.logNativeAdShow(dspType.toString(), slotId, slotName);
        return view;
    }

    public int getViewType() {
        return renderer.getViewType();
    }
}
