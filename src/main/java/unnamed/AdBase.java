/*
 * Base for a loaded ad that the caller shows later; subclasses may override the default show flag.
 */
package unnamed;

public abstract class AdBase {
    public abstract void show();

    public int getShowFlag() {
        return 0x20000000;
    }
}
