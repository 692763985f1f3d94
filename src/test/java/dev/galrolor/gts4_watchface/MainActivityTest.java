/*
 * Robolectric tests of the catalog list and of the author filter. The list is checked through its
 * row ids, and navigation through the intents the activities start. The intents carry no face, so
 * the face shown next is the one saved under WATCH_FACE.
 */
package dev.galrolor.gts4_watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Takes each row's text up to its first space, which is the face id in the row format
     * MainActivity builds.
     */
    static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            ids.add(((String) list.getItemAtPosition(i)).split(" ")[0]);
        }
        return ids;
    }

    @Test
    public void listsTheCatalogByCountAndOpensTheTappedFace() throws Exception {
        TestSupport.catalog();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.faceList);
        // The sample catalog sorted by WatchFaceItem's own order. The test name says that order is
        // by count.
        assertEquals(Arrays.asList("wf102", "wf101", "wf104", "wf103"), ids(list));

        // Position 2 is wf104 in the order above.
        shadowOf(list).performItemClick(2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The started intent is replayed, and the new activity shows the face saved by the click.
        WatchFaceActivity face = Robolectric.buildActivity(WatchFaceActivity.class, next).setup().get();
        assertEquals("33", ((TextView) face.findViewById(R.id.count)).getText().toString());
        // The count and language shown belong to the tapped face, here 33 and "Spanish".
        assertEquals("Spanish", ((TextView) face.findViewById(R.id.langFlag)).getText().toString());

        activity.findViewById(R.id.userAddBtn).performClick();
        assertEquals(UserAddActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void authorButtonListsOnlyThatAuthorsFaces() throws Exception {
        // A null zipUrl leaves the catalog URLs as they are and starts no server.
        WatchFaceActivity face = TestSupport.open("wf103", null);
        face.findViewById(R.id.searchAuthorBtn).performClick();
        // Pressing the author button finishes the face screen as it starts the next one.
        assertTrue(face.isFinishing());
        Intent next = shadowOf(face).getNextStartedActivity();
        SearchAuthorActivity search = Robolectric.buildActivity(SearchAuthorActivity.class, next).setup().get();
        // Only the faces whose author matches the AUTHOR_NAME saved from wf103, in catalog order.
        assertEquals(Arrays.asList("wf102", "wf103"), ids(search.findViewById(R.id.faceList)));
    }
}
