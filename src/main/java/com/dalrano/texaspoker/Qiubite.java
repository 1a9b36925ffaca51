/*
 * A bow-and-arrow effect aimed from (x1,y1) toward (x2,y2). It works out a rotation angle and
 * rotates the whole group to it. The arrow then slides dis-50 along the group's local y axis over
 * the given time. At the end, a heart is placed at the arrow tip, counter-rotated so it stays
 * upright and drawn behind the bow. The group ignores touches.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

class Qiubite extends Group
{
	private float degrees;
	private Image arrow;
	private Image heart;
	public Qiubite(float x1, float y1, float x2, float y2,float time, float dis)
	{
		//计算位置
		float x = x1-x2;
		float y = y2-y1;
		// For example, a target 10 right and 10 up gives x=-10 and y=10. atan(-1) is -45, and the
		// y>0, x<0 rule adds 360, giving 315, which turns the bow 45 degrees clockwise toward the
		// target.
		if (y!=0)
		{
			degrees = (float)(Math.atan(x/y)/Math.PI * 180);
			if (y<0)
			{
				degrees += 180;
			}
			if (y>0&&x<0)
			{
				degrees += 360;
			}
			if (degrees==0&&y<0)
			{
				degrees = 180;
			}
		}
		else
		{
			// A purely horizontal target gives 90 when it lies to the left (x>0) and 270 when it
			// lies to the right.
			if (x>0)
				degrees = 90;
			else
				degrees = 270;
		}
		Image bowImage = Resources.showImage("bow");
		arrow = Resources.showImage("arrow");
		heart = Resources.showImage("liwuheart");
		// Centring the heart's origin lets setRotation(-degrees) spin it in place and cancel the
		// group's rotation.
		heart.setOrigin(heart.getWidth()/2,heart.getHeight()/2);
		arrow.setPosition((bowImage.getWidth()-arrow.getWidth())/2, 0);
		addActor(bowImage);
		addActor(arrow);
		setSize(bowImage.getWidth(), bowImage.getHeight());
		setOrigin(getWidth()/2, getHeight()/2);
		setRotation(degrees);
		setTouchable(Touchable.disabled);
		arrow.addAction(Actions.sequence(Actions.moveBy(0, dis-50, time,Interpolation.swingIn),Actions.run(new Runnable() {
			public void run() {
				// Centres the heart over the arrow and puts its vertical midpoint on the arrow's
				// top edge.
				heart.setPosition(arrow.getX()+(arrow.getWidth()-heart.getWidth())/2, arrow.getY()+arrow.getHeight()-heart.getHeight()/2);
				heart.setRotation(-degrees);
				addActor(heart);
				heart.toBack();
			}
		})));

	}
}
