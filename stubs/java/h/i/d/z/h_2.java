// Stand-in for Firestore (a small local document store, see FirebaseFirestore): marks the field that receives the document id.
package h.i.d.z;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface h_2 {
}
