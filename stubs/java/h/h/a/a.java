// Stand-in for the custom dialog library: c sets the layout and fills f_4 with every view in it,
// g makes it cancelable, d shows it, a dismisses it.
package h.h.a;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class a {
    private final Dialog dialog;
    public View[] f_4 = new View[0];
    public boolean g;

    public a(Context context, int style) {
        dialog = new Dialog(context);
    }

    public void c(int layout) {
        View root = LayoutInflater.from(dialog.getContext()).inflate(layout, null);
        dialog.setContentView(root);
        List<View> views = new ArrayList<>();
        collect(root, views);
        f_4 = views.toArray(new View[0]);
    }

    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    public void d() {
        dialog.setCancelable(g);
        dialog.show();
    }

    public void a() {
        dialog.dismiss();
    }
}
