// Stand-in for the translating text view: it shows its text (the translation service is not
// rebuilt).
package io.husaynhakeem.tradur;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TradurTextView extends AppCompatTextView {
    public TradurTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
