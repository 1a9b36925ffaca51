/*
 * Stand-in for the DoodleMobile gamecenter listener types; only the members the game uses.
 */
package com.doodlemobile.gamecenter.fullscreen;

import com.doodlemobile.gamecenter.billing.util.IabHelper;
import com.doodlemobile.gamecenter.billing.util.Purchase;

public class Resources {
	public interface InAppBillingStartConsumeListener {
		void onInAppBillingStartConsume(IabHelper mHelper, Purchase purchase, IabHelper.OnConsumeFinishedListener listener);
	}

	public interface FullScreenCloseListener {
		void onFullSCreenClosed();
	}
}
