/*
 * Builds a friendship dialog once with three buttons, and initShow attaches the buttons for each
 * request: the YES/NO pair for an incoming request or the single OK for an accepted one. YES sends
 * an add-friend packet for the stored friendId, OK sends a fresh login, and every button closes
 * the dialog by removing it.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dalrano.Connect.CP;
import com.dalrano.Connect.Connect;

/**
 * Type 0: another player asks for friendship (YES accepts, NO refuses). Type 1: a request was
 * accepted (OK); the next login brings the friend into the list.
 */
public class DialogApplyFriend extends Group {
	public DialogApplyFriend() {
		addActor(Resources.showImage("a0nothingshadow", 0, 0, 800, 480));
		addActor(Resources.showNinePatch("bgdiquit", 196, 182, 409, 198));
		addActor(Resources.showLabel(Resources.styleFranklin, "FRIEND", 1, 400, 325, 1.2f));
		lbtext = Resources.showLabel(Resources.styleFranklin, "", 1, 400, 270);
		addActor(lbtext);
		imyes = Resources.showImage("exityes", 220, 191);
		imno = Resources.showImage("exitno", 430, 191);
		imok = Resources.showImage("dialogok", 337, 191);
		imyes.addListener(new ListenerAnimationZoom(imyes) {
			@Override
			public void click(float x, float y) {
				// friendId comes from the last initShow call, so initShow must run before the
				// dialog can be tapped.
				Connect.writeToNetwork(CP.getaddfriend(friendId));
				remove();
			}
		});
		imno.addListener(new ListenerAnimationZoom(imno) {
			@Override
			public void click(float x, float y) {
				remove();
			}
		});
		imok.addListener(new ListenerAnimationZoom(imok) {
			@Override
			public void click(float x, float y) {
				Connect.writeToNetwork(CP.getLogin());
				remove();
			}
		});
	}

	private Label lbtext;
	private Image imyes, imno, imok;
	private String friendId;

	public void initShow(String friendId, String friendName, int type) {
		this.friendId = friendId;
		// Detaching all three buttons first lets the same instance be reused for either type
		// without buttons left over from an earlier show.
		imyes.remove();
		imno.remove();
		imok.remove();
		if (type == 0) {
			lbtext.setText(friendName + "\nwants to be your friend.");
			addActor(imyes);
			addActor(imno);
		} else {
			lbtext.setText(friendName + "\nis now your friend.");
			addActor(imok);
		}
	}
}
