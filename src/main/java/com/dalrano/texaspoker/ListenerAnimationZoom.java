/*
 * Gives an Image touch feedback by scaling it: downanim grows it to 1.05 and upanim restores 1,
 * with hit limited to points strictly inside the image's local bounds.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public abstract class ListenerAnimationZoom extends ListenerAnimation {

	public Image im;
	
	public ListenerAnimationZoom(Image im) {
		this.im=im;
	}

	@Override
	public boolean hit(float x, float y) {
		return x > 0 && x < im.getWidth() && y > 0 && y < im.getHeight();
	}

	@Override
	public void upanim() {
		im.setScale(1f);
	}

	@Override
	public void downanim() {
		im.setScale(1.05f);
	}

}
