/*
 * Stand-in for TapTargetView's TapTarget (stubs/: only AndroidX builds are served, which take no
 * support-library Toolbar): a target's title, description and the looks the plain overlay uses.
 * Setters that only shape the real library's circles are accepted and not used.
 */
package com.getkeepsafe.taptargetview;

import android.graphics.Typeface;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class TapTarget {

    final CharSequence title;
    final CharSequence description;
    int outerCircleColor = android.R.color.black;
    float outerCircleAlpha = 0.96f;
    int titleTextColor = android.R.color.white;
    int descriptionTextColor = android.R.color.white;
    int titleTextSize = 20;
    int descriptionTextSize = 18;
    Typeface typeface;

    private TapTarget(CharSequence title, CharSequence description) {
        this.title = title;
        this.description = description;
    }

    /**
     * The view is ignored, since the plain overlay covers the whole screen. The library uses the
     * view to place the target circle.
     */
    public static TapTarget forView(View view, CharSequence title, CharSequence description) {
        return new TapTarget(title, description);
    }

    /**
     * The toolbar and item id are ignored here. The library looks up that item's view to circle
     * it.
     */
    public static TapTarget forToolbarMenuItem(Toolbar toolbar, int menuItemId, CharSequence title, CharSequence description) {
        return new TapTarget(title, description);
    }

    public static TapTarget forToolbarNavigationIcon(Toolbar toolbar, CharSequence title, CharSequence description) {
        return new TapTarget(title, description);
    }

    public TapTarget outerCircleColor(int colorRes) {
        outerCircleColor = colorRes;
        return this;
    }

    public TapTarget outerCircleAlpha(float alpha) {
        outerCircleAlpha = alpha;
        return this;
    }

    public TapTarget titleTextColor(int colorRes) {
        titleTextColor = colorRes;
        return this;
    }

    public TapTarget descriptionTextColor(int colorRes) {
        descriptionTextColor = colorRes;
        return this;
    }

    /** Sets both the title's and the description's colour. */
    public TapTarget textColor(int colorRes) {
        titleTextColor = colorRes;
        descriptionTextColor = colorRes;
        return this;
    }

    public TapTarget titleTextSize(int sp) {
        titleTextSize = sp;
        return this;
    }

    public TapTarget descriptionTextSize(int sp) {
        descriptionTextSize = sp;
        return this;
    }

    public TapTarget textTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public TapTarget targetCircleColor(int colorRes) {
        return this;
    }

    public TapTarget dimColor(int colorRes) {
        return this;
    }

    public TapTarget drawShadow(boolean drawShadow) {
        return this;
    }

    public TapTarget cancelable(boolean cancelable) {
        return this;
    }

    public TapTarget tintTarget(boolean tint) {
        return this;
    }

    public TapTarget transparentTarget(boolean transparent) {
        return this;
    }

    public TapTarget targetRadius(int dp) {
        return this;
    }

    public TapTarget id(int id) {
        return this;
    }
}
