// Stand-in for the mobile ads SDK (not rebuilt here): the request builder; d holds the test device ids.
package h.i.b.c.a.a0.a;

import java.util.HashSet;
import java.util.Set;

public class j2 {
    public final Set<String> d = new HashSet<>();
}
