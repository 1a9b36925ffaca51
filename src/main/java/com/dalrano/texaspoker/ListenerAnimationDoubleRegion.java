/*
 * Gives an Image two-state touch feedback by swapping its drawable: upanim shows region1 and
 * downanim shows region2. hit accepts only points strictly inside the image's width and height, in
 * its local coordinates.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public abstract class ListenerAnimationDoubleRegion extends ListenerAnimation{

	public Image im;
	TextureRegion region1,region2;

	public ListenerAnimationDoubleRegion(Image im,TextureRegion region1,TextureRegion region2) {
		this.im=im;
		this.region1=region1;
		this.region2=region2;
	}

	@Override
	public boolean hit(float x, float y) {
		return x > 0 && x < im.getWidth() && y > 0 && y < im.getHeight();
	}

	@Override
	public void upanim() {
		// A new drawable wraps the region on each call, so repeated presses never change region1
		// or region2 themselves.
		im.setDrawable(new TextureRegionDrawable(region1));
	}
	
	public void downanim() {
		im.setDrawable(new TextureRegionDrawable(region2));
	}

}
