/*
 * Stand-in for TapTargetView's TapTargetView (stubs/: only AndroidX builds are served, which take
 * no support-library Toolbar): a plain overlay over the whole screen that shows a target's title
 * and description in its colours. A tap calls the listener, whose default removes the overlay.
 */
package com.getkeepsafe.taptargetview;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TapTargetView extends LinearLayout {

    private TapTargetView(Activity activity, TapTarget target, final Listener listener) {
        super(activity);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int color = ContextCompat.getColor(activity, target.outerCircleColor);
        setBackgroundColor(Color.argb((int) (target.outerCircleAlpha * 255), Color.red(color), Color.green(color), Color.blue(color)));
        addText(activity, target.title, target.titleTextColor, target.titleTextSize, target);
        addText(activity, target.description, target.descriptionTextColor, target.descriptionTextSize, target);
        // A tap anywhere on the overlay counts as a target click. The library's view tells target,
        // outer-circle and outside taps apart.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTargetClick(TapTargetView.this);
            }
        });
    }

    private void addText(Activity activity, CharSequence text, int colorRes, int sp, TapTarget target) {
        TextView textView = new TextView(activity);
        textView.setText(text);
        textView.setTextColor(ContextCompat.getColor(activity, colorRes));
        textView.setTextSize(sp);
        textView.setTypeface(target.typeface);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(32, 16, 32, 16);
        addView(textView);
    }

    public static TapTargetView showFor(Activity activity, TapTarget target, Listener listener) {
        TapTargetView view = new TapTargetView(activity, target, listener);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    /**
     * The flag is ignored. The overlay is removed at once, with no closing animation and no
     * dismissed callback.
     */
    public void dismiss(boolean tappedTarget) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class Listener {
        public void onTargetClick(TapTargetView view) {
            view.dismiss(true);
        }
    }
}
