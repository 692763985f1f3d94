/*
 * Lays out cards in a horizontal list, giving each card a width that is a fixed fraction of the
 * list's width. After every layout pass it notifies an optional listener. A caller can also ask
 * whether a given view is the first item that is fully on screen.
 */
package com.my.target.core.ui.views.nativeslider;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.target.FloatUtils;

public class CardRecyclerLayoutManager extends LinearLayoutManager {

    private final float widthFraction;
    @Nullable
    private OnLayoutCompletedListener listener;

    public CardRecyclerLayoutManager(float fraction, @NonNull Context context) {
        super(RecyclerView.HORIZONTAL, false);
        // a fraction of -1 means "not set" and falls back to the default width
        this.widthFraction = FloatUtils.compare(fraction, -1f) == 0 ? .75f : fraction;
    }

    public void setListener(@Nullable OnLayoutCompletedListener listener) {
        this.listener = listener;
    }

    @Override
    public void measureChildWithMargins(@NonNull View child, int widthUsed, int heightUsed) {
        ((RecyclerView.LayoutParams) child.getLayoutParams()).width = (int) (getWidth() * widthFraction);
        // The width is written into the layout params before the parent class measures the card,
        // so the card always gets that width. For example, a 1000 px list with the default 0.75
        // fraction gives 750 px cards.
        super.measureChildWithMargins(child, widthUsed, heightUsed);
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (listener != null) {
            listener.onCompleted();
        }
    }

    public boolean isFirstItemFullyVisible(View view) {
        // If no item is fully visible, the position is NO_POSITION and the lookup returns null, so
        // any non-null view gives false.
        return findViewByPosition(findFirstCompletelyVisibleItemPosition()) == view;
    }

    public interface OnLayoutCompletedListener {
        void onCompleted();
    }
}
