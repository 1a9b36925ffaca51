/*
 * Stand-in for the DoodleMobile billing store. Every purchase goes unpaid; only a test's own call
 * to payNextPurchase() lets the next one through, which then reaches Goods.onPurchaseSuccess as a
 * real store would.
 */
package com.doodlemobile.gamecenter.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Store {
	private static boolean nextPaid;
	private final Goods[] goods;
	private final Handler handler;

	public Store(String base64PublicKey, Goods[] goods) {
		this.goods = goods;
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				purchase(msg.what);
			}
		};
	}

	/** For tests only: the next purchase is paid. */
	public static synchronized void payNextPurchase() {
		nextPaid = true;
	}

	private void purchase(int index) {
		boolean paid;
		synchronized (Store.class) {
			paid = nextPaid;
			nextPaid = false;
		}
		if (paid) {
			goods[index].onPurchaseSuccess(new Purchase(goods[index].getSku()));
		}
	}

	public Handler getBillingHandler() {
		return handler;
	}

	public void onCreate(Activity activity) {
	}

	public void onDestroy() {
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
