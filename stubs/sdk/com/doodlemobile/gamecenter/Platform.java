/*
 * Stand-in for the DoodleMobile gamecenter platform (ads, more games), which cannot be had here.
 * Only the members the game calls; it keeps the message codes it receives and shows no ad.
 */
package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.doodlemobile.gamecenter.fullscreen.Resources;

import java.util.ArrayList;
import java.util.List;

public class Platform {
	/** The codes of the messages sent to the platform's handler, oldest first. */
	public static final List<Integer> received = new ArrayList<Integer>();
	private static Handler handler;

	public static synchronized Handler getHandler(Activity activity) {
		if (handler == null) {
			handler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					received.add(msg.what);
				}
			};
		}
		return handler;
	}

	public static boolean isFullScreenSmallIsReady() {
		return false;
	}

	public static boolean isFullScreenSmallShowing() {
		return false;
	}

	public static void onCreate(Activity activity, boolean a, boolean b) {
	}

	public static void onStart() {
	}

	public static void onResume() {
	}

	public static void onPause() {
	}

	public static void onStop() {
	}

	public static void onDestroy() {
	}

	public static void setFull_Admob_ID(String id) {
	}

	public static void setInAppBillingStartConsumeListener(Resources.InAppBillingStartConsumeListener listener) {
	}

	public static void setFullScreenCloseListener(Resources.FullScreenCloseListener listener) {
	}
}
