// Stand-in for Firestore (a small local document store, see FirebaseFirestore): b runs a continuation where the task completes.
package h.i.d.z.l0;

import java.util.concurrent.Executor;

public class s_2 {
    public static final Executor b = Runnable::run;
}
