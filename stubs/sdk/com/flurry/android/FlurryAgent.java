/*
 * Stand-in for the Flurry analytics agent; it keeps the events it is given, and sends nothing.
 */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FlurryAgent {
	/** Logged events as "name" or "name {key=value...}", oldest first. */
	public static final List<String> events = new ArrayList<String>();
	public static boolean inSession;

	/**
	 * Ignores the API key, which the Flurry agent uses to identify the app.
	 */
	public static void onStartSession(Context context, String apiKey) {
		inSession = true;
	}

	public static void onEndSession(Context context) {
		inSession = false;
	}

	public static synchronized void logEvent(String eventId) {
		events.add(eventId);
	}

	public static synchronized void logEvent(String eventId, Map<String, String> parameters) {
		events.add(eventId + " " + parameters);
	}
}
