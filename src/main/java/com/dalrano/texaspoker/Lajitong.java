/*
 * Gift actor built from a back image, five laji pieces at fixed offsets and a front image, added
 * in that order so the pieces draw between the two. Its action flies the group to the target,
 * waits 0.1 s, and turns it by 145 degrees about its lower-left corner. It then calls drop to
 * scatter the pieces.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

class Lajitong extends Group {
    private Image[] laji;

    public Lajitong(float sx, float sy, float tx, float ty, float time) {
        Image jitong1 = Resources.showImage("liwulajitongdi");
        Image jitong2 = Resources.showImage("liwulajitong");

        laji = new Image[5];
        laji[0] = Resources.showImage("laji0", 20, 24);
        laji[1] = Resources.showImage("laji1", 41, 34);
        laji[2] = Resources.showImage("laji1", 24, 12);
        laji[3] = Resources.showImage("laji0", 30, 27);
        laji[4] = Resources.showImage("laji2", 35, 10);

        addActor(jitong1);
        for (int i = 0; i < laji.length; i++) {
            addActor(laji[i]);
        }
        addActor(jitong2);

        SequenceAction action = new SequenceAction();
        action.addAction(Actions.moveTo(tx, ty, time));
        action.addAction(Actions.delay(0.1f));
        // Takes 0.5 × 5/12, about 0.21 s; the turn is about origin (0, 0), which is set below.
        action.addAction(Actions.rotateBy(degrees, 0.5f * 5f / 12));
        action.addAction(Actions.run(new Runnable() {

            @Override
            public void run() {
                drop();
            }
        }));
        addAction(action);
        setSize(jitong1.getWidth(), jitong1.getHeight());
        setOrigin(0, 0);
        setTouchable(Touchable.disabled);
    }

    protected void drop() {
        for (Image im : laji) {
            // Each piece waits a random 0 to 0.15 s, then moves in 0.15 s to an integer
            // group-local x of -10 to 0 and y of 70 to 80, measured in the turned group's frame.
            im.addAction(Actions.delay(MathUtils.random(0, 0.15f),
                    Actions.moveTo(MathUtils.random(0, 10) - 10,
                            MathUtils.random(-10, 0) + 80, 0.15f)));
        }
    }

    private static final float degrees = -35f + 180f;
}
