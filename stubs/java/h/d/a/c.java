// Hands on to Glide: c.b(context) is Glide, v_2.c(activity) gives its RequestManager.
package h.d.a;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class c {
    public final Retriever v_2;

    private c(Glide glide) {
        this.v_2 = new Retriever(glide);
    }

    public static c b(Context context) {
        return new c(Glide.get(context));
    }

    public static final class Retriever {
        private final Glide glide;

        Retriever(Glide glide) {
            this.glide = glide;
        }

        public RequestManager c(Activity activity) {
            return glide.getRequestManagerRetriever().get(activity);
        }
    }
}
