// Control of the ad-network SDK stand-ins (no network): what each ad unit answers, and the user's acts.
package stubs;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Tests set here what each ad unit id answers and play the user's acts on the shown interstitial. */
public final class AdNetworks {

    /** An ad's assets. */
    public static class Ad {
        public String title, body, callToAction, iconUrl, imageUrl;
        /** On a 0..5 scale; null: no rating. */
        public Double rating;
        /** AdMob serves it as an app install ad, else as a content ad; by default when it has a rating. */
        public boolean appInstall;

        public Ad(String title, String body, String callToAction, String iconUrl, String imageUrl, Double rating) {
            this.title = title;
            this.body = body;
            this.callToAction = callToAction;
            this.iconUrl = iconUrl;
            this.imageUrl = imageUrl;
            this.rating = rating;
            this.appInstall = rating != null;
        }
    }

    /** An interstitial on screen. */
    public interface Shown {
        void click();
        void close();
    }

    private static final Map<String, Object> answers = new HashMap<>();
    private static volatile Shown shown;

    private AdNetworks() {}

    /** That unit answers this ad. */
    public static synchronized void fill(String adUnitId, Ad ad) { answers.put(adUnitId, ad); }

    /** That unit answers this SDK error code (Integer, MoPubErrorCode or NativeErrorCode). */
    public static synchronized void fail(String adUnitId, Object errorCode) {
        answers.put(adUnitId, errorCode);
    }

    /** Forgets all answers and the shown ad. */
    public static void reset() {
        synchronized (AdNetworks.class) {
            answers.clear();
        }
        shown = null;
    }

    /** The user clicks the interstitial on screen, if any. */
    public static void clickShown() {
        Shown s = shown;
        if (s != null) { s.click(); }
    }

    /** The user closes the interstitial on screen, if any; then nothing is shown. */
    public static void closeShown() {
        Shown s = shown;
        shown = null;
        if (s != null) { s.close(); }
    }

    /** The Ad, the error code, or null when nothing was set (the SDK then answers its no-fill). */
    public static synchronized Object answerFor(String adUnitId) { return answers.get(adUnitId); }

    /** Called by an interstitial stand-in from its show(). */
    public static void show(Shown s) { shown = s; }

    /** Posts r on the main looper: the SDKs answer asynchronously. */
    public static void answer(Runnable r) { new Handler(Looper.getMainLooper()).post(r); }
}
