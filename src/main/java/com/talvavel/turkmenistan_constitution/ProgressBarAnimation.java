/*
 * An Animation that moves a ProgressBar's progress linearly from one value to another on each
 * frame the animation framework drives.
 */
package com.talvavel.turkmenistan_constitution;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressBarAnimation extends Animation {
    private ProgressBar mProgressBar;
    private float mFrom;
    private float mTo;

    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
        this.mProgressBar = progressBar;
        this.mFrom = from;
        this.mTo = to;
    }

    /**
     * interpolatedTime runs from 0 to 1, so going from 0 to 300 at 0.5 gives 150. The int cast
     * drops fractions, so going from 0 to 5 at 0.5 shows 2.
     */
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // move the progress between the two values
        mProgressBar.setProgress((int) (mFrom + (mTo - mFrom) * interpolatedTime));
    }
}
