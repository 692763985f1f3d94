/*
 * Robolectric tests of installing over Bluetooth, driven by clicks on WatchFaceActivity and
 * UserAddActivity and checked against the log lines kept under the "Watch" tag. The helpers either
 * pick the single device from the scan dialog, or save DEVICE_NAME and DEVICE_MAC beforehand so
 * install opens its dialog straight away. TestSupport.until then pumps the main looper until that
 * dialog closes. The asserts cover the uploaded size and CRC, the header, start and chunk frames,
 * the progress steps, the status 10 failure, cancelling, and forgetting the saved device.
 */
package dev.galrolor.gts4_watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.watchface.menu.AppPrefs;
import h.p.a.Watch;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

/** Installs over Bluetooth to the watch stand-in, on both screens. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothInstallTest {
    /**
     * The same 20000 seeded random bytes that FileInstallTest serves as the wf101 zip, so sender
     * and receiver are compared against one array.
     */
    static final byte[] ZIP = FileInstallTest.ZIP;

    /**
     * Collects only the messages logged under the "Watch" tag, in the order they were logged.
     */
    static List<String> watchLog() {
        List<String> lines = new ArrayList<>();
        ShadowLog.getLogsForTag("Watch").forEach(line -> lines.add(line.msg));
        return lines;
    }

    /**
     * Builds the exact line a complete upload logs. For ZIP and status 1 it reads "received 20000
     * bytes, crc32 <hex>, status 1", where the hex is lower case without leading zeros.
     */
    static String received(byte[] file, int status) {
        CRC32 crc = new CRC32();
        crc.update(file);
        return "received " + file.length + " bytes, crc32 " + Long.toHexString(crc.getValue()) + ", status " + status;
    }

    /** Taps the watch the scan dialog finds and returns the install dialog it opens. */
    static Dialog pickTheWatch() throws Exception {
        ListView devices = ShadowDialog.getLatestDialog().findViewById(R.id.deviceScanList);
        // The scan result arrives through posted work, so the test waits for exactly one listed
        // device before clicking it.
        TestSupport.until(() -> devices.getCount() == 1);
        shadowOf(devices).performItemClick(0);
        // Picking the device stores its MAC before the install dialog takes over as the latest
        // dialog.
        assertEquals(Watch.MAC, AppPrefs.getInstance().getString("DEVICE_MAC", null));
        Dialog install = ShadowDialog.getLatestDialog();
        assertEquals(Watch.NAME, ((TextView) install.findViewById(R.id.deviceName1)).getText().toString());
        return install;
    }

    /** wf101 served, with the watch saved as the device, so install skips the scan. */
    static WatchFaceActivity openWithTheWatchSaved() throws Exception {
        WatchFaceActivity activity = FileInstallTest.openServed();
        // Both keys are written after the activity is created but before any click, so the install
        // click below finds them stored.
        AppPrefs.getInstance().saveString("DEVICE_NAME", Watch.NAME);
        AppPrefs.getInstance().saveString("DEVICE_MAC", Watch.MAC);
        return activity;
    }

    @Test
    public void installScansUploadsTheZipAndCounts() throws Exception {
        WatchFaceActivity activity = FileInstallTest.openServed();
        activity.findViewById(R.id.installBtn).performClick();
        Dialog install = pickTheWatch();
        ProgressBar progress = install.findViewById(R.id.tiledProgressInstall);
        List<Integer> seen = new ArrayList<>();
        // Samples the bar on every looper step and records each new positive value until the
        // dialog closes. A value set and replaced between two samples would not appear in seen.
        TestSupport.until(() -> {
            if (progress.getProgress() > 0 && !seen.contains(progress.getProgress())) {
                seen.add(progress.getProgress());
            }
            return !install.isShowing();
        });
        assertTrue(watchLog().contains(received(ZIP, 1)));
        assertTrue(watchLog().contains("command d6"));
        // 0xd4 offsets 0, 8192 and 16384 of 20000 bytes, each counted with the chunk after it.
        assertEquals(List.of(40, 81, 100), seen);
        // At least one line under the InterstitialAd tag must have been logged by the end of the
        // install.
        assertFalse(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        // The install count rises from 57 to 58 through background work, so it is polled rather
        // than asserted once.
        TestSupport.until(() -> TestSupport.face("wf101").getCount() == 58);
    }

    @Test
    public void theUploadFollowsTheProtocol() throws Exception {
        WatchFaceActivity activity = openWithTheWatchSaved();
        activity.findViewById(R.id.installBtn).performClick();
        Dialog install = ShadowDialog.getLatestDialog();
        // With the device already saved there is no scan dialog, so the latest dialog is the
        // install one.
        TestSupport.until(() -> !install.isShowing());
        // 20000 = 20 4e 00 00; the header ends with bytes 18 to 21 of the file.
        assertTrue(watchLog().contains(String.format("header 3900204e0000%02x%02x%02x%02x", ZIP[18], ZIP[19], ZIP[20], ZIP[21])));
        CRC32 crc = new CRC32();
        crc.update(ZIP);
        // Cast to int so that the shifts below can split the CRC into four bytes.
        int value = (int) crc.getValue();
        // The CRC is written low byte first, like the length. The top byte uses >>> so the result
        // stays between 0 and 255 even when the sign bit is set.
        assertTrue(watchLog().contains(String.format("start d208204e0000%02x%02x%02x%02x0020000001204e0000",
                value & 0xff, value >> 8 & 0xff, value >> 16 & 0xff, value >>> 24)));
        // 150-byte slices and their tail: 54 + 92 bytes a chunk, 24 + 16 for the last 3616.
        assertTrue(watchLog().containsAll(List.of("chunk at 0: 55 writes, last 92 bytes",
                "chunk at 8192: 55 writes, last 92 bytes", "chunk at 16384: 25 writes, last 16 bytes")));
    }

    @Test
    public void aSavedWatchSkipsTheScanAndABadUploadIsTheWrongFace() throws Exception {
        WatchFaceActivity activity = openWithTheWatchSaved();
        // After this the upload is expected to end with a status 10 line and the "does not fit"
        // toast rather than success.
        Watch.corruptNextUpload();
        activity.findViewById(R.id.installBtn).performClick();
        Dialog install = ShadowDialog.getLatestDialog();
        // The cancel button shows that the install dialog opened directly, with no scan first.
        assertNotNull(install.findViewById(R.id.cancelInstallBnt));
        TestSupport.until(() -> "This face does not fit your watch".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog has already closed by the time the failure toast appears.
        assertFalse(install.isShowing());
        assertTrue(watchLog().stream().anyMatch(line -> line.endsWith("status 10")));
    }

    @Test
    public void cancelStopsTheUploadAndChooseAnotherForgetsTheWatch() throws Exception {
        WatchFaceActivity activity = openWithTheWatchSaved();
        activity.findViewById(R.id.installBtn).performClick();
        Dialog install = ShadowDialog.getLatestDialog();
        View connecting = install.findViewById(R.id.connectProgressBar);
        // Cancel is pressed only once the connecting bar has turned INVISIBLE.
        TestSupport.until(() -> connecting.getVisibility() == View.INVISIBLE);
        install.findViewById(R.id.cancelInstallBnt).performClick();
        assertFalse(install.isShowing());
        // Drains the looper so that whatever cancel posted runs before the log is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(watchLog().contains("disconnected"));
        assertEquals(0, ((ProgressBar) install.findViewById(R.id.tiledProgressInstall)).getProgress());
        // The d6 command, which the complete install in the first test logs, never appears after a
        // cancel.
        assertFalse(watchLog().contains("command d6"));

        activity.findViewById(R.id.installBtn).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // In the second install dialog, cancelInstalling closes it, removes DEVICE_MAC and reopens
        // the scan dialog, as the three asserts below check.
        again.findViewById(R.id.cancelInstalling).performClick();
        assertFalse(again.isShowing());
        assertNull(AppPrefs.getInstance().getString("DEVICE_MAC", null));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.deviceScanList));
    }

    @Test
    public void userAddUploadsThePickedDocument() throws Exception {
        // Registers the documents provider so that the URI returned by the picker can be opened.
        TestSupport.documentsProvider();
        File faces = new File(Environment.getExternalStorageDirectory(), "faces");
        faces.mkdirs();
        // Written to faces/face.zip under external storage, the file named by the document id
        // "primary:faces/face.zip" that pickTheDocument returns.
        Files.write(new File(faces, "face.zip").toPath(), ZIP);
        UserAddActivity activity = Robolectric.buildActivity(UserAddActivity.class).setup().get();
        SafInstallTest.pickTheDocument(activity);
        // With only the zip picked, the second mark is red and the last argument is false. Both
        // become green and true once the preview is chosen.
        UserAddFilesTest.assertMarks(activity, R.drawable.ic_check_green_24dp, R.drawable.ic_check_red_24dp, false);
        activity.findViewById(R.id.chooseGif).performClick();
        // The preview picker is answered with a result_file_path extra instead of a data URI.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result_file_path", faces + "/face.png"));
        UserAddFilesTest.assertMarks(activity, R.drawable.ic_check_green_24dp, R.drawable.ic_check_green_24dp, true);

        activity.findViewById(R.id.addWatchFaceBtn).performClick();
        // No device is saved here, so the add button goes through the scan dialog just like the
        // WatchFaceActivity install.
        Dialog install = pickTheWatch();
        TestSupport.until(() -> !install.isShowing());
        assertTrue(watchLog().contains(received(ZIP, 1)));
    }
}
