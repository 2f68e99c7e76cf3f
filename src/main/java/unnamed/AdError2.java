package unnamed;

/**
 * A failed load. The cause is the error of the flow tried before, so the error that ends a
 * sequence names every failed flow, newest first.
 */
public class AdError2 {
    private final AdSlot slot;
    private final DspType dspType;
    private final AdErrorCode code;
    private final String message;
    /**
     * Not final, because setCause links an error to the earlier failure after the error is built.
     */
    private AdError2 cause;

    public AdError2(AdSlot slot, DspType dspType, AdErrorCode code, String message) {
        this(slot, dspType, code, message, null);
    }

    public AdError2(AdSlot slot, DspType dspType, AdErrorCode code, String message, AdError2 cause) {
        this.slot = slot;
        this.dspType = dspType;
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    public void setCause(AdError2 cause) {
        this.cause = cause;
    }

    @Override
    public String toString() {
        // Follows the chain of causes, so a cause must never lead back to this error.
        return "AdError2{slot=" + slot + ", dsp=" + dspType + ", code=" + code + ", message=" + message
                + (cause != null ? ", cause=" + cause : "") + "}";
    }
}
