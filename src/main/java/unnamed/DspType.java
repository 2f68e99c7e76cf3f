package unnamed;

/**
 * The ad networks' engines; a sequence flow's dsp_name is one of these names.
 */
public enum DspType {
    /**
     * Configs name these constants in dsp_name and are matched through toString, so renaming a
     * constant breaks existing configs.
     */
    UNSPECIFIED,
    FACEBOOK_NATIVE,
    ADMOB_NATIVE_ADVANCED,
    MOPUB_NATIVE,
    FACEBOOK_INTERSTITIAL,
    ADMOB_INTERSTITIAL,
    MOPUB_INTERSTITIAL
}
