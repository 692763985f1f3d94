/*
 * Shows one watch face record read from AppPrefs, mirrors its feature flags in chips, keeps a
 * favorites list in prefs, and offers share, report, download and install actions, with ads only
 * while PAY_STATUS is false. Install takes one of two routes: a Bluetooth transfer to the saved
 * device, where downloadAnfIstall writes commands and 150-byte pieces and reacts to notifications,
 * or placing the archive in a companion app folder, by file path below API 30 and through a
 * persisted document-tree grant on permUri from API 30. The routes share alertDialog for progress
 * and result, replaceFormeteString, which checkGifOrPngUrl sets before each preview rename, and
 * mChunkLength, which notifications can change while chunks are queued. onCreate must load
 * watchFace and favoriteIdList before building views, and each download or install reached from
 * onClick calls incrementCount.
 */
package dev.galrolor.gts4_watchface;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.provider.DocumentsContract;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.FirebaseFirestore;
import com.iammert.tileprogressview.TiledProgressView;
import com.mackhartley.roundedprogressbar.RoundedProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.documentfile.provider.DocumentFile;

import h.i.b.c.a.a0.a.b3;
import h.i.b.c.a.a0.a.b4;
import h.i.b.c.a.a0.a.c3;
import h.i.b.c.a.a0.a.j2;
import h.i.b.c.a.a0.a.k2;
import h.i.b.c.a.a0.a.t;
import h.i.b.c.a.a0.a.u;
import h.i.b.c.a.f_2;
import h.i.b.c.a.l_2;
import h.i.b.c.i.a.hw;
import h.i.b.c.i.a.nf0;
import h.i.b.c.i.a.pu;
import h.i.b.c.i.a.v80;
import h.i.b.c.i.a.x50;
import h.i.b.c.i.a.xu;
import h.i.b.c.i.a.yf0;
import h.i.b.c.o.k_2;
import h.i.d.t.j.j.w;
import h.i.d.z.c0;
import h.i.d.z.f0.x0;
import h.i.d.z.g_2;
import h.i.d.z.i0.p_2;
import h.i.d.z.i0.r_2;
import h.i.d.z.l0.o_2;
import h.i.d.z.l0.y;
import h.i.d.z.m_2;
import h.i.d.z.n_2;
import h.i.e.b.s_2;
import h.m.a.b;
import h.p.a.q0;
import h.p.a.t0;
import h.p.a.u0;

import app.watchface.menu.AppPrefs;
import app.watchface.menu.WatchFaceItem;

import io.husaynhakeem.tradur.TradurTextView;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.zip.CRC32;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Buttons registered with setOnClickListener(this) land in onClick below; the second interface
 * contributes onFavoriteChanged, which edits favoriteIdList the same way the favorite button does.
 */
public class WatchFaceActivity extends AppCompatActivity implements View.OnClickListener,
		h.g.a.a.a.d_2 {

	private TextView langFlag, binSizeTextView, count;
	public String TAG = "tag";
	/**
	 * Turned true in onClick once a persisted grant matching permUri is found, and nothing in this
	 * class sets it back, so after the first match the permission dialog is not opened again for
	 * this activity instance.
	 */
	private boolean safFlag = false;
	private boolean exists210Flag;
	private boolean exists78Flag;
	private FirebaseFirestore db;
	private g_2 watchFacesCollection;
	private WatchFaceItem watchFace;
	private ContentResolver contentResolver;
	/**
	 * Tree URI for the primary volume's Android/data folder. The same string is the only picker
	 * result onActivityResult accepts, so the equality test in onClick compares like with like.
	 */
	private Uri permUri;
	/**
	 * Control characteristic of the Bluetooth transfer: the commands 0xd0, 0xd2, 0xd3, 0xd5 and
	 * 0xd6 are written here, and its notifications drive the handler in downloadAnfIstall.
	 */
	public UUID UUID_CHARACTERISTIC_FIRMWARE = UUID.fromString(
			"00001531-0000-3512-2118-0009af100700");
	/**
	 * Data characteristic: sendFirmwareDataChunk writes the archive bytes here in pieces of at
	 * most 150 bytes.
	 */
	private UUID UUID_CHARACTERISTIC_FIRMWARE2 = UUID.fromString(
			"00001532-0000-3512-2118-0009af100700");
	private RoundedProgressBar tiledProgressInstall;
	private BottomAppBar bottomAppBar;
	private ImageView imageView3, srcLinkImg, donateLinkImg;
	/**
	 * Subscription to the device connection made in downloadAnfIstall. It is disposed when the
	 * watch answers 0xd5, on status 10, by either cancel button of the install dialog and in
	 * onDestroy.
	 */
	public Disposable disposable;
	private ImageButton reportImg;
	/**
	 * Created by openNewInstallDialog; the notification handler closes it with a() when the
	 * transfer ends or is refused, so it must be set before downloadAnfIstall runs.
	 */
	public h.h.a.a newInstallDialog;
	private FloatingActionButton fabBtn;
	private MaterialButton sharedBtn, helpBtn, installBtn,
			downloadBtn, pathTextView, newFavoriteBtn, downloadFileBtn, getBonusScore;
	private Chip batteryChip, weatherChip, caloriesChip, paiChip,
			pulseChip, stepsChip, distanceChip, dayOfWeekChip,
			dateChip, secondsChip, blackChip, whiteChip,
			otherChip, digitalChip, analogChip, hour12hChip, hour24hChip;
	/**
	 * Built in onCreate just before the first checkPermission call; every later call of
	 * checkPermission reuses it.
	 */
	private h.q.a.e_2 rxPermissions = null;
	private q0 rxBleClient;
	/**
	 * Devices found by the current scan, appended together with mAdapter's own list in
	 * handleScanResult, so a position in the scan list indexes the same device here. Cleared when
	 * the scan dialog is cancelled or a device is picked.
	 */
	private ArrayList<u0> scanDeviceArray = new ArrayList<>();
	private Disposable scanSubscription;
	public ProgressBar connectProgressBar;
	private DeviceListAdapter mAdapter;
	private u0 device;
	private float progressCount = 0;
	public int progressStepCount = 0;
	/**
	 * Chunk size for the transfer, 8192 until a 0xd0 notification supplies bytes 4 and 5. It sets
	 * the loop step in downloadAnfIstall, the chunk field of the start command, the chunk cap in
	 * sendFirmwareDataChunk and the lead in showPercentProgress.
	 */
	public int mChunkLength = 8192;
	/**
	 * One slot shared by the loading dialog and the download-done dialog. Both creators only
	 * replace it when nothing is showing, and closeProgressDialog dismisses whichever of the two
	 * is up.
	 */
	private b alertDialog;
	/**
	 * Holds at most one loaded rewarded ad; openAdsDialog shows a toast instead of an ad while it
	 * is null.
	 */
	private h.i.b.c.a.g0.b rewardedAd;
	private h.i.b.c.a.i_2 adView;
	private h.i.b.c.a.b0.a mInterstitialAd;
	/**
	 * Loaded once in initData; initView calls contains on it, and every toggle saves the whole
	 * list back under FAVORITE_ID_LIST.
	 */
	private LinkedList<String> favoriteIdList;
	private Button searchAuthorBtn;
	private TextView userScoreTextView;
	private FrameLayout adContainerView;
	/**
	 * Extension given to the preview file placed next to a downloaded archive; checkGifOrPngUrl
	 * overwrites it right before each preview download.
	 */
	private String DB_NAME, replaceFormeteString = ".gif";
	/**
	 * When a full-screen ad is dismissed the used ad is dropped and a new one is requested, so
	 * openAdsDialog finds a fresh one next time.
	 */
	public l_2 fullScreenContentCallback = new l_2() {
		@Override
		public void onAdDismissedFullScreenContent() {
			rewardedAd = null;
			loadRewardedAds();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before initView looks up views by id; AppPrefs.init must run before
		// any AppPrefs.getInstance call, and initData before initView and fillAllOptions, which
		// both read watchFace.
		setContentView(R.layout.activity_watch_face);
		AppPrefs.init(getApplicationContext());
		db = FirebaseFirestore.b();
		// incrementCount writes into the collection opened with this fixed name.
		DB_NAME = "GTS3_WatchFaces";
		watchFacesCollection = db.a(DB_NAME);
		initData();
		initView();
		fillAllOptions();
		loadRewardedAds();
		loadInstallAds();
		// rxPermissions has to exist before checkPermission subscribes through it.
		rxPermissions = new h.q.a.e_2(this);
		checkPermission();
		// rxBleClient is kept for the scan dialog and the Bluetooth transfer; nothing connects
		// yet.
		rxBleClient = q0.a(this);
		// A non-empty GIF URL wins; otherwise the PNG URL is loaded as a still bitmap.
		// DiskCacheStrategy.NONE keeps Glide from writing either to its disk cache, so each visit
		// loads the image again.
		if (watchFace.getGifUrl() != null && !watchFace.getGifUrl().equals("")) {
			Glide.with(this).
					asGif().diskCacheStrategy(DiskCacheStrategy.NONE).
					load(watchFace.getGifUrl()).fitCenter().into(imageView3);
		} else {
			Glide.with(this).
					asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE).
					load(watchFace.getPngUrl()).fitCenter().into(imageView3);
		}

		// The count text is set only here, from the stored record; incrementCount does not update
		// it.
		count.setText(String.valueOf(watchFace.getCount()));
		chooseLanguage(watchFace, langFlag);
		// The native ad is requested only for unpaid users; the adBlock view is made visible only
		// when onNativeAdLoaded delivers an ad.
		if (!AppPrefs.getInstance().getBoolean("PAY_STATUS",
				false)) {
			String adUnitId = getString(R.string.native_banner);
			h.i.b.c.f.l_2.i(this, "context cannot be null");
			h.i.b.c.a.a0.a.r_2 clientApi = t.a.c;
			x50 adapterCreator = new x50();
			Objects.requireNonNull(clientApi);
			h.i.b.c.a.a0.a.k0 loaderBuilder = (h.i.b.c.a.a0.a.k0) new h.i.b.c.a.a0.a.l_2(clientApi, this,
					adUnitId, adapterCreator).d(this, false);
			h.i.b.c.a.d0.b.c nativeAdListener = new h.i.b.c.a.d0.b.c() {
				@Override
				public void onNativeAdLoaded(h.i.b.c.a.d0.b
													 unifiedNativeAd) {
					findViewById(R.id.adBlock).setVisibility(View.VISIBLE);
					TemplateView template = findViewById(R.id.my_template);
					template.setNativeAd(unifiedNativeAd);
				}
			};
			// A failure to register the listener is only logged, and the request still goes ahead.
			try {
				loaderBuilder.n1(new v80(nativeAdListener));
			} catch (RemoteException ex) {
				yf0.h("Failed to add google native ad listener", ex);
			}
			h.i.b.c.a.e_2 adLoader;
			// If building the loader throws, an e_2 around a new c3 takes its place so the code
			// below still has a loader to call.
			try {
				adLoader = new h.i.b.c.a.e_2(this, loaderBuilder.b(), b4.a);
			} catch (RemoteException ex) {
				yf0.e("Failed to build AdLoader.", ex);
				c3 emptyLoader = new c3();
				adLoader = new h.i.b.c.a.e_2(this, new b3(emptyLoader), b4.a);
			}
			// The request builder gets one fixed device identifier before the request object is
			// made from it.
			j2 requestBuilder = new j2();
			requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
			k2 adRequest = new k2(requestBuilder);
			xu.c(adLoader.b);
			// When both flags read true the load is posted to the nf0.b executor and onCreate
			// returns; the return skips only the direct load below, since nothing else follows in
			// onCreate.
			if ((Boolean) hw.c.e()) {
				pu loadFlag = xu.Z7;
				if ((Boolean) u.a.d.a(loadFlag)) {
					nf0.b.execute(new h.i.b.c.a.j0(adLoader, adRequest));
					return;
				}
			}
			// Otherwise the load runs on the calling thread, and a RemoteException is only logged.
			try {
				adLoader.c.q3(adLoader.a.a(adLoader.b, adRequest));
			} catch (RemoteException ex) {
				yf0.e("Failed to load ad.", ex);
			}
		}

	}

	private void initData() {
		contentResolver = getContentResolver();
		permUri = Uri.parse(
				"content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fdata");
		// watchFace comes from the WATCH_FACE entry in AppPrefs, not from the Intent; if getObject
		// returns null, the first watchFace call in initView throws a NullPointerException.
		watchFace = AppPrefs.getInstance().getObject("WATCH_FACE",
				WatchFaceItem.class);
		// Read as a raw LinkedList of ids; a null result would likewise throw at the contains call
		// in initView.
		favoriteIdList = AppPrefs.getInstance().getObject("FAVORITE_ID_LIST",
				LinkedList.class);

	}

	/**
	 * A reward leads to downloadWatchFace, the non-Mini path, whatever GTR_3_PRO holds; only the
	 * paid branch in onClick chooses between the two download variants.
	 */
	private void openAdsDialog() {
		h.h.a.a adDialog = new h.h.a.a(this, 1);
		adDialog.c(R.layout.ads_dialog);
		adDialog.g = true;
		for (View view : adDialog.f_4) {
			switch (view.getId()) {
				case R.id.ad_dialog_btn:
					Button ad_dialog_btn = view.findViewById(R.id.ad_dialog_btn);
					ad_dialog_btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// With no ad loaded the user gets a toast and the dialog stays open
							// for another try.
							if (rewardedAd != null) {
								rewardedAd.d(WatchFaceActivity.this, new h.i.b.c.a.p_2() {
									@Override
									public void onUserEarnedReward(h.i.b.c.a.g0.a rewardItem) {
										downloadWatchFace();
									}
								});
								// The dialog closes as soon as the ad is shown; the download
								// starts only when onUserEarnedReward fires.
								adDialog.a();
							} else {
								Toast.makeText(WatchFaceActivity.this, R.string.try_again_later,
										Toast.LENGTH_SHORT).show();
							}

						}
					});
					break;
				case R.id.cancelBtn1:
					Button cancelBtn1 = view.findViewById(R.id.cancelBtn1);
					cancelBtn1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							adDialog.a();
						}
					});
					break;
				default:
					break;

			}
		}
		adDialog.d();
	}

	/**
	 * Called from onCreate and again from fullScreenContentCallback after each dismissal; each
	 * loaded ad gets that callback attached at once, which keeps the reload chain going.
	 */
	private void loadRewardedAds() {
		String donateStr = getString(R.string.banner_donate);
		f_2.a requestBuilder = new f_2.a();
		h.i.b.c.a.g0.b.b(this, donateStr, new f_2(requestBuilder), new h.i.b.c.a.g0.c() {
			@Override
			public void onAdLoaded(h.i.b.c.a.g0.b ad) {
				rewardedAd = ad;
				rewardedAd.c(fullScreenContentCallback);
			}
		});
	}

	private h.i.b.c.a.g_2 getAdSize() {
		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);

		float widthPixels = outMetrics.widthPixels;
		float density = outMetrics.density;

		// Converts the screen width from pixels to density-independent units for the banner: 1080
		// px at density 2.75 gives 392.7, truncated to 392 by the cast.
		int adWidth = (int) (widthPixels / density);

		return h.i.b.c.a.g_2.a(this, adWidth);
	}

	private void initView() {
		bottomAppBar = findViewById(R.id.bottom_app_bar);
		setSupportActionBar(bottomAppBar);
		imageView3 = findViewById(R.id.imageView3);
		count = findViewById(R.id.count);
		langFlag = findViewById(R.id.langFlag);
		fabBtn = findViewById(R.id.fabBtn);
		fabBtn.setOnClickListener(this);
		installBtn = findViewById(R.id.installBtn);
		installBtn.setOnClickListener(this);
		downloadBtn = findViewById(R.id.downloadBtn);
		downloadBtn.setOnClickListener(this);
		batteryChip = findViewById(R.id.batteryChip);
		weatherChip = findViewById(R.id.weatherChip);
		caloriesChip = findViewById(R.id.coloriesChip);
		paiChip = findViewById(R.id.paiChip);
		pulseChip = findViewById(R.id.pulseChip);
		stepsChip = findViewById(R.id.stepsChip);
		distanceChip = findViewById(R.id.distanceChip);
		dayOfWeekChip = findViewById(R.id.dayOfWeekChip);
		dateChip = findViewById(R.id.dateChip);
		secondsChip = findViewById(R.id.secondsChip);
		blackChip = findViewById(R.id.blackChip);
		whiteChip = findViewById(R.id.whiteChip);
		otherChip = findViewById(R.id.otherChip);
		digitalChip = findViewById(R.id.digitalChip);
		analogChip = findViewById(R.id.analogChip);
		hour12hChip = findViewById(R.id.hour12hChip);
		hour24hChip = findViewById(R.id.hour24hChip);
		adContainerView = findViewById(R.id.adContainerView);
		// The banner view is always created and attached, but an ad is requested only for unpaid
		// users; adContainerView becomes visible only in onAdLoaded.
		adView = new h.i.b.c.a.i_2(this);
		adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
		adContainerView.addView(adView);
		if (!AppPrefs.getInstance().getBoolean("PAY_STATUS",
				false)) {
			f_2.a requestBuilder = new f_2.a();
			f_2 adRequest = new f_2(requestBuilder);
			h.i.b.c.a.g_2 adSize = getAdSize();
			adView.setAdSize(adSize);
			adView.b(adRequest);
			adView.setAdListener(new h.i.b.c.a.c() {
				@Override
				public void onAdFailedToLoad(h.i.b.c.a.m_2 adError) {
					super.onAdFailedToLoad(adError);
				}


				@Override
				public void onAdLoaded() {
					adContainerView.setVisibility(View.VISIBLE);
				}
			});
		}

		searchAuthorBtn = findViewById(R.id.searchAuthorBtn);
		searchAuthorBtn.setText(watchFace.getAuthor() != null ?
				watchFace.getAuthor() : "");
		searchAuthorBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The author name reaches SearchAuthorActivity through the AUTHOR_NAME pref rather
				// than the Intent, and this activity finishes so back navigation does not return
				// to it.
				AppPrefs.getInstance().saveString("AUTHOR_NAME",
						searchAuthorBtn.getText().toString());
				Intent intent = new Intent(WatchFaceActivity.this,
						SearchAuthorActivity.class);
				startActivity(intent);
				finish();
			}
		});

		sharedBtn = findViewById(R.id.sharedBtn);
		helpBtn = findViewById(R.id.helpBtn);
		sharedBtn.setOnClickListener(this);
		helpBtn.setOnClickListener(this);
		newFavoriteBtn = findViewById(R.id.newFavoriteBtn);
		// The favorite state lives in the button tag, "IS_FAVORITE" or "NOT_FAVORITE", so the
		// click handler toggles from the tag without searching the list again.
		if (favoriteIdList.contains(watchFace.getId())) {
			newFavoriteBtn.setTag("IS_FAVORITE");
			newFavoriteBtn.setIcon(getResources().getDrawable(R.drawable.ic_favorite_24dp));
		} else {
			newFavoriteBtn.setTag("NOT_FAVORITE");
			newFavoriteBtn.setIcon(getResources().getDrawable(R.drawable.ic_not_favorite_24dp));
		}
		newFavoriteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap flips tag and icon, adds or removes this id, and saves the whole list;
				// remove takes out only the first matching id.
				if (v.getTag().equals("NOT_FAVORITE")) {
					favoriteIdList.add(watchFace.getId());
					v.setTag("IS_FAVORITE");
					((MaterialButton) v).setIcon(getResources().getDrawable(R.drawable.ic_favorite_24dp));
					Toast.makeText(WatchFaceActivity.this,
							R.string.add_favorite,
							Toast.LENGTH_SHORT).show();
				} else {
					favoriteIdList.remove(watchFace.getId());
					v.setTag("NOT_FAVORITE");
					((MaterialButton) v).setIcon(getResources().getDrawable(R.drawable.ic_not_favorite_24dp));
				}
				AppPrefs.
						getInstance().
						saveObject("FAVORITE_ID_LIST",
								favoriteIdList);
			}
		});

		binSizeTextView = findViewById(R.id.binSizeTextView);
		srcLinkImg = findViewById(R.id.srcLinkImg);
		donateLinkImg = findViewById(R.id.donateLinkImg);

		srcLinkImg.setOnClickListener(this);
		donateLinkImg.setOnClickListener(this);

		// The fixed author gets a disabled logo; the block below may still replace the image, and
		// the view stays disabled.
		if ("Studio.Example".equals(watchFace.getAuthor())) {
			srcLinkImg.setImageResource(R.drawable.dev_logo);
			srcLinkImg.setVisibility(View.VISIBLE);
			srcLinkImg.setEnabled(false);
		}
		// All three values must be non-null before a source logo is shown. The checks run in
		// order, so with both flags true pda_logo is set first and then replaced by aw_logo.
		if (watchFace.getPdaFlag() != null && watchFace.getAwFlag() != null && watchFace.getSrcLink() != null) {
			if (watchFace.getPdaFlag()) {
				srcLinkImg.setImageResource(R.drawable.pda_logo);
				srcLinkImg.setVisibility(View.VISIBLE);
			}
			if (watchFace.getAwFlag()) {
				srcLinkImg.setImageResource(R.drawable.aw_logo);
				srcLinkImg.setVisibility(View.VISIBLE);
			}
		}
		reportImg = findViewById(R.id.reportImg);
		reportImg.setOnClickListener(this);
	}


	/**
	 * Asks for storage and location, plus BLUETOOTH_SCAN and BLUETOOTH_CONNECT above API 23. The
	 * subscriber only unboxes the result; no code here branches on it, and the scan error handler
	 * and newInstallBTMethod simply ask again.
	 */
	private void checkPermission() {
		Observable<Boolean> request;
		Consumer<Boolean> grantedHandler;
		// SDK_INT at most M, API 23, takes the shorter list.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
			request = rxPermissions.a(
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_FINE_LOCATION
			);
			grantedHandler = granted -> granted.booleanValue();
		} else {
			request = rxPermissions.a(
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.BLUETOOTH_SCAN,
					Manifest.permission.BLUETOOTH_CONNECT,
					Manifest.permission.ACCESS_COARSE_LOCATION,
					Manifest.permission.ACCESS_FINE_LOCATION
			);
			grantedHandler = granted -> granted.booleanValue();
		}
		request.subscribe(grantedHandler);

	}

	/**
	 * Copies the record's feature flags into the chips one to one; only the size text and the
	 * donate icon depend on more than one value.
	 */
	private void fillAllOptions() {
		batteryChip.setChecked(watchFace.getBattery());
		weatherChip.setChecked(watchFace.getWeather());
		caloriesChip.setChecked(watchFace.getCalories());
		paiChip.setChecked(watchFace.getPai());
		pulseChip.setChecked(watchFace.getPulse());
		stepsChip.setChecked(watchFace.getSteps());
		distanceChip.setChecked(watchFace.getDistance());
		dayOfWeekChip.setChecked(watchFace.getDayOfWeek());
		dateChip.setChecked(watchFace.getDate());
		secondsChip.setChecked(watchFace.getSeconds());
		blackChip.setChecked(watchFace.getBg_black());
		whiteChip.setChecked(watchFace.getBg_white());
		otherChip.setChecked(watchFace.getBg_other());
		digitalChip.setChecked(watchFace.getDigital());
		analogChip.setChecked(watchFace.getAnalog());
		hour12hChip.setChecked(watchFace.getHour_12());
		hour24hChip.setChecked(watchFace.getHour_24());
		// A null or zero size leaves the label empty; a size of 512 shows as "512 " followed by
		// the kb_label string.
		if (watchFace.getZipSize() == null || watchFace.getZipSize() == 0) {
			binSizeTextView.setText("");
		} else {
			binSizeTextView.setText(watchFace.getZipSize() + " " + getResources().getString(R.string.kb_label));
		}
		// The donate icon appears only when donate is true and the link is non-empty; nothing here
		// hides it again.
		if (watchFace.getDonate() != null &&
				watchFace.getDonate() &&
				watchFace.getDonateLink() != null &&
				!watchFace.getDonateLink().equals("")) {
			donateLinkImg.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called for each scan emission. Results whose a() is null are ignored, and a device already
	 * in scanDeviceArray by equals is not added again. Both lists receive the device in the same
	 * step, keeping list positions aligned.
	 */
	public void handleScanResult(h.p.a.a1.f_2 scanResult) {
		if (scanResult.a_4.a() != null) {
			if (!scanDeviceArray.contains(scanResult.a_4)) {
				scanDeviceArray.add(scanResult.a_4);
				mAdapter.addItem(scanResult.a_4);
			}
			Log.d("TAG", "onCreate: " + scanResult.a_4.a());
		}
	}

	/**
	 * Downloads the archive into the public Downloads folder under "GTS 4/<id>", then the preview
	 * into the same folder, renamed to the archive's path with a new extension. The second
	 * download starts only from the first one's onLoad, and the count and done dialog follow only
	 * after both succeed; either failure closes the loading dialog and shows error_label.
	 */
	private void downloadWatchFace() {
		showProgressDialog();
		h.l.a.c.a builder = new h.l.a.c.a(this);
		String url = watchFace.getZipUrl();
		builder.h_4 = true;
		builder.b_3 = url;
		builder.c = Environment.DIRECTORY_DOWNLOADS + "/GTS 4/" + watchFace.getId();
		builder.d = 4;
		builder.a(new h.l.a.d.a<File>() {
			@Override
			public void onLoad(h.l.a.g.a requestData, h.l.a.f.b<File> response) {
				File file = response.a;
				String string = file.toString();
				// The "GTS3%2F" text is removed from the downloaded path, and path keeps this new
				// name for the preview rename below.
				File file1 = new File(string.replace("GTS3%2F", ""));
				String path = file1.getPath();
				file.renameTo(file1);
				h.l.a.c.a builder = new h.l.a.c.a(WatchFaceActivity.this);
				// checkGifOrPngUrl prefers the PNG, unlike the preview in onCreate, and sets
				// replaceFormeteString as a side effect; it must run before the inner onLoad reads
				// that field.
				String url = checkGifOrPngUrl(watchFace);
				builder.h_4 = true;
				builder.b_3 = url;
				builder.c = Environment.DIRECTORY_DOWNLOADS + "/GTS 4/" + watchFace.getId();
				builder.d = 4;
				builder.a(new h.l.a.d.a<File>() {
					@Override
					public void onLoad(h.l.a.g.a requestData, h.l.a.f.b<File> response) {
						// The preview takes the archive's path with ".zip" replaced, so
						// ".../face.zip" becomes ".../face.png" for a PNG preview.
						response.a.renameTo(new File(path.replace(".zip",
								replaceFormeteString)));
						closeProgressDialog();
						incrementCount();
						// closeProgressDialog has just dismissed the loading dialog, so a new done
						// dialog goes into the same alertDialog slot, built with 1 where the
						// loading dialog uses 0, and it can be cancelled.
						if (alertDialog == null ||
								!alertDialog.isShowing()) {
							alertDialog = new b(
									WatchFaceActivity.this,
									1,
									getString(R.string.download_done),
									getString(R.string.download_notify),
									null,
									null,
									null,
									null,
									null,
									null,
									null,
									null,
									null,
									null,
									null,
									null,
									null
							);
							alertDialog.setCancelable(true);
							alertDialog.show();
						}
					}

					@Override
					public void onError(h.l.a.g.a requestData, Throwable e) {
						closeProgressDialog();
						Toast.makeText(WatchFaceActivity.this,
								getText(R.string.error_label),
								Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onError(h.l.a.g.a requestData, Throwable e) {
				closeProgressDialog();
				Toast.makeText(WatchFaceActivity.this,
						getText(R.string.error_label),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Same two downloads, renames and dialogs as downloadWatchFace; onClick picks this one for
	 * paid users when GTR_3_PRO is set.
	 */
	private void downloadWatchFaceMini() {
		showProgressDialog();
		h.l.a.c.a builder = new h.l.a.c.a(this);
		String url = watchFace.getZipUrl();
		builder.h_4 = true;
		builder.b_3 = url;
		builder.c = Environment.DIRECTORY_DOWNLOADS + "/GTS 4/" + watchFace.getId();
		builder.d = 4;
		builder.a(new h.l.a.d.a<File>() {
			@Override
			public void onLoad(h.l.a.g.a requestData, h.l.a.f.b<File> response) {
				File file = response.a;
				String string = file.toString();
				File file1 = new File(string.replace("GTS3%2F", ""));
				String path = file1.getPath();
				file.renameTo(file1);
				h.l.a.c.a builder = new h.l.a.c.a(WatchFaceActivity.this);
				String url = checkGifOrPngUrl(watchFace);
				builder.h_4 = true;
				builder.b_3 = url;
				builder.c = Environment.DIRECTORY_DOWNLOADS + "/GTS 4/" + watchFace.getId();
				builder.d = 4;
				builder.a(new h.l.a.d.a<File>() {
					@Override
					public void onLoad(h.l.a.g.a requestData, h.l.a.f.b<File> response) {
						response.a.renameTo(new File(path.replace(".zip",
								replaceFormeteString)));
						closeProgressDialog();
						incrementCount();
						if (alertDialog == null ||
								!alertDialog.isShowing()) {
							alertDialog = new b(
									WatchFaceActivity.this,
									1,
									getString(R.string.download_done),
									getString(R.string.download_notify),
									null,
									null,
									null,
									null,
									null,
									null,
									null,
									null,
									null,
									null,
									null,
									null,
									null
							);
							alertDialog.setCancelable(true);
							alertDialog.show();
						}
					}

					@Override
					public void onError(h.l.a.g.a requestData, Throwable e) {
						closeProgressDialog();
						Toast.makeText(WatchFaceActivity.this,
								getText(R.string.error_label),
								Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onError(h.l.a.g.a requestData, Throwable e) {
				closeProgressDialog();
				Toast.makeText(WatchFaceActivity.this,
						getText(R.string.error_label),
						Toast.LENGTH_SHORT).show();
			}
		});
	}


	/**
	 * Bluetooth install. The archive goes to the default download location, is read fully into
	 * memory, and the count is raised before any byte reaches the watch. Each connection emission
	 * sets up notifications, writes the header and start commands and queues every chunk at once
	 * without waiting for replies.
	 */
	private void downloadAnfIstall() {
		h.l.a.c.a builder = new h.l.a.c.a(this);
		String url = watchFace.getZipUrl();
		builder.h_4 = true;
		builder.b_3 = url;
		builder.a(new h.l.a.d.a<File>() {
			@Override
			public void onLoad(h.l.a.g.a requestData, h.l.a.f.b<File> response) {
				File file = response.a;
				try {
					RandomAccessFile f = new RandomAccessFile(file, "rw");
					// The whole file becomes one array; its length is cast to int and later sent
					// as a 32-bit little-endian value.
					byte[] b = new byte[(int) f.length()];
					f.readFully(b);
					f.close();
					incrementCount();
					// The empty default applies only when no MAC is saved; newInstallBTMethod and
					// the scan dialog reach this method only after DEVICE_MAC has been stored.
					device = rxBleClient.b(AppPrefs.getInstance().getString("DEVICE_MAC",
							""));
					disposable = device.b(true)
							.subscribe(connection -> {
								// Connections arrive off the UI thread.
								runOnUiThread(() -> connectProgressBar.setVisibility(View.INVISIBLE));
								// Notifications are set up before any command is written to the
								// control characteristic.
								Observable<Observable<byte[]>> notificationSetup =
										connection.b(UUID_CHARACTERISTIC_FIRMWARE);
								notificationSetup.doOnNext(notificationObservable -> {
										})
										.flatMap(notificationObservable -> notificationObservable)
										.subscribe(value -> {
											// The checks below are independent, so one
											// notification can trigger several of them. All read
											// index 2, which is a status except in 0xd4, where it
											// is the offset's low byte; the 0xd4 and 0xd0 branches
											// read up to index 5.
											Log.d(TAG, "onLoad: " + showByte(value));
											// Worked case: a notification with byte 1 = 0xd1 and
											// byte 2 = 10 passes this check and the status-10
											// check below, so 0xd5 is written, then the
											// subscription is disposed, the dialog closed and the
											// wrong-face toast shown. Statuses 0 and 1 pass
											// silently.
											if (value[1] != (byte) 0xd4 && value[2] != 0 && value[2] != 1) {
												connection.a(UUID_CHARACTERISTIC_FIRMWARE, new byte[]{(byte) 0xd5})
														.subscribe(bytes -> {
														}, throwable2 -> Log.d(TAG, "throwable2: " + throwable2));
											}
											// A 0xd5 notification is answered with 0xd6, then the
											// connection subscription ends, the install dialog
											// closes and mInterstitialAd is offered. Its status
											// byte is tested above too, so a status outside 0 and
											// 1 also writes 0xd5 first.
											if (value[1] == (byte) 0xd5) {
												connection.a(UUID_CHARACTERISTIC_FIRMWARE, new byte[]{(byte) 0xd6})
														.subscribe(bytes -> {
														}, throwable2 -> Log.d(TAG, "throwable2: " + throwable2));
												disposable.dispose();
												newInstallDialog.a();
												showInstallAd();
											}
											if (value[1] != (byte) 0xd4 && value[2] == 10) {
												disposable.dispose();
												newInstallDialog.a();
												showWrongWfToast();
											}
											if (value[1] == (byte) 0xd4) {
												// little-endian offset of the data received by the watch
												int offset = value[2] & 0xff | (value[3] & 0xff) << 8
														| (value[4] & 0xff) << 16 | (value[5] & 0xff) << 24;
												// Bytes 20 4E 00 00 give 20000; the offset and the
												// file length go to showPercentProgress, which posts
												// to the UI thread.
												showPercentProgress(offset, b.length);
											}
											if (value[1] == (byte) 0xd0) {
												// Bytes 4 and 5 form a little-endian 16-bit value:
												// 00 10 gives 4096. It takes effect only for code
												// that reads mChunkLength after this notification
												// arrives.
												mChunkLength = value[4] & 0xff | (value[5] & 0xff) << 8;
											}
										}, throwable -> Log.d(TAG, "throwable NOTIFY: " + throwable));
								// The start command below is built right after this write is
								// subscribed, so it carries whatever mChunkLength holds at that
								// moment, 8192 unless an earlier notification changed it.
								connection.a(UUID_CHARACTERISTIC_FIRMWARE, new byte[]{(byte) 0xd0})
										.subscribe(bytes -> {
										}, throwable2 -> Log.d(TAG, "throwable2: " + throwable2));
								// For a 20000-byte archive the length bytes are 20 4E 00 00. The
								// start command has 19 bytes: 0xd2, 8, length, CRC, chunk size, 0,
								// 0, 1 and the length again, every multi-byte field little-endian.
								byte[] lengthBytes = fromUint32(b.length);
								int crc32 = getCRC32(b);
								byte[] chunkBytes = fromUint16(mChunkLength);
								byte[] crcBytes = fromUint32(crc32);
								byte[] startCommand = {(byte) 0xd2, 8,
										lengthBytes[0], lengthBytes[1], lengthBytes[2], lengthBytes[3],
										crcBytes[0], crcBytes[1], crcBytes[2], crcBytes[3],
										chunkBytes[0], chunkBytes[1], 0, 0, 1,
										lengthBytes[0], lengthBytes[1], lengthBytes[2], lengthBytes[3]};
								// This characteristic gets 57, 0, the length and bytes 18 to 21 of
								// the archive, so the archive must be at least 22 bytes; a shorter
								// one throws here and the connection's error handler only logs it.
								connection.a(UUID.fromString("00000003-0000-3512-2118-0009af100700"),
												new byte[]{57, 0, lengthBytes[0], lengthBytes[1], lengthBytes[2],
														lengthBytes[3], b[18], b[19], b[20], b[21]})
										.subscribe(bytes -> {
										}, throwable -> {
										});
								connection.a(UUID_CHARACTERISTIC_FIRMWARE, startCommand)
										.subscribe(bytes -> {
										}, throwable -> {
										});
								connection.a(UUID_CHARACTERISTIC_FIRMWARE, new byte[]{(byte) 0xd3, 1})
										.subscribe(bytes -> {
										}, throwable2 -> Log.d(TAG, "throwable2: " + throwable2));
								Log.d(TAG, "write: WF");
								// Every chunk is queued in this loop with the chunk size of this
								// moment: a 20000-byte file at 8192 gives offsets 0, 8192 and
								// 16384, the last carrying 3616 bytes. offset never reaches
								// b.length here, so the 0xd5 branch of sendFirmwareDataChunk is
								// not taken from this loop.
								for (int offset = 0; offset < b.length; offset += mChunkLength) {
									progressStepCount++;
									sendFirmwareDataChunk(connection, b, offset);
								}
							}, throwable -> Log.d(TAG, "throwable: " + throwable));


				} catch (IOException ex) {
					// An I/O error while reading the downloaded file shows something_wrong; the
					// count is raised only after a full read.
					Toast.makeText(WatchFaceActivity.this,
							getText(R.string.something_wrong), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(h.l.a.g.a requestData, Throwable e) {
				Toast.makeText(WatchFaceActivity.this,
						getText(R.string.error_label), Toast.LENGTH_SHORT).show();
			}
		});
	}


	/**
	 * Pre-API-30 replace install by file path. SELECT_APPLICATION (default MI_FIT) picks the
	 * companion folder; paths are relative to the external storage root. The archive is renamed to
	 * a fixed name, passed with a second fixed target to FileUtils.copyFile, and then the replace
	 * dialog opens.
	 */
	private void installWatchFaceReplaceMini() {
		showProgressDialog();
		String path;
		if (AppPrefs.getInstance().getString("SELECT_APPLICATION",
				"MI_FIT").equals("MI_FIT")) {
			path = "/Android/data/com.xiaomi.hm.health/files/watch_skin_local/";
		} else {
			path = "/Android/data/com.huami.watch.hmwatchmanager/files/watch_skin_local/225/";
		}
		h.l.a.c.a builder = new h.l.a.c.a(this);
		String url = watchFace.getZipUrl();
		builder.h_4 = true;
		builder.b_3 = url;
		// Downloads into a fixed folder under the chosen companion folder; the same fixed text
		// becomes the file's name below.
		builder.c = path + "HsSRjQibWmvYrPAibarMspiwmUywbcCG";
		builder.d = 4;
		String finalPathToLocal = path;
		builder.a(new h.l.a.d.a<File>() {
			@Override
			public void onLoad(h.l.a.g.a requestData, h.l.a.f.b<File> response) {
				File file = response.a;
				String string = file.toString();
				// The file's base name, its name without ".zip", is swapped for the fixed name, so
				// the extension stays.
				File file1 = new File(string.replace(file.getName().replace(".zip", ""),
						"HsSRjQibWmvYrPAibarMspiwmUywbcCG"));
				file.renameTo(file1);
				// The copy target is absolute: external storage root, then the companion folder,
				// then a second fixed folder holding a zip of the same fixed name.
				String pathToLocal = Environment.getExternalStorageDirectory().toString() +
						finalPathToLocal + "tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj.zip";
				File file2 = new File(pathToLocal);
				try {
					// An IOException here ends the install with a toast, before the count and
					// the replace dialog.
					FileUtils.copyFile(file1, file2);
				} catch (IOException e) {
					e.printStackTrace();
					closeProgressDialog();
					Toast.makeText(WatchFaceActivity.this,
							getText(R.string.something_wrong), Toast.LENGTH_SHORT).show();
					return;
				}
				closeProgressDialog();
				incrementCount();
				openDialogReplace();
			}

			@Override
			public void onError(h.l.a.g.a requestData, Throwable e) {
				closeProgressDialog();
				Log.d(TAG, "onError: " + e.getMessage());
				Toast.makeText(WatchFaceActivity.this,
						getText(R.string.error_label),
						Toast.LENGTH_SHORT).show();
			}
		});
	}


	/**
	 * Same download into the companion folder as the Mini variant, with folder 227 for the
	 * non-default app and another fixed name; the archive is only renamed in place, with no copy,
	 * before the count and the replace dialog.
	 */
	private void installWatchFaceReplace() {
		showProgressDialog();
		String path;
		if (AppPrefs.getInstance().getString("SELECT_APPLICATION",
				"MI_FIT").equals("MI_FIT")) {
			path = "/Android/data/com.xiaomi.hm.health/files/watch_skin_local/";
		} else {
			path = "/Android/data/com.huami.watch.hmwatchmanager/files/watch_skin_local/227/";
		}
		h.l.a.c.a builder = new h.l.a.c.a(this);
		String url = watchFace.getZipUrl();
		builder.h_4 = true;
		builder.b_3 = url;
		builder.c = path + "dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf";
		builder.d = 4;
		builder.a(new h.l.a.d.a<File>() {
			@Override
			public void onLoad(h.l.a.g.a requestData, h.l.a.f.b<File> response) {
				File file = response.a;
				String string = file.toString();
				// As in the Mini variant, only the base name is replaced and ".zip" stays.
				file.renameTo(new File(string.replace(file.getName().replace(".zip", ""),
						"dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf")));
				closeProgressDialog();
				incrementCount();
				openDialogReplace();
			}

			@Override
			public void onError(h.l.a.g.a requestData, Throwable e) {
				closeProgressDialog();
				Log.d(TAG, "onError: " + e.getMessage());
				Toast.makeText(WatchFaceActivity.this,
						getText(R.string.error_label),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Silent variant with no loading dialog: the renamed archive is copied to four fixed folders
	 * under the companion path. A failed copy is only printed and skips the copies after it;
	 * nothing raises the count or opens a dialog afterwards.
	 */
	private void installWatchFaceReplaceBackground() {
		String path;
		if (AppPrefs.getInstance().getString("SELECT_APPLICATION",
				"MI_FIT").equals("MI_FIT")) {
			path = "/Android/data/com.xiaomi.hm.health/files/watch_skin_local/";
		} else {
			path = "/Android/data/com.huami.watch.hmwatchmanager/files/watch_skin_local/";
		}
		h.l.a.c.a builder = new h.l.a.c.a(this);
		String url = watchFace.getZipUrl();
		builder.h_4 = true;
		builder.b_3 = url;
		builder.c = path + "aVHlV5MoVT63QtaH7VyxG4yQzE8kzFvht86D99uC";
		builder.d = 4;
		String finalPathToLocal1 = path;
		builder.a(new h.l.a.d.a<File>() {
			@Override
			public void onLoad(h.l.a.g.a requestData, h.l.a.f.b<File> response) {
				File file = response.a;
				String string = file.toString();
				File file1 = new File(string.replace(file.getName().replace(".zip", ""),
						"aVHlV5MoVT63QtaH7VyxG4yQzE8kzFvht86D99uC"));
				file.renameTo(file1);
				String pathToLocal = Environment.getExternalStorageDirectory().toString() +
						finalPathToLocal1 + "YpI8zaGa6MdZ4O5BM18MzXs3eQR3LF6XDA4OlNsK/YpI8zaGa6MdZ4O5BM18MzXs3eQR3LF6XDA4OlNsK.zip";
				File file2 = new File(pathToLocal);
				String pathToLocal1 = Environment.getExternalStorageDirectory().toString() +
						finalPathToLocal1 + "9R2VP5XsvyRRljgmYTwpj6dOZvkA7Wp4kwKOEGbA/9R2VP5XsvyRRljgmYTwpj6dOZvkA7Wp4kwKOEGbA.zip";
				File file3 = new File(pathToLocal1);

				String pathToLocal2 = Environment.getExternalStorageDirectory().toString() +
						finalPathToLocal1 + "37tz9D5raKBdcrc8dvfBci8BUzwySKbLzqLUKd3F/37tz9D5raKBdcrc8dvfBci8BUzwySKbLzqLUKd3F.zip";
				File file4 = new File(pathToLocal2);

				String pathToLocal3 = Environment.getExternalStorageDirectory().toString() +
						finalPathToLocal1 + "VcgZbBCEv30oHPUZSUxGI6X6Nc4wLErzd52vbJ3j/VcgZbBCEv30oHPUZSUxGI6X6Nc4wLErzd52vbJ3j.zip";
				File file5 = new File(pathToLocal3);
				try {
					FileUtils.copyFile(file1, file2);
					FileUtils.copyFile(file1, file3);
					FileUtils.copyFile(file1, file4);
					FileUtils.copyFile(file1, file5);
				} catch (IOException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(h.l.a.g.a requestData, Throwable e) {
				Log.d(TAG, "onError: " + e.getMessage());
				Toast.makeText(WatchFaceActivity.this,
						getText(R.string.error_label),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Silent twin of installWatchFace: same archive, preview and infos.xml placement, but success
	 * shows nothing and does not raise the count, and a failed infos.xml copy is ignored.
	 */
	private void installWatchFaceBackground() {
		String path;
		if (AppPrefs.getInstance().getString("SELECT_APPLICATION",
				"MI_FIT").equals("MI_FIT")) {
			path = "/Android/data/com.xiaomi.hm.health/files/watch_skin_local/";
		} else {
			path = "/Android/data/com.huami.watch.hmwatchmanager/files/watch_skin_local/";
		}
		h.l.a.c.a builder = new h.l.a.c.a(this);
		String url = watchFace.getZipUrl();
		builder.h_4 = true;
		builder.b_3 = url;
		builder.c = path + watchFace.getId();
		builder.d = 4;
		String finalPathToLocal = path;
		builder.a(new h.l.a.d.a<File>() {
			@Override
			public void onLoad(h.l.a.g.a requestData, h.l.a.f.b<File> response) {
				File file = response.a;
				String string = file.toString();
				File file1 = new File(string.replace("GTR3%2F", ""));
				String path = file1.getPath();
				file.renameTo(file1);
				h.l.a.c.a builder = new h.l.a.c.a(WatchFaceActivity.this);
				String url = checkGifOrPngUrl(watchFace);
				builder.h_4 = true;
				builder.b_3 = url;
				builder.c = finalPathToLocal + watchFace.getId();
				builder.d = 4;
				builder.a(new h.l.a.d.a<File>() {
					@Override
					public void onLoad(h.l.a.g.a requestData, h.l.a.f.b<File> response) {
						File file = response.a;
						File file1 = new File(path.replace(".zip",
								replaceFormeteString));
						file.renameTo(file1);
						InputStream fileInputStream = getResources().
								openRawResource(getResources().
										getIdentifier("infos", "raw",
												getPackageName()));
						File pathToLocal1 = new File(path.replace(".zip",
								replaceFormeteString).
								replace(file1.getName(),
										"infos.xml"));
						try (fileInputStream; FileOutputStream fos = new FileOutputStream(pathToLocal1)) {
							IOUtils.copy(fileInputStream, fos);
						} catch (IOException ignored) {
						}
					}

					@Override
					public void onError(h.l.a.g.a requestData, Throwable e) {
						Toast.makeText(WatchFaceActivity.this,
								R.string.error_label,
								Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onError(h.l.a.g.a requestData, Throwable e) {
				closeProgressDialog();
				Toast.makeText(WatchFaceActivity.this,
						R.string.error_label,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * From API 30 the companion folder is reached only through the document tree granted on
	 * permUri. Every folder level down to the two fixed folders under 225 is created if missing,
	 * then an empty zip in each, and finally the downloaded bytes are written over both files.
	 */
	private void installAndroid11WatchFaceReplaceMini() {
		showProgressDialog();
		// Document URIs are built by appending the relative path to the tree's root document id,
		// so every target is addressed inside the same grant.
		Uri uri1 = DocumentsContract.
				buildDocumentUriUsingTree(permUri,
						DocumentsContract.getTreeDocumentId(permUri) +
								"/com.huami.watch.hmwatchmanager/files/watch_skin_local/225/HsSRjQibWmvYrPAibarMspiwmUywbcCG/HsSRjQibWmvYrPAibarMspiwmUywbcCG.zip");
		// Second target, a fixed folder and zip name of its own under the same 225 folder.
		Uri uriGts4 = DocumentsContract.
				buildDocumentUriUsingTree(permUri,
						DocumentsContract.getTreeDocumentId(permUri) +
								"/com.huami.watch.hmwatchmanager/files/watch_skin_local/225/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj.zip");
		Uri first = DocumentsContract.
				buildDocumentUriUsingTree(permUri,
						DocumentsContract.getTreeDocumentId(permUri) +
								"/com.huami.watch.hmwatchmanager");
		// fromSingleUri is used only to ask whether a path exists; creation goes through
		// fromTreeUri on the parent's URI.
		DocumentFile fFamilyDir1 = DocumentFile.fromSingleUri(this,
				DocumentsContract.
						buildDocumentUriUsingTree(permUri,
								DocumentsContract.getTreeDocumentId(permUri) +
										"/com.huami.watch.hmwatchmanager/files"));
		if (!fFamilyDir1.exists()) {
			DocumentFile.fromTreeUri(this,
					first).
					createDirectory("files");
		}
		// Levels are created parent first, each in its own try: a failure shows a toast and closes
		// the loading dialog, but the following levels and the download still run.
		try {
			Uri parentUri = DocumentsContract.
					buildDocumentUriUsingTree(permUri,
							DocumentsContract.getTreeDocumentId(permUri) +
									"/com.huami.watch.hmwatchmanager/files");
			DocumentFile fFamilyDir2 = DocumentFile.fromSingleUri(this,
					DocumentsContract.
							buildDocumentUriUsingTree(permUri,
									DocumentsContract.getTreeDocumentId(permUri) +
											"/com.huami.watch.hmwatchmanager/files/watch_skin_local"));
			if (!fFamilyDir2.exists()) {
				DocumentFile.fromTreeUri(this,
						parentUri).
						createDirectory("watch_skin_local");
			}
		} catch (Exception ex) {
			Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
			closeProgressDialog();
		}
		try {
			Uri parentUri = DocumentsContract.
					buildDocumentUriUsingTree(permUri,
							DocumentsContract.getTreeDocumentId(permUri) +
									"/com.huami.watch.hmwatchmanager/files/watch_skin_local");
			DocumentFile fFamilyDir3 = DocumentFile.fromSingleUri(this,
					DocumentsContract.
							buildDocumentUriUsingTree(permUri,
									DocumentsContract.getTreeDocumentId(permUri) +
											"/com.huami.watch.hmwatchmanager/files/watch_skin_local/225"));
			if (!fFamilyDir3.exists()) {
				DocumentFile.fromTreeUri(this,
						parentUri).
						createDirectory("225");
			}
		} catch (Exception ex) {
			Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
			closeProgressDialog();
		}
		try {
			Uri parentUri = DocumentsContract.
					buildDocumentUriUsingTree(permUri,
							DocumentsContract.getTreeDocumentId(permUri) +
									"/com.huami.watch.hmwatchmanager/files/watch_skin_local/225");
			DocumentFile fFamilyDir4 = DocumentFile.fromSingleUri(this,
					DocumentsContract.
							buildDocumentUriUsingTree(permUri,
									DocumentsContract.getTreeDocumentId(permUri) +
											"/com.huami.watch.hmwatchmanager/files/watch_skin_local/225/HsSRjQibWmvYrPAibarMspiwmUywbcCG"));
			if (!fFamilyDir4.exists()) {
				DocumentFile.fromTreeUri(this,
						parentUri).
						createDirectory("HsSRjQibWmvYrPAibarMspiwmUywbcCG");
			}
		} catch (Exception ex) {
			Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
			closeProgressDialog();
		}
		try {
			Uri parentUri = DocumentsContract.
					buildDocumentUriUsingTree(permUri,
							DocumentsContract.getTreeDocumentId(permUri) +
									"/com.huami.watch.hmwatchmanager/files/watch_skin_local/225");
			DocumentFile fFamilyDir41 = DocumentFile.fromSingleUri(this,
					DocumentsContract.
							buildDocumentUriUsingTree(permUri,
									DocumentsContract.getTreeDocumentId(permUri) +
											"/com.huami.watch.hmwatchmanager/files/watch_skin_local/225/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj"));
			if (!fFamilyDir41.exists()) {
				DocumentFile.fromTreeUri(this,
						parentUri).
						createDirectory("tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj");
			}
		} catch (Exception ex) {
			Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
			closeProgressDialog();
		}
		try {
			DocumentFile docp_4 = DocumentFile.fromTreeUri(this,
					DocumentsContract.
							buildDocumentUriUsingTree(permUri,
									DocumentsContract.getTreeDocumentId(permUri) +
											"/com.huami.watch.hmwatchmanager/files/watch_skin_local/225/HsSRjQibWmvYrPAibarMspiwmUywbcCG"));
			DocumentFile documentFile_4 = DocumentFile.fromSingleUri(this,
					DocumentsContract.
							buildDocumentUriUsingTree(permUri,
									DocumentsContract.getTreeDocumentId(permUri) +
											"/com.huami.watch.hmwatchmanager/files/watch_skin_local/225/HsSRjQibWmvYrPAibarMspiwmUywbcCG/HsSRjQibWmvYrPAibarMspiwmUywbcCG.zip"));
			// An empty file is created only when none exists; old content is replaced later
			// because the writes open with "rwt".
			if (!documentFile_4.exists()) {
				docp_4.createFile(
						"*/zip",
						"HsSRjQibWmvYrPAibarMspiwmUywbcCG.zip");
			}
		} catch (Exception ex) {
			Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
			closeProgressDialog();
		}
		try {
			DocumentFile docp_5 = DocumentFile.fromTreeUri(this,
					DocumentsContract.
							buildDocumentUriUsingTree(permUri,
									DocumentsContract.getTreeDocumentId(permUri) +
											"/com.huami.watch.hmwatchmanager/files/watch_skin_local/225/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj"));
			DocumentFile documentFile_5 = DocumentFile.fromSingleUri(this,
					DocumentsContract.
							buildDocumentUriUsingTree(permUri,
									DocumentsContract.getTreeDocumentId(permUri) +
											"/com.huami.watch.hmwatchmanager/files/watch_skin_local/225/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj/tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj.zip"));
			if (!documentFile_5.exists()) {
				docp_5.createFile(
						"*/zip",
						"tCOOBYDcVBciHdLbpwxdhQOWXyiruvtj.zip");
			}
		} catch (Exception ex) {
			Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
			closeProgressDialog();
		}
		h.l.a.c.a builder = new h.l.a.c.a(this);
		String url = watchFace.getZipUrl();
		builder.h_4 = true;
		builder.b_3 = url;
		// Downloaded with no target folder, then copied by bytes into both document files.
		builder.a(new h.l.a.d.a<File>() {
			@Override
			public void onLoad(h.l.a.g.a requestData, h.l.a.f.b<File> response) {
				File file = response.a;
				// Cleared by either failed copy; both copies are attempted even when the first
				// fails.
				boolean written = true;
				try {
					RandomAccessFile f = new RandomAccessFile(file, "rw");
					byte[] b = new byte[(int) f.length()];
					f.readFully(b);
					f.close();
					// "rwt" opens for writing with truncation, so a shorter archive leaves none of
					// the old bytes behind.
					try (OutputStream out = getContentResolver().
							openOutputStream(uri1, "rwt")) {
						out.write(b);
					}
				} catch (IOException ex) {
					written = false;
					Toast.makeText(WatchFaceActivity.this,
							getText(R.string.something_wrong), Toast.LENGTH_SHORT).show();
					closeProgressDialog();
				}
				try {
					RandomAccessFile f = new RandomAccessFile(file, "rw");
					byte[] b = new byte[(int) f.length()];
					f.readFully(b);
					f.close();
					try (OutputStream out = getContentResolver().
							openOutputStream(uriGts4, "rwt")) {
						out.write(b);
					}
				} catch (IOException ex) {
					written = false;
					Toast.makeText(WatchFaceActivity.this,
							getText(R.string.something_wrong), Toast.LENGTH_SHORT).show();
					closeProgressDialog();
				}
				// closeProgressDialog does nothing when no dialog is showing, so it may follow an
				// earlier call from a catch block. The count and the dialog need both copies.
				closeProgressDialog();
				if (!written) {
					return;
				}
				incrementCount();
				openDialogReplace();
			}

			@Override
			public void onError(h.l.a.g.a requestData, Throwable e) {
				closeProgressDialog();
				Toast.makeText(WatchFaceActivity.this,
						getText(R.string.error_label),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Same document-tree steps as the Mini variant for a single fixed file under folder 227; a
	 * failed write returns before the count and the replace dialog.
	 */
	private void installAndroid11WatchFaceReplace() {
		showProgressDialog();
		Uri uri1 = DocumentsContract.
				buildDocumentUriUsingTree(permUri,
						DocumentsContract.getTreeDocumentId(permUri) +
								"/com.huami.watch.hmwatchmanager/files/watch_skin_local/227/dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf/dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf.zip");
		Uri first = DocumentsContract.
				buildDocumentUriUsingTree(permUri,
						DocumentsContract.getTreeDocumentId(permUri) +
								"/com.huami.watch.hmwatchmanager");
		DocumentFile fFamilyDir1 = DocumentFile.fromSingleUri(this,
				DocumentsContract.
						buildDocumentUriUsingTree(permUri,
								DocumentsContract.getTreeDocumentId(permUri) +
										"/com.huami.watch.hmwatchmanager/files"));
		if (!fFamilyDir1.exists()) {
			DocumentFile.fromTreeUri(this,
					first).
					createDirectory("files");
		}
		try {
			Uri parentUri = DocumentsContract.
					buildDocumentUriUsingTree(permUri,
							DocumentsContract.getTreeDocumentId(permUri) +
									"/com.huami.watch.hmwatchmanager/files");
			DocumentFile fFamilyDir2 = DocumentFile.fromSingleUri(this,
					DocumentsContract.
							buildDocumentUriUsingTree(permUri,
									DocumentsContract.getTreeDocumentId(permUri) +
											"/com.huami.watch.hmwatchmanager/files/watch_skin_local"));
			if (!fFamilyDir2.exists()) {
				DocumentFile.fromTreeUri(this,
						parentUri).
						createDirectory("watch_skin_local");
			}
		} catch (Exception ex) {
			Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
			closeProgressDialog();
		}
		try {
			Uri parentUri = DocumentsContract.
					buildDocumentUriUsingTree(permUri,
							DocumentsContract.getTreeDocumentId(permUri) +
									"/com.huami.watch.hmwatchmanager/files/watch_skin_local");
			DocumentFile fFamilyDir3 = DocumentFile.fromSingleUri(this,
					DocumentsContract.
							buildDocumentUriUsingTree(permUri,
									DocumentsContract.getTreeDocumentId(permUri) +
											"/com.huami.watch.hmwatchmanager/files/watch_skin_local/227"));
			if (!fFamilyDir3.exists()) {
				DocumentFile.fromTreeUri(this,
						parentUri).
						createDirectory("227");
			}
		} catch (Exception ex) {
			Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
			closeProgressDialog();
		}
		try {
			Uri parentUri = DocumentsContract.
					buildDocumentUriUsingTree(permUri,
							DocumentsContract.getTreeDocumentId(permUri) +
									"/com.huami.watch.hmwatchmanager/files/watch_skin_local/227");
			DocumentFile fFamilyDir4 = DocumentFile.fromSingleUri(this,
					DocumentsContract.
							buildDocumentUriUsingTree(permUri,
									DocumentsContract.getTreeDocumentId(permUri) +
											"/com.huami.watch.hmwatchmanager/files/watch_skin_local/227/dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf"));
			if (!fFamilyDir4.exists()) {
				DocumentFile.fromTreeUri(this,
						parentUri).
						createDirectory("dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf");
			}
		} catch (Exception ex) {
			Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
			closeProgressDialog();
		}
		try {
			DocumentFile docp_4 = DocumentFile.fromTreeUri(this,
					DocumentsContract.
							buildDocumentUriUsingTree(permUri,
									DocumentsContract.getTreeDocumentId(permUri) +
											"/com.huami.watch.hmwatchmanager/files/watch_skin_local/227/dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf"));
			DocumentFile documentFile_4 = DocumentFile.fromSingleUri(this,
					DocumentsContract.
							buildDocumentUriUsingTree(permUri,
									DocumentsContract.getTreeDocumentId(permUri) +
											"/com.huami.watch.hmwatchmanager/files/watch_skin_local/227/dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf/dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf.zip"));
			if (!documentFile_4.exists()) {
				docp_4.createFile(
						"*/zip",
						"dxCzwXeNzltMDVapUZtqVcJdeqRnUfKf.zip");
			}
		} catch (Exception ex) {
			Toast.makeText(this, R.string.something_wrong, Toast.LENGTH_SHORT).show();
			closeProgressDialog();
		}
		h.l.a.c.a builder = new h.l.a.c.a(this);
		String url = watchFace.getZipUrl();
		builder.h_4 = true;
		builder.b_3 = url;
		builder.a(new h.l.a.d.a<File>() {
			@Override
			public void onLoad(h.l.a.g.a requestData, h.l.a.f.b<File> response) {
				File file = response.a;
				try {
					RandomAccessFile f = new RandomAccessFile(file, "rw");
					byte[] b = new byte[(int) f.length()];
					f.readFully(b);
					f.close();
					try (OutputStream out = getContentResolver().
							openOutputStream(uri1, "rwt")) {
						out.write(b);
					}
				} catch (IOException ex) {
					Toast.makeText(WatchFaceActivity.this,
							getText(R.string.something_wrong), Toast.LENGTH_SHORT).show();
					closeProgressDialog();
					return;
				}
				closeProgressDialog();
				incrementCount();
				openDialogReplace();
			}

			@Override
			public void onError(h.l.a.g.a requestData, Throwable e) {
				closeProgressDialog();
				Toast.makeText(WatchFaceActivity.this,
						getText(R.string.error_label),
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Default install below API 30 when online_method is false. The archive goes into a folder
	 * named after the record id under the companion folder, the preview is placed beside it with
	 * the archive's base name, and the raw resource infos is copied there as infos.xml; the count
	 * and the new-install dialog follow only after all three steps.
	 */
	private void installWatchFace() {
		showProgressDialog();
		String path;
		if (AppPrefs.getInstance().getString("SELECT_APPLICATION",
				"MI_FIT").equals("MI_FIT")) {
			path = "/Android/data/com.xiaomi.hm.health/files/watch_skin_local/";
		} else {
			path = "/Android/data/com.huami.watch.hmwatchmanager/files/watch_skin_local/";
		}
		h.l.a.c.a builder = new h.l.a.c.a(this);
		String url = watchFace.getZipUrl();
		builder.h_4 = true;
		builder.b_3 = url;
		builder.c = path + watchFace.getId();
		builder.d = 4;
		String finalPathToLocal = path;
		builder.a(new h.l.a.d.a<File>() {
			@Override
			public void onLoad(h.l.a.g.a requestData, h.l.a.f.b<File> response) {
				File file = response.a;
				String string = file.toString();
				File file1 = new File(string.replace("GTS3%2F", ""));
				// path holds the renamed archive's path, from which the inner callback derives
				// both the preview and the infos.xml paths.
				String path = file1.getPath();
				file.renameTo(file1);
				h.l.a.c.a builder = new h.l.a.c.a(WatchFaceActivity.this);
				String url = checkGifOrPngUrl(watchFace);
				builder.h_4 = true;
				builder.b_3 = url;
				builder.c = finalPathToLocal + watchFace.getId();
				builder.d = 4;
				builder.a(new h.l.a.d.a<File>() {
					@Override
					public void onLoad(h.l.a.g.a requestData, h.l.a.f.b<File> response) {
						File file = response.a;
						File file1 = new File(path.replace(".zip",
								replaceFormeteString));
						file.renameTo(file1);
						// getIdentifier looks the resource up by the name "infos" in this
						// package's raw folder at run time.
						InputStream fileInputStream = getResources().
								openRawResource(getResources().
										getIdentifier("infos", "raw",
												getPackageName()));
						// The preview's file name is swapped for infos.xml in the same folder:
						// ".../<id>/face.zip" gives the preview ".../<id>/face.png" and then
						// ".../<id>/infos.xml".
						File pathToLocal1 = new File(path.replace(".zip",
								replaceFormeteString).
								replace(file1.getName(),
										"infos.xml"));
						// A failed copy ends the install with a toast, before the count and the
						// success dialog.
						try (fileInputStream; FileOutputStream fos = new FileOutputStream(pathToLocal1)) {
							IOUtils.copy(fileInputStream, fos);
						} catch (IOException e) {
							closeProgressDialog();
							Toast.makeText(WatchFaceActivity.this,
									R.string.something_wrong,
									Toast.LENGTH_SHORT).show();
							return;
						}
						closeProgressDialog();
						incrementCount();
						openDialogNew();
					}

					@Override
					public void onError(h.l.a.g.a requestData, Throwable e) {
						closeProgressDialog();
						Toast.makeText(WatchFaceActivity.this,
								R.string.error_label,
								Toast.LENGTH_SHORT).show();
					}
				});
			}

			@Override
			public void onError(h.l.a.g.a requestData, Throwable e) {
				closeProgressDialog();
				Toast.makeText(WatchFaceActivity.this,
						R.string.error_label,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Raises the count field of this record's entry in watchFacesCollection by one, building the
	 * update from name and value pairs. The write is queued and the method returns at once, so
	 * callers show their dialogs without waiting for it.
	 */
	private void incrementCount() {
		Log.d(TAG, "incrementCount: ");
		final n_2.d_2 increment = new n_2.d_2(1L);
		h.i.d.z.i_2 collectionReference = watchFacesCollection.m(watchFace.getId());
		// paramsArray is empty, so the pair list is exactly "count" followed by increment.
		Object[] paramsArray = {};
		c0 userDataReader = collectionReference.b.g;
		h.i.b.c.o.b<Void, Void> voidContinuation = y.a_4;
		ArrayList fieldsAndValues = new ArrayList<>();
		fieldsAndValues.add("count");
		fieldsAndValues.add(increment);
		Collections.addAll(fieldsAndValues, paramsArray);
		// Names sit at even indexes and values at odd ones; index 0 holds "count", a String, so
		// the check passes. The message reports index i as position i + 2.
		for (int i = 0; i < fieldsAndValues.size(); i += 2) {
			Object fieldName = fieldsAndValues.get(i);
			if (!(fieldName instanceof String) && !(fieldName instanceof m_2)) {
				throw new IllegalArgumentException("Excepted field name at argument position " + (i + 1 + 1)
						+ " but got " + fieldName
						+ " in call to update.  The arguments to update should alternate between field names and values");
			}
		}
		Objects.requireNonNull(userDataReader);
		// The list has two elements here, so the even-count check passes.
		h.i.d.z.l0.n_2.c(fieldsAndValues.size() % 2 == 0, "Expected fieldAndValues to contain an even number of elements");
		h.i.d.z.f0.w0 accumulator = new h.i.d.z.f0.w0(3);
		x0 rootContext = accumulator.a();
		r_2 objectValue = new r_2();
		Iterator iterator = fieldsAndValues.iterator();
		// Each step reads a name and then its value, which relies on the even count checked above.
		while (iterator.hasNext()) {
			Object key = iterator.next();
			Object value = iterator.next();
			boolean isString = key instanceof String;
			h.i.d.z.l0.n_2.c(isString || key instanceof m_2, "Expected argument to be String or FieldPath.");
			p_2 fieldPath = (isString ? m_2.a((String) key) : (m_2) key).b;
			// A value that is an n_2.c only records its path through rootContext.a and stores no
			// value.
			if (value instanceof n_2.c) {
				rootContext.a(fieldPath);
				continue;
			}
			h.i.d.z.i0.i_2 contextPath = rootContext.b;
			p_2 childPath;
			if (contextPath == null) {
				childPath = null;
			} else {
				childPath = (p_2) contextPath.d(fieldPath);
			}
			x0 childContext = new x0(rootContext.a_4, childPath, false);
			if (childPath != null) {
				for (int i = 0; i < childContext.b.H(); i++) {
					childContext.e(childContext.b.E(i));
				}
			}
			// Any other value is parsed by userDataReader; a non-null result adds the path to the
			// mask and places the value in objectValue under that path.
			s_2 parsedValue = userDataReader.a(value, childContext);
			if (parsedValue != null) {
				rootContext.a(fieldPath);
				objectValue.k(fieldPath, parsedValue);
			}
		}
		Set<p_2> maskPaths = accumulator.b;
		h.i.d.z.i0.w.d_2 fieldMask = new h.i.d.z.i0.w.d_2(maskPaths);
		List fieldTransforms = Collections.unmodifiableList(accumulator.c);
		h.i.d.z.f0.c0 firestoreClient = collectionReference.b.i;
		h.i.d.z.i0.m_2 documentKey = collectionReference.a_4;
		h.i.d.z.i0.w.m_2 precondition = h.i.d.z.i0.w.m_2.a(true);
		// One l_2 carries the document key, the values, the mask built from accumulator.b, the
		// precondition from m_2.a(true) and the transforms from accumulator.c.
		List mutations = Collections.singletonList(
				new h.i.d.z.i0.w.l_2(documentKey, objectValue, fieldMask, precondition, fieldTransforms));
		firestoreClient.b();
		k_2 taskSource = new k_2<>();
		o_2 asyncQueue = firestoreClient.d;
		h.i.d.z.f0.g_2 writeTask = new h.i.d.z.f0.g_2(firestoreClient, mutations, taskSource);
		// The write task is queued on firestoreClient.d and its completion chained with y.a_4; no
		// result comes back to this activity.
		asyncQueue.a(new h.i.d.z.l0.d_2(writeTask));
		taskSource.a.j(h.i.d.z.l0.s_2.b, y.a_4);
	}

	/**
	 * Any failure to parse or start the link, a null link included, shows cant_open_link;
	 * fillAllOptions shows this icon only for a non-empty link.
	 */
	private void openDonateLink() {
		try {
			Intent shareIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(watchFace.getDonateLink()));
			startActivity(shareIntent);
		} catch (Exception ex) {
			Toast.makeText(this, R.string.cant_open_link, Toast.LENGTH_SHORT).show();
		}
	}


	/**
	 * Builds the scan dialog. Scanning starts when the loop reaches the list view, and picking a
	 * device saves it, stops the scan and moves on to the install dialog.
	 */
	private void openScanDialog() {
		h.h.a.a mInstallDialog = new h.h.a.a(this, 1);
		mInstallDialog.c(R.layout.scan_dialog);
		mInstallDialog.g = false;
		for (View view : mInstallDialog.f_4) {
			switch (view.getId()) {
				case R.id.skanCancelBtn:
					Button skanCancelBtn = view.findViewById(R.id.skanCancelBtn);
					skanCancelBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Cancel stops the scan and clears the found devices, so a later scan
							// starts from an empty list.
							scanSubscription.dispose();
							scanDeviceArray.clear();
							mInstallDialog.a();
						}
					});
					break;
				case R.id.deviceScanList:
					ListView deviceList = view.findViewById(R.id.deviceScanList);
					// mAdapter must exist before scanBleDevices, because the first scan result
					// calls mAdapter.addItem.
					mAdapter = new DeviceListAdapter();
					deviceList.setAdapter(mAdapter);
					scanBleDevices();
					deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							Log.d(TAG, "onItemClick: " + scanDeviceArray.get(position).a());
							// Name and MAC are saved under DEVICE_NAME and DEVICE_MAC, the keys
							// newInstallBTMethod checks and downloadAnfIstall connects with.
							AppPrefs.getInstance().saveString("DEVICE_NAME",
									scanDeviceArray.get(position).a());
							AppPrefs.getInstance().saveString("DEVICE_MAC",
									scanDeviceArray.get(position).c());
							// The scan stops and the list is cleared before the install dialog
							// opens, so the next scan starts without stale results.
							scanSubscription.dispose();
							scanDeviceArray.clear();
							mInstallDialog.a();
							openNewInstallDialog();
						}
					});
					break;

				case R.id.tiledProgressView:
					TiledProgressView tiledProgressView = view.findViewById(R.id.tiledProgressView);
					// The tile view is filled to 100 in the accent colour while the scan dialog is
					// up.
					tiledProgressView.setProgress(100.0F);
					tiledProgressView.setLoadingColorRes(R.color.colorAccent);
					break;
				default:
					break;
			}
		}
		mInstallDialog.d();
	}

	/**
	 * Starts a scan with the settings in g_2 and stores the subscription for the cancel and pick
	 * handlers and onDestroy. A scan error shows something_wrong and asks for permissions again.
	 */
	private void scanBleDevices() {
		scanSubscription = rxBleClient.c(
				new h.p.a.a1.g_2(0, 1, 0L, 1, 3, true, true)
		)
				.subscribe(this::handleScanResult, throwable -> {
					Toast.makeText(this, getText(R.string.something_wrong), Toast.LENGTH_SHORT).show();
					checkPermission();
				});
	}

	/**
	 * Builds the install dialog, takes connectProgressBar and tiledProgressInstall from its views,
	 * and only then starts downloadAnfIstall, whose callbacks use both fields and
	 * newInstallDialog.
	 */
	private void openNewInstallDialog() {
		newInstallDialog = new h.h.a.a(this, 1);
		newInstallDialog.c(R.layout.new_instal_dialog);
		newInstallDialog.g = false;
		for (View view : newInstallDialog.f_4) {
			switch (view.getId()) {
				case R.id.cancelInstallBnt:
					Button cancelInstallBnt = view.findViewById(R.id.cancelInstallBnt);
					cancelInstallBnt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The connection subscription does not exist yet while the archive is
							// still downloading, hence the null check.
							if (disposable != null) {
								disposable.dispose();
							}
							newInstallDialog.a();
						}
					});
					break;
				case R.id.cancelInstalling:
					Button cancelInstalling = view.findViewById(R.id.cancelInstalling);
					cancelInstalling.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (disposable != null) {
								disposable.dispose();
							}
							// Forgets the saved device so the scan dialog opened next asks for a
							// new one.
							scanDeviceArray.clear();

							AppPrefs.getInstance().deleteValue("DEVICE_NAME");
							AppPrefs.getInstance().deleteValue("DEVICE_MAC");
							newInstallDialog.a();
							openScanDialog();
						}
					});
					break;
				case R.id.tradurTextView1:
					TradurTextView tradurTextView1 = view.findViewById(R.id.tradurTextView1);
					// The TradurTextView is hidden when R.string.russian resolves to the Russian
					// word, that is, when the Russian resources are active.
					if (getString(R.string.russian).equals("Русский")) {
						tradurTextView1.setVisibility(View.GONE);
					}
					break;
				case R.id.connectProgressBar:
					connectProgressBar = view.findViewById(R.id.connectProgressBar);
					break;
				case R.id.tiledProgressInstall:
					tiledProgressInstall = view.findViewById(R.id.tiledProgressInstall);
					break;
				case R.id.deviceName1:
					TextView deviceName1 = view.findViewById(R.id.deviceName1);
					deviceName1.setText(AppPrefs.getInstance().getString("DEVICE_NAME", ""));
					break;
				case R.id.deviceMAC1:
					TextView deviceMAC1 = view.findViewById(R.id.deviceMAC1);
					deviceMAC1.setText(AppPrefs.getInstance().getString("DEVICE_MAC", ""));
					break;
				default:
					break;
			}
		}
		newInstallDialog.d();
		downloadAnfIstall();
	}

	/**
	 * Offers to launch the companion app chosen by SELECT_APPLICATION or, when it is not
	 * installed, its store page.
	 */
	private void firstDialogReplace() {
		h.h.a.a mInstallDialog = new h.h.a.a(this, 1);
		mInstallDialog.c(R.layout.first_setting_dilog);
		mInstallDialog.g = true;
		for (View view : mInstallDialog.f_4) {
			switch (view.getId()) {
				case R.id.cancelBtn1:
					Button cancelBtn1 = view.findViewById(R.id.cancelBtn1);
					cancelBtn1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mInstallDialog.a();
						}
					});
					break;
				case R.id.openMiFitBtn1:
					Button openMiFitBtn1 = view.findViewById(R.id.openMiFitBtn1);
					if (AppPrefs.getInstance().getString("SELECT_APPLICATION",
							"MI_FIT").equals("MI_FIT")) {
						openMiFitBtn1.setText(R.string.open_mifit);
						openMiFitBtn1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PackageManager pm = getPackageManager();
								try {
									Intent launchIntent = pm.getLaunchIntentForPackage("com.xiaomi.hm.health");
									// A missing launch intent is turned into NameNotFoundException
									// so both cases share the store fallback below.
									if (launchIntent == null) {
										throw new PackageManager.NameNotFoundException();
									}
									launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
									startActivity(launchIntent);

								} catch (PackageManager.NameNotFoundException e) {
									Toast.makeText(WatchFaceActivity.this, R.string.mifit_is_not_installed,
											Toast.LENGTH_SHORT).show();
									// The market: URI is tried first; when no app handles it, the
									// https store page is opened instead.
									try {
										Intent launchIntent = new Intent(Intent.ACTION_VIEW,
												Uri.parse("market://details?id=com.xiaomi.hm.health"));
										startActivity(launchIntent);
									} catch (ActivityNotFoundException ex) {
										Intent launchIntent = new Intent(Intent.ACTION_VIEW,
												Uri.parse(
														"https://play.google.com/store/apps/details?id=com.xiaomi.hm.health"));
										startActivity(launchIntent);
									}
								}
								mInstallDialog.a();
							}
						});
					} else {
						openMiFitBtn1.setText(R.string.open_amazfit);
						openMiFitBtn1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PackageManager pm = getPackageManager();
								try {
									Intent launchIntent = pm.getLaunchIntentForPackage(
											"com.huami.watch.hmwatchmanager");
									if (launchIntent == null) {
										throw new PackageManager.NameNotFoundException();
									}
									launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
									startActivity(launchIntent);

								} catch (PackageManager.NameNotFoundException e) {
									Log.d(TAG, "onClick: " + e.getMessage());
									Toast.makeText(WatchFaceActivity.this
											, R.string.amazfit_is_not_installed,
											Toast.LENGTH_SHORT).show();
									try {
										Intent launchIntent = new Intent(Intent.ACTION_VIEW,
												Uri.parse("market://details?id=com.huami.watch.hmwatchmanager"));
										startActivity(launchIntent);
									} catch (ActivityNotFoundException ex) {
										Intent launchIntent = new Intent(Intent.ACTION_VIEW,
												Uri.parse(
														"https://play.google.com/store/apps/details?id=com.huami.watch.hmwatchmanager"));
										startActivity(launchIntent);
									}
								}
								mInstallDialog.a();
							}
						});
					}
					break;
				case R.id.tradurTextView:
					TradurTextView tradurTextView = view.findViewById(R.id.tradurTextView);
					if (getString(R.string.russian).equals("Русский")) {
						tradurTextView.setVisibility(View.GONE);
					}
					break;
				default:
					break;

			}

		}
		mInstallDialog.d();
	}

	/**
	 * Single-button dialog whose button only closes it.
	 */
	private void open111Dialog() {
		h.h.a.a a11Dialog = new h.h.a.a(this, 1);
		a11Dialog.c(R.layout.activity_android11);
		a11Dialog.g = true;
		for (View view : a11Dialog.f_4) {
			switch (view.getId()) {
				case R.id.android11button:
					Button android11button = view.findViewById(R.id.android11button);
					android11button.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							a11Dialog.a();
						}
					});
					break;
				default:
					break;
			}
		}
		a11Dialog.d();
	}

	/**
	 * Shown after installWatchFace succeeds; its button launches the companion app chosen by
	 * SELECT_APPLICATION, or the store page when that app is missing.
	 */
	private void openDialogNew() {
		h.h.a.a mInstallDialog = new h.h.a.a(this, 1);
		mInstallDialog.c(R.layout.splash_screen_new);
		mInstallDialog.g = true;
		for (View view : mInstallDialog.f_4) {
			switch (view.getId()) {
				case R.id.cancelBtn1:
					Button cancelBtn1 = view.findViewById(R.id.cancelBtn1);
					cancelBtn1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mInstallDialog.a();
						}
					});
					break;
				case R.id.openMiFitBtn1:
					Button openMiFitBtn1 = view.findViewById(R.id.openMiFitBtn1);
					if (AppPrefs.getInstance().getString("SELECT_APPLICATION",
							"MI_FIT").equals("MI_FIT")) {
						openMiFitBtn1.setText(R.string.open_mifit);
						openMiFitBtn1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PackageManager pm = getPackageManager();
								try {
									Intent launchIntent = pm.getLaunchIntentForPackage("com.xiaomi.hm.health");
									if (launchIntent == null) {
										throw new PackageManager.NameNotFoundException();
									}
									launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
									startActivity(launchIntent);

								} catch (PackageManager.NameNotFoundException e) {
									Toast.makeText(WatchFaceActivity.this, R.string.mifit_is_not_installed,
											Toast.LENGTH_SHORT).show();
									try {
										Intent launchIntent = new Intent(Intent.ACTION_VIEW,
												Uri.parse("market://details?id=com.xiaomi.hm.health"));
										startActivity(launchIntent);
									} catch (ActivityNotFoundException ex) {
										Intent launchIntent = new Intent(Intent.ACTION_VIEW,
												Uri.parse(
														"https://play.google.com/store/apps/details?id=com.xiaomi.hm.health"));
										startActivity(launchIntent);
									}
								}
								mInstallDialog.a();
							}
						});
					} else {
						openMiFitBtn1.setText(R.string.open_amazfit);
						openMiFitBtn1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PackageManager pm = getPackageManager();
								try {
									Intent launchIntent = pm.getLaunchIntentForPackage(
											"com.huami.watch.hmwatchmanager");
									if (launchIntent == null) {
										throw new PackageManager.NameNotFoundException();
									}
									launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
									startActivity(launchIntent);

								} catch (PackageManager.NameNotFoundException e) {
									Toast.makeText(WatchFaceActivity.this
											, R.string.amazfit_is_not_installed,
											Toast.LENGTH_SHORT).show();
									try {
										Intent launchIntent = new Intent(Intent.ACTION_VIEW,
												Uri.parse("market://details?id=com.huami.watch.hmwatchmanager"));
										startActivity(launchIntent);
									} catch (ActivityNotFoundException ex) {
										Intent launchIntent = new Intent(Intent.ACTION_VIEW,
												Uri.parse(
														"https://play.google.com/store/apps/details?id=com.huami.watch.hmwatchmanager"));
										startActivity(launchIntent);
									}
								}
								mInstallDialog.a();
							}
						});
					}
					break;
				default:
					break;

			}

		}
		mInstallDialog.d();
	}

	/**
	 * Shown after a replace install; mInterstitialAd is offered first, then this dialog with the
	 * same launch button as openDialogNew.
	 */
	private void openDialogReplace() {
		showInstallAd();
		h.h.a.a mInstallDialog = new h.h.a.a(this, 1);
		mInstallDialog.c(R.layout.splash_screen_replace);
		mInstallDialog.g = true;
		for (View view : mInstallDialog.f_4) {
			switch (view.getId()) {
				case R.id.cancelBtn1:
					Button cancelBtn1 = view.findViewById(R.id.cancelBtn1);
					cancelBtn1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mInstallDialog.a();
						}
					});
					break;
				case R.id.openMiFitBtn1:
					Button openMiFitBtn1 = view.findViewById(R.id.openMiFitBtn1);
					if (AppPrefs.getInstance().getString("SELECT_APPLICATION",
							"MI_FIT").equals("MI_FIT")) {
						openMiFitBtn1.setText(R.string.open_mifit);
						openMiFitBtn1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PackageManager pm = getPackageManager();
								try {
									Intent launchIntent = pm.getLaunchIntentForPackage("com.xiaomi.hm.health");
									if (launchIntent == null) {
										throw new PackageManager.NameNotFoundException();
									}
									launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
									startActivity(launchIntent);

								} catch (PackageManager.NameNotFoundException e) {
									Toast.makeText(WatchFaceActivity.this, R.string.mifit_is_not_installed,
											Toast.LENGTH_SHORT).show();
									try {
										Intent launchIntent = new Intent(Intent.ACTION_VIEW,
												Uri.parse(
														"market://details?id=com." + "xiaomi.hm.health"));
										startActivity(launchIntent);
									} catch (ActivityNotFoundException ex) {
										Intent launchIntent = new Intent(Intent.ACTION_VIEW,
												Uri.parse(
														"https://play.google.com/store/apps/details?id=com."
																+ "xiaomi.hm"
																+ ".health"));
										startActivity(launchIntent);
									}
								}
								mInstallDialog.a();
							}
						});
					} else {
						openMiFitBtn1.setText(R.string.open_amazfit);
						openMiFitBtn1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								PackageManager pm = getPackageManager();
								try {
									Intent launchIntent = pm.getLaunchIntentForPackage(
											"com." + "huami.watch.hmwatchmanager");
									if (launchIntent == null) {
										throw new PackageManager.NameNotFoundException();
									}
									launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
									startActivity(launchIntent);

								} catch (PackageManager.NameNotFoundException e) {
									Toast.makeText(WatchFaceActivity.this
											, R.string.amazfit_is_not_installed,
											Toast.LENGTH_SHORT).show();
									try {
										Intent launchIntent = new Intent(Intent.ACTION_VIEW,
												Uri.parse(
														"market://details?id="
																+ "com." + "huami.watch.hmwatchmanager"));
										startActivity(launchIntent);
									} catch (ActivityNotFoundException ex) {
										Intent launchIntent = new Intent(Intent.ACTION_VIEW,
												Uri.parse(
														"https://play.google.com/store/apps/details?id="
																+ "com." + "huami.watch.hmwatchmanager"));
										startActivity(launchIntent);
									}
								}
								mInstallDialog.a();
							}
						});
					}
					break;
				case R.id.tradurTextView:
					TradurTextView tradurTextView = view.findViewById(R.id.tradurTextView);
					if (getString(R.string.russian).equals("Русский")) {
						tradurTextView.setVisibility(View.GONE);
					}
					break;
				default:
					break;

			}

		}
		mInstallDialog.d();
	}

	/**
	 * Explains the folder grant and lets the user start openDirectory from it.
	 */
	private void openDialogPermission() {
		h.h.a.a mInstallDialog = new h.h.a.a(this, 1);
		mInstallDialog.c(R.layout.permission_dialog);
		mInstallDialog.g = true;
		for (View view : mInstallDialog.f_4) {
			switch (view.getId()) {
				case R.id.cancelBtn:
					Button cancelBtn = view.findViewById(R.id.cancelBtn);
					cancelBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mInstallDialog.a();
						}
					});
					break;
				case R.id.permImg:
					ImageView permImg = view.findViewById(R.id.permImg);
					// The English image is used when error_3033 resolves to "Error #3033"; any
					// other text selects the Russian one.
					if (getString(R.string.error_3033).equals("Error #3033"))
						permImg.setImageResource(R.drawable.permission_img_en);
					else permImg.setImageResource(R.drawable.permission_img_ru);
					break;
				case R.id.doPermissionBtn:
					Button doPermissionBtn = view.findViewById(R.id.doPermissionBtn);
					doPermissionBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openDirectory();
							mInstallDialog.a();
						}
					});
					break;
				case R.id.tradurTextView:
					TradurTextView tradur = view.findViewById(R.id.tradurTextView);
					if (getString(R.string.russian).equals("Русский")) {
						tradur.setVisibility(View.GONE);
					}
					break;
				default:
					break;

			}

		}
		mInstallDialog.d();
	}

	private void openProblemDialog() {
		// The dialog opens only while PROBLEM_FLAG is false.
		if (!AppPrefs.getInstance().getBoolean("PROBLEM_FLAG", false)) {
			h.h.a.a problemDialog = new h.h.a.a(this, 1);
			problemDialog.c(R.layout.problem_dialog);
			problemDialog.g = true;
			for (View view : problemDialog.f_4) {
				switch (view.getId()) {
					case R.id.button2:
						Button button2 = view.findViewById(R.id.button2);
						button2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									Intent intent = new Intent(Intent.ACTION_VIEW,
											Uri.parse(
													"https://drive.google.com/uc?export=download&confirm=no_antivirus&id=1DcMCUcEqR9aAYYPk-C14iCwsV9OKqIwj"));
									startActivity(intent);
									problemDialog.a();
								} catch (Exception ex) {
									Toast.makeText(WatchFaceActivity.this, R.string.cant_open_link,
											Toast.LENGTH_SHORT).show();
								}
							}
						});
						break;
					case R.id.checkBox:
						CheckBox checkBox = view.findViewById(R.id.checkBox);
						// The flag is reset to false each time the dialog is built; ticking the
						// box saves true, which keeps the dialog from opening again.
						AppPrefs.getInstance().saveBoolean("PROBLEM_FLAG", false);
						checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
								AppPrefs.getInstance().saveBoolean("PROBLEM_FLAG", isChecked);
							}
						});
						break;
					case R.id.tradurTextView1:
						TradurTextView tradurTextView1 = view.findViewById(R.id.tradurTextView1);
						if (getString(R.string.russian).equals("Русский")) {
							tradurTextView1.setVisibility(View.GONE);
						}
						break;
					default:
						break;
				}
			}
			problemDialog.d();
		}
	}

	/**
	 * Opens the system folder picker for a document tree, starting at the primary Android/data
	 * folder; the result returns to onActivityResult under request code 555.
	 */
	public void openDirectory() {

		int requestCode = 555;
		try {
			Uri rootUri =
					DocumentsContract.buildDocumentUri("com.android.externalstorage.documents",
							"primary:Android/data");
			startActivityForResult(
					new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE).putExtra(DocumentsContract.EXTRA_INITIAL_URI,
							rootUri), requestCode);
		} catch (Exception ex) {
			// If the picker cannot start, the exception is handed with the current thread and time
			// to a task queued on controller.e, and the error_3033 toast follows.
			h.i.d.i_2 firebaseApp = h.i.d.i_2.c();
			firebaseApp.a();
			h.i.d.t.i_2 crashlytics = firebaseApp.g.a(h.i.d.t.i_2.class);
			Objects.requireNonNull(crashlytics, "FirebaseCrashlytics component is not present.");
			w controller = crashlytics.a.g;
			Thread thread = Thread.currentThread();
			Objects.requireNonNull(controller);
			long currentTimeMillis = System.currentTimeMillis();
			h.i.d.t.j.j.m_2 backgroundWorker = controller.e;
			h.i.d.t.j.j.y recordTask = new h.i.d.t.j.j.y(controller, currentTimeMillis, ex, thread);
			backgroundWorker.b(new h.i.d.t.j.j.n_2(backgroundWorker, recordTask));
			Toast.makeText
					(this,
							getString(R.string.error_3033),
							Toast.LENGTH_SHORT).show();

		}
	}



	//выбираем язык
	private void chooseLanguage(WatchFaceItem watchFace, TextView textView) {
		// Multilingual records show one label; otherwise the first true flag in the order Russian,
		// Ukrainian, English, Spanish, German, Italian, French, Portuguese, Polish wins. A record
		// with russian false, ukraine null and english true shows english; with every flag false
		// the text is left as it was.
		if (!watchFace.getAll_language()) {
			if (watchFace.getRussian()) {
				textView.setText(R.string.russian);
			} else {
				if (watchFace.getUkraine() != null && watchFace.getUkraine()) {
					textView.setText(R.string.ukraine);
				} else {
					if (watchFace.getEnglish()) {
						textView.setText(R.string.english);
					} else {
						if (watchFace.getSpanish()) {
							textView.setText(R.string.spanish);
						} else {
							if (watchFace.getDeutsch()) {
								textView.setText(R.string.deutsch);
							} else {
								if (watchFace.getItalian()) {
									textView.setText(R.string.italian);
								} else {
									if (watchFace.getFrench()) {
										textView.setText(R.string.french);
									} else {
										if (watchFace.getPortuguese()) {
											textView.setText(R.string.portuguese);
										} else {
											if (watchFace.getPolish()) {
												textView.setText(R.string.polish);
											}
										}
									}
								}
							}
						}
					}
				}
			}
		} else {
			textView.setText(R.string.multilingual);
		}
	}

	/**
	 * Dismisses whichever dialog alertDialog holds, loading or done, and does nothing when none is
	 * showing, so repeated calls have no further effect.
	 */
	private void closeProgressDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}

	/**
	 * The PNG URL wins when non-empty, otherwise the GIF URL is returned; the matching extension
	 * is written to replaceFormeteString for the rename that follows the download.
	 */
	private String checkGifOrPngUrl(WatchFaceItem watchFace) {
		if (watchFace.getPngUrl() != null && !watchFace.getPngUrl().equals("")) {
			replaceFormeteString = ".png";
			return watchFace.getPngUrl();
		} else {
			replaceFormeteString = ".gif";
			return watchFace.getGifUrl();
		}
	}

	/**
	 * Creates a non-cancellable loading dialog only when nothing in the alertDialog slot is
	 * showing; a showing done dialog is kept instead.
	 */
	private void showProgressDialog() {
		if (alertDialog == null || !alertDialog.isShowing()) {
			alertDialog = new b(
					this,
					0,
					getString(R.string.loading_title),
					getString(R.string.loading_text),
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null
			);
			alertDialog.setCancelable(false);
			alertDialog.show();
		}
	}

	/**
	 * Formats milliseconds as day and month in the default time zone, so a moment on 5 March gives
	 * "05.03".
	 */
	private String getStringDate(Long date) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM");
		Calendar calCurrentDate = Calendar.getInstance();
		calCurrentDate.setTimeInMillis(date);
		return simpleDateFormat.format(calCurrentDate.getTime());
	}

	/**
	 * Reads into a buffer sized by available() until read returns zero or less, collecting each
	 * part in baos.
	 */
	public static byte[] convertStreamToByteArray(InputStream st) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buff = new byte[st.available()];
		while (true) {
			int bytesRead = st.read(buff, 0, buff.length);
			if (bytesRead <= 0) {
				break;
			}
			baos.write(buff, 0, bytesRead);
		}
		return baos.toByteArray();
	}

	/**
	 * Little-endian: 8192 (0x2000) gives 00 20; bits above the low 16 are dropped.
	 */
	public static byte[] fromUint16(int value) {
		return new byte[]{
				(byte) (value & 0xFF),
				(byte) ((value >> 8) & 0xFF)
		};
	}

	/**
	 * Little-endian: 20000 (0x4E20) gives 20 4E 00 00.
	 */
	public static byte[] fromUint32(int value) {
		return new byte[]{
				(byte) (value & 0xFF),
				(byte) ((value >> 8) & 0xFF),
				(byte) ((value >> 16) & 0xFF),
				(byte) ((value >> 24) & 0xFF)
		};
	}


	/**
	 * CRC32 yields an unsigned 32-bit value in a long; the cast keeps the same 32 bits, so
	 * 0xCBF43926 becomes -873187034 and fromUint32 still emits 26 39 F4 CB.
	 */
	public static int getCRC32(byte[] bytes) {
		CRC32 crc32 = new CRC32();
		crc32.update(bytes);
		return (int) crc32.getValue();
	}

	/**
	 * Sends the chunk starting at off as 150-byte writes to the data characteristic plus one
	 * shorter write for any remainder; with nothing left it writes 0xd5 to the control
	 * characteristic instead. Writes are subscribed without waiting, and false comes back only
	 * when queuing throws.
	 */
	public final boolean sendFirmwareDataChunk(t0 device, byte[] firmwareOtaData, int off) {
		int dataLeft = firmwareOtaData.length - off;
		Log.d(TAG, "offset: " + off);

		// Worked example: 3616 bytes left with chunk 8192 gives curChunkLength 3616 and times 24,
		// so 24 writes of 150 bytes cover 3600 and a final write carries the last 16.
		int curChunkLength = dataLeft < mChunkLength ? dataLeft : mChunkLength;
		int payLoadLength = 150;
		int times = curChunkLength / payLoadLength;

		byte[] subPackage;
		try {
			if (dataLeft <= 0) {
				device.a(UUID_CHARACTERISTIC_FIRMWARE,
								new byte[]{(byte) 0xd5})
						.subscribe(mWrote -> Log.d(TAG, "sendFirmwareDataChunk: (byte) 0xd5"), throwable2 -> Log.d(TAG, "throwable2: " + throwable2));


			} else {
				int totLength = 0;

				for (int i = 0; i < times; i++) {
					subPackage = Arrays.copyOfRange(firmwareOtaData, off + payLoadLength * i,
							off + payLoadLength * (i + 1));
					device.a(UUID_CHARACTERISTIC_FIRMWARE2,
									subPackage)
							.subscribe(mWrote -> {
							}, throwable2 -> Log.d(TAG, "throwable2: " + throwable2));

					totLength += payLoadLength;
				}
				// Skipped when the chunk is an exact multiple of 150, since totLength then equals
				// curChunkLength.
				if (totLength < curChunkLength) {
					subPackage = Arrays.copyOfRange(firmwareOtaData, off + payLoadLength * times,
							off + payLoadLength * times + curChunkLength - totLength);
					device.a(UUID_CHARACTERISTIC_FIRMWARE2,
									subPackage)
							.subscribe(mWrote -> {
							}, throwable2 -> Log.d(TAG, "throwable2: " + throwable2));

				}
			}
		} catch (Exception ex) {

			return false;
		}
		return true;
	}

	/**
	 * Opens an email draft through ACTION_SENDTO with a mailto: URI, subject "Report: " plus the
	 * record id, and a body with the id, the app version text and the Android release; with no
	 * email app it shows none_email_toast.
	 */
	private void sendReport() {
		try {
			Intent email = new Intent(Intent.ACTION_SENDTO);
			email.setData(Uri.parse("mailto:"));
			String[] email_arr = {"support@watchfaces.example"};
			email.putExtra(Intent.EXTRA_EMAIL, email_arr);
			email.putExtra(Intent.EXTRA_SUBJECT, "Report: " +
					watchFace.getId());
			if (AppPrefs.getInstance().getBoolean("GTR_3_PRO",
					false)) {
				email.putExtra(Intent.EXTRA_TEXT,
						"\n\n\n\nWF: " + watchFace.getId() +
								"\nGTS4: v" + "1.0.0" +
								"\nAndroid " + Build.VERSION.RELEASE

				);
			} else {
				email.putExtra(Intent.EXTRA_TEXT,
						"\n\n\n\nWF: " + watchFace.getId() +
								"\nGTS4: v" + "1.0.0" +
								"\nAndroid " + Build.VERSION.RELEASE);
			}

			startActivity(email);
		} catch (Exception ex) {
			Toast.makeText(this, R.string.none_email_toast, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * A null source link does nothing; a link that cannot be opened shows cant_open_link.
	 */
	private void openSrcLink() {
		if (watchFace.getSrcLink() != null) {
			try {
				Intent shareIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(watchFace.getSrcLink()));
				startActivity(shareIntent);
			} catch (Exception ex) {
				Toast.makeText(this, R.string.cant_open_link, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Lets the user pick the install route: newBtn stores BLOETOOTH_METHOD true for the Bluetooth
	 * transfer, oldBtn false for the folder installs; onClick reads it with default true.
	 */
	private void openMethodDialog() {
		h.h.a.a mInstallDialog = new h.h.a.a(this, 1);
		mInstallDialog.c(R.layout.mini_test_dialog);
		mInstallDialog.g = true;
		for (View view : mInstallDialog.f_4) {
			switch (view.getId()) {
				case R.id.newBtn:
					Button newBtn = view.findViewById(R.id.newBtn);
					newBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AppPrefs.getInstance().saveBoolean("BLOETOOTH_METHOD", true);
							Toast.makeText(WatchFaceActivity.this, R.string.bluetooth_method_toast,
									Toast.LENGTH_SHORT).show();
							mInstallDialog.a();
						}
					});
					break;
				case R.id.oldBtn:
					Button oldBtn = view.findViewById(R.id.oldBtn);
					oldBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							AppPrefs.getInstance().saveBoolean("BLOETOOTH_METHOD", false);
							Toast.makeText(WatchFaceActivity.this, R.string.zepp_method_toast,
									Toast.LENGTH_SHORT).show();
							mInstallDialog.a();
						}
					});
					break;
				default:
					break;

			}

		}
		mInstallDialog.d();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.fabBtn:
				onBackPressed();
				break;
			case R.id.installBtn:
				// BLOETOOTH_METHOD defaults to true, so the Bluetooth route is used until
				// openMethodDialog stores false.
				if (AppPrefs.getInstance().getBoolean("BLOETOOTH_METHOD",
						true)) {
					newInstallBTMethod();
				} else {
					// Below API 30 online_method chooses between the replace installs and
					// installWatchFace; from API 30 only the replace installs through the document
					// tree are used.
					if (!returnAndroid11()) {
						if (AppPrefs.getInstance().getBoolean("online_method", false)) {
							if (AppPrefs.getInstance().getBoolean("GTR_3_PRO",
									false)) {
								installWatchFaceReplaceMini();
							} else {
								installWatchFaceReplace();
							}
						} else {
							installWatchFace();
						}
					} else {

						// The grant is looked up among persisted URI permissions; when one matches
						// permUri it is taken again and the replace install for the current
						// GTR_3_PRO setting runs.
						if (contentResolver.
								getPersistedUriPermissions() != null) {
							for (int i = 0; i < contentResolver.
									getPersistedUriPermissions().size(); i++) {
								if (contentResolver.
										getPersistedUriPermissions().get(i).getUri().
										equals(permUri)) {
									contentResolver.takePersistableUriPermission(permUri,
											Intent.FLAG_GRANT_READ_URI_PERMISSION |
													Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
									safFlag = true;
									if (AppPrefs.getInstance().getBoolean("GTR_3_PRO",
											false)) {
										installAndroid11WatchFaceReplaceMini();
									} else {
										installAndroid11WatchFaceReplace();
									}
								}
							}
							// With no matching grant the permission dialog leads the user to
							// openDirectory.
							if (!safFlag) {
								openDialogPermission();
							}
						} else {
							openDialogPermission();
						}
					}

				}
				break;
			case R.id.helpBtn:
				openMethodDialog();
				break;
			case R.id.reportImg:
				sendReport();
				break;
			case R.id.srcLinkImg:
				openSrcLink();
				break;
			case R.id.sharedBtn:
				// Shares a plain-text message with a link built from the record id through the
				// system chooser.
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT,
						getString(R.string.search_message) +
								" https://watchfaces.example/wf/" +
								watchFace.getId()
				);
				sendIntent.setType("text/plain");
				Intent shareIntent =
						Intent.createChooser(sendIntent,
								getString(R.string.search_title));
				startActivity(shareIntent);
				break;
			case R.id.downloadBtn:
				// Unpaid users go through a rewarded ad that ends in downloadWatchFace; paid users
				// download directly, with GTR_3_PRO choosing the Mini variant.
				if (!AppPrefs.getInstance().getBoolean("PAY_STATUS",
						false)) {
					openAdsDialog();
				} else {
					if (AppPrefs.getInstance().getBoolean("GTR_3_PRO",
							false)) {
						downloadWatchFaceMini();
					} else {
						downloadWatchFace();
					}
				}
				break;
			case R.id.donateLinkImg:
				openDonateLink();
				break;
			default:
				break;
		}
	}

	/**
	 * Asks for permissions again, then scans when either saved device value is missing, else opens
	 * the install dialog, which starts the transfer.
	 */
	private void newInstallBTMethod() {
		checkPermission();
		if (AppPrefs.getInstance().getString("DEVICE_NAME", null) == null ||
				AppPrefs.getInstance().getString("DEVICE_MAC", null) == null) {
			openScanDialog();
		} else {
			openNewInstallDialog();
		}
	}

	/**
	 * API 30 and above take the document-tree branch in onClick.
	 */
	private boolean returnAndroid11() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
	}

	/**
	 * Formats each byte as two hex digits with a trailing space; %x treats a Byte as unsigned, so
	 * -44 prints as 0xd4.
	 */
	public StringBuilder showByte(byte[] array) {
		StringBuilder out = new StringBuilder();
		for (byte b : array) {
			out.append(String.format("0x%02x ", b));
		}
		return out;
	}

	/**
	 * Applies the same list change and save as the favorite button's handler, without touching
	 * that button's tag or icon.
	 */
	@Override
	public void onFavoriteChanged(h.g.a.a.a object, boolean favorite) {
		if (favorite) {
			favoriteIdList.add(watchFace.getId());
			Toast.makeText(this, R.string.add_favorite, Toast.LENGTH_SHORT).show();
		} else {
			favoriteIdList.remove(watchFace.getId());
		}
		AppPrefs.getInstance().saveObject("FAVORITE_ID_LIST", favoriteIdList);
	}

	/**
	 * Row holder stored in the row view's tag, so recycled rows skip the findViewById lookups.
	 */
	public static class DeviceViewHolder {
		public TextView mac;
		public TextView name;
	}

	/**
	 * Scan list adapter with its own list of found devices; handleScanResult appends to it and to
	 * scanDeviceArray in the same step, so positions match.
	 */
	public class DeviceListAdapter extends BaseAdapter {
		private ArrayList<u0> mData = new ArrayList<>();
		private LayoutInflater mInflater;

		public DeviceListAdapter() {
			super();
			mInflater = (LayoutInflater) WatchFaceActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public void addItem(u0 scanResult) {
			mData.add(scanResult);
			// notifyDataSetChanged makes the list redraw with the new row.
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public u0 getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable ids; the position serves as the id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int viewType = getItemViewType(position);
			DeviceViewHolder holder;
			// A new row is inflated only when no recycled view is offered; otherwise its holder is
			// read back from the tag.
			if (convertView == null) {
				holder = new DeviceViewHolder();
				convertView = mInflater.inflate(R.layout.scan_list_item, null);
				holder.name = convertView.findViewById(R.id.deviceName);
				holder.mac = convertView.findViewById(R.id.deviceMAC);
				convertView.setTag(holder);
			} else {
				holder = (DeviceViewHolder) convertView.getTag();
			}


			holder.name.setText(mData.get(position).a());
			holder.mac.setText(mData.get(position).c());

			return convertView;
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intentData) {
		// Only request code 555 from openDirectory is handled. The grant is kept only for the
		// exact primary Android/data tree, stored in permUri and made persistent so onClick finds
		// it among persisted permissions later; any other folder shows something_wrong.
		if (requestCode == 555) {
			if (resultCode == Activity.RESULT_OK) {
				// On RESULT_OK with no data URI, requireNonNull throws.
				String stringData = Objects.requireNonNull(intentData.getData()).toString();
				if (stringData.equals(
						"content://com.android.externalstorage" +
								".documents/tree/primary%3AAndroid%2Fdata")) {
					permUri = intentData.getData();
					contentResolver.takePersistableUriPermission(
							intentData.getData(),
							Intent.FLAG_GRANT_READ_URI_PERMISSION |
									Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
					Toast.makeText(this, R.string.access_granted,
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, R.string.something_wrong,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		adView.a();
		// Both Rx subscriptions are disposed when present, so no scan or transfer callback runs
		// after the activity is destroyed.
		if (disposable != null)
			disposable.dispose();
		if (scanSubscription != null)
			scanSubscription.dispose();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		adView.d();
		super.onResume();
	}

	@Override
	public void onPause() {
		adView.c();
		super.onPause();
	}

	/**
	 * Posts to the UI thread because the notification handler calls it. The percentage counts the
	 * reported offset plus one chunk: offset 8192 with chunk 8192 and length 20000 gives 0.8192,
	 * stored as 81.
	 */
	public final void showPercentProgress(final int offset, final int length) {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				int s = (int) (((float) (offset +
						mChunkLength) / (float) length) * 100);
				tiledProgressInstall.t(s, true);
			}
		});

	}

	/**
	 * Requests the install ad once from onCreate; a failed load leaves mInterstitialAd null, and
	 * showInstallAd then only logs.
	 */
	private void loadInstallAds() {
		f_2.a requestBuilder = new f_2.a();
		f_2 adRequest = new f_2(requestBuilder);
		h.i.b.c.a.b0.a.b(this,
				getString(R.string.install_banner),
				adRequest, new h.i.b.c.a.b0.b() {
					@Override
					public void onAdFailedToLoad(h.i.b.c.a.m_2 loadAdError) {
						Log.d(TAG, loadAdError.toString());
						mInterstitialAd = null;
					}

					@Override
					public void onAdLoaded(h.i.b.c.a.b0.a ad) {
						mInterstitialAd = ad;
						Log.i(TAG, "onAdLoaded");
					}
				});
	}

	/**
	 * Runs its work on the UI thread because the Bluetooth notification handler calls it; paid
	 * users never see the ad.
	 */
	public final void showInstallAd() {
		if (!AppPrefs.getInstance().getBoolean("PAY_STATUS",
				false)) {
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					if (mInterstitialAd != null) {
						mInterstitialAd.e(WatchFaceActivity.this);
					} else {
						Log.d("TAG", "The interstitial ad wasn't ready yet.");
					}
				}
			});
		}
	}

	/**
	 * Posted to the UI thread because the status-10 branch of the notification handler calls it.
	 */
	public final void showWrongWfToast() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(WatchFaceActivity.this, R.string.wrong_wf, Toast.LENGTH_LONG).show();
			}
		});
	}

	/**
	 * Shows a one-time hint over helpBtn while FIRST_NEW_METHOD is true; dismissing it saves
	 * false. The view is added on top of the window's decor view and fades in over 400 ms.
	 */
	private void showTutorial() {
		if (AppPrefs.getInstance().getBoolean("FIRST_NEW_METHOD", true)) {
			final String title = getString(R.string.new_choose_method);
			final MaterialButton viewToShow = helpBtn;
			s.a.a.a.g.a listener = new s.a.a.a.g.a() {
				public void onDismiss(View view) {
					AppPrefs.getInstance().saveBoolean("FIRST_NEW_METHOD", false);
				}
			};
			s.a.a.a.f_2 tutorialView = new s.a.a.a.f_2(this, viewToShow, null);
			tutorialView.M = 1;
			tutorialView.N = 2;


			float density = getResources().getDisplayMetrics().density;
			tutorialView.setTitle(title);
			tutorialView.L = listener;
			tutorialView.setLayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));

			tutorialView.setClickable(false);


			ViewGroup rootContainer =
					((ViewGroup) ((Activity) tutorialView.getContext())
							.getWindow()
							.getDecorView());
			rootContainer.addView(tutorialView);

			AlphaAnimation anim = new AlphaAnimation(0f, 1f);
			anim.setDuration(400);
			anim.setFillAfter(true);
			tutorialView.startAnimation(anim);


		}
	}


}
