/*
 * Builds a slot-machine pull lever from a ball image sitting on top of a bar image. Dragging
 * downward shrinks the bar toward its base and moves the ball down while enlarging it; once the
 * ball drops below y 20 it calls slotUi.startRun, at most once per drag. Releasing the touch
 * clears that guard and animates both parts back to their starting position and scale.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class SlotBar extends Group {
	private Image ball;
	private Image bar;

	private float distance;
	private float initBallx;
	private float initBally;
	private float initBarx;
	private float initBary;
	private GameSlotUI slotUi;

	private static final float InitBallScale = 0.8f;

	public SlotBar(GameSlotUI slotUI) {
		slotUi = slotUI;
		ball = Resources.showImage("slotpullball");
		bar = Resources.showImage("slotbar");
		ball.setOrigin(ball.getWidth() / 2, ball.getHeight() / 2);
		// A bottom origin makes vertical scaling shrink the bar toward its base.
		bar.setOrigin(bar.getWidth() / 2, 0);
		// The ball's centre sits on the bar's top edge and the bar is centred under it, so the
		// group height is the bar plus half a ball.
		ball.setPosition(0, bar.getHeight() - ball.getHeight() / 2);
		bar.setX(ball.getWidth() / 2 - bar.getWidth() / 2);
		ball.setScale(InitBallScale);

		this.setSize(ball.getWidth(), bar.getHeight() + ball.getHeight() / 2);

		addActor(bar);
		addActor(ball);

		// The full bar height is the drag length that turns each deltaY into a scale fraction.
		distance = bar.getHeight();

		initBallx = ball.getX();
		initBally = ball.getY();
		initBarx = bar.getX();
		initBary = bar.getY();

		addListener(new ActorGestureListener() {
			private boolean flag;

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
				// Moves only while dragging down and while the ball is above minus half its
				// height. With distance 200 and deltaY -10, percentage is -0.05: bar scaleY drops
				// by 0.05 and the ball's scale rises by 0.01, since (0.8 - 1) times -0.05 is 0.01.
				if (deltaY < 0 && ball.getY() > (-ball.getHeight() / 2))
				{
					float percentage = deltaY / distance;
					bar.addAction(Actions.scaleBy(0, percentage));
					ball.addAction(Actions.parallel(Actions.moveBy(0, deltaY),
							Actions.scaleBy((InitBallScale - 1) * percentage, (InitBallScale - 1) * percentage) ) );
				}
				// flag limits startRun to one call until touchUp clears it.
				if (ball.getY() < 20 && !flag) {
					flag = true;
					slotUi.startRun();
				}
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				flag = false;
				reset();
			}
		});
	}

	public void reset() {
		// Both parts return to their recorded start values over a quarter second.
		ball.addAction(Actions.parallel(Actions.moveTo(initBallx, initBally, .25f), Actions.scaleTo(InitBallScale, InitBallScale, .25f)));
		bar.addAction(Actions.parallel(Actions.moveTo(initBarx, initBary, .25f), Actions.scaleTo(1, 1, .25f)));
	}
}
