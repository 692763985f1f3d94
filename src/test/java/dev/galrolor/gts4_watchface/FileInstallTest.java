/*
 * Robolectric tests of downloading and installing as plain files on WatchFaceActivity, with
 * SDK_INT forced to 29 around each test and restored afterwards. The wf101 zip is served from the
 * local HTTP server, and the files written under external storage are compared byte for byte. Each
 * test also checks the face's download count in the catalog, and the dialogs and toasts shown
 * along the way.
 */
package dev.galrolor.gts4_watchface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.watchface.menu.AppPrefs;

import java.io.File;
import java.nio.file.Files;

/** Downloads and installs as files below Android 11, on WatchFaceActivity. */
@RunWith(RobolectricTestRunner.class)
public class FileInstallTest {
    /**
     * bytes seeds Random with the length, so every run and every class that reads ZIP sees the
     * same 20000 bytes.
     */
    static final byte[] ZIP = TestSupport.bytes(20000);
    /**
     * Holds the SDK level the runner configured, so restore can put it back.
     */
    private int sdk;

    @Before
    public void belowAndroid11() {
        sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static final field, so it is changed by reflection. Level 29 is Android 10,
        // which sends the code under test down its pre-Android-11 path.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 29);
    }

    @After
    public void restore() {
        // Restored after each test so that the other tests in the same JVM see the configured
        // level again.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    /** wf101 on WatchFaceActivity, its zip and preview served. */
    static WatchFaceActivity openServed() throws Exception {
        // The %2F stays encoded, because serve looks requests up by their raw path.
        return TestSupport.open("wf101", TestSupport.serve("/o/GTS3%2Fwf101.zip", ZIP));
    }

    static byte[] read(String path) throws Exception {
        return Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), path).toPath());
    }

    @Test
    public void rewardedDownloadSavesZipAndPreviewAndCounts() throws Exception {
        WatchFaceActivity activity = openServed();
        activity.findViewById(R.id.downloadBtn).performClick();
        // The download starts only when the ad dialog's button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.ad_dialog_btn).performClick();
        // Passes once any visible text in the latest dialog contains "Download finished".
        TestSupport.until(() -> TestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("Download finished"));
        // Each face gets its own folder under Download/GTS 4, named after its id, holding the zip
        // and preview under the same id.
        assertArrayEquals(ZIP, read("Download/GTS 4/wf101/wf101.zip"));
        assertArrayEquals(TestSupport.PREVIEW, read("Download/GTS 4/wf101/wf101.png"));
        TestSupport.until(() -> TestSupport.face("wf101").getCount() == 58);
    }

    @Test
    public void downloadWithoutAdOrWithAFailedRequestOnlyToasts() throws Exception {
        // serve with a null body removes that path, so the request for the zip gets a 404.
        WatchFaceActivity activity = TestSupport.open("wf101", TestSupport.serve("/o/GTS3%2Fnone.zip", null));
        activity.findViewById(R.id.downloadBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ad_dialog_btn).performClick();
        TestSupport.until(() -> "Download error".equals(ShadowToast.getTextOfLatestToast()));
        // After the error toast, the latest dialog has been closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clears the activity's private rewardedAd field, so pressing the ad button can only
        // report that no ad is available.
        ReflectionHelpers.setField(activity, "rewardedAd", null);
        activity.findViewById(R.id.downloadBtn).performClick();
        Dialog adDialog = ShadowDialog.getLatestDialog();
        adDialog.findViewById(R.id.ad_dialog_btn).performClick();
        assertEquals("No ad available, try again later", ShadowToast.getTextOfLatestToast());
        assertTrue(adDialog.isShowing());
        // The count is still 57, so neither the failed download nor the missing ad counted a
        // download.
        assertEquals(57L, (long) TestSupport.face("wf101").getCount());
    }

    @Test
    public void installWritesTheFaceFolderAndItsDialogOpensTheCompanionApp() throws Exception {
        WatchFaceActivity activity = openServed();
        // With BLOETOOTH_METHOD false, install writes files instead of starting the Bluetooth
        // flow.
        AppPrefs.getInstance().saveBoolean("BLOETOOTH_METHOD", false);
        activity.findViewById(R.id.installBtn).performClick();
        String folder = "Android/data/com.xiaomi.hm.health/files/watch_skin_local/wf101/";
        // Polls for infos.xml in the face folder, then reads the zip and preview written beside
        // it.
        TestSupport.until(() -> new File(Environment.getExternalStorageDirectory(), folder + "infos.xml").exists());
        assertArrayEquals(ZIP, read(folder + "wf101.zip"));
        assertArrayEquals(TestSupport.PREVIEW, read(folder + "wf101.png"));
        TestSupport.until(() -> TestSupport.face("wf101").getCount() == 58);

        // Not installed, and no store app: the web page of the store.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // A browser that handles https VIEW intents is the only thing able to resolve, so the
        // store app page cannot open but a web URL can.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packages.addActivityIfNotPresent(browser);
        packages.addIntentFilterForActivity(browser, web);
        // Makes startActivity throw for an intent nothing resolves, so the activity has to fall
        // back to the web page.
        shadowOf(activity.getApplication()).checkActivities(true);
        Dialog installed = ShadowDialog.getLatestDialog();
        installed.findViewById(R.id.openMiFitBtn1).performClick();
        assertEquals("Mi Fit is not installed", ShadowToast.getTextOfLatestToast());
        assertEquals("https://play.google.com/store/apps/details?id=com.xiaomi.hm.health",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // One press shows the toast, starts the browser intent and closes the dialog.
        assertFalse(installed.isShowing());
    }

    @Test
    public void replaceInstallsWriteTheFixedNames() throws Exception {
        WatchFaceActivity activity = openServed();
        AppPrefs.getInstance().saveBoolean("BLOETOOTH_METHOD", false);
        // With online_method true, the install writes under fixed folder and file names instead of
        // the face id.
        AppPrefs.getInstance().saveBoolean("online_method", true);
        String local = "Android/data/com.xiaomi.hm.health/files/watch_skin_local/";
        activity.findViewById(R.id.installBtn).performClick();
        TestSupport.until(() -> TestSupport.face("wf101").getCount() == 58);
        assertArrayEquals(ZIP, read(local + "dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf/dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf.zip"));
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").size() > 0);

        // With GTR_3_PRO also set, the next install writes the zip under two other fixed names.
        // That one install raises the count only once, from 58 to 59.
        AppPrefs.getInstance().saveBoolean("GTR_3_PRO", true);
        activity.findViewById(R.id.installBtn).performClick();
        TestSupport.until(() -> TestSupport.face("wf101").getCount() == 59);
        assertArrayEquals(ZIP, read(local + "HsSRjQibWmvYrPAibarMspiwmUywbcCG/HsSRjQibWmvYrPAibarMspiwmUywbcCG.zip"));
        assertArrayEquals(ZIP, read(local + "tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj.zip"));
    }
}
