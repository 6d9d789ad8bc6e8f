/*
 * Wraps Scroller.getCurrVelocity, which exists only from API level 14, the level named by the
 * annotation.
 */
package com.welbenex.widget;

import android.annotation.TargetApi;
import android.widget.Scroller;

class ScrollerCompatIcs {
    @TargetApi(14)
    public static float getCurrVelocity(Scroller scroller) {
        return scroller.getCurrVelocity();
    }
}
