package unnamed;

import android.app.Activity;

/**
 * The app's resumed activity, which MoPub interstitials need. The lock guards the shared static.
 */
public class CurrentActivityHolder {
    private static Activity currentActivity = null;

    public static Activity getCurrentActivity() {
        synchronized (CurrentActivityHolder.class) {
            return currentActivity;
        }
    }

    /**
     * The app calls this from its resumed activity.
     */
    public static void setCurrentActivity(Activity activity) {
        synchronized (CurrentActivityHolder.class) {
            currentActivity = activity;
        }
    }
}
