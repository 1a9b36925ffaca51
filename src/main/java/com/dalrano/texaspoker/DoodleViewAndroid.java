/*
 * Bridges game code to the Android host. Every method reaches the activity through Gdx.app, cast
 * to Activity or MainActivity, so the libGDX application must be a MainActivity or the cast
 * throws. Toasts, the rating intent, exiting and the name editor run inside runOnUiThread. The
 * feature-view and full-screen calls go to the UI thread and are then posted back with
 * Gdx.app.postRunnable, so MainActivity's methods for them run on the libGDX render thread.
 * Queries, event logging, purchase and preference storage call MainActivity directly on whichever
 * thread invokes them.
 */
package com.dalrano.texaspoker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.doodlemobile.gamecenter.Platform;

import java.util.Map;

public class DoodleViewAndroid implements AndroidViewInterface {

	@Override
	public void showRate() {
		((Activity) Gdx.app).runOnUiThread(new Runnable() {
			public void run() {
				try {
					Intent intent = new Intent("android.intent.action.VIEW");
					String url = "market://details?id="
							+ ((Activity) Gdx.app).getPackageName();
					intent.setData(Uri.parse(url));
					((Activity) Gdx.app).startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(
							((Activity) Gdx.app).getBaseContext(),
							"Market Not Work",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	public void showMoreGame() {
		((Activity) Gdx.app).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// message 2 opens the platform's more-games page
				Platform.getHandler((Activity) Gdx.app).sendEmptyMessage(2);

			}
		});
	}

	/**
	 * Finishes the activity from the UI thread, which ends the game.
	 */
	@Override
	public void exitGame() {
		((Activity) Gdx.app).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((MainActivity) Gdx.app).finish();
			}
		});
	}

	@Override
	public void showLoading(final boolean isShow) {
		((Activity) Gdx.app).runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	// ///////some dialog on screen/////////////////////////////////
	@Override
	public void showEditPlayerName(final boolean isShow) {// editText view for
														// geting name
		((Activity) Gdx.app).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((MainActivity) Gdx.app).showEditPlayerName(isShow);
			}
		});
	}

	@Override
	public void fblogin() {
		((Activity) Gdx.app).runOnUiThread(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	/**
	 * Hops to the UI thread and then back to the render thread. It forwards to the game's keyback
	 * only if BACK or ESCAPE is still reported as pressed when the posted runnable finally runs,
	 * so a key already released by then is ignored.
	 */
	@Override
	public void keyback() {
		((Activity) Gdx.app).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						if (Gdx.input.isKeyPressed(Keys.BACK)
								|| Gdx.input.isKeyPressed(Keys.ESCAPE)) {
							TexasPokerGame.getThis().keyback();
						}

					}
				});
			}
		});
	}

	@Override
	public void showToast(final String text) {
		((Activity) Gdx.app).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText((Activity) Gdx.app, text, Toast.LENGTH_SHORT)
						.show();
			}
		});
	}

	@Override
	public void logEvent(String name, Map<String, String> parameters) {
		((MainActivity) Gdx.app).logEvent(name, parameters);
	}

	@Override
	public void logEvent(String name) {
		((MainActivity) Gdx.app).logEvent(name);
	}

	/**
	 * The round trip through both threads means MainActivity.showFeatrueView executes on the
	 * render thread. closeFeatrueView, showFullScreen and hideFullScreen follow the same two-hop
	 * pattern.
	 */
	@Override
	public void showFeatrueView() {
		((Activity) Gdx.app).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						((MainActivity) Gdx.app).showFeatrueView();
					}
				});
			}
		});
	}

	@Override
	public void closeFeatrueView() {
		((Activity) Gdx.app).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {

					@Override
					public void run() {
						((MainActivity) Gdx.app).closeFeatrueView();
					}
				});

			}
		});
	}

	@Override
	public void showFullScreen(final boolean isSmall) {
		((Activity) Gdx.app).runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						((MainActivity) Gdx.app).showFullScreen(isSmall);
					}
				});
			}
		});

	}

	/**
	 * Answers synchronously on the caller's thread, unlike showFullScreen, so the result reflects
	 * MainActivity's state at the moment of the call.
	 */
	@Override
	public boolean isFullScreenReady() {
		return ((MainActivity) Gdx.app).isFullScreenReady();
	}

	@Override
	public boolean isFullScreenShowing() {
		return ((MainActivity) Gdx.app).isFullScreenShowing();
	}

	@Override
	public void hideFullScreen() {
		((Activity) Gdx.app).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						((MainActivity) Gdx.app).hideFullScreen();
					}
				});
			}
		});
	}

	/**
	 * No thread hop here; the index is passed unchanged to MainActivity.purchase on the caller's
	 * thread.
	 */
	@Override
	public void purchase(int index) {
		((MainActivity) Gdx.app).purchase(index);
	}

	/**
	 * Delegates the connectivity check to NetworkDetector using the activity as its context.
	 */
	@Override
	public boolean isNetOn() {
		return NetworkDetector.detect(((MainActivity) Gdx.app));
	}

	@Override
	public Map<String, String> getOldUserInfo() {
		return ((MainActivity) Gdx.app).getOldUserInfo();
	}

	@Override
	public void storePref(String key, boolean isUsed) {
		((MainActivity) Gdx.app).storePref(key, isUsed);
	}
}
