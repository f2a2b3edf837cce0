/*
 * Stand-in for Google Mobile Ads, which is not served here and is not rebuilt: a request that
 * carries nothing. See README.md.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
