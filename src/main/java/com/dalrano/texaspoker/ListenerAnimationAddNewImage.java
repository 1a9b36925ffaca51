/*
 * Press feedback that shows a second image, imnew, 4 units left of and 5 below im while pressed,
 * and hides it on release; hit tests against im's size in local coordinates.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public abstract class ListenerAnimationAddNewImage extends ListenerAnimation {

    @Override
    public boolean hit(float x, float y) {
        return (x > 0 && x < im.getWidth()) && (y > 0 && y < im.getHeight());
    }

    public ListenerAnimationAddNewImage(Image im, Image imnew) {
        this.im = im;
        this.imnew = imnew;
    }

    public Image im;
    public Image imnew;

    @Override
    public void downanim() {
        imnew.setPosition(im.getX() - 4, im.getY() - 5);
        imnew.setVisible(true);

    }

    @Override
    public void upanim() {
        imnew.setPosition(im.getX() - 4, im.getY() - 5);
        imnew.setVisible(false);
    }
}
