/*
 * Host stand-in for the device: starts MainActivity under Robolectric with the GL stand-in and the
 * game server stand-in on this machine, plays the GL thread (frames), and gives the device's touch,
 * keys, text prompts and lifecycle. screen() prints what the stage shows.
 */
package com.dalrano.host;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.dalrano.Connect.Connect;
import com.dalrano.server.GameServer;
import com.dalrano.texaspoker.MainActivity;
import com.dalrano.texaspoker.Resources;
import com.dalrano.texaspoker.TexasPokerGame;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.khronos.opengles.GL10;

public class Host {
	public final GameServer server;
	public ActivityController<MainActivity> controller;
	public MainActivity activity;
	private AndroidGraphics graphics;
	private final GL10 gl = GLStandIn.create();

	public Host(GameServer server) {
		this.server = server;
	}

	/** Starts the server stand-in and the program, and runs frames until the lobby is up. */
	public static Host start(long seed, long pace) throws Exception {
		GameServer server = new GameServer(seed, pace);
		int port = server.start();
		System.setProperty("texaspoker.server.host", "127.0.0.1");
		System.setProperty("texaspoker.server.port", "" + port);
		Host host = new Host(server);
		host.launch();
		return host;
	}

	public void launch() throws Exception {
		GdxNativesLoader.disableNativesLoading = true;
		// A new process starts logged out and with no socket; tests share one JVM, so the last
		// program's socket is closed and its reader given time to end before it can close the new one.
		Connect.closeSocket();
		sleep(500);
		Connect.isLoginIn = false;
		Resources.pref = null;
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		Method setupGL = AndroidGraphics.class.getDeclaredMethod("setupGL", GL10.class);
		setupGL.setAccessible(true);
		setupGL.invoke(graphics, gl);
		// The surface is always 800x480, the world size that tap and drag assume, rather than the
		// size of a real screen.
		graphics.onSurfaceChanged(gl, 800, 480);
		waitFor(() -> game().menu != null && game().menu.hasParent() && !game().isNetLoading(), 20);
	}

	public TexasPokerGame game() {
		return TexasPokerGame.getThis();
	}

	public void frame() {
		graphics.onDrawFrame(gl);
		ShadowLooper.idleMainLooper();
	}

	/** Runs frames for the given seconds of real time. */
	public void run(double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		do {
			frame();
			sleep(15);
		} while (System.nanoTime() < end);
	}

	public interface Condition {
		boolean met();
	}

	/** Runs frames until the condition holds; fails after the given seconds. */
	public void waitFor(Condition condition, double seconds) {
		long end = System.nanoTime() + (long) (seconds * 1e9);
		while (true) {
			frame();
			try {
				if (condition.met()) {
					return;
				}
			} catch (RuntimeException e) {
				// not there yet
			}
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out waiting\n" + screen());
			}
			sleep(15);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Android touch y grows downward, so the y-up world value is flipped against 480; the down
		// time and the event time are the same instant.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, 480 - y, 0);
		graphics.getView().dispatchTouchEvent(e);
		e.recycle();
		frame();
	}

	/** A tap at world coordinates (800x480, y up). */
	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		run(0.1);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		run(0.1);
	}

	public void back() {
		View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frame();
		frame();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(0.1);
	}

	/** Answers the open text prompt with the text and confirms it. */
	public void type(String text) {
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText edit = findEdit(dialog.getWindow().getDecorView());
		edit.setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		run(0.1);
	}

	private static EditText findEdit(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText e = findEdit(((ViewGroup) view).getChildAt(i));
				if (e != null) {
					return e;
				}
			}
		}
		return null;
	}

	/** Pauses the activity while a helper plays the GL thread's last frame. */
	public void pause() {
		lifecycle(() -> controller.pause(), "pause");
	}

	public void resume() {
		controller.resume();
		run(0.2);
	}

	public void quit() {
		lifecycle(() -> controller.pause().stop(), "pause");
		lifecycle(() -> controller.destroy(), "destroy");
	}

	/**
	 * AndroidGraphics.pause and destroy wait for the GL thread to see their flag and draw a frame;
	 * with no GL thread here, a helper polls that private flag for up to 5 seconds and plays the
	 * frame so the step can return.
	 */
	private void lifecycle(Runnable step, String flag) {
		Thread helper = new Thread(() -> {
			try {
				Field f = AndroidGraphics.class.getDeclaredField(flag);
				f.setAccessible(true);
				long end = System.currentTimeMillis() + 5000;
				while (System.currentTimeMillis() < end) {
					if (f.getBoolean(graphics)) {
						graphics.onDrawFrame(gl);
						return;
					}
					Thread.sleep(5);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		helper.start();
		step.run();
		try {
			helper.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** What the stage shows: each visible actor indented by depth, and any toast or dialog. */
	public String screen() {
		StringBuilder sb = new StringBuilder();
		for (Actor actor : game().stage.getActors()) {
			describe(actor, 0, sb);
		}
		CharSequence toast = ShadowToast.getTextOfLatestToast();
		if (toast != null) {
			sb.append("toast: ").append(toast).append('\n');
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			sb.append("dialog: open\n");
		}
		return sb.toString();
	}

	private static void describe(Actor actor, int depth, StringBuilder sb) {
		if (!actor.isVisible()) {
			return;
		}
		Vector2 at = actor.localToStageCoordinates(new Vector2(0, 0));
		float w = actor.getWidth() * actor.getScaleX(), h = actor.getHeight() * actor.getScaleY();
		if (!(actor instanceof Group) && (at.x >= 800 || at.y >= 480 || at.x + w <= 0 || at.y + h <= 0)) {
			return; // off the screen
		}
		for (int i = 0; i < depth; i++) {
			sb.append("  ");
		}
		sb.append(actor.getClass().getSimpleName().isEmpty() ? actor.getClass().getSuperclass().getSimpleName() : actor.getClass().getSimpleName());
		if (actor instanceof Image) {
			sb.append(" ").append(regionName((Image) actor));
		} else if (actor instanceof Label) {
			sb.append(" \"").append(((Label) actor).getText().toString().replace("\n", "\\n")).append('"');
		}
		sb.append(String.format(" @%.0f,%.0f %.0fx%.0f%n", at.x, at.y, w, h));
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				describe(child, depth + 1, sb);
			}
		}
	}

	private static String regionName(Image image) {
		TextureRegion region = null;
		if (image.getDrawable() instanceof TextureRegionDrawable) {
			region = ((TextureRegionDrawable) image.getDrawable()).getRegion();
		} else if (image.getDrawable() instanceof NinePatchDrawable) {
			return "(nine-patch)";
		}
		return region instanceof TextureAtlas.AtlasRegion ? ((TextureAtlas.AtlasRegion) region).name : "?";
	}
}
