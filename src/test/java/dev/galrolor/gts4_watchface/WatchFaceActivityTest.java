/*
 * Opens WatchFaceActivity through TestSupport.open for the saved faces wf101 and wf102 and checks
 * what the screen shows and does. That covers the detail texts and chips, toggling the
 * FAVORITE_ID_LIST preference, and the share, report and link intents along with their toast
 * fallbacks. It also covers saving the install method from the help dialog and closing the screen.
 * Results are read back from AppPrefs, ShadowToast, ShadowDialog or the activity's next started
 * intent, so the expected values rest on the data TestSupport prepares for each id.
 */
package dev.galrolor.gts4_watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.watchface.menu.AppPrefs;

import java.util.LinkedList;

@RunWith(RobolectricTestRunner.class)
public class WatchFaceActivityTest {

    @Test
    public void showsTheSavedFace() throws Exception {
        WatchFaceActivity activity = TestSupport.open("wf101", null);
        // The expected texts and chips come from the data saved for wf101. For example, its size
        // shows as "412 kb" and only the weather chip is checked.
        assertEquals("57", ((TextView) activity.findViewById(R.id.count)).getText().toString());
        assertEquals("English", ((TextView) activity.findViewById(R.id.langFlag)).getText().toString());
        assertEquals("412 kb", ((TextView) activity.findViewById(R.id.binSizeTextView)).getText().toString());
        assertTrue(((Chip) activity.findViewById(R.id.weatherChip)).isChecked());
        assertFalse(((Chip) activity.findViewById(R.id.analogChip)).isChecked());
        assertEquals("Studio.Example", ((TextView) activity.findViewById(R.id.searchAuthorBtn)).getText().toString());
        // For wf101 the source logo shows dev_logo and is disabled, and the donate link is hidden.
        // wf102 below has both links.
        View logo = activity.findViewById(R.id.srcLinkImg);
        assertEquals(R.drawable.dev_logo, shadowOf(((ImageView) logo).getDrawable()).getCreatedFromResId());
        assertFalse(logo.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.donateLinkImg).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adContainerView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adBlock).getVisibility());
    }

    @Test
    public void favouriteTogglesTheSavedList() throws Exception {
        WatchFaceActivity activity = TestSupport.open("wf101", null);
        // The first click adds the id and shows a toast. The second click removes it, and because
        // isEmpty is called on the result, the list must be left empty rather than null.
        activity.findViewById(R.id.newFavoriteBtn).performClick();
        assertTrue(AppPrefs.getInstance().getObject("FAVORITE_ID_LIST", LinkedList.class).contains("wf101"));
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.newFavoriteBtn).performClick();
        assertTrue(AppPrefs.getInstance().getObject("FAVORITE_ID_LIST", LinkedList.class).isEmpty());
        // Calls the favourite listener directly with the button null and favorite true, and the id
        // is expected back in the list.
        activity.onFavoriteChanged(null, true);
        assertTrue(AppPrefs.getInstance().getObject("FAVORITE_ID_LIST", LinkedList.class).contains("wf101"));
    }

    @Test
    public void shareReportAndLinksStartTheirIntentsOrToast() throws Exception {
        WatchFaceActivity activity = TestSupport.open("wf102", null);
        // The share intent is a chooser wrapping the send intent, whose text must end with the
        // face's /wf/ path.
        activity.findViewById(R.id.sharedBtn).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).endsWith("/wf/wf102"));
        // Report starts a mail intent whose subject is "Report: " followed by the id.
        activity.findViewById(R.id.reportImg).performClick();
        assertEquals("Report: wf102", shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));
        activity.findViewById(R.id.srcLinkImg).performClick();
        assertEquals("https://watchfaces.example/src/wf102", shadowOf(activity).getNextStartedActivity().getDataString());
        // wf102 has a donate link, so its image is shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.donateLinkImg).getVisibility());
        activity.findViewById(R.id.donateLinkImg).performClick();
        assertEquals("https://watchfaces.example/donate/owl", shadowOf(activity).getNextStartedActivity().getDataString());

        // From here on, startActivity throws ActivityNotFoundException for any intent that nothing
        // installed resolves. The same clicks then fall back to their toasts.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.reportImg).performClick();
        assertEquals("No mail app found", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.donateLinkImg).performClick();
        assertEquals("Can't open the link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void methodDialogSavesTheMethod() throws Exception {
        WatchFaceActivity activity = TestSupport.open("wf101", null);
        // helpBtn opens the method dialog. Clicking oldBtn saves BLOETOOTH_METHOD as false, shows
        // a toast and dismisses the dialog. The getBoolean default of true makes the check fail if
        // nothing was saved.
        activity.findViewById(R.id.helpBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.oldBtn).performClick();
        assertFalse(AppPrefs.getInstance().getBoolean("BLOETOOTH_METHOD", true));
        assertEquals("Faces will be installed through the companion app", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backClosesTheScreen() throws Exception {
        WatchFaceActivity activity = TestSupport.open("wf101", null);
        // The floating button closes the screen, seen as isFinishing.
        activity.findViewById(R.id.fabBtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
