// Stand-in for Firestore (a small local document store, see FirebaseFirestore): a continuation of a task.
package h.i.b.c.o;

public interface b<T, R> {
    R a(k_2.Task<T> task);
}
