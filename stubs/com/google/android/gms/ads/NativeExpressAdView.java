/*
 * Stand-in for NativeExpressAdView of Google's ads SDK, which no registry here serves: an ad
 * service is not rebuilt, so this is a plain, empty ViewGroup that shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout {

    public NativeExpressAdView(Context context) {
        super(context);
    }
}
