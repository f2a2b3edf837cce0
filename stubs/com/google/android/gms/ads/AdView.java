/*
 * Stand-in for Google Mobile Ads' banner view: an empty view that layouts can hold. There is no
 * ad server, so loadAd never fills it. See README.md.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the library's AdView, this requests no ad.
     */
    public void loadAd(AdRequest request) {
    }
}
