/*
 * Stand-in for AdMob's AdView (stubs/: ad services are not rebuilt): a plain view that shows a
 * plain banner once an ad is loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Extends TextView here, where the real AdView is a ViewGroup.
 */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        setTextColor(Color.rgb(0x42, 0x42, 0x42));
        setText("Advertisement");
    }
}
