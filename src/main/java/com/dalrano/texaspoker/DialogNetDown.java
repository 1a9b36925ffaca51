/*
 * A modal dialog over a full-screen shadow with YES and NO buttons. YES removes the dialog, counts
 * the attempt in the game's reconnecttimes, calls Connect.createSocket and shows the loading
 * screen. NO calls the game's exit.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dalrano.Connect.Connect;

/**
 * Shown when the connection to the game server is lost: YES opens it again, NO ends the program.
 */
public class DialogNetDown extends Group {
	public DialogNetDown() {
		addActor(Resources.showImage("a0nothingshadow", 0, 0, 800, 480));
		addActor(Resources.showNinePatch("bgdiquit", 196, 182, 409, 198));
		addActor(Resources.showLabel(Resources.styleFranklin, "NETWORK ERROR", 1, 400, 325, 1.2f));
		addActor(Resources.showLabel(Resources.styleFranklin, "The connection to the server was lost.\nTry to connect again?", 1, 400, 270));
		imyes = Resources.showImage("exityes", 220, 191);
		imno = Resources.showImage("exitno", 430, 191);
		addActor(imyes);
		addActor(imno);
		imyes.addListener(new ListenerAnimationZoom(imyes) {
			@Override
			public void click(float x, float y) {
				remove();
				TexasPokerGame.getThis().reconnecttimes++;
				Connect.createSocket();
				TexasPokerGame.getThis().showNetLoading();
			}
		});
		imno.addListener(new ListenerAnimationZoom(imno) {
			@Override
			public void click(float x, float y) {
				TexasPokerGame.getThis().exit();
			}
		});
	}

	private Image imyes, imno;

	public void initshow() {
		// toFront only reorders the dialog within the parent it already has, keeping it above
		// actors added there after it.
		toFront();
	}
}
