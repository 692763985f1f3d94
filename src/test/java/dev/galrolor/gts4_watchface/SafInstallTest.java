/*
 * Robolectric tests of installing through the storage access framework. The documents provider is
 * registered and the companion data folder exists before each test, so the activities can be
 * granted a tree URI through the permission dialog. grant and pickTheDocument answer the started
 * pickers with fixed URIs. The tests then read the files written below LOCAL and check the toasts,
 * dialogs and persisted permissions.
 */
package dev.galrolor.gts4_watchface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.watchface.menu.AppPrefs;

import java.io.File;
import java.nio.file.Files;

/** Installs through the storage access framework from Android 11 on, on both screens. */
@RunWith(RobolectricTestRunner.class)
public class SafInstallTest {
    /**
     * The tree URI of primary:Android/data, the folder that the install expects to be granted.
     */
    static final String TREE = "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata";
    /**
     * The root that read resolves relative paths against, below external storage.
     */
    static final String LOCAL = "Android/data/com.huami.watch.hmwatchmanager/files/watch_skin_local/";

    @Before
    public void companionAppAndProvider() {
        // The companion app's data folder has to exist for the install to target it.
        new File(Environment.getExternalStorageDirectory(), "Android/data/com.huami.watch.hmwatchmanager").mkdirs();
        TestSupport.documentsProvider();
        AppPrefs.init(RuntimeEnvironment.getApplication());
        // Keeps the install on the file path instead of Bluetooth.
        AppPrefs.getInstance().saveBoolean("BLOETOOTH_METHOD", false);
    }

    /** The permission dialog's button starts the tree picker; answers it with the folder. */
    static void grant(Activity activity, String folder) {
        Dialog permission = ShadowDialog.getLatestDialog();
        permission.findViewById(R.id.doPermissionBtn).performClick();
        assertFalse(permission.isShowing());
        // The permission button must start a tree picker with the activity's request code. The
        // result is then fed straight back to the activity.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, started.intent.getAction());
        assertEquals(555, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(folder)));
    }

    static byte[] read(String path) throws Exception {
        return FileInstallTest.read(LOCAL + path);
    }

    @Test
    public void installAsksForTheDataFolderThenWritesTheFace() throws Exception {
        WatchFaceActivity activity = FileInstallTest.openServed();
        activity.findViewById(R.id.installBtn).performClick();
        // A Download tree is refused: it gives the error toast and keeps no persisted permission.
        grant(activity, "content://com.android.externalstorage.documents/tree/primary%3ADownload");
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getContentResolver().getPersistedUriPermissions().isEmpty());

        activity.findViewById(R.id.installBtn).performClick();
        grant(activity, TREE);
        // Granting TREE is accepted, so the next install click writes the files directly.
        assertEquals("Access granted", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.installBtn).performClick();
        TestSupport.until(() -> TestSupport.face("wf101").getCount() == 58);
        // With the grant in place, the file lands below the 227 subfolder of LOCAL.
        assertArrayEquals(FileInstallTest.ZIP, read("227/dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf/dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf.zip"));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.openMiFitBtn1));

        AppPrefs.getInstance().saveBoolean("GTR_3_PRO", true);
        activity.findViewById(R.id.installBtn).performClick();
        TestSupport.until(() -> TestSupport.face("wf101").getCount() == 59);
        // GTR_3_PRO switches the install to the 225 subfolder and two file names, and the count
        // rises once more, to 59.
        assertArrayEquals(FileInstallTest.ZIP, read("225/HsSRjQibWmvYrPAibarMspiwmUywbcCG/HsSRjQibWmvYrPAibarMspiwmUywbcCG.zip"));
        assertArrayEquals(FileInstallTest.ZIP, read("225/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj.zip"));
    }

    @Test
    public void aPickerThatCannotStartIsRecorded() throws Exception {
        WatchFaceActivity activity = TestSupport.open("wf101", null);
        // With activity checking on, the tree picker cannot resolve, so openDirectory has to take
        // its error branch.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.openDirectory();
        assertEquals("Error #3033", ShadowToast.getTextOfLatestToast());
        // The failure is also logged under the FirebaseCrashlytics tag.
        assertFalse(ShadowLog.getLogsForTag("FirebaseCrashlytics").isEmpty());
    }

    /** Answers the document picker with faces/face.zip. */
    static void pickTheDocument(UserAddActivity activity) {
        // The chooseBin button must start ACTION_OPEN_DOCUMENT with request code 100. It is
        // answered with the document URI for faces/face.zip.
        activity.findViewById(R.id.chooseBin).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.getAction());
        assertEquals(100, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(
                        "com.android.externalstorage.documents", "primary:faces/face.zip")));
    }

    @Test
    public void userAddCopiesThenReplacesWithThePickedDocument() throws Exception {
        File faces = new File(Environment.getExternalStorageDirectory(), "faces");
        faces.mkdirs();
        Files.write(new File(faces, "face.zip").toPath(), FileInstallTest.ZIP);
        Files.write(new File(faces, "face.png").toPath(), TestSupport.PREVIEW);
        UserAddActivity activity = Robolectric.buildActivity(UserAddActivity.class).setup().get();
        pickTheDocument(activity);
        activity.findViewById(R.id.chooseGif).performClick();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result_file_path", faces + "/face.png"));
        activity.findViewById(R.id.addWatchFaceBtn).performClick();
        // On the first add the picked zip and the preview are copied into a folder named after the
        // zip's file name.
        assertArrayEquals(FileInstallTest.ZIP, UserAddFilesTest.read("face.zip/face.zip"));
        assertArrayEquals(TestSupport.PREVIEW, UserAddFilesTest.read("face.zip/face.png"));

        AppPrefs.getInstance().saveBoolean("online_method", true);
        pickTheDocument(activity);
        // Picking again with online_method on leaves both marks green and the add button enabled.
        UserAddFilesTest.assertMarks(activity, R.drawable.ic_check_green_24dp, R.drawable.ic_check_green_24dp, true);

        activity.findViewById(R.id.addWatchFaceBtn).performClick();
        grant(activity, TREE);
        // The first add asks for the tree, and only the second add, after grant, writes the file
        // below 227.
        activity.findViewById(R.id.addWatchFaceBtn).performClick();
        assertArrayEquals(FileInstallTest.ZIP, read("227/dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf/dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf.zip"));

        AppPrefs.getInstance().saveBoolean("GTR_3_PRO", true);
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.findViewById(R.id.addWatchFaceBtn).performClick();
        assertArrayEquals(FileInstallTest.ZIP, read("225/HsSRjQibWmvYrPAibarMspiwmUywbcCG/HsSRjQibWmvYrPAibarMspiwmUywbcCG.zip"));
        assertArrayEquals(FileInstallTest.ZIP, read("225/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj.zip"));
        // One replace dialog for the two files.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
    }
}
