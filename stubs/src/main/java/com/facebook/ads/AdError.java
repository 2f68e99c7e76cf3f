// Stand-in for the Facebook Audience Network SDK (no network): only the members this library calls.
package com.facebook.ads;

/** An error code and its message; the codes keep the SDK's values (1001: no fill). */
public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getErrorCode() { return code; }
    public String getErrorMessage() { return message; }

    /** The error for an answer of stubs.AdNetworks, or null when the answer is an ad. */
    static AdError forAnswer(Object answer) {
        if (answer instanceof stubs.AdNetworks.Ad) { return null; }
        if (answer == null) { return new AdError(1001, "No fill"); }
        int code = (Integer) answer;
        return new AdError(code, "error " + code);
    }
}
