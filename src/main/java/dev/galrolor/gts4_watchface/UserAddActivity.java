/*
 * Lets the user pick a watch face file, and in one mode a preview image, then gets it onto the
 * band by one of three routes that onClick chooses from preferences: a Bluetooth transfer, a copy
 * into the companion app's local watch face folder, or an overwrite of fixed preset files there.
 * onActivityResult stores the picks in binPath and gifPath, and checkFiles turns them into check
 * marks and the add button's state. The Bluetooth route runs newInstallBTMethod, the scan dialog
 * when no device is saved, openNewInstallDialog, downloadAnfIstall and writeFirmware, whose
 * notification handler drives progress and completion. On Android 11 and later, overwrites go
 * through a storage access framework grant on Android/data held in permUri.
 */
package dev.galrolor.gts4_watchface;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.iammert.tileprogressview.TiledProgressView;
import com.mackhartley.roundedprogressbar.RoundedProgressBar;
import com.nbsp.materialfilepicker.ui.FilePickerActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import h.i.b.c.a.f_2;
import h.i.b.c.a.g_2;
import h.i.b.c.a.m_2;
import h.p.a.q0;
import h.p.a.t0;
import h.p.a.u0;

import app.watchface.menu.AppPrefs;
import app.watchface.menu.BooleanHandler;
import app.watchface.menu.BooleanLogger;
import app.watchface.menu.ByteArrayHandler;
import app.watchface.menu.ByteArrayIgnorer;
import app.watchface.menu.ByteArrayLogger;
import app.watchface.menu.ByteArrayReceiver;
import app.watchface.menu.NotifyFunction;
import app.watchface.menu.ObservableUserLogger;
import app.watchface.menu.ThrowableReceiver;
import app.watchface.menu.ThrowableUserLogger;

import io.husaynhakeem.tradur.TradurTextView;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * The activity is the click listener for its own buttons (fabBtn, chooseBin, chooseGif,
 * addWatchFaceBtn), all wired in initView, so every screen click funnels into onClick.
 */
public class UserAddActivity extends AppCompatActivity implements View.OnClickListener {

    private Button chooseBin, chooseGif, addWatchFaceBtn;
    /**
     * Paths of the picked watch face and preview, with null meaning nothing is picked. On Android
     * 11 and later binPath holds a content URI string and below that a file system path, and each
     * consumer branches on the SDK level the same way.
     */
    private String gifPath, binPath ;
    private ImageView chekBin, chekGif;
    private FloatingActionButton fabBtn;
    private BottomAppBar bottomAppBar;
    /**
     * Tree URI of Android/data. onCreate presets it to the exact string onActivityResult accepts,
     * so a grant persisted in an earlier session matches in replaceFileOnline without the folder
     * being picked again.
     */
    private Uri permUri;
    private ContentResolver contentResolver;

    /**
     * Set once a persisted grant matching permUri is found; replaceFileOnline and
     * replaceFileOnlineMini return early while it is true instead of opening the permission
     * dialog.
     */
    private boolean safFlag = false;
    private FrameLayout adContainerView;
    private h.i.b.c.a.i_2 adView;

    /**
     * Dialog of the Bluetooth install; both of its cancel buttons and the -43 branch in
     * writeFirmware close it, so it has to exist before a connection starts.
     */
    private h.h.a.a newInstallDialog;

    /**
     * Subscription from scanBleDevices; disposed on cancel, when a device is chosen, and in
     * onDestroy.
     */
    private Disposable scanSubscription;
    private q0 rxBleClient;
    private u0 device;
    /**
     * Connection subscription from downloadAnfIstall; disposing it is how the cancel buttons, the
     * -43 branch and onDestroy end the session.
     */
    private Disposable disposable;
    /**
     * Adapter of the scan dialog's list, created anew each time openScanDialog runs; onScanResult
     * adds to it, so it must exist before results arrive.
     */
    private DeviceListAdapter mAdapter;
    /**
     * Both progress views are taken from the install dialog in openNewInstallDialog and used by
     * writeFirmware and showPercentProgress, so they stay null until that dialog has been built.
     */
    private ProgressBar connectProgressBar;
    private RoundedProgressBar tiledProgressInstall;
    private h.i.b.c.a.b0.a mInterstitialAd;

    /**
     * Characteristic on which writeFirmware subscribes notifications and passes its control byte
     * arrays; sendFirmwareDataChunk passes its 150-byte pieces with UUID_CHARACTERISTIC_FIRMWARE2
     * instead.
     */
    private UUID UUID_CHARACTERISTIC_FIRMWARE = UUID.fromString("00001531-0000-3512-2118-0009af100700");
    private UUID UUID_CHARACTERISTIC_FIRMWARE2 = UUID.fromString("00001532-0000-3512-2118-0009af100700");

    private boolean exists210Flag;
    private boolean exists78Flag;

    private h.q.a.e_2 rxPermissions = null;

    /**
     * Devices listed in the scan dialog, kept in the same order as the adapter's own list so a
     * clicked row position indexes here directly.
     */
    private ArrayList<u0> scanDeviceArray = new ArrayList<>();
    private float progressCount = 0;
    private int progressStepCount = 0;
    /**
     * Bytes per chunk for the transfer loop, 8192 until a -48 notification replaces it with the
     * value in bytes 4 and 5.
     */
    public int mChunkLength =  8192;

    private String TAG = "TAG";

    /**
     * AppPrefs.init must run before any getInstance call, and initView as well as the
     * online_method check below both make one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_add);
        AppPrefs.init(getApplicationContext());

        contentResolver = getContentResolver();
        permUri = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");


        initView();
        loadInstallAds();

        // The permission helper is built here before checkPermission uses it; checkPermission runs
        // again before each Bluetooth install and after a scan error.
        rxPermissions = new h.q.a.e_2(this);
        checkPermission();

        rxBleClient = q0.a(this);

        // In online mode no preview is needed, so its picker and check mark are hidden, and
        // checkFiles enables the add button from binPath alone.
        if (AppPrefs.getInstance().getBoolean("online_method", false)) {
            chooseGif.setVisibility(View.GONE);
            chekGif.setVisibility(View.GONE);
        }

    }
    private void newInstallBTMethod() {

        // The permission request is not awaited, so the following dialog opens at once whatever
        // the user answers.
        checkPermission();

        // Both the saved name and MAC must be present to skip scanning; when either is missing the
        // scan dialog opens, and choosing a device there saves both and opens the install dialog
        // itself.
        if (AppPrefs.getInstance().getString("DEVICE_NAME", null) != null && AppPrefs.getInstance().getString("DEVICE_MAC", null) != null){
            openNewInstallDialog();

        } else {
            openScanDialog();
        }
    }

    private void checkPermission() {
        // Up to Android 6.0 only storage and location are requested; later versions also list
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT. The answer goes to a shared subscriber, so a
        // denial does not stop the caller.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            rxPermissions
                    .a(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(BooleanLogger.INSTANCE);
        } else {
            rxPermissions
                    .a(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.BLUETOOTH_SCAN,
                            Manifest.permission.BLUETOOTH_CONNECT,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(BooleanHandler.INSTANCE);
        }
    }

    private void initView() {

        bottomAppBar = findViewById(R.id.bottom_app_bar);
        setSupportActionBar(bottomAppBar);

        fabBtn = findViewById(R.id.fabBtn);
        // fabBtn leaves the screen through onBackPressed in onClick.
        fabBtn.setOnClickListener(this);

        chooseBin = findViewById(R.id.chooseBin);
        chooseBin.setOnClickListener(this);

        chooseGif = findViewById(R.id.chooseGif);
        chooseGif.setOnClickListener(this);

        chekBin = findViewById(R.id.chek_bin);
        chekGif = findViewById(R.id.chek_gif);

        addWatchFaceBtn = findViewById(R.id.addWatchFaceBtn);
        addWatchFaceBtn.setOnClickListener(this);

        adContainerView = findViewById(R.id.adContainerView);
        // The banner view is added in every case, but a request is made only when PAY_STATUS is
        // false, and the container is made visible only from onAdLoaded below.
        adView = new h.i.b.c.a.i_2(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainerView.addView(adView);

        if (!AppPrefs.getInstance().getBoolean("PAY_STATUS", false)) {
            f_2.a builder = new f_2.a();
            f_2 adRequest = new f_2(builder);
            // The width comes from getAdSize, which converts the screen width into
            // density-independent units.
            g_2 adSize = getAdSize();
            adView.setAdSize(adSize);
            adView.b(adRequest);

            adView.setAdListener(new h.i.b.c.a.c() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    adContainerView.setVisibility(View.VISIBLE);
                }

            });
        }

    }

    public void openDirectory()
    {
        // Android/data is only suggested as the starting folder; the user must still pick exactly
        // that folder, since onActivityResult rejects any other tree.
        Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                DocumentsContract.buildDocumentUri(
                        "com.android.externalstorage.documents", "primary:Android/data"));
        startActivityForResult(i, 555);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request 555 answers openDirectory. Only the exact Android/data tree URI string is
        // accepted; picking a subfolder such as Android/data/somefolder yields a different string
        // and just the error toast.
        if (requestCode == 555 && resultCode == RESULT_OK) {

            if (data.getData().toString().equals("content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata")) {

                permUri = data.getData();
                // The read and write grant is persisted so it outlives the process;
                // replaceFileOnline later finds it among getPersistedUriPermissions.
                contentResolver.takePersistableUriPermission(data.getData(),  Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                Toast.makeText(this, R.string.access_granted, Toast.LENGTH_SHORT).show();
            } else {

                Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
            }
        }

        // Request 100 is the system document picker used on Android 11 and later; the URI string
        // is kept as it is and, unlike request 1, gifPath is left unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {

            binPath = data.getData().toString();
            checkFiles();
        }

        // Request 1 is the file picker used below Android 11. Any result clears gifPath, so a new
        // watch face always needs its preview picked again, and cancelling also clears binPath.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                binPath = data.getStringExtra("result_file_path");
            } else {
                binPath = null;
            }
            gifPath = null;
            checkFiles();
        }

        // Request 2 is the preview picker; cancelling clears only gifPath.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                gifPath = data.getStringExtra("result_file_path");
            } else {
                gifPath = null;
            }
            checkFiles();
        }
    }

    //Copies the watch face, its preview and infos.xml into the companion app's watch_skin_local folder
    private void replaceFileTest(String binFile, String gifFile) {

        // With online_method off, checkFiles enables the add button only when both paths are set,
        // so gifFile is non-null here. From Android 11 on, binFile is a content URI string
        // (request 100): the last part of its document id names the file, and it is read through
        // the ContentResolver.
        File bin = new File(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? DocumentsContract.getDocumentId(Uri.parse(binFile)) : binFile);
        // gifFile is a plain path from the file picker on every SDK level.
        File gif = new File(gifFile);
        String s;

        // Any saved value other than MI_FIT selects the second companion app's folder; MI_FIT is
        // also the default when nothing is saved.
        if (AppPrefs.getInstance().getString("SELECT_APPLICATION", "MI_FIT").equals("MI_FIT")){
            s = "/Android/data/com.xiaomi.hm.health/files/watch_skin_local/";
        } else {
            s = "/Android/data/com.huami.watch.hmwatchmanager/files/watch_skin_local/";
        }

        // The folder name is the picked name with every ".bin" removed, and the file keeps the
        // full name. For example, face.bin gives watch_skin_local/face/face.bin, while a picked
        // face.zip is unchanged and gives watch_skin_local/face.zip/face.zip.
        String original_path = Environment.getExternalStorageDirectory().toString() + s + bin.getName().replace(".bin","" ) + "/" + bin.getName();
        // The preview keeps its own name inside the same folder, for example
        // watch_skin_local/face/face.gif.
        String new_path = Environment.getExternalStorageDirectory().toString() + s + bin.getName().replace(".bin","" ) + "/" + gif.getName();

        File original_file = new File(original_path);
        File new_file = new File(new_path);
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The folder is created explicitly only on this branch; on the older branch
                // FileUtils.copyFile creates missing parent folders of its target itself.
                original_file.getParentFile().mkdirs();
                try (InputStream in = getContentResolver().openInputStream(Uri.parse(binFile));
                     OutputStream out = new FileOutputStream(original_file)) {
                    IOUtils.copy(in, out);
                }
            } else {
                FileUtils.copyFile(bin, original_file);
            }
            // The preview is copied after the watch face, so a failed preview copy leaves the
            // watch face already in place and only shows the error toast.
            FileUtils.copyFile(gif, new_file);

            // infos.xml comes from a raw resource found by name; if no resource named infos
            // exists, getIdentifier yields 0, openRawResource throws, and the outer catch turns
            // that into the error toast.
            InputStream load = this.getResources().openRawResource(this.getResources().getIdentifier("infos", "raw", this.getPackageName()));
            String new_path2 = Environment.getExternalStorageDirectory().toString() + s + bin.getName().replace(".bin","" ) + "/" + "infos.xml";
            File new_file2 = new File(new_path2);

            // A failure while writing infos.xml is reported by the outer catch, before the
            // success dialog.
            try (load; OutputStream outputStream = new FileOutputStream(new_file2)) {
                IOUtils.copy(load, outputStream);
            }

            // The success dialog appears only after all three files are written; both picks are
            // then cleared so the add button is disabled until new files are chosen.
            openDialogNew();

            binPath = null;
            gifPath = null;
            checkFiles();

        } catch (Exception e) {

            e.printStackTrace();
            Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();

            binPath = null;
            gifPath = null;
            checkFiles();
        }
    }

    //Dialog that installs the watch face over Bluetooth
    private void openNewInstallDialog(){

        // The install dialog is built from new_instal_dialog, and each child view is matched by id
        // in the loop below to set texts and listeners before the dialog is shown.
        newInstallDialog = new h.h.a.a(this, 1);
        newInstallDialog.c(R.layout.new_instal_dialog);
        newInstallDialog.g = false;


        View[] views = newInstallDialog.f_4;

        for (View view : views
        ) {
            switch (view.getId()) {
                case R.id.tradurTextView1:
                    TradurTextView tradurTextView = view.findViewById(R.id.tradurTextView1);
                    // The translated-text view is hidden when the russian string resolves to
                    // Русский, so whether it shows depends on the active locale's resources.
                    if (getString(R.string.russian).equals("Русский")) {
                        tradurTextView.setVisibility(View.GONE);
                    }
                    break;
                case R.id.cancelInstalling:
                    Button cancelInstalling = view.findViewById(R.id.cancelInstalling);
                    cancelInstalling.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // This cancel ends the connection and forgets the saved device, then
                            // opens the scan dialog so another band can be chosen.
                            if (disposable != null) {
                                disposable.dispose();
                            }
                                scanDeviceArray.clear();
                                AppPrefs.getInstance().deleteValue("DEVICE_NAME");
                                AppPrefs.getInstance().deleteValue("DEVICE_MAC");
                                newInstallDialog.a();
                                openScanDialog();
                        }
                    });
                    break;
                case R.id.deviceName1:
                    TextView deviceName1 = (TextView)view.findViewById(R.id.deviceName1);
                    deviceName1.setText(AppPrefs.getInstance().getString("DEVICE_NAME", ""));
                    break;
                case R.id.deviceMAC1:
                    TextView deviceMAC1 = (TextView)view.findViewById(R.id.deviceMAC1);
                    deviceMAC1.setText(AppPrefs.getInstance().getString("DEVICE_MAC", ""));
                    break;
                case R.id.connectProgressBar:
                    // Kept in a field because writeFirmware hides it once a connection exists.
                    connectProgressBar = (ProgressBar)view.findViewById(R.id.connectProgressBar);
                    break;
                case R.id.tiledProgressInstall:
                    // Kept in a field for showPercentProgress, which moves it as -44 notifications
                    // arrive.
                    tiledProgressInstall = (RoundedProgressBar)view.findViewById(R.id.tiledProgressInstall);
                    break;
                case R.id.cancelInstallBnt:
                    Button cancelInstallBnt = view.findViewById(R.id.cancelInstallBnt);
                    cancelInstallBnt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // This cancel only ends the connection; the saved device stays, so the
                            // next install reconnects to it without scanning.
                            if (disposable != null) {
                                disposable.dispose();
                            }

                            newInstallDialog.a();
                        }
                    });
                    break;
                default:
                    break;
            }
        }

        newInstallDialog.d();

        // The transfer starts right after the dialog is set up, with no further user step.
        downloadAnfIstall();
    }

        //Load watch face into the band
    private void downloadAnfIstall(){
        // From Android 11 on, binPath holds a content URI string from ACTION_OPEN_DOCUMENT
        // (request 100), so it is opened through the ContentResolver. Below that, it is a plain
        // file path from the file picker (request 1). Either way the bytes go to the watch below.
        byte[] bytes;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            InputStream preferencesStream = null;
            try{
                // A missing or unreadable document prints the trace and returns, leaving the
                // install dialog open with no connection started.
                preferencesStream= getContentResolver().openInputStream(Uri.parse(binPath));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            try {
                 // The whole document is read into memory because writeFirmware needs the full
                 // array for its size, CRC and chunking.
                 bytes = IOUtils.toByteArray(preferencesStream);
                 preferencesStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        } else {

            // The array is sized from file.length() and filled by a single read call; a read
            // failure returns early as on the newer branch.
            File file = new File(binPath);
            int size = (int) file.length();
            bytes = new byte[size];
            try {
                BufferedInputStream buf = new BufferedInputStream(new FileInputStream(file));
                buf.read(bytes, 0, bytes.length);
                buf.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }

        // The saved MAC is passed in; this point is reached only after DEVICE_MAC was saved,
        // either earlier or by the scan dialog's click handler.
        device = rxBleClient.b(AppPrefs.getInstance().getString("DEVICE_MAC", ""));

        // Kept in disposable so both cancel buttons in the install dialog and onDestroy can
        // dispose it.
        disposable = device.b(true)
                .subscribe(connection -> writeFirmware(bytes, connection),
                        throwable -> {
                            // A failed connection is only logged, and the dialog stays open until
                            // one of its cancel buttons closes it.
                            Log.d(TAG, "throwable: " + throwable);
                        });
    }

    /**
     * Runs once per connection with the whole file. It subscribes to notifications first, then
     * passes {-48}, array2, array1 and {-45, 1}, and finally every chunk; only the notification
     * handler ends the install, by disposing the connection and closing the dialog.
     */
    public void writeFirmware(byte[] message, t0 connect) {
        // Hidden here because this method runs only after a connection exists, which arrives off
        // the UI thread.
        runOnUiThread(() -> connectProgressBar.setVisibility(View.INVISIBLE));

        // Notifications from the control characteristic reach this handler for the whole transfer;
        // byte 1 selects the branch and later bytes carry values.
        connect.b(UUID_CHARACTERISTIC_FIRMWARE)
                .doOnNext(ObservableUserLogger.INSTANCE)
                .flatMap(NotifyFunction.INSTANCE)
                .subscribe(notification -> {
                            // showByte logs every byte as unsigned hex, so -44 appears as 0xd4,
                            // -43 as 0xd5 and -48 as 0xd0.
                            Log.d(TAG, "onLoad: " + showByte(notification));

                            // The -44 branch reads bytes 2 to 5 and the -48 branch reads bytes 4
                            // and 5, so those notifications must be at least 6 bytes long. Any
                            // other notification whose third byte (a status; in -44 it is the
                            // offset's low byte) is neither 0 nor 1 gets a {-43} write in reply.
                            if (notification[1] != -44 && notification[2] != 0x00 && notification[2] != 0x01) connect.a(UUID_CHARACTERISTIC_FIRMWARE,new byte[] {-43}).subscribe(
                                    ByteArrayIgnorer.INSTANCE,
                                    throwable2 -> {
                                        Log.d(TAG, "throwable2: " + throwable2);
                                    }
                            );

                            // A -43 in byte 1 ends the install. The code writes {-42}, disposes
                            // the connection subscription, closes the dialog and shows the
                            // interstitial. No user action is involved.
                            if (notification[1] == -43) {

                                connect.a(UUID_CHARACTERISTIC_FIRMWARE,new byte[] {-42}).subscribe(
                                        ByteArrayLogger.INSTANCE,
                                        throwable2 -> {
                                            Log.d(TAG, "throwable2: " + throwable2);
                                        }
                                );
                                // The connection subscription is disposed right after the {-42}
                                // call is issued, without waiting for its result.
                                disposable.dispose();
                                newInstallDialog.a();

                                // showInstallAd does nothing when PAY_STATUS is set or no
                                // interstitial has loaded.
                                showInstallAd();

                            }

                            if (notification[1] == -44) {
                                // Bytes 2 to 5 are joined low byte first into an offset. For
                                // example, 00 20 00 00 gives 0x2000 = 8192.
                                int i = (notification[2] & 0xFF) | ((notification[3] & 0xFF) << 8) | ((notification[4] & 0xFF) << 16) | ((notification[5] & 0xFF) << 24);

                                // The offset and the file size go to showPercentProgress, which
                                // computes the percentage on the UI thread.
                                showPercentProgress(i,message.length);

                            }
                            if (notification[1] == -48) {
                                // Bytes 4 and 5 give the new chunk length, low byte first; for
                                // example 00 10 gives 0x1000 = 4096.
                                mChunkLength = (notification[4] & 0xFF) | ((notification[5] & 0xFF) << 8);
                            }
                        },
                        throwable -> {
                            Log.d(TAG, "throwable NOTIFY: " + throwable);
                        });

        // The {-48} is passed only after the notification subscription above is set up, so a reply
        // arriving as a notification can reach the handler.
        connect.a(UUID_CHARACTERISTIC_FIRMWARE, new byte[] {-48})
                .subscribe(
                        ByteArrayReceiver.INSTANCE,
                        throwable2 -> {
                            Log.d(TAG, "throwable2: " + throwable2);
                        });

        // The size is encoded low byte first; a 20000-byte file (0x4E20) yields 20 4E 00 00.
        byte[] bitstream_size_array = fromUint32(message.length);
        // The CRC is a signed int here, but fromUint32 keeps all 32 bits, so the encoded bytes
        // equal those of the unsigned checksum.
        int crc32 = getCRC32(message);
        // mChunkLength as two little-endian bytes. For example, 8192 gives 00 20.
        byte[] chunk_length_array = fromUint16(mChunkLength);
        byte[] crc32_array = fromUint32(crc32);

        // array1 is 19 bytes: -46 and 8, the size in bytes 2 to 5, the CRC in 6 to 9, the chunk
        // length in 10 and 11, two zeros, a 1, and the size again in 15 to 18.
        byte[] array1 = new byte[]{-46, 8, bitstream_size_array[0], bitstream_size_array[1], bitstream_size_array[2], bitstream_size_array[3], crc32_array[0], crc32_array[1], crc32_array[2], crc32_array[3], chunk_length_array[0], chunk_length_array[1], 0, 0, 1, bitstream_size_array[0], bitstream_size_array[1], bitstream_size_array[2], bitstream_size_array[3]};
        // array2 is 10 bytes: 57, 0, the size, then bytes 18 to 21 of the file itself, so the file
        // must hold at least 22 bytes or this line throws ArrayIndexOutOfBoundsException.
        byte[] array2 = new byte[]{57, 0, bitstream_size_array[0], bitstream_size_array[1], bitstream_size_array[2], bitstream_size_array[3], message[18], message[19], message[20], message[21]};

        // array2 goes to a third characteristic, while array1 and {-45, 1} go to
        // UUID_CHARACTERISTIC_FIRMWARE; the calls are made in this order.
        connect.a(UUID.fromString("00000003-0000-3512-2118-0009af100700"), array2)
                .subscribe(ByteArrayIgnorer.INSTANCE,
                        ThrowableReceiver.INSTANCE);

        connect.a(UUID_CHARACTERISTIC_FIRMWARE,array1)
                .subscribe(ByteArrayIgnorer.INSTANCE,
                        ThrowableUserLogger.INSTANCE);

        connect.a(UUID_CHARACTERISTIC_FIRMWARE, new byte[] {-45, 1})
                .subscribe(ByteArrayIgnorer.INSTANCE,
                        throwable2 -> {
                            Log.d(TAG, "throwable2: " + throwable2);
                        });

        Log.d(TAG, "write: WF");

        // Offsets step by mChunkLength. A 20000-byte file with 8192 gives three chunks at 0, 8192
        // and 16384, the last 3616 bytes long. The loop issues every chunk at once without waiting
        // for notifications.
        for (int offset = 0; offset < message.length; offset+=  mChunkLength) {
            progressStepCount++;
            sendFirmwareDataChunk(connect, message, offset);
        }
    }

    /**
     * Low byte first; 8192 (0x2000) gives 00 20. Bits above the low 16 are dropped, so 70000
     * (0x11170) gives the bytes of 4464 (0x1170).
     */
    public static byte[] fromUint16(int n) {
        return new byte[] {
                (byte) ((n) & 0xFF),
                (byte) ((n >> 8) & 0xFF)
        };
    }
    /**
     * Low byte first; -1 gives FF FF FF FF, so a negative int encodes its unsigned 32-bit value.
     */
    public static byte[] fromUint32(int n) {
        return new byte[] {
                (byte) ((n) & 0xFF),
                (byte) ((n >> 8) & 0xFF),
                (byte) ((n >> 16) & 0xFF),
                (byte) ((n >> 24) & 0xFF)
        };
    }
    /**
     * CRC32.getValue returns a long from 0 to 2^32-1; the cast keeps the low 32 bits, so checksums
     * of 2^31 and above become negative ints.
     */
    public static int getCRC32(byte[] data) {
        CRC32 crc32 = new CRC32();
        crc32.update(data);
        return (int)crc32.getValue();
    }

    /**
     * Splits one chunk of up to mChunkLength bytes into 150-byte pieces plus a shorter tail, each
     * passed with UUID_CHARACTERISTIC_FIRMWARE2. At offset 0 with 8192 bytes, count is 54 (8100
     * bytes) and the tail is 92 bytes; for the last 3616 bytes of a 20000-byte file, 24 pieces and
     * a 16-byte tail.
     */
    private boolean sendFirmwareDataChunk(t0 connect, byte[] message, int offset) {
        int length = (message.length - offset);
        Log.d(TAG, "offset: " + offset);

        // Only the final chunk can be shorter than mChunkLength; this clamps every other one to
        // it.
        if (length >= mChunkLength) {
            length = mChunkLength;
        }
        byte[] buffer2;

        // Integer division, so bytes beyond count*150 are left for the tail below.
        int count = length / 150;
        try {
            if (length > 0){

                int counter = 0;
                for (int i = 0; i < count; i++){

                    buffer2 =  Arrays.copyOfRange(message, (i*150) + offset,(i*150+150) + offset);
                    counter += 150;
                    connect.a(UUID_CHARACTERISTIC_FIRMWARE2, buffer2)
                            .subscribe(ByteArrayHandler.INSTANCE, throwable2 -> {
                                Log.d(TAG, "throwable2: " + throwable2);
                            });
                }

                if (counter < length) {
                    // counter equals count*150 here, so the tail runs from count*150 to length
                    // within the chunk.
                    buffer2 =  Arrays.copyOfRange(message, (count*150) + offset,(length-counter) + (count*150) + offset);
                    connect.a(UUID_CHARACTERISTIC_FIRMWARE2, buffer2)
                            .subscribe(ByteArrayIgnorer.INSTANCE,
                                    throwable2 -> {
                                        Log.d(TAG, "throwable2: " + throwable2);
                                    });
                }
            } else {
                // A length of zero or less means offset is at or past the end of the file, and
                // {-43} is passed instead of data.
                connect.a(UUID_CHARACTERISTIC_FIRMWARE,new byte[] {-43}).subscribe(
                        ackBytes -> {
                            Log.d(TAG, "sendFirmwareDataChunk: (byte) 0xd5");
                        },
                        throwable2 -> {
                            Log.d(TAG, "throwable2: " + throwable2);
                        }
                );
                return true;
            }
        } catch (Exception E) {
            // An exception while building or passing the pieces makes this return false; errors
            // reported later through the subscriptions are only logged.
            return false;
        }
        return true;
    }

    //Copies the selected file over a preset watch face file of the companion app
    private void replaceFileOnline(String binFile) {
        String s;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Searches the persisted grants for permUri; a match takes the grant again, sets
            // safFlag and runs the document-based replace.
            if (contentResolver.getPersistedUriPermissions() != null) {
                for (int i = 0; i < contentResolver.getPersistedUriPermissions().size(); i++) {
                    if (contentResolver.getPersistedUriPermissions().get(i).getUri().equals(permUri)) {
                        contentResolver.takePersistableUriPermission(permUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        safFlag = true;

                        installAndroid11WatchFaceReplace(binFile);
                    }
                }
                if (safFlag) {
                    return;
                }
            }
            // Reached when no grant matched: the dialog leads to openDirectory, and after granting
            // the user must press the add button again.
            openDialogPermission();
        } else {
            // Below Android 11 the file is copied straight to the preset path.
            File bin = new File(binFile);

            if (AppPrefs.getInstance().getString("SELECT_APPLICATION", "MI_FIT").equals("MI_FIT")){
                s = "/Android/data/com.xiaomi.hm.health/files/watch_skin_local/";
            } else {
                // Unlike the first app's folder, this one contains the extra 227 subfolder.
                s = "/Android/data/com.huami.watch.hmwatchmanager/files/watch_skin_local/227/";
            }

            String original_path;

                // Folder and zip names are fixed, so each install overwrites the same file.
                original_path = Environment.getExternalStorageDirectory().toString() + s + "dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf" + "/" + "dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf.zip";

            File original_file = new File(original_path);

            try {
                FileUtils.copyFile(bin, original_file);
                // Success and failure both clear the picks, so the add button stays disabled until
                // a new file is chosen.
                openDialogOnline();
                binPath = null;
                gifPath = null;
                checkFiles();

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();

                binPath = null;
                gifPath = null;
                checkFiles();
            }
        }
    }

    //Copies the selected file over two preset watch face files of the companion app
    private void replaceFileOnlineMini(String binFile) {

        String s;

        // Same grant search as replaceFileOnline, leading to installAndroid11WatchFaceReplaceMini
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (contentResolver.getPersistedUriPermissions() != null) {
                for (int i = 0; i < contentResolver.getPersistedUriPermissions().size(); i++) {
                    if (contentResolver.getPersistedUriPermissions().get(i).getUri().equals(permUri)) {
                        contentResolver.takePersistableUriPermission(permUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        safFlag = true;
                        installAndroid11WatchFaceReplaceMini(binFile);
                    }
                }
                if (safFlag) {
                    return;
                }
            }
            openDialogPermission();
        } else {
            File bin = new File(binFile);

            if (AppPrefs.getInstance().getString("SELECT_APPLICATION", "MI_FIT").equals("MI_FIT")){
                s = "/Android/data/com.xiaomi.hm.health/files/watch_skin_local/";
            } else {
                // This variant uses the 225 subfolder and two fixed preset names.
                s = "/Android/data/com.huami.watch.hmwatchmanager/files/watch_skin_local/225/";
            }
            String original_path;
            String original_path2;

            original_path = Environment.getExternalStorageDirectory().toString() + s + "HsSRjQibWmvYrPAibarMspiwmUywbcCG" + "/" + "HsSRjQibWmvYrPAibarMspiwmUywbcCG.zip";
            original_path2 = Environment.getExternalStorageDirectory().toString() + s + "tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj" + "/" + "tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj.zip";

            File original_file = new File(original_path);
            File original_file2 = new File(original_path2);

            try {

                // The same picked file is copied to both targets; if the first copy throws, the
                // second is not tried.
                FileUtils.copyFile(bin, original_file);
                FileUtils.copyFile(bin, original_file2);

                openDialogOnline();

                binPath = null;
                gifPath = null;
                checkFiles();

            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();

                binPath = null;
                gifPath = null;
                checkFiles();
            }
        }
    }

    //Replaces the preset watch face file through the storage access framework (Android 11+)
    private void installAndroid11WatchFaceReplace(String file){

        File bin = new File(file);

        // Each document URI is built by appending a relative path to the tree's document id, so it
        // stays inside the granted Android/data tree. The target always lies in the second
        // companion app's folder, whatever SELECT_APPLICATION holds.
        Uri file2 = DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local/227/dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf/dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf.zip");
        Uri NewDocumentUri = DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager");

        // Missing folders are created top-down with createDirectory on the parent's DocumentFile,
        // so the order files, watch_skin_local, 227, the named folder, then the zip must hold.
        // This first step has no try of its own.
        if (!DocumentFile.fromSingleUri(this, DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files")).exists()){
            DocumentFile.fromTreeUri(this,NewDocumentUri).createDirectory("files");
        }
        // A failure at one level shows a toast and the next level is still tried.
        try {
            NewDocumentUri = DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files");
            if (!DocumentFile.fromSingleUri(this, DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local")).exists()){
                DocumentFile.fromTreeUri(this,NewDocumentUri).createDirectory("watch_skin_local");
            }
        } catch (Exception e){
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
        try {
            NewDocumentUri = DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local");
            if (!DocumentFile.fromSingleUri(this, DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local/227")).exists()){
                DocumentFile.fromTreeUri(this,NewDocumentUri).createDirectory("227");
            }
        } catch (Exception e){
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
        try {
            NewDocumentUri = DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local/227");
            if (!DocumentFile.fromSingleUri(this, DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local/227/dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf")).exists()){
                DocumentFile.fromTreeUri(this,NewDocumentUri).createDirectory("dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf");
            }
        } catch (Exception e){
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }

        try {
            // The empty zip is created only when absent, so an existing preset file is left for
            // the write below to overwrite.
            DocumentFile fileAccess = DocumentFile.fromTreeUri(this, DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local/227/dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf"));
            if (!DocumentFile.fromSingleUri(this, DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local/227/dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf/dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf.zip")).exists()){
                fileAccess.createFile("*/zip","dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf.zip");
            }
        } catch (Exception e){
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
        // The picked document is read fully into memory, and mode rwt truncates the target so no
        // old bytes remain past the new end.
        try (InputStream inputStream = getContentResolver().openInputStream(Uri.parse(file))) {
            byte[] bytes = IOUtils.toByteArray(inputStream);
            try (OutputStream outputStream = getContentResolver().openOutputStream(file2, "rwt")) {
                outputStream.write(bytes);
            }
            // The replace dialog opens only when the write completes without an IOException.
            openDialogReplace();
        } catch (IOException e){
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
    }

    //Replaces both preset watch face files through the storage access framework (Android 11+)
    private void installAndroid11WatchFaceReplaceMini(String file){

        File bin = new File(file);

        Uri file2;
        Uri file3;

        // Both targets under 225 receive the same bytes.
        file2 = DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local/225/HsSRjQibWmvYrPAibarMspiwmUywbcCG/HsSRjQibWmvYrPAibarMspiwmUywbcCG.zip");
        file3 = DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local/225/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj.zip");

        Uri NewDocumentUri = DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager");
        // Same top-down creation as the single version, here for 225 and both named folders, each
        // folder before its zip file.
        if (!DocumentFile.fromSingleUri(this, DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files")).exists()){
            DocumentFile.fromTreeUri(this,NewDocumentUri).createDirectory("files");
        }

        try {
            NewDocumentUri = DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files");
            if (!DocumentFile.fromSingleUri(this, DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local")).exists()){
                DocumentFile.fromTreeUri(this,NewDocumentUri).createDirectory("watch_skin_local");
            }
        } catch (Exception e){
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
        try {
            NewDocumentUri = DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local");
            if (!DocumentFile.fromSingleUri(this, DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local/225")).exists()){
                DocumentFile.fromTreeUri(this,NewDocumentUri).createDirectory("225");
            }
        } catch (Exception e){
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
        try {
            NewDocumentUri = DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local/225");
            if (!DocumentFile.fromSingleUri(this, DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local/225/HsSRjQibWmvYrPAibarMspiwmUywbcCG")).exists()){
                DocumentFile.fromTreeUri(this,NewDocumentUri).createDirectory("HsSRjQibWmvYrPAibarMspiwmUywbcCG");
            }
        } catch (Exception e){
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
        try {
            NewDocumentUri = DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local/225");
            if (!DocumentFile.fromSingleUri(this, DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local/225/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj")).exists()){
                DocumentFile.fromTreeUri(this,NewDocumentUri).createDirectory("tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj");
            }
        } catch (Exception e){
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }

        try {
            DocumentFile fileAccess = DocumentFile.fromTreeUri(this, DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local/225/HsSRjQibWmvYrPAibarMspiwmUywbcCG"));
            if (!DocumentFile.fromSingleUri(this, DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local/225/HsSRjQibWmvYrPAibarMspiwmUywbcCG/HsSRjQibWmvYrPAibarMspiwmUywbcCG.zip")).exists()){
                fileAccess.createFile("*/zip","HsSRjQibWmvYrPAibarMspiwmUywbcCG.zip");
            }
        } catch (Exception e){
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }

        try {
            DocumentFile fileAccess = DocumentFile.fromTreeUri(this, DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local/225/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj"));
            if (!DocumentFile.fromSingleUri(this, DocumentsContract.buildDocumentUriUsingTree(permUri, DocumentsContract.getTreeDocumentId(permUri) + "/com.huami.watch.hmwatchmanager/files/watch_skin_local/225/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj.zip")).exists()){
                fileAccess.createFile("*/zip","tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj.zip");
            }
        } catch (Exception e){
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }

        boolean written = true;
        try (InputStream inputStream = getContentResolver().openInputStream(Uri.parse(file))) {
            byte[] bytes = IOUtils.toByteArray(inputStream);
            // Each target is written in its own try, so a failure on the first still lets the
            // second be tried. The dialog follows once, when both were written.
            try (OutputStream outputStream = getContentResolver().openOutputStream(file2, "rwt")) {
                outputStream.write(bytes);
            }
        } catch (IOException e){
            written = false;
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }

        // The source is opened and read again for the second target.
        try (InputStream inputStream = getContentResolver().openInputStream(Uri.parse(file))) {
            byte[] bytes = IOUtils.toByteArray(inputStream);
            try (OutputStream outputStream = getContentResolver().openOutputStream(file3, "rwt")) {
                outputStream.write(bytes);
            }
        } catch (IOException e){
            written = false;
            Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
        }
        if (written) {
            openDialogReplace();
        }
    }

    //Handles the clicks on the screen's buttons
    @Override
    public void onClick(View v) {

        Intent intent;
        ArrayList<FileFilter> filters;
        // Dispatches on the clicked view's id; only the four buttons registered in initView reach
        // here.
        switch (v.getId()) {
            case R.id.fabBtn:

                onBackPressed();
                break;
            case R.id.chooseBin:

                // Android 11 and later use the system document picker with any MIME type, and the
                // result arrives as request 100 with a content URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    startActivityForResult(intent, 100);
                } else {

                    // Older versions use the file picker with two filters, the second matching
                    // names that end in .zip; the result arrives as request 1 with a path.
                    filters = new ArrayList<>();
                    filters.add(new h.o.a.b.b());
                    filters.add(new h.o.a.b.c(Pattern.compile(".*\\.zip$"), false));

                    intent = new Intent(this, FilePickerActivity.class);
                    intent.putExtra("arg_filter", new h.o.a.b.a(filters));
                    intent.putExtra("arg_closeable", Boolean.TRUE);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.chooseGif:

                filters = new ArrayList<>();
                filters.add(new h.o.a.b.b());
                // The pattern admits names ending in .gif, .png or .jpg; the result arrives as
                // request 2.
                filters.add(new h.o.a.b.c(Pattern.compile(".*\\.(gif|png|jpg)$"), false));

                intent = new Intent(this, FilePickerActivity.class);
                intent.putExtra("arg_filter", new h.o.a.b.a(filters));
                intent.putExtra("arg_closeable", Boolean.TRUE);
                startActivityForResult(intent, 2);
                break;
            case R.id.addWatchFaceBtn:
                // A click with no picked file does nothing.
                if (binPath != null) {
                    // BLOETOOTH_METHOD defaults to true, so with no saved choice the Bluetooth
                    // route runs. Otherwise online_method selects an overwrite of the preset file,
                    // two files when GTR_3_PRO is set, and its absence selects the folder copy
                    // with preview.
                    if (AppPrefs.getInstance().getBoolean("BLOETOOTH_METHOD", true)) {
                        newInstallBTMethod();
                    } else {
                        if (AppPrefs.getInstance().getBoolean("online_method", false)) {
                            if (AppPrefs.getInstance().getBoolean("GTR_3_PRO", false)){

                                replaceFileOnlineMini(binPath);
                            } else {

                                replaceFileOnline(binPath);
                            }
                        } else {

                            replaceFileTest(binPath, gifPath);
                        }
                    }
                }
                break;

        }
    }

    //Dialog to change methods
    private void openMethodDialog() {
        // The choice is saved in BLOETOOTH_METHOD and read by onClick at the next add: true
        // selects Bluetooth, false the file-based routes.
        h.h.a.a dialog = new h.h.a.a(this, 1);
        dialog.c(R.layout.mini_test_dialog);
        dialog.g = true;

        View[] views = dialog.f_4;

        for (View v : views
        ) {
            Button newBtn, oldBtn;

            switch (v.getId()) {
                case R.id.newBtn:
                    newBtn = v.findViewById(R.id.newBtn);
                    newBtn.setOnClickListener(view -> {
                        AppPrefs.getInstance().saveBoolean("BLOETOOTH_METHOD", true);
                        Toast.makeText(this, R.string.bluetooth_method_toast, Toast.LENGTH_SHORT).show();
                        dialog.a();
                    });
                    break;
                case R.id.oldBtn:
                    oldBtn = v.findViewById(R.id.oldBtn);
                    oldBtn.setOnClickListener(view -> {
                        AppPrefs.getInstance().saveBoolean("BLOETOOTH_METHOD", false);
                        Toast.makeText(this, R.string.zepp_method_toast, Toast.LENGTH_SHORT).show();
                        dialog.a();
                    });
                    break;
            }
        }
        dialog.d();
    }

    //Install watch face dialog
    private void openDialogNew(){
        h.h.a.a dialog = new h.h.a.a(this, 1);
        dialog.c(R.layout.splash_screen_new);
        dialog.g = true;



        View[] views = dialog.f_4;

        for (View v : views
        ) {
            Button exitBtn, openMiFitBtn;
            switch (v.getId()) {
                case R.id.openMiFitBtn1:
                    openMiFitBtn = (Button)v.findViewById(R.id.openMiFitBtn1);

                    // The button's label and target package follow SELECT_APPLICATION, defaulting
                    // to MI_FIT, the same choice replaceFileTest used for the folder.
                    if (AppPrefs.getInstance().getString("SELECT_APPLICATION", "MI_FIT").equals("MI_FIT")){
                        openMiFitBtn.setText(R.string.open_mifit);

                        openMiFitBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PackageManager pm = getPackageManager();

                                try {
                                    Intent launchIntent = pm.getLaunchIntentForPackage("com.xiaomi.hm.health");
                                    // A null launch intent is turned into NameNotFoundException so
                                    // the missing-app case shares the catch below.
                                    if (launchIntent == null) throw new PackageManager.NameNotFoundException();
                                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    startActivity(launchIntent);//null pointer check in case package name was not found
                                } catch (PackageManager.NameNotFoundException e) {
                                    Toast.makeText(UserAddActivity.this, R.string.mifit_is_not_installed, Toast.LENGTH_SHORT).show();

                                    try {
                                        // Opens the store page through the market scheme; if no
                                        // app handles it, the web address is tried instead.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.xiaomi.hm.health")));
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.xiaomi.hm.health")));
                                    }
                                }

                                // The dialog closes whichever way the launch went.
                                dialog.a();
                            }
                        });
                    } else {
                        openMiFitBtn.setText(R.string.open_amazfit);

                        openMiFitBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PackageManager pm = getPackageManager();

                                try {
                                    Intent launchIntent = pm.getLaunchIntentForPackage("com.huami.watch.hmwatchmanager");
                                    if (launchIntent == null) throw new PackageManager.NameNotFoundException();
                                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    startActivity(launchIntent);//null pointer check in case package name was not found
                                } catch (PackageManager.NameNotFoundException e) {
                                    Toast.makeText(UserAddActivity.this, R.string.amazfit_is_not_installed, Toast.LENGTH_SHORT).show();

                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.huami.watch.hmwatchmanager")));
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.huami.watch.hmwatchmanager")));
                                    }
                                }

                                dialog.a();
                            }
                        });
                    }

                    break;
                case R.id.cancelBtn1:
                    exitBtn = (Button)v.findViewById(R.id.cancelBtn1);
                    exitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.a();
                        }
                    });
                    break;
            }
        }
        dialog.d();
    }

    //Dialog shown after the watch face file was replaced
    private void openDialogReplace(){

        // The interstitial is requested before the dialog and shows only when not paid and an ad
        // has loaded.
        showInstallAd();

        h.h.a.a dialog = new h.h.a.a(this, 1);
        dialog.c(R.layout.splash_screen_replace);
        dialog.g = true;



        View[] views = dialog.f_4;

        for (View v : views
        ) {
            Button exitBtn, openMiFitBtn;
            switch (v.getId()) {
                case R.id.tradurTextView:
                    TradurTextView tradurTextView = v.findViewById(R.id.tradurTextView);
                    if (getString(R.string.russian).equals("Русский")) {
                        tradurTextView.setVisibility(View.GONE);
                    }
                    break;
                case R.id.openMiFitBtn1:
                    openMiFitBtn = (Button)v.findViewById(R.id.openMiFitBtn1);

                    // Same launch-or-store logic as openDialogNew, keyed on SELECT_APPLICATION.
                    if (AppPrefs.getInstance().getString("SELECT_APPLICATION", "MI_FIT").equals("MI_FIT")){
                        openMiFitBtn.setText(R.string.open_mifit);

                        openMiFitBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PackageManager pm = getPackageManager();

                                try {
                                    Intent launchIntent = pm.getLaunchIntentForPackage("com.xiaomi.hm.health");
                                    if (launchIntent == null) throw new PackageManager.NameNotFoundException();
                                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    startActivity(launchIntent);//null pointer check in case package name was not found
                                } catch (PackageManager.NameNotFoundException e) {
                                    Toast.makeText(UserAddActivity.this, R.string.mifit_is_not_installed, Toast.LENGTH_SHORT).show();

                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.xiaomi.hm.health")));
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.xiaomi.hm.health")));
                                    }
                                }

                                dialog.a();
                            }
                        });
                    } else {
                        openMiFitBtn.setText(R.string.open_amazfit);

                        openMiFitBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PackageManager pm = getPackageManager();

                                try {
                                    Intent launchIntent = pm.getLaunchIntentForPackage("com.huami.watch.hmwatchmanager");
                                    if (launchIntent == null) throw new PackageManager.NameNotFoundException();
                                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                    startActivity(launchIntent);//null pointer check in case package name was not found
                                } catch (PackageManager.NameNotFoundException e) {
                                    Toast.makeText(UserAddActivity.this, R.string.amazfit_is_not_installed, Toast.LENGTH_SHORT).show();

                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.huami.watch.hmwatchmanager")));
                                    } catch (android.content.ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.huami.watch.hmwatchmanager")));
                                    }
                                }

                                dialog.a();
                            }
                        });
                    }

                    break;
                case R.id.cancelBtn1:
                    exitBtn = (Button)v.findViewById(R.id.cancelBtn1);
                    exitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.a();
                        }
                    });
                    break;
            }
        }
        dialog.d();
    }

    //Dialog shown after the online method replaced the watch face file
    private void openDialogOnline(){

        // Uses the same layout as openDialogReplace but matches ids with if-else and shows no
        // interstitial.
        h.h.a.a dialog = new h.h.a.a(this, 1);
        dialog.c(R.layout.splash_screen_replace);
        dialog.g = true;

        View[] views = dialog.f_4;

        for (View v : views
        ) {
            Button exitBtn, openMiFitBtn;
            if (v.getId() == R.id.tradurTextView) {
                TradurTextView tradurTextView = v.findViewById(R.id.tradurTextView);
                if (getString(R.string.russian).equals("Русский")) {
                    tradurTextView.setVisibility(View.GONE);
                }
            } else if (v.getId() == R.id.openMiFitBtn1) {
                openMiFitBtn = v.findViewById(R.id.openMiFitBtn1);

                if (AppPrefs.getInstance().getString("SELECT_APPLICATION", "MI_FIT").equals("MI_FIT")){
                    openMiFitBtn.setText(R.string.open_mifit);

                    openMiFitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PackageManager pm = getPackageManager();

                            try {
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.xiaomi.hm.health");
                                if (launchIntent == null) throw new PackageManager.NameNotFoundException();
                                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                startActivity(launchIntent);//null pointer check in case package name was not found
                            } catch (PackageManager.NameNotFoundException e) {
                                Toast.makeText(UserAddActivity.this, R.string.mifit_is_not_installed, Toast.LENGTH_SHORT).show();

                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.xiaomi.hm.health")));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.xiaomi.hm.health")));
                                }
                            }

                            dialog.a();
                        }
                    });
                } else {
                    openMiFitBtn.setText(R.string.open_amazfit);

                    openMiFitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PackageManager pm = getPackageManager();

                            try {
                                Intent launchIntent = pm.getLaunchIntentForPackage("com.huami.watch.hmwatchmanager");
                                if (launchIntent == null) throw new PackageManager.NameNotFoundException();
                                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                startActivity(launchIntent);//null pointer check in case package name was not found
                            } catch (PackageManager.NameNotFoundException e) {
                                Toast.makeText(UserAddActivity.this, R.string.amazfit_is_not_installed, Toast.LENGTH_SHORT).show();

                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.huami.watch.hmwatchmanager")));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.huami.watch.hmwatchmanager")));
                                }
                            }

                            dialog.a();
                        }
                    });
                }
            } else if (v.getId() == R.id.cancelBtn1) {
                exitBtn = v.findViewById(R.id.cancelBtn1);
                exitBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.a();
                    }
                });
            }
        }
        dialog.d();
    }

    //Dialog that asks for access to the Android/data folder
    private void openDialogPermission(){
        h.h.a.a dialog = new h.h.a.a(this, 1);
        dialog.c(R.layout.permission_dialog);
        dialog.g = true;



        View[] views = dialog.f_4;

        for (View v : views
        ) {
            Button exitBtn, permBtn;

            switch (v.getId()) {
                case R.id.tradurTextView:
                    TradurTextView tradurTextView = v.findViewById(R.id.tradurTextView);
                    if (getString(R.string.russian).equals("Русский")) {
                        tradurTextView.setVisibility(View.GONE);
                    }
                    break;
                case R.id.permImg:
                    ImageView permImg = v.findViewById(R.id.permImg);
                    // The English image is chosen when error_3033 resolves to its English text and
                    // the Russian image otherwise, so the image follows the locale's resources.
                    if (getString(R.string.error_3033).equals("Error #3033")) {
                        permImg.setImageResource(R.drawable.permission_img_en);
                    } else {
                        permImg.setImageResource(R.drawable.permission_img_ru);
                    }
                    break;
                case R.id.doPermissionBtn:
                    permBtn = (Button)v.findViewById(R.id.doPermissionBtn);
                    permBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The folder pick returns in onActivityResult as request 555; the
                            // dialog closes right away without waiting for it.
                            openDirectory();
                            dialog.a();
                        }
                    });
                    break;
                case R.id.cancelBtn:
                    exitBtn = (Button)v.findViewById(R.id.cancelBtn);
                    exitBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.a();
                        }
                    });
                    break;
            }
        }
        dialog.d();
    }

    //Checks for selected files and places checks
    private void checkFiles() {

        // In online mode only binPath matters: null shows red marks and disables the button, while
        // a set path shows both marks green and enables it, with the preview picker kept disabled.
        if (AppPrefs.getInstance().getBoolean("online_method", false)){

            if(binPath == null){
                chooseGif.setEnabled(false);
                chekBin.setImageResource(R.drawable.ic_check_red_24dp);
                chekGif.setImageResource(R.drawable.ic_check_red_24dp);
                addWatchFaceBtn.setEnabled(false);
                return;
            } else {
                chekGif.setImageResource(R.drawable.ic_check_green_24dp);
                chekBin.setImageResource(R.drawable.ic_check_green_24dp);
                chooseGif.setEnabled(false);
            }
        } else {
            // Otherwise the preview picker is enabled only once a watch face is picked, and the
            // button needs both. For example, binPath set and gifPath null gives a green bin mark,
            // a red preview mark and a disabled button.
            if (binPath != null){
                chekBin.setImageResource(R.drawable.ic_check_green_24dp);
                chekGif.setImageResource(R.drawable.ic_check_red_24dp);
                chooseGif.setEnabled(true);
            } else {
                chooseGif.setEnabled(false);
                chekBin.setImageResource(R.drawable.ic_check_red_24dp);
                chekGif.setImageResource(R.drawable.ic_check_red_24dp);
            }

            if (gifPath == null){
                addWatchFaceBtn.setEnabled(false);
                chekGif.setImageResource(R.drawable.ic_check_red_24dp);
                return;
            } else {
                chekGif.setImageResource(R.drawable.ic_check_green_24dp);
                chekBin.setImageResource(R.drawable.ic_check_green_24dp);
            }
        }

        // Reached only when the picks the current mode needs are present.
        addWatchFaceBtn.setEnabled(true);
    }

    /**
     * Reads in pieces of the size available() reported at the start. When available() is 0 the
     * buffer is empty, read returns 0 at once and the result is an empty array.
     */
    public static byte[] convertStreamToByteArray(InputStream is) throws IOException {
        ByteArrayOutputStream bis = new ByteArrayOutputStream();
        int next = is.available();
        byte[] buffer = new byte[next];
        int n = 0;

        while ((n = is.read(buffer, 0, next)) > 0) {
            bis.write(buffer, 0, n);
        }

        return bis.toByteArray();
    }

    private g_2 getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Screen width in density-independent units; 1080 px at density 2.75 gives 392.7,
        // truncated to 392.
        int adWidth = (int) (widthPixels / density);

        return g_2.a(this, adWidth);
    }
    /**
     * Each byte becomes unsigned two-digit hex followed by a space; for example {-44, 1} gives
     * 0xd4 0x01.
     */
    public StringBuilder showByte(byte[] buff) {
        StringBuilder sb = new StringBuilder();
        for (byte b : buff) {
            sb.append(String.format("0x%02x ", b));
        }
        return sb;
    }
    /**
     * Holds a row's two text views so reused rows skip the lookups.
     */
    public static class ViewHolder {
        public TextView name;
        public TextView mac;
    }
    /**
     * Keeps its own list of scanned devices, filled only through addItem, which refreshes the list
     * view on each add.
     */
    public class DeviceListAdapter extends BaseAdapter {

        private ArrayList<u0> mData = new ArrayList<>();
        private LayoutInflater mInflater;

        public DeviceListAdapter() {
            super();
            mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public void addItem(u0 device) {
            mData.add(device);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public u0 getItem(int i) {
            return mData.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as its id.
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int type = getItemViewType(position);
            ViewHolder holder;
            View view;

            // General ListView optimization code.
            if (convertView == null) {
                holder = new ViewHolder();
                // Rows are inflated without a parent, and the holder is stored in the view's tag
                // for later reuse.
                view = mInflater.inflate(R.layout.scan_list_item, null);
                holder.name = view.findViewById(R.id.deviceName);
                holder.mac = view.findViewById(R.id.deviceMAC);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // Shows the same two values the click handler in openScanDialog saves as DEVICE_NAME
            // and DEVICE_MAC.
            holder.name.setText(mData.get(position).a());
            holder.mac.setText(mData.get(position).c());

            return view;
        }
    }

    private void showInstallAd(){
        if (!AppPrefs.getInstance().getBoolean("PAY_STATUS", false)){
            // Posted to the UI thread because writeFirmware calls this from a notification
            // callback.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialAd != null) {
                        mInterstitialAd.e(UserAddActivity.this);
                    } else {
                        Log.d("TAG", "The interstitial ad wasn't ready yet.");
                    }
                }
            });
        }
    }

    private void loadInstallAds(){

        f_2.a builder = new f_2.a();
        f_2 adRequest = new f_2(builder);

        // Requested once at creation even when PAY_STATUS is set, since showInstallAd checks that
        // flag; a failed load leaves mInterstitialAd null.
        h.i.b.c.a.b0.a.b(UserAddActivity.this,getString( R.string.install_banner), adRequest,
                new h.i.b.c.a.b0.b() {
                    @Override
                    public void onAdLoaded(h.i.b.c.a.b0.a interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(m_2 loadAdError) {

                        Log.d(TAG, loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });
    }
    private void showPercentProgress(int i, int allByte) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reported offset plus one chunk, over the file size, as a truncated
                // percentage. For offset 8192, chunk length 8192 and a 20000-byte file: 16384 /
                // 20000 * 100 = 81.92, shown as 81.
                int k = (int) ((float) (i + mChunkLength) / allByte * 100);
                tiledProgressInstall.t(k,true);
            }
        });
    }

    @Override
    public void onPause() {
        adView.c();
        super.onPause();
    }

    @Override
    public void onResume() {
        adView.d();
        super.onResume();

    }

    @Override
    public void onDestroy() {

        // The connection and scan subscriptions are disposed only if they were ever created.
        adView.a();
        if (disposable != null) {
            disposable.dispose();
        }
        if (scanSubscription != null) {
            scanSubscription.dispose();
        }

        super.onDestroy();
    }


    private void scanBleDevices() {

        // Results go to onScanResult; an error shows a toast and requests the permissions again.
        scanSubscription = rxBleClient.c(
                new h.p.a.a1.g_2(0, 1, 0L, 1, 3, true, true)
        )
                .subscribe(this::onScanResult, error -> {
                    Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT)
                            .show();
                    checkPermission();

                });
    }

    public void onScanResult(h.p.a.a1.f_2 result) {

        u0 device = result.a_4;
        // Only devices with a non-null name containing the fixed text are listed; the null check
        // comes first so unnamed devices are skipped without an exception.
        if (device.a() != null && device.a().contains("Amazfit")) {
            // A device already in scanDeviceArray, judged by its equals, is not added again; both
            // lists get the same entries in the same order.
            if (!scanDeviceArray.contains(device)){
                scanDeviceArray.add(device);
                mAdapter.addItem(result.a_4);
            }
            // Every matching result is logged, repeats included.
            Log.d("TAG", "onCreate: " + result.a_4.a());
        }
    }

    private void openScanDialog(){
        h.h.a.a dialog = new h.h.a.a(this, 1);
        dialog.c(R.layout.scan_dialog);
        dialog.g = false;

        View[] views = dialog.f_4;

        for (View v : views
        ) {
            Button scanCancelBtn;
            switch (v.getId()) {
                case R.id.skanCancelBtn:
                    scanCancelBtn = v.findViewById(R.id.skanCancelBtn);
                    scanCancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancelling stops the scan and empties the list; the saved device is
                            // left as it was.
                            scanSubscription.dispose();
                            scanDeviceArray.clear();

                            dialog.a();
                        }
                    });
                    break;
                case R.id.tiledProgressView:
                    TiledProgressView tiledProgressView = v.findViewById(R.id.tiledProgressView);
                    // The progress view is set full and given the accent color.
                    tiledProgressView.setProgress(100);
                    tiledProgressView.setLoadingColorRes(R.color.colorAccent);
                    break;
                case R.id.deviceScanList:
                    ListView deviceList = v.findViewById(R.id.deviceScanList);
                    // A fresh adapter is made for each dialog, and the scan starts only after the
                    // list is wired, so results always have an adapter to go to.
                    mAdapter = new DeviceListAdapter();
                    deviceList.setAdapter(mAdapter);
                    scanBleDevices();

                    deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Log.d(TAG, "onItemClick: " + scanDeviceArray.get(i).a());
                            // Position i indexes scanDeviceArray directly, which relies on its
                            // order matching the adapter's.
                            AppPrefs.getInstance().saveString("DEVICE_NAME", scanDeviceArray.get(i).a());
                            AppPrefs.getInstance().saveString("DEVICE_MAC",scanDeviceArray.get(i).c());

                            // The scan is stopped before the install dialog opens, and
                            // openNewInstallDialog starts the transfer immediately.
                            scanSubscription.dispose();
                            scanDeviceArray.clear();
                            dialog.a();
                            openNewInstallDialog();
                        }
                    });
                    break;
            }
        }
        dialog.d();
    }
}
