/*
 * Stand-in for TapTargetView's TapTargetSequence (stubs/: only AndroidX builds are served, which
 * take no support-library Toolbar): shows its targets one after another, each until it is tapped.
 */
package com.getkeepsafe.taptargetview;

import android.app.Activity;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;

public class TapTargetSequence {

    private final Activity activity;
    private final Queue<TapTarget> targets = new LinkedList<>();

    public TapTargetSequence(Activity activity) {
        this.activity = activity;
    }

    public TapTargetSequence targets(TapTarget... targets) {
        this.targets.addAll(Arrays.asList(targets));
        return this;
    }

    /**
     * Each tap shows the next target. After the last one nothing is reported, since this stub
     * takes no sequence listener.
     */
    public void start() {
        TapTarget next = targets.poll();
        if (next != null) {
            TapTargetView.showFor(activity, next, new TapTargetView.Listener() {
                @Override
                public void onTargetClick(TapTargetView view) {
                    super.onTargetClick(view);
                    start();
                }
            });
        }
    }
}
