/*
 * Lists the calls the game makes out to its host platform: loading and toast display, player-name
 * editing, a network check, event logging with or without parameters, full-screen show, hide and
 * status, purchases by shop item id, preference storage, and rating and exit actions.
 */
package com.dalrano.texaspoker;

import java.util.Map;

public interface AndroidViewInterface {

	public void showLoading(boolean show);

	public void showToast(final String str);

	public void showEditPlayerName(boolean show);

	public void closeFeatrueView();

	public void showFeatrueView();

	public boolean isNetOn();

	public void logEvent(String eventId);

	public void logEvent(String eventId, Map<String, String> params);

	public boolean isFullScreenReady();

	public boolean isFullScreenShowing();
	
	public void showFullScreen(boolean forcePopUp);

	public void hideFullScreen();

	public void keyback();

	public Map<String, String> getOldUserInfo();

	public void purchase(int shopItemId);

	public void fblogin();

	public void storePref(String key, boolean value);

	public void showMoreGame();

	public void showRate();

	public void exitGame();

}
