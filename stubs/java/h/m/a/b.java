// Stand-in for the alert dialog library: a title and a text, with a spinner while its type is 0
// (working); type 1 is done. The further arguments (buttons and their listeners) are unused.
package h.m.a;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class b extends Dialog {
    public b(Context context, int type, String title, String text, Object... unused) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(20);
        layout.addView(titleView);
        TextView textView = new TextView(context);
        textView.setText(text);
        layout.addView(textView);
        if (type == 0) {
            layout.addView(new ProgressBar(context));
        }
        setContentView(layout);
    }
}
