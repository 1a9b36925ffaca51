/*
 * Shows the PAGES texts one at a time in a single label. initShow restarts at page 0, and each OK
 * tap moves to the next page or removes the dialog after the last one. remove is overridden so
 * teachPlayed is stored whatever path takes the dialog off its parent.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * How to play, page by page; closing it marks the tutorial as played.
 */
public class DialogTouri extends Group {
	public static final String[] PAGES = {
			"Texas Hold'em: each player gets two cards.\nFive cards are shared on the table.\nMake the best hand of five.",
			"Each round you may fold, check, call,\nraise or go all-in.\nPreselect your action while you wait.",
			"Play Now, Select Table, Sit & Go and\nShoot Out are in the lobby.\nGood luck at the table!" };

	public DialogTouri() {
		addActor(Resources.showImage("a0nothingshadow", 0, 0, 800, 480));
		addActor(Resources.showNinePatch("dialogplayerinfobg", 150, 100, 500, 300));
		addActor(Resources.showLabel(Resources.styleFranklin, "HOW TO PLAY", 1, 400, 355, 1.2f));
		lbtext = Resources.showLabel(Resources.styleFranklin, "", 1, 400, 260);
		addActor(lbtext);
		imok = Resources.showImage("dialogok", 337, 120);
		addActor(imok);
		imok.addListener(new ListenerAnimationZoom(imok) {
			@Override
			public void click(float x, float y) {
				// With three pages, the first two taps show pages 1 and 2. The third tap raises
				// page to 3, which equals the length, so the dialog closes.
				if (++page < PAGES.length) {
					lbtext.setText(PAGES[page]);
				} else {
					remove();
				}
			}
		});
	}

	private Label lbtext;
	private Image imok;
	private int page;

	public void initShow(boolean isFirst) {
		page = 0;
		lbtext.setText(PAGES[0]);
	}

	@Override
	public boolean remove() {
		// The flag is written only on a real removal; calling remove on a dialog that is not shown
		// stores nothing.
		if (hasParent()) {
			Resources.storePref(Resources.PrefKeys.teachPlayed.toString(), true);
		}
		return super.remove();
	}
}
