/*
 * Holds the in-game side menu and a support card. The menu buttons start parked at x = -160 and
 * the card at -200. Tapping close slides any button that has moved in back to -160 over 0.1 s. The
 * support button slides the card in to x = 0, and tapping the card slides it back to -200.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class GameButtonUI extends Group {
	public Image btScreenShot;
	public Image btClose;
	public Image btStandUp;
	public Image btHall;
	public Image btSupport;
	public Image imSupportCard;

	public GameButtonUI() {
		btScreenShot = Resources.showImage("s9screenshot", 741, 420);
		btClose = Resources.showImage("s9close", -160, 420);
		btStandUp = Resources.showImage("s9standup", -160, 360);
		btHall = Resources.showImage("s9hall", -160, 300);
		btSupport = Resources.showImage("s9support", -160, 240);
		imSupportCard = Resources.showImage("s9supportcard", -200, 47);
		imSupportCard.setTouchable(Touchable.enabled);

		addActor(btScreenShot);
		addActor(btClose);
		addActor(btStandUp);
		addActor(btHall);
		addActor(btSupport);
		addActor(imSupportCard);

		btScreenShot.addListener(new ListenerAnimationZoom(btScreenShot) {
			@Override
			public void click(float x, float y) {
			}
		});
		btClose.addListener(new ListenerAnimationZoom(btClose) {
			@Override
			public void click(float x, float y) {
				// Acts only while close sits right of its parked position; a second tap during or
				// after the slide does nothing.
				if (btClose.getX() > -160) {
					btClose.addAction(Actions.moveTo(-160, btClose.getY(), 0.1f));
					btStandUp.addAction(Actions.moveTo(-160, btStandUp.getY(), 0.1f));
					btHall.addAction(Actions.moveTo(-160, btHall.getY(), 0.1f));
					btSupport.addAction(Actions.moveTo(-160, btSupport.getY(), 0.1f));
				}
			}
		});
		btStandUp.addListener(new ListenerAnimationZoom(btStandUp) {
			@Override
			public void click(float x, float y) {
			}
		});
		btHall.addListener(new ListenerAnimationZoom(btHall) {
			@Override
			public void click(float x, float y) {
			}
		});
		btSupport.addListener(new ListenerAnimationZoom(btSupport) {
			@Override
			public void click(float x, float y) {
				// The card stays where it lands until it is tapped.
				imSupportCard.addAction(Actions.moveTo(0, imSupportCard.getY(), 0.1f));
			}
		});

		imSupportCard.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The check on x lets a tap on the parked card do nothing.
				if (imSupportCard.getX() > -200) {
					imSupportCard.addAction(Actions.moveTo(-200, imSupportCard.getY(), 0.1f));
				}
			}
		});
	}
}
