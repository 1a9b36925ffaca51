/*
 * Hosts the libGDX poker game on Android and connects it to in-app billing, ads, analytics,
 * reminder notifications and native overlay views. onCreate settles the player's uuid and password
 * before it starts the game with them. Purchases go out as billing-handler messages keyed by SKU
 * index and come back through billingSuccess, which hands the credit to the game thread. Ad calls
 * are skipped once the ADFREE preference is set.
 */
package com.dalrano.texaspoker;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.TextKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.doodlemobile.gamecenter.Platform;
import com.doodlemobile.gamecenter.billing.Goods;
import com.doodlemobile.gamecenter.billing.Store;
import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;
import com.flurry.android.FlurryAgent;
import com.dalrano.Connect.Connect;
import com.sponsorpay.SponsorPay;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AndroidApplication {

	private static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
	/**
	 * One million, used for the chip amounts below, so 3 * M is 3,000,000.
	 */
	private static final long M = 1000000L;

	// 金币、现金
	private static final String[] SKU_ID = { "gold0199", "gold0499", "gold0999",
			"gold1999", "gold4999", "gold9999", "chip0199", "chip0499",
			"chip0999", "chip1999", "chip4999", "chip9999", "special0199" };
	/**
	 * Index given to each HintGoods with its SKU; the entries run 0 to 12, matching the ranges
	 * billingSuccess checks.
	 */
	private static final int[] SKU_INDEX = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
			11, 12 };
	/**
	 * Amount per SKU in the same order: positions 0 to 5 are gold counts, 6 to 11 chip amounts in
	 * millions, and 12 is 6,000,000 for the special offer.
	 */
	public static final long[] SKU_ADD_NUM = { 10, 25, 50, 150, 450, 1000, 1 * M,
			3 * M, 9 * M, 25 * M, 150 * M, 350 * M, 6 * M };
	/**
	 * Static, so it outlives a destroyed activity in the same process; onDestroy sets it and the
	 * next onResume then ends the process.
	 */
	public static boolean isFinished = false;
	private static final Rect rectFeatrueView = new Rect(0, 720, 480, 800);

	private RelativeLayout loadingLayout;
	private RelativeLayout editplayernameLayout;
	private RelativeLayout.LayoutParams lpFullScreen;
	private FileHelper fileHelper;
	private SharedPreferences sharedPreferences;

	// Store
	String base64EncodedPublicKey = "YOUR_BASE64_PUBLIC_KEY";

	/**
	 * One HintGoods per SKU with the matching index, so a position here, in SKU_ID and in
	 * SKU_ADD_NUM all refer to the same pack.
	 */
	private Goods[] goodsArray = {
			new HintGoods(this, SKU_ID[0], SKU_INDEX[0]),
			new HintGoods(this, SKU_ID[1], SKU_INDEX[1]),
			new HintGoods(this, SKU_ID[2], SKU_INDEX[2]),
			new HintGoods(this, SKU_ID[3], SKU_INDEX[3]),
			new HintGoods(this, SKU_ID[4], SKU_INDEX[4]),
			new HintGoods(this, SKU_ID[5], SKU_INDEX[5]),
			new HintGoods(this, SKU_ID[6], SKU_INDEX[6]),
			new HintGoods(this, SKU_ID[7], SKU_INDEX[7]),
			new HintGoods(this, SKU_ID[8], SKU_INDEX[8]),
			new HintGoods(this, SKU_ID[9], SKU_INDEX[9]),
			new HintGoods(this, SKU_ID[10], SKU_INDEX[10]),
			new HintGoods(this, SKU_ID[11], SKU_INDEX[11]),
			new HintGoods(this, SKU_ID[12], SKU_INDEX[12]), };

	EditText et;

	private Store store = new Store(base64EncodedPublicKey, goodsArray);

	public final Handler billHandler = store.getBillingHandler();

	/**
	 * The message's what value is the SKU index, 0 to 12.
	 */
	public void purchase(int index) {
		billHandler.sendEmptyMessage(index);
	}

	/**
	 * Ad removal is granted for every pack except indices 0, 6 and 12. The credit is then routed
	 * by index: 3 calls buyGoldSuccess(3), 8 calls buyChipSuccess(2), and 12 calls
	 * specialOfferBuyed.
	 */
	protected void billingSuccess(final int index) {
		// Bypass Ads
		if (index != 0 && index != 6 && index != 12)
			sharedPreferences.edit().putBoolean("ADFREE", true).commit();

		// Connect is called on the libGDX render thread through postRunnable, not on the caller's
		// thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// 当前金币购买成功，所以直接凭index是0~12中的哪一个
				if (index < 6)
					Connect.buyGoldSuccess(index);
				else if (index < 12)
					Connect.buyChipSuccess(index - 6);
				else
					Connect.specialOfferBuyed();
			}
		});
	}

	/**
	 * Sends platform message 5 with a fixed rectangle, only while the player is not ad-free.
	 */
	public void showFeatrueView() {
		if (!sharedPreferences.getBoolean("ADFREE", false))
			Message.obtain(Platform.getHandler(this), 5, 14, 12,
					new Rect(100, 402, 700, 480)).sendToTarget();
	}

	public void closeFeatrueView() {
		Platform.getHandler(this).sendEmptyMessage(6);
	}

	/**
	 * isSmall chooses between message 17 carrying true and message 9; nothing is sent once ADFREE
	 * is set.
	 */
	public void showFullScreen(boolean isSmall) {

		if (!sharedPreferences.getBoolean("ADFREE", false)) {
			if (isSmall) {
				Message msg = Platform.getHandler(this).obtainMessage(
						17, true);
				Platform.getHandler(this).sendMessage(msg);
			} else {
				Platform.getHandler(this).sendEmptyMessage(9);
			}
		}

	}

	public boolean isFullScreenReady() {
		return Platform.isFullScreenSmallIsReady();
	}

	public boolean isFullScreenShowing() {
		return Platform.isFullScreenSmallShowing();
	}

	public void hideFullScreen() {
		Platform.getHandler(this).sendEmptyMessage(16);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Platform.onStart();
		FlurryAgent.onStartSession(this, FLURRY_ID);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Platform.onPause();

		// While the notification preference is on (default true), each pause schedules two
		// repeating reminders: 24*1000*60*60/2 = 43,200,000 ms, twelve hours, and 259,200,000 ms,
		// seventy-two hours.
		if (Resources.getPrefBoolean(Resources.PrefKeys.isNotiOn.toString(),
				true)) {
			// 12小时欢迎回来
			GameNotifier.addNotificationRepeat(this, 24 * 1000 * 60 * 60 / 2,
					GameNotifier.ACTION_DAILY_ID);
			// 72小时欢迎回来
			GameNotifier.addNotificationRepeat(this,
					259200000L,
					GameNotifier.ACTION_3DAY_ID);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		// A true flag means an earlier instance was destroyed while the process stayed alive; the
		// flag is reset, then System.exit ends the process instead of resuming.
		if (isFinished) {
			isFinished = false;
			// killProcess 只能干掉其他进程，自杀需要用exit
			System.exit(0);
		}

		Platform.onResume();

		GameNotifier.clear(this);

		// A RuntimeException from SponsorPay.start is only logged, so resuming continues.
		try {
			SponsorPay.start("YOUR_SPONSORPAY_APP_ID", null, null,
					this);
		} catch (RuntimeException e) {
			Log.d("SponsorPay", String.valueOf(e.getLocalizedMessage()));
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
		Platform.onStop();
	}

	public void logEvent(String eventId) {
		FlurryAgent.logEvent(eventId);
	}

	public void logEvent(String eventId, Map<String, String> parameters) {
		FlurryAgent.logEvent(eventId, parameters);
	}

	@Override
	protected void onDestroy() {
		// Platform and store are shut down first; the flag then marks the process for exit on the
		// next onResume, and user information is saved last.
		super.onDestroy();
		Platform.onDestroy();
		store.onDestroy();

		isFinished = true;
		
		// Store UserInformation
		fileHelper.storeUserInformation();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The store gets the first chance at the result; only results it does not handle reach the
		// superclass.
		if (!store.onActivityResult(requestCode, resultCode, data))
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key is consumed and does nothing.
		case KeyEvent.KEYCODE_BACK:
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isFinished = false;

		fileHelper = new FileHelper(this);

		Platform.setFull_Admob_ID("YOUR_ADMOB_FULLSCREEN_ID");
		Platform.onCreate(this, true,
				true);

		// Consumes a purchase asynchronously only when helper, purchase and listener are all
		// present; otherwise they are logged, and an IllegalStateException from the helper is
		// printed instead of thrown.
		Platform.setInAppBillingStartConsumeListener(new com.doodlemobile.gamecenter.fullscreen.Resources.InAppBillingStartConsumeListener() {

			@Override
			public void onInAppBillingStartConsume(IabHelper mHelper,
					Purchase purchase,
					IabHelper.OnConsumeFinishedListener mConsumeFinishedListener) {
				try {
					if (mHelper != null && purchase != null
							&& mConsumeFinishedListener != null) {
						mHelper.consumeAsync(purchase,
								mConsumeFinishedListener);
					} else {
						Log.e("DoodleStore",
								"StartConsumeListener failed, mHelper = "
										+ mHelper + ", purchase = " + purchase
										+ ", mConsumeFinishedlistener = "
										+ mConsumeFinishedListener);
					}
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		});

		store.onCreate(this);

		// Assigned only here; billingSuccess, showFeatrueView and showFullScreen read it without a
		// null check, so they need onCreate to have run.
		sharedPreferences = getSharedPreferences("ADFree", MODE_PRIVATE);

		// Obtain User Information From Local
		String uuid = sharedPreferences.getString("uuid", null);
		String passwd = sharedPreferences.getString("passwd", null);

		// Stored credentials count only when both are exactly 40 characters; otherwise the old
		// saved copy is tried, then a new installation ID split on "##" into uuid and password.
		if (uuid != null && passwd != null && uuid.length() == 40
				&& passwd.length() == 40) {
		} else {
			System.out.println("init failed ,search in SD");			
			Map<String, String> map = fileHelper.getOldUserInfo();			
			
			if (!map.isEmpty()) {
				uuid = map.get("uuid"); 
				passwd = map.get("passwd");
			}
			
			if (uuid != null && passwd != null && uuid.length() == 40
					&& passwd.length() == 40) {
				// Only credentials recovered from the old copy set this flag; a freshly generated
				// ID leaves it unchanged.
				TexasPokerGame.isNeedRestorePref = true;
			} else {
				String[] uuidpasswd = Installation.getID(getBaseContext())
						.split("##");
				uuid = uuidpasswd[0];
				passwd = uuidpasswd[1];
			}

			// Whichever source won is written back, so the next launch takes the first branch.
			sharedPreferences.edit().putString("uuid", uuid)
					.putString("passwd", passwd).commit();
		}

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		SetView.setScale(dm.widthPixels, dm.heightPixels);

		// Loading
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		loadingLayout = (RelativeLayout) inflater.inflate(R.layout.activity_main, null);
		
		lpFullScreen = new RelativeLayout.LayoutParams(dm.widthPixels,
				dm.heightPixels);

		lpFullScreen.setMargins(0, 0, 0, 0);
		// EditPlayerName
		editplayernameLayout = (RelativeLayout) inflater.inflate(
				R.layout.editplayername, null);

		Platform.setFullScreenCloseListener(new com.doodlemobile.gamecenter.fullscreen.Resources.FullScreenCloseListener() {

			@Override
			public void onFullSCreenClosed() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
		});

		// Message 4 goes to the platform only for players who are not ad-free.
		if (!sharedPreferences.getBoolean("ADFREE", false))
			Platform.getHandler(this).sendEmptyMessage(4);

		// Set Gdx
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = false;

		// The game receives the resolved credentials, so they must be settled before this point.
		TexasPokerGame game = new TexasPokerGame(uuid, passwd,
				new DoodleViewAndroid());

		initialize(game, cfg);
	}

	public void showLoading(boolean isShow) {
		// The layout is detached first because an Android view can have only one parent and
		// addContentView would otherwise throw; passing false just removes it.
		if (loadingLayout.getParent() != null) {
			((ViewGroup) loadingLayout.getParent()).removeView(loadingLayout);
		}
		if (isShow) {
			addContentView(loadingLayout, lpFullScreen);
			SetView.setPositionSize((ImageView) findViewById(R.id.loadingbg),
					800, 480, 0, 0);
		}
	}

	public void showEditPlayerName(final boolean isShow) {
		// Same detach-then-attach pattern as showLoading. A click sends the field's text to
		// updatePlayerName, clears the field, then calls this method again with the captured
		// isShow.
		if (editplayernameLayout.getParent() != null) {
			((ViewGroup) editplayernameLayout.getParent())
					.removeView(editplayernameLayout);
		}
		if (isShow) {
			addContentView(editplayernameLayout, lpFullScreen);
			SetView.setPositionSize(
					(EditText) findViewById(R.id.editplayername), 200, 50, 350,
					70);

			et = (EditText) findViewById(R.id.editplayername);

			et.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					TexasPokerGame.getThis().updatePlayerName(et.getText().toString());
					
					if (et.length() > 0)
						TextKeyListener.clear(et.getText());
					
					showEditPlayerName(isShow);
				}
			});
		}
	}

	/**
	 * Returns an empty map when called before onCreate has created fileHelper.
	 */
	public Map<String, String> getOldUserInfo() {
		return fileHelper != null ? fileHelper.getOldUserInfo()
				: new HashMap<String, String>();
	}

	/**
	 * Does nothing before onCreate has set sharedPreferences.
	 */
	public void storePref(String key, boolean value) {
		if (sharedPreferences != null) {
			sharedPreferences.edit().putBoolean(key, value).commit();
		}
	}
}
