// Stand-in for the runtime permissions helper: a emits whether all the permissions are granted,
// and asks the activity for those missing.
package h.q.a;

import android.app.Activity;
import android.content.pm.PackageManager;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    private final Activity activity;

    public e_2(Activity activity) {
        this.activity = activity;
    }

    /**
     * Emits false at once when any permission is missing, without waiting for the user's answer,
     * unlike a real permissions helper.
     */
    public Observable<Boolean> a(String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            activity.requestPermissions(missing.toArray(new String[0]), 42);
        }
        return Observable.just(missing.isEmpty());
    }
}
