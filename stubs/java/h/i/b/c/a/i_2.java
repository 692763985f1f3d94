// Stand-in for the mobile ads SDK (not rebuilt here): the banner view. A load always succeeds with this blank view as its ad;
// a destroy, c pause, d resume.
package h.i.b.c.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class i_2 extends FrameLayout {
    private c listener;

    public i_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(g_2 size) {
    }

    public void setAdListener(c listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds and ignores the request; the SDK's banner can also report onAdFailedToLoad.
     */
    public void b(f_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void a() {
    }

    public void c() {
    }

    public void d() {
    }
}
