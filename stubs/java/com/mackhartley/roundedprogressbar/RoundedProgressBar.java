// Stand-in for the rounded progress bar: a horizontal progress bar; t sets the percent.
package com.mackhartley.roundedprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RoundedProgressBar extends ProgressBar {
    public RoundedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /**
     * The animate flag is ignored and the bar jumps straight to the value, whereas the library's
     * bar can animate the change.
     */
    public void t(int percent, boolean animate) {
        setProgress(percent);
    }
}
