/*
 * Base touch listener for a pressable control. Subclasses supply the hit area, the pressed and
 * released visuals and the click action, and this class sequences them. A press inside the area
 * shows the pressed look and returns true, so the same listener receives the drag and the release.
 * Dragging out restores the released look, and a release inside the area fires click.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public abstract class ListenerAnimation extends InputListener {

    public abstract boolean hit(float x, float y);

    private boolean isDragOut = false;
    private boolean touched = false;
    public abstract void click(float x, float y);

    public abstract void upanim();

    public abstract void downanim();

    private boolean isSound = true;

    public void setSound(boolean isSound) {
        this.isSound = isSound;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (hit(x, y)) {
            // The sound plays once per press; every release clears touched.
            if (!touched) {
                touched = true;
                if (isSound)
                    Resources.playSound("button");
            }
            isDragOut = false;
            downanim();
            return true;
        }
        return false;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if(isDragOut){
            return;
        }
        // Moving back inside does not call downanim again, yet a release there still fires click.
        if (!hit(x, y)) {
            upanim();
            return;
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        touched = false;
        if (hit(x, y) && !isDragOut) {
            upanim();
            click(x,y);
        }
    }
}
