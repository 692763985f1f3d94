// Stand-in for the native ad template view: a plain frame that takes the (blank) native ad.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The body is empty, so the ad is ignored and nothing is shown, unlike the library's template
     * view, which fills its fields from the ad.
     */
    public void setNativeAd(h.i.b.c.a.d0.b ad) {
    }
}
