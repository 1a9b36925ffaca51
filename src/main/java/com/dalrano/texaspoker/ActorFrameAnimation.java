/*
 * Actor that plays frames named regionName0 to regionName(size-1) from an atlas, sized to the last
 * frame. Animation time advances in draw by the global frame delta unless paused. setLooping
 * chooses whether it repeats or holds the last frame.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorFrameAnimation extends Actor{
	
	private Animation animation;
	
	private boolean isPause=false;
	private boolean isLooping=true;
	/**
	 * Seconds of animation played so far; it grows only while drawn and not paused.
	 */
	private float statetime = 0.0f;

	public ActorFrameAnimation(TextureAtlas atlas
			,String regionName
			,int size
			,float duration
			) {

		// Regions are looked up as regionName + 0 .. size-1; size must be at least 1 or
		// frames[frames.length - 1] fails.
		TextureRegion[] frames = new TextureRegion[size];
		for (int i = 0; i < size; i++) {
			frames[i] = atlas
					.findRegion(regionName + i);

		}
		animation = new Animation(duration,
				frames);
		this.setSize(frames[frames.length - 1].getRegionWidth(),
				frames[frames.length - 1].getRegionHeight());
	}	
	
	@Override
	public void act(float delta) {
		// Adds nothing to Actor.act; animation time is advanced in draw instead.
		super.act(delta);
		
	}

	public void dispose() {
		
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(!isPause){
		// Uses the global frame delta rather than act's delta, so a hidden or undrawn actor does
		// not advance.
		statetime+=Gdx.graphics.getDeltaTime();
		}
		
		// Draws at the actor's position at region size, without applying scale, rotation or
		// parentAlpha.
		batch.draw(animation.getKeyFrame(statetime,isLooping),getX(),getY());
	}

	public void setLooping(boolean isLooping) {
		this.isLooping = isLooping;
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}
}
