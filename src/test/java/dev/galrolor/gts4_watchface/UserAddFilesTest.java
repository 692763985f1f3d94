/*
 * Drives UserAddActivity through the file picker with SDK_INT forced to 29, so the activity takes
 * its below-Android-11 path. Setup writes a zip, a png and a txt into a faces folder in external
 * storage and sets BLOETOOTH_METHOD to false. pick clicks a choose button, checks the request
 * code, runs FilePickerActivity on the captured intent, taps rows by name and feeds the picker's
 * result back to the activity. Each test then checks the marks and the add button through
 * assertMarks and reads the written files back under watch_skin_local.
 */
package dev.galrolor.gts4_watchface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import app.watchface.menu.AppPrefs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Picking files and adding them as files below Android 11, on UserAddActivity. */
@RunWith(RobolectricTestRunner.class)
public class UserAddFilesTest {
    /**
     * Holds the real SDK_INT so restore can put it back after each test.
     */
    private int sdk;

    @Before
    public void belowAndroid11() throws Exception {
        sdk = Build.VERSION.SDK_INT;
        // 29 is Android 10, one level below Android 11, which is the case this class covers.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
        File faces = new File(Environment.getExternalStorageDirectory(), "faces");
        faces.mkdirs();
        // The png and the txt let the tests see each pick's filter at work: the bin pick lists
        // only face.zip and the gif pick lists only face.png, while notes.txt never appears.
        Files.write(new File(faces, "face.zip").toPath(), FileInstallTest.ZIP);
        Files.write(new File(faces, "face.png").toPath(), TestSupport.PREVIEW);
        Files.write(new File(faces, "notes.txt").toPath(), new byte[1]);
        // AppPrefs must be initialised before getInstance. BLOETOOTH_METHOD false is the same
        // value that the help dialog's oldBtn saves in WatchFaceActivityTest.
        AppPrefs.init(RuntimeEnvironment.getApplication());
        AppPrefs.getInstance().saveBoolean("BLOETOOTH_METHOD", false);
    }

    @After
    public void restore() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /**
     * Copies the list's current labels. The picker shows folders with a trailing slash, which is
     * why taps name the folder "faces/".
     */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            rows.add((String) list.getItemAtPosition(i));
        }
        return rows;
    }

    /** Clicks button, answers the picker it starts by tapping the rows given, returns what it listed last. */
    static List<String> pick(Activity activity, int button, int requestCode, String... taps) {
        activity.findViewById(button).performClick();
        // Takes the next started-for-result intent off the shadow's queue, so a second pick in the
        // same test sees its own picker and not the first one.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // setup runs the picker's onCreate, which lists the root of external storage through the
        // filter carried in the captured intent.
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, started.intent).setup().get();
        // The picker's content view is the ListView itself, so it is the first child of
        // android.R.id.content.
        ListView list = (ListView) ((android.view.ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        List<String> shown = null;
        for (String tap : taps) {
            // The rows are read again before every tap because tapping a folder replaces the
            // adapter. The returned list is therefore the one the last tap was made on. For
            // example, with the taps "faces/" and "face.zip", the result is the rows of the faces
            // folder.
            shown = rows(list);
            shadowOf(list).performItemClick(shown.indexOf(tap));
        }
        // The tap on a file set RESULT_OK with result_file_path and finished the picker. That
        // result reaches the activity under the request code of the original intent.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        return shown;
    }

    /**
     * bin and gif are the drawable ids expected on chek_bin and chek_gif. add is the expected
     * enabled state of addWatchFaceBtn.
     */
    static void assertMarks(UserAddActivity activity, int bin, int gif, boolean add) {
        assertEquals(bin, UserAddActivityTest.mark(activity, R.id.chek_bin));
        assertEquals(gif, UserAddActivityTest.mark(activity, R.id.chek_gif));
        assertEquals(add, activity.findViewById(R.id.addWatchFaceBtn).isEnabled());
    }

    /**
     * The path is taken relative to watch_skin_local and read through FileInstallTest.read.
     */
    static byte[] read(String path) throws Exception {
        return FileInstallTest.read("Android/data/com.xiaomi.hm.health/files/watch_skin_local/" + path);
    }

    @Test
    public void picksTheFaceAndPreviewAndAddsThemAsAFolder() throws Exception {
        UserAddActivity activity = Robolectric.buildActivity(UserAddActivity.class).setup().get();
        // The bin chooser starts the picker with request code 1 and the gif chooser with code 2,
        // as pick asserts.
        List<String> shown = pick(activity, R.id.chooseBin, 1, "faces/", "face.zip");
        assertEquals(List.of("face.zip"), shown);
        // After the bin pick alone, only the bin mark is green and add stays off, but chooseGif
        // becomes usable.
        assertMarks(activity, R.drawable.ic_check_green_24dp, R.drawable.ic_check_red_24dp, false);
        assertTrue(activity.findViewById(R.id.chooseGif).isEnabled());

        shown = pick(activity, R.id.chooseGif, 2, "faces/", "face.png");
        assertEquals(List.of("face.png"), shown);
        assertMarks(activity, R.drawable.ic_check_green_24dp, R.drawable.ic_check_green_24dp, true);

        // Adding writes a folder named after the picked zip that holds the zip, the preview and a
        // non-empty infos.xml. It then resets both marks to red and disables add again.
        activity.findViewById(R.id.addWatchFaceBtn).performClick();
        assertArrayEquals(FileInstallTest.ZIP, read("face.zip/face.zip"));
        assertArrayEquals(TestSupport.PREVIEW, read("face.zip/face.png"));
        assertTrue(read("face.zip/infos.xml").length > 0);
        assertMarks(activity, R.drawable.ic_check_red_24dp, R.drawable.ic_check_red_24dp, false);
    }

    @Test
    public void onlineMethodReplacesThePresetFaces() throws Exception {
        // With online_method on, the gif chooser is hidden. A single bin pick turns both marks
        // green and enables add.
        AppPrefs.getInstance().saveBoolean("online_method", true);
        UserAddActivity activity = Robolectric.buildActivity(UserAddActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.chooseGif).getVisibility());
        pick(activity, R.id.chooseBin, 1, "faces/", "face.zip");
        assertMarks(activity, R.drawable.ic_check_green_24dp, R.drawable.ic_check_green_24dp, true);
        activity.findViewById(R.id.addWatchFaceBtn).performClick();
        // Here the zip goes into a folder with a fixed name rather than one named face.zip, and
        // the add button is disabled after the add.
        assertArrayEquals(FileInstallTest.ZIP,
                read("dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf/dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf.zip"));
        assertFalse(activity.findViewById(R.id.addWatchFaceBtn).isEnabled());

        // With GTR_3_PRO on as well, a single add writes the same zip under two other fixed folder
        // names.
        AppPrefs.getInstance().saveBoolean("GTR_3_PRO", true);
        pick(activity, R.id.chooseBin, 1, "faces/", "face.zip");
        activity.findViewById(R.id.addWatchFaceBtn).performClick();
        assertArrayEquals(FileInstallTest.ZIP,
                read("HsSRjQibWmvYrPAibarMspiwmUywbcCG/HsSRjQibWmvYrPAibarMspiwmUywbcCG.zip"));
        assertArrayEquals(FileInstallTest.ZIP,
                read("tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj.zip"));
    }
}
