/*
 * A modal prompt over a full-screen shadow. YES stores hasRated as true, calls showRate on the
 * game's doodleview and closes. NO only closes.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Asks for a rating once a hand has been won: YES opens the market and is remembered, NO closes.
 */
public class DialogRate extends Group {
	public DialogRate() {
		addActor(Resources.showImage("a0nothingshadow", 0, 0, 800, 480));
		addActor(Resources.showNinePatch("bgdiquit", 196, 182, 409, 198));
		addActor(Resources.showLabel(Resources.styleFranklin, "RATE US", 1, 400, 325, 1.2f));
		addActor(Resources.showLabel(Resources.styleFranklin, "Enjoying the game?\nPlease rate it now.", 1, 400, 270));
		imyes = Resources.showImage("exityes", 220, 191);
		imno = Resources.showImage("exitno", 430, 191);
		addActor(imyes);
		addActor(imno);
		imyes.addListener(new ListenerAnimationZoom(imyes) {
			@Override
			public void click(float x, float y) {
				// The preference is written before showRate runs and before the dialog leaves the
				// stage, so it is set whatever the rating view does next.
				Resources.storePref(Resources.PrefKeys.hasRated.toString(), true);
				TexasPokerGame.getThis().doodleview.showRate();
				remove();
			}
		});
		imno.addListener(new ListenerAnimationZoom(imno) {
			@Override
			public void click(float x, float y) {
				remove();
			}
		});
	}

	private Image imyes, imno;
}
