// Stand-in for the showcase view library: the listener of its dismissal.
package s.a.a.a.g;

import android.view.View;

public interface a {
    void onDismiss(View view);
}
