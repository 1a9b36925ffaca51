/*
 * Stand-in for the SponsorPay offer wall SDK; starting it does nothing.
 */
package com.sponsorpay;

import android.app.Activity;

public class SponsorPay {
	public static String start(String appId, String userId, String securityToken, Activity activity) {
		return appId;
	}
}
