package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Base class of the views created for loaded native ads.
 */

public abstract class NativeViewRenderer {
    public abstract View createView(ViewGroup container,AdTemplate template);

    /**
     * Default view type; subclasses return their own value so that different renderers can be told
     * apart.
     */
    public int getViewType() {
        return 0x10000000;
    }
}
