/*
 * Measures cards in a horizontal list, capping each card at 70% of the list's width less a 10 dp
 * gap, with the gap placed to the left of every card after the first. A card that ends up taller
 * than the list is measured again with a width scale derived from the list's height. An optional
 * listener is notified after each layout pass.
 */
package com.my.target.core.ui.views.promo.style2.cards;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.my.target.UiUtils;

public class CardsLayoutManagerS2 extends LinearLayoutManager {

    @Nullable
    private OnLayoutCompletedListener listener;

    public CardsLayoutManagerS2(@NonNull Context context) {
        super(RecyclerView.HORIZONTAL, false);
    }

    public void setListener(@Nullable OnLayoutCompletedListener listener) {
        this.listener = listener;
    }

    @Override
    public void measureChildWithMargins(@NonNull View child, int widthUsed, int heightUsed) {
        final int margin = UiUtils.dpToPx(10, child.getContext());

        // The first card keeps its own margins. Later cards get the gap on the left and no right
        // margin.
        if (getPosition(child) > 0) {
            ((RecyclerView.LayoutParams) child.getLayoutParams()).leftMargin = margin;
            ((RecyclerView.LayoutParams) child.getLayoutParams()).rightMargin = 0;
        }

        // AT_MOST lets a card be narrower than the cap. For example, with a 1000 px list and a 20
        // px margin, a card is at most 680 px wide.
        child.measure(View.MeasureSpec.makeMeasureSpec((int) (getWidth() * 0.7f) - margin, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.AT_MOST));

        final int measuredHeight = child.getMeasuredHeight();

        // card too tall for the list: shrink its width proportionally and measure again
        if (measuredHeight > getHeight()) {
            // The scale is applied to the list's width, not the card's. For example, with height
            // 500, margin 20 and a measured height of 800, scale = 460 × 0.7 / 800 = 0.4025, so
            // the width cap becomes 402 − 20 = 382 px.
            final float scale = (getHeight() - margin * 2f) * .7f / measuredHeight;
            child.measure(View.MeasureSpec.makeMeasureSpec((int) (getWidth() * scale) - margin, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(getHeight(), View.MeasureSpec.AT_MOST));
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Same hook as the other manager: it runs once per completed layout, and only when a
        // listener is set.
        if (listener != null) {
            listener.onCompleted();
        }
    }

    public interface OnLayoutCompletedListener {
        void onCompleted();
    }
}
