// Stand-in for the favourite button library: the button and, as d_2, its listener.
package h.g.a.a;

import android.content.Context;
import android.widget.ImageButton;

public class a extends ImageButton {
    public a(Context context) {
        super(context);
    }

    public interface d_2 {
        void onFavoriteChanged(a button, boolean favorite);
    }
}
