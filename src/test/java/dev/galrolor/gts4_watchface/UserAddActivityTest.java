/*
 * Robolectric test that opens UserAddActivity with nothing picked. It checks that the add button
 * is disabled and both check marks show the red drawable. It then checks that clicking the
 * floating button finishes the activity.
 */
package dev.galrolor.gts4_watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserAddActivityTest {

    /**
     * Gives the resource id that the ImageView's current drawable was inflated from, read through
     * Robolectric's drawable shadow, so tests compare which mark is shown by id rather than by
     * pixels. UserAddFilesTest reuses it.
     */
    static int mark(UserAddActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithNothingPickedAndBackCloses() {
        UserAddActivity activity = Robolectric.buildActivity(UserAddActivity.class).setup().get();
        assertFalse(activity.findViewById(R.id.addWatchFaceBtn).isEnabled());
        assertEquals(R.drawable.ic_check_red_24dp, mark(activity, R.id.chek_bin));
        assertEquals(R.drawable.ic_check_red_24dp, mark(activity, R.id.chek_gif));
        activity.findViewById(R.id.fabBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
