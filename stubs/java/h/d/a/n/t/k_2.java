// Hands on to Glide: the disk cache strategies.
package h.d.a.n.t;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class k_2 {
    public static final DiskCacheStrategy b = DiskCacheStrategy.NONE;
}
