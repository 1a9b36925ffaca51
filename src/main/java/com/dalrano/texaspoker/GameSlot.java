/*
 * Draws one slot-machine reel: 22 symbol images stacked 97 pixels apart, clipped to a per-reel
 * window. setRound starts the spin and setStop records a result. Each draw call then scrolls the
 * images, counts down the stop, jumps 17 symbols above the result and slides down onto it.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public class GameSlot extends Group {
	
	private static final int ICONHEIGHT = 97;	//icon的间距
	public Image [] imslot; 
	private Matrix4 oldBatchTransform = new Matrix4();
	private Rectangle bound; 
	private Rectangle scissor_rect = new Rectangle(); 
	private boolean isRound = false; //转动
	private int SPEED = 1000;					//转动速度
	private boolean isstop;					//是否在停止
	private int result;						//停止结果
	int stopOffset = 17;					//停止的偏移量
	private int speed;						//当前转动速度
	private int stopcount;					//停止倒计时
	
	public GameSlot(int reelId) {
		super();
		bound = new Rectangle(147+107*reelId, 106 , 105, 182); 
		imslot = new Image[22];
		for (int i = 0; i < imslot.length; i++) {
			// Only 11 textures are used, so images i and i+11 show the same symbol.
			imslot[i] = Resources.showImage("slote" + (i % (imslot.length/2)), 145+reelId*107, 0); 
			this.addActor(imslot[i]);
		}
		setIndex(10);
		isRound = false;
	}
	
	private void updateStart() {
		if(isRound) {
			for (int i = 0; i < imslot.length; i++) {
				imslot[i].setY(imslot[i].getY() - Gdx.graphics.getDeltaTime() * speed);
				// An image that falls below -100 jumps up 22*97 = 2134 pixels to the top of the
				// strip.
				if(imslot[i].getY() < -100) {
					imslot[i].setY(imslot[i].getY() + imslot.length * ICONHEIGHT);
				}
			}
		}
	}
	
	private void updateStopIndex() {
		if(isstop) {
			stopcount --;
			// stopcount counts draw calls, so the stop comes timeSec*60 frames after setStop,
			// about timeSec seconds at 60 fps.
			if(stopcount < 0) {
				// setIndex also halts scrolling. With result 5, image 5 starts at y 1796, and the
				// 1649-pixel slide brings it to 147.
				this.setIndex(result - stopOffset);
				for (int i = 0; i < imslot.length; i++) {
					//移动
					if(speed == 0) {
						imslot[i].addAction(Actions.moveBy(0, -ICONHEIGHT * stopOffset));
					} else {
						// Integer division: 97*17*2/1000 = 3 seconds at the default speed.
						imslot[i].addAction(Actions.moveBy(0, -ICONHEIGHT * stopOffset, (ICONHEIGHT * stopOffset * 2 / speed), Interpolation.pow2Out));
					}
					
				}
				isstop = false;
				stopcount = 0;
				speed = 0;
			}
			
		}
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		this.oldBatchTransform.set(batch.getTransformMatrix());
		
		batch.setTransformMatrix(batch.getTransformMatrix().translate(0, 0, 0));
		ScissorStack.calculateScissors((OrthographicCamera) TexasPokerGame.getThis().stage.getCamera(), 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), batch.getTransformMatrix(), bound, scissor_rect);
		
		ScissorStack.pushScissors(scissor_rect);
		
		updateStart();
		updateStopIndex();
		super.draw(batch, parentAlpha);
		
		// Flushing before the pop keeps the clipped sprites inside the scissor.
		batch.flush();
		ScissorStack.popScissors();
		batch.setTransformMatrix(oldBatchTransform);
	}
	
	public float getStopDelay() {
		float out = Gdx.graphics.getDeltaTime();
		if(speed == 0) {
			out = out * 2 * 60;
		} else {
			// At 60 fps and default speed this gives 2 + 3 = 5 seconds.
			out = out * 2 * 60 + ((ICONHEIGHT * stopOffset * 2 / speed));
		}
		return out;
	}
	
	public void setIndex(int index) {
		isRound = false;
		for (int i = 0; i < imslot.length; i++) {
			// Adding length*10 keeps the modulo from going negative when index is greater than i+2.
			imslot[i].setY(  ((i - index + 2 + imslot.length * 10) % imslot.length -1) * ICONHEIGHT + 50 );
		}
	}
	
	public void setRound( int timeSec) {
		this.setIndex(MathUtils.random(10));
		isRound = true;
		speed = SPEED;
		isstop = false;
		// The countdown only runs after setStop, since isstop is cleared here.
		stopcount = timeSec * 60;
	}
	
	public void setStop(int result) {
		isstop = true;
		this.result = result;
	}
	
}
