// Stand-in for the showcase view library: a view that shows a title over the screen for a target
// view; M and N are its shape and gravity, L its dismiss listener, told when it is tapped away.
package s.a.a.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class f_2 extends FrameLayout {
    public int M;
    public int N;
    public s.a.a.a.g.a L;
    private final TextView title;

    /**
     * Target and content are ignored; it only shows the title and highlights no target view.
     */
    public f_2(Context context, View target, String content) {
        super(context);
        title = new TextView(context);
        addView(title);
        setOnClickListener(view -> {
            ((ViewGroup) getParent()).removeView(this);
            if (L != null) {
                L.onDismiss(this);
            }
        });
    }

    public void setTitle(String text) {
        title.setText(text);
    }
}
