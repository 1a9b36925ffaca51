/*
 * A group that clips its children to a 100 by 100 rectangle. Each draw saves the batch transform
 * and translates it by the private x and y. It then computes a scissor area with the stage camera,
 * draws the children inside it, flushes, pops the scissor and restores the transform.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public class PartScreen extends Group {

	
	private Image imbg;
	private Rectangle scissor_rect;
	private Rectangle bound ;
	/**
	 * translate changes the batch's own matrix in place, so this copy is what lets draw undo the
	 * shift.
	 */
	private Matrix4 oldBatchTransform=new Matrix4();

	/**
	 * These private fields, not the actor's position, give both the drawing offset and the origin
	 * of bound.
	 */
	private float x=100;
	private float y=100;
	public PartScreen() {
		bound = new Rectangle(x, y, 100,100);
		scissor_rect = new Rectangle();
		imbg = Resources.showImage("bggame");
		
		addActor(imbg);

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// saving the old transform matrix
		oldBatchTransform.set(batch.getTransformMatrix());

		batch.setTransformMatrix(batch.getTransformMatrix().translate(x, y, 0));
		ScissorStack.calculateScissors((OrthographicCamera) TexasPokerGame.getThis().stage.getCamera(), 0, 0,
				Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), batch.getTransformMatrix(), bound, scissor_rect);
		
		ScissorStack.pushScissors(scissor_rect);

		super.draw(batch, parentAlpha);

		// The batch is flushed while the scissor is still pushed, so the buffered sprites are
		// clipped. Without it they would render later and unclipped.
		batch.flush();
		
		ScissorStack.popScissors();
		

		// resetting the old transform matrix
		batch.setTransformMatrix(oldBatchTransform);
	}

	
	
}
