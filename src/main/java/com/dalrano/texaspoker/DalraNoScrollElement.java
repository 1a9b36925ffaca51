/*
 * Scroll-list cell made of a background image sized to the cell plus a button image set by the
 * caller, with a press test and a small scale pulse for press and release that the scroll group
 * drives.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class DalraNoScrollElement extends Group {
    private Image imBackGround;
    public Image imButton;

    public DalraNoScrollElement(String strName, float w, float h) {
        imBackGround = Resources.showImage(strName, 0, 0, w, h);
        addActor(imBackGround);
        setSize(w, h);
    }

    /**
     * x and y are relative to this cell, and the edges are exclusive; imButton must be assigned
     * before this or clickanim runs.
     */
    public boolean hitButton(float x, float y) {
        return (x > imButton.getX() && x < imButton.getX() + imButton.getWidth()
                && y > imButton.getY() && y < imButton.getY() + imButton.getHeight());
    }

    public void clickanim(boolean isIn) {
        if (isIn) {
            imButton.addAction(Actions.scaleTo(1.1f, 1.1f, 0.02f));
            Resources.playSound("button");
        } else {
            imButton.addAction(Actions.scaleTo(1.0f, 1.0f, 0.02f));
        }
    }

}
