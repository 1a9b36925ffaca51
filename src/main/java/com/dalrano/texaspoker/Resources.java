/*
 * Holds the game's shared static assets, audio state and string-backed preferences, and offers
 * helpers that build scene2d images and labels from one texture atlas. Startup runs loadall, which
 * creates the AssetManager and sound map, queues every asset, opens preferences and reads the
 * sound and music switches. Once the manager has finished loading, initAsset pulls the loaded
 * objects into the static fields and starts the music. Every preference value is written as a
 * string and parsed back on read, and storePref flushes after each write. refreshDaily resets the
 * per-day counters and task flags when the given timestamp falls on a later calendar day than the
 * stored one.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class Resources {
	public static enum MoneySource {
		DaliyTask,
		CareerTask,
		VipTask
	}

	/**
	 * Preference key names; callers use toString(), so each stored key is the constant's name, and
	 * refreshDaily appends an index to todayGot and vipGot to build per-task keys such as
	 * todayGot0.
	 */
	public enum PrefKeys {
		uuid, passwd, isSoundOn, isMusicOn, firstPlayerTime, isSpecialBuyed, isSlotFreeUsed, todayHands, todayWinHands, sendChips, sendGift, todaypurchaseChips, todayPlayTable3, todayPlayTable4, todayWinSng, loginDays, todayplaySng, sngtotalwin, shootoutwin, sendVipGift, winAtMACAU, todayGot, careerGot, vipGot, boxGot, lastTimeStamp, friendsHasSent, firstChipBuy, firstGoldBuy, hasRated, isDailyOn, todayRated, teachPlayed, isAdfree, iconBuyed, isNotiOn
	}

	public static final String PrefName = "TexasPokerPref";

	/**
	 * Created in loadall; the other asset methods rely on loadall having run.
	 */
	public static AssetManager assetmanager;
	public static TextureAtlas atlas;

	private static BitmapFont fontFranklin, fontYellowWord;

	public static Label.LabelStyle styleFranklin, styleYellowWord;

	/**
	 * Built in initAsset only when all three timer textures have loaded, so it stays null
	 * otherwise.
	 */
	public static ActorRectFanGroup rectfan;
	public static Texture rectfantimer0, rectfantimer1, rectfantimer2;

	/**
	 * Each name maps to music/<name>.ogg for loading and is the key used by playSound and the
	 * other sound lookups.
	 */
	public static final String[] soundFiles = { "button", "buy_chips", "buy_golds", "spin", "spin_win", "switch", "table_allin", "table_card", "table_check", "table_fold", "table_hurry", "table_raise",
			"table_seat", "table_start", "table_win" };
	public static HashMap<String, Sound> soundMap;
	public static final String musicName = "m_main.ogg";

	public static Music musicbg;

	public static Preferences pref;

	/**
	 * In-memory copies of the audio switches, read from preferences in loadall with a default of
	 * true and changed by soundSwitch and musicSwitch.
	 */
	public static boolean isSoundOn, isMusicOn;

	/**
	 * When the actor has no actions, the shared sequence is cleared, given the action and
	 * attached. Otherwise the action is only appended, so it runs after the earlier steps only if
	 * that same sequence is still running on the actor.
	 */
	public static void addSeqAction(Actor actor, SequenceAction sequence, Action action) {
		if (actor.getActions().size == 0) {
			sequence.reset();
			sequence.addAction(action);
			actor.addAction(sequence);
		} else
			sequence.addAction(action);
	}

	/**
	 * Releases the atlas, fonts, timer group, sounds and music; each field is null-checked except
	 * soundMap, which loadall must have created.
	 */
	public static void dispose() {
		if (atlas != null)
			atlas.dispose();
		if (fontFranklin != null)
			fontFranklin.dispose();
		if (fontYellowWord != null)
			fontYellowWord.dispose();
		if (rectfan != null)
			rectfan.dispose();

		for (Map.Entry<String, Sound> entry : soundMap.entrySet())
			if (entry.getValue() != null)
				entry.getValue().dispose();

		if (musicbg != null)
			musicbg.dispose();
	}

	/**
	 * Opens the preference store lazily because this can run before initPref; values are strings,
	 * so any stored text other than a case-insensitive true reads as false.
	 */
	public static boolean getPrefBoolean(String key) {
		if (pref == null) {
			pref = Gdx.app.getPreferences(PrefName);
		}
		return Boolean.parseBoolean(pref.getString(key, "false"));
	}

	public static boolean getPrefBoolean(String key, boolean defaultValue) {
		if (pref == null) {
			pref = Gdx.app.getPreferences(PrefName);
		}
		return Boolean.parseBoolean(pref.getString(key, defaultValue + ""));
	}

	/**
	 * Unlike the boolean getters this does not open the store, so initPref or loadall must have
	 * run first; a non-numeric stored string makes parseInt throw NumberFormatException.
	 */
	public static int getPrefInt(String key) {
		return Integer.parseInt(pref.getString(key, "0"));
	}

	public static int getPrefInt(String key, int defaultValue) {
		return Integer.parseInt(pref.getString(key, defaultValue + ""));
	}

	public static long getPrefLong(String key, long defaultValue) {
		return Long.parseLong(pref.getString(key, "0"));
	}

	public static String getPrefString(String key) {
		return pref.getString(key, "");
	}

	/**
	 * An unknown name returns null, and with sound off the Sound is returned without playing.
	 */
	public static Sound getSoundAndPlay(String string) {
		Sound sound = soundMap.get(string);
		if (sound != null && isSoundOn) {
			sound.play();
		}
		return sound;
	}

	/**
	 * Must run after the manager has finished loading what loadall queued: atlas, fonts and timer
	 * textures are skipped if not loaded, but the sounds and music are fetched unconditionally,
	 * and AssetManager.get throws for an asset that is not loaded.
	 */
	public static void initAsset() {
		if (assetmanager.isLoaded("image/imageall", TextureAtlas.class))
			atlas = assetmanager.get("image/imageall", TextureAtlas.class);

		if (assetmanager.isLoaded("font/franklin.fnt", BitmapFont.class)) {
			fontFranklin = assetmanager.get("font/franklin.fnt", BitmapFont.class);
			// Linear filtering keeps glyphs smooth when labels are resized with setFontScale.
			fontFranklin.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			styleFranklin = new Label.LabelStyle(fontFranklin, Color.WHITE);
		}
		if (assetmanager.isLoaded("font/yellowword.fnt", BitmapFont.class)) {
			fontYellowWord = assetmanager.get("font/yellowword.fnt", BitmapFont.class);
			fontYellowWord.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			styleYellowWord = new Label.LabelStyle(fontYellowWord, Color.WHITE);
		}
		if (assetmanager.isLoaded("fan/rectfantimer0.png", Texture.class) && assetmanager.isLoaded("fan/rectfantimer1.png", Texture.class)
				&& assetmanager.isLoaded("fan/rectfantimer2.png", Texture.class)) {
			rectfantimer0 = assetmanager.get("fan/rectfantimer0.png", Texture.class);
			rectfantimer1 = assetmanager.get("fan/rectfantimer1.png", Texture.class);
			rectfantimer2 = assetmanager.get("fan/rectfantimer2.png", Texture.class);
			rectfan = new ActorRectFanGroup(rectfantimer0, rectfantimer1, rectfantimer2);
		}

		Sound sound;
		for (String soundName : soundFiles) {
			sound = assetmanager.get("music/" + soundName + ".ogg", Sound.class);
			soundMap.put(soundName, sound);
		}
		// musicbg has to be set before playMusic, which dereferences it.
		musicbg = assetmanager.get("music/" + musicName, Music.class);
		musicbg.setLooping(true);

		playMusic();
	}

	public static void initPref() {
		if (pref == null) {
			pref = Gdx.app.getPreferences(PrefName);
		}
	}

	/**
	 * Only queues assets; nothing is usable until the manager has been updated to completion and
	 * initAsset has run.
	 */
	public static void loadall() {
		assetmanager = new AssetManager();
		soundMap = new HashMap<String, Sound>();
		// Registers the manager with Texture so libGDX can reload managed textures through it
		// after the graphics context is lost.
		Texture.setAssetManager(assetmanager);

		assetmanager.load("image/imageall", TextureAtlas.class);
		assetmanager.load("font/franklin.fnt", BitmapFont.class);
		assetmanager.load("font/yellowword.fnt", BitmapFont.class);
		assetmanager.load("fan/rectfantimer0.png", Texture.class);
		assetmanager.load("fan/rectfantimer1.png", Texture.class);
		assetmanager.load("fan/rectfantimer2.png", Texture.class);

		for (String soundName : soundFiles) {
			assetmanager.load("music/" + soundName + ".ogg", Sound.class);
		}
		assetmanager.load("music/" + musicName, Music.class);

		initPref();

		isSoundOn = getPrefBoolean(PrefKeys.isSoundOn.toString(), true);
		isMusicOn = getPrefBoolean(PrefKeys.isMusicOn.toString(), true);

		// A missing or zero value means first launch, so the current time in milliseconds is
		// recorded once and later read by specialOfferNeedDisplay.
		if (getPrefLong(PrefKeys.firstPlayerTime.toString(), 0) == 0) {
			storePref(PrefKeys.firstPlayerTime.toString(), "" + System.currentTimeMillis());
			pref.flush();
		}
	}

	/**
	 * The flag is set before playMusic or stopMusic because playMusic checks it; the new state is
	 * then persisted.
	 */
	public static void musicSwitch(boolean isMusicOn) {
		if (isMusicOn) {
			Resources.isMusicOn = true;
			playMusic();
		} else {
			Resources.isMusicOn = false;
			stopMusic();
		}
		storePref(PrefKeys.isMusicOn.toString(), Resources.isMusicOn);
	}

	public static void playMusic() {
		if (!musicbg.isPlaying() && isMusicOn)
			musicbg.play();
	}

	public static void playSound(String string) {
		Sound sound = soundMap.get(string);
		if (sound != null && isSoundOn) {
			sound.play();
		}
	}

	/**
	 * Returns the Sound so the caller can stop it later; null for an unknown name.
	 */
	public static Sound playSoundLoop(String string) {
		Sound sound = soundMap.get(string);
		if (sound != null && isSoundOn) {
			sound.play();
			sound.loop();
		}
		return sound;
	}

	public static void refreshDaily(long timestamp) {
		// timestamp arrives in seconds
		timestamp *= 1000;

		// A missing stored timestamp reads as 0, the epoch, so a first call with a current
		// timestamp lands in a later year and triggers the reset.
		long compareLastTimeStamp = getPrefLong(PrefKeys.lastTimeStamp.toString(), 0);

		Date d1 = new Date(compareLastTimeStamp);
		Date d2 = new Date(timestamp);
		// Calendar.getInstance uses the device's default time zone, so day boundaries are local
		// ones.
		Calendar dd1 = Calendar.getInstance();
		Calendar dd2 = Calendar.getInstance();
		dd1.setTime(d1);
		dd2.setTime(d2);
		int lastDay = dd1.get(Calendar.DAY_OF_YEAR);
		int newDay = dd2.get(Calendar.DAY_OF_YEAR);
		int diffDay = newDay - lastDay;
		boolean laterYear = dd2.get(Calendar.YEAR) > dd1.get(Calendar.YEAR);

		// Resets on a later day in the same year or in any later year: last day-of-year 365 and
		// new day-of-year 1 in the next year give diffDay -364 but laterYear true, while the same
		// day gives diffDay 0 and changes nothing.
		if (diffDay > 0 || laterYear) {
			int tempCount = getPrefInt(PrefKeys.loginDays.toString());
			storePref(PrefKeys.loginDays.toString(), tempCount + 1);
			// Per-task claim flags are keyed todayGot0, todayGot1 and so on up to the task count;
			// each storePref call flushes on its own.
			for (int i = 0; i < MenuTaskDailyScroll.strText.length; i++) {
				storePref(PrefKeys.todayGot.toString() + i, false);
			}
			for (int i = 0; i < MenuTaskVipScroll.strText.length; i++) {
				storePref(PrefKeys.vipGot.toString() + i, false);
			}

			// These direct writes are persisted only by the flush at the end of the block.
			pref.putString(PrefKeys.todayHands.toString(), "0");
			pref.putString(PrefKeys.todayWinHands.toString(), "0");
			pref.putString(PrefKeys.sendChips.toString(), "false");
			pref.putString(PrefKeys.sendGift.toString(), "false");
			pref.putString(PrefKeys.todaypurchaseChips.toString(), "false");
			pref.putString(PrefKeys.todayPlayTable3.toString(), "false");
			pref.putString(PrefKeys.todayPlayTable4.toString(), "false");
			pref.putString(PrefKeys.todayWinSng.toString(), "false");
			pref.putString(PrefKeys.todayplaySng.toString(), "false");
			pref.putString(PrefKeys.winAtMACAU.toString(), "false");
			pref.putString(PrefKeys.sendVipGift.toString(), "false");
			pref.putString(PrefKeys.isSlotFreeUsed.toString(), "false");
			pref.putString(PrefKeys.friendsHasSent.toString(), "");
			// Stored in milliseconds to match the conversion above, so the next call compares like
			// with like.
			pref.putString(PrefKeys.lastTimeStamp.toString(), "" + timestamp);
			pref.flush();
		}
	}

	public static void setAtlasDrawable(Actor actor, String string) {
		((Image) actor).setDrawable(new TextureRegionDrawable(atlas.findRegion(string)));
	}

	public static void setAtlasDrawableAndSize(Actor actor, String string) {
		TextureAtlas.AtlasRegion ar = atlas.findRegion(string);
		((Image) actor).setDrawable(new TextureRegionDrawable(ar));
		// Resizes the actor to the region's pixel dimensions; the actor must be an Image or the
		// cast throws ClassCastException.
		actor.setSize(ar.getRegionWidth(), ar.getRegionHeight());
	}

	public static Image showImage(String string) {
		return showImage(string, 0, 0);
	}

	public static Image showImage(String string, float x, float y) {
		return showImage(string, x, y, 0, 0);
	}

	public static Image showImage(String string, float x, float y, float w, float h) {
		Image image = new Image(atlas.findRegion(string));
		// Only w is tested, so a positive w with h of 0 gives zero height, and w of 0 keeps the
		// region's own size.
		if (w > 0) {
			image.setSize(w, h);
		}
		// A centred origin makes later rotation and scale actions pivot around the middle.
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
		image.setPosition(x, y);
		return image;
	}

	public static Image showImageRound(String string, float x, float y, float w, float h) {
		Image image = new Image(atlas.findRegion(string));
		if (w > 0) {
			// Width is scaled by 480/800, so w of 100 gives 60, while h is used as given.
			image.setSize(480 * w / 800f, h);
		}
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
		image.setPosition(x, y);
		return image;
	}

	public static Label showLabel(Label.LabelStyle lbStyle, String text, int alignment, int x, int y) {
		return showLabel(lbStyle, text, alignment, x, y, 1f);
	}

	public static Label showLabel(Label.LabelStyle lbStyle, String text, int alignment, int x, int y, float fontScale) {
		Label label = new Label(text, lbStyle);
		label.setAlignment(alignment);
		// Disabled touch lets input pass through to the actors beneath the label.
		label.setTouchable(Touchable.disabled);
		label.setPosition(x, y);
		label.setFontScale(fontScale);
		return label;
	}

	public static Image showNinePatch(String string, float x, float y, float w, float h) {
		TextureAtlas.AtlasRegion air = atlas.findRegion(string);
		// Split lines sit one pixel short of the middle on each axis: a 40x20 region gets 19 on
		// left and right and 9 on top and bottom, leaving a 2x2 stretched centre; odd sizes round
		// down, so width 41 leaves 3.
		Image image = new Image(new NinePatch(air, air.getRegionWidth() / 2 - 1, air.getRegionWidth() / 2 - 1, air.getRegionHeight() / 2 - 1, air.getRegionHeight() / 2 - 1));
		if (w > 0) {
			image.setSize(w, h);
		}
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
		image.setPosition(x, y);
		return image;
	}

	/**
	 * Unlike musicSwitch this touches no playing audio; it only gates later play calls.
	 */
	public static void soundSwitch(boolean isSoundOn) {
		Resources.isSoundOn = isSoundOn;
		storePref(PrefKeys.isSoundOn.toString(), Resources.isSoundOn);
	}

	public static boolean specialOfferNeedDisplay() {
		// True while the milliseconds since firstPlayerTime are below ActorCountDown.deadline and
		// the special offer has not been bought.
		if (System.currentTimeMillis() - getPrefLong(PrefKeys.firstPlayerTime.toString(), 0) < ActorCountDown.deadline && !getPrefBoolean(PrefKeys.isSpecialBuyed.toString(), false)) {
			return true;
		}
		return false;
	}

	public static void stopMusic() {
		if (musicbg.isPlaying())
			musicbg.stop();
	}

	/**
	 * Stores any value through its toString(), matching the parsing getters, and flushes to
	 * storage on every call; t must not be null.
	 */
	public static void storePref(String key, Object t) {
		pref.putString(key, t.toString());
		pref.flush();
	}
}
