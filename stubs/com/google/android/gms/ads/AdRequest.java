// Stand-in for Google Mobile Ads (not served here): an ad request carries no targeting here.
package com.google.android.gms.ads;

public class AdRequest {
    /** No ad server answers here, so every request ends with no fill. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
