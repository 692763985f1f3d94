// Stand-in for the tiled progress view: a horizontal progress bar in the given colour.
package com.iammert.tileprogressview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class TiledProgressView extends ProgressBar {
    public TiledProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setProgress(float progress) {
        setProgress((int) progress);
    }

    public void setLoadingColorRes(int color) {
        setProgressTintList(ColorStateList.valueOf(getContext().getColor(color)));
    }
}
