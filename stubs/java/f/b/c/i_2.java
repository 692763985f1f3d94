// Hands on to androidx: the activity base, AppCompatActivity.
package f.b.c;

import androidx.appcompat.app.AppCompatActivity;

public class i_2 extends AppCompatActivity {
}
