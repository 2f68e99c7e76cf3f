package unnamed;

import android.app.Activity;

/**
 * Only a getter exists here. The lock guards reads of the shared static.
 */
public class CurrentActivityHolder {
    private static Activity currentActivity = null;

    public static Activity getCurrentActivity() {
        synchronized (CurrentActivityHolder.class) {
            return currentActivity;
        }
    }
}
