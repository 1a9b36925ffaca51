/*
 * Stand-in for the DoodleMobile in-app billing helper; only the members the game uses.
 */
package com.doodlemobile.gamecenter.billing.util;

public class IabHelper {
	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, Object result);
	}

	/**
	 * Runs the listener at once with a null result, instead of after a consume on a background
	 * thread.
	 */
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		listener.onConsumeFinished(purchase, null);
	}
}
