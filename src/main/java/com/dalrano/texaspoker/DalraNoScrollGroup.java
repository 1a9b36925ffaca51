/*
 * Lays out a list of equal-sized cells in a clipped strip, either horizontal or vertical, and
 * scrolls it by shifting one offset, current, which placeAllElementList turns into every cell's
 * position. Touch handling lives in the listener attached to the strip image. That listener calls
 * touchDown, clickDown, pan, panStop, fling, click and clickCancle, and this group keeps the
 * scroll and pressed-cell state they share. While isUpdateVelocity is set, each draw advances
 * current by the fling velocity, decays it, and eases it back into the range between start and
 * end. initData must run before any draw or touch.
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

import java.util.ArrayList;

public abstract class DalraNoScrollGroup extends Group {
    public ArrayList<DalraNoScrollElement> elementList;

    private float current;
    private float elementH;
    private float elementW;
    /**
     * start and end bound current, but which one is larger depends on the orientation and the list
     * length, so draw uses their min and max.
     */
    private float start;
    private float end;
    private float velocity;
    private boolean isUpdateVelocity = false;

    /**
     * Index of the cell pressed by the current touch, or -1 when there is none.
     */
    private int iImageClick;
    private boolean lessElements;
    private Rectangle bound;
    private boolean isHorizontal;

    private static final float EPSILON = 0.01f;

    private void clickAnim(boolean isDown) {
        if (isContainInList(iImageClick)) {
            elementList.get(iImageClick).clickanim(isDown);
        }
    }

    private boolean isContainInList(int i) {
        return (i >= 0 && i < elementList.size());
    }

    private void placeAllElementList() {
        // Horizontal lists run left to right from element 0. Vertical lists stack from the last
        // element upward, which puts element 0 on top: with 3 cells of height 80, element 0 sits
        // at current+160.
        if (isHorizontal) {
            for (int i = 0; i < elementList.size(); i++) {
                elementList.get(i).setPosition(imScroll.getX() + current + elementW * i, imScroll.getY());
            }
        }
        else {
            for (int i = 0; i < elementList.size(); i++) {
                elementList.get(i).setPosition(imScroll.getX(), imScroll.getY()
                        + current + elementH * (elementList.size() - 1 - i));
            }
        }
    }

    private void setClickIndex(int i) {
        if (isContainInList(i)) {
            iImageClick = i;
        } else {
            iImageClick = -1;
        }
    }

    public void click() {
        if (isContainInList(iImageClick)) {
            clickAnim(false);
            click(iImageClick);
            iImageClick = -1;
        }
    }

    public abstract void click(int index);

    public void clickCancle() {
        if (isContainInList(iImageClick)) {
            clickAnim(false);
            iImageClick = -1;
        }
    }

    public void clickDown(float x, float y) {
        iImageClick = -1;
        if (isHorizontal) {
            // Maps a strip-local point back to a cell by undoing current. For example, w=100,
            // current=-50 and x=120 give index 1 and a cell-local x of 70.
            int index = (int) ((x - current) / elementW);
            if (isContainInList(index) && elementList.get(index).hitButton(x - current - elementW * index, y)) {
                setClickIndex(index);
                clickAnim(true);
            }
        } else {
            // Inverse of the vertical layout. With 5 cells, h=80, current=-100 and y=150, 250/80
            // truncates to 3, so the index is 1 and the cell-local y is 10.
            int index = elementList.size() - 1 - (int) ((y - current) / elementH);
            if (isContainInList(index) && elementList.get(index).hitButton(x, y - current - elementH * (elementList.size() - 1 - index))) {
                setClickIndex(index);
                clickAnim(true);
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        if (elementList.size() > 0) {
            oldBatchTransform.set(batch.getTransformMatrix());

            batch.setTransformMatrix(batch.getTransformMatrix().translate(0, 0, 0));
            // Clips drawing to bound, so cells scrolled outside the strip are cut off.
            ScissorStack.calculateScissors((OrthographicCamera) TexasPokerGame.getThis().stage.getCamera(), 0, 0,
                    Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), batch.getTransformMatrix(), bound, scissorRect);
            ScissorStack.pushScissors(scissorRect);

            if (isUpdateVelocity) {
                // Out of range, the velocity is reset so that one frame covers a fifth of the gap,
                // and the 0.95 below trims it. A gap of 100 therefore moves current by 19 this
                // frame, which eases the list back instead of jumping.
                if (current < Math.min(start, end)) {
                    velocity = (Math.min(start, end) - current) / Gdx.graphics.getDeltaTime() * 0.2f;
                } else if (current > Math.max(start, end)) {
                    velocity = (Math.max(start, end) - current) / Gdx.graphics.getDeltaTime() * 0.2f;
                }

                // Inside the range the fling only decays, by 5% per drawn frame, and stops once it
                // falls under EPSILON.
                velocity *= 0.95f;
                if (Math.abs(velocity) < EPSILON) {
                    velocity = 0;
                }
                current += velocity * Gdx.graphics.getDeltaTime();
                placeAllElementList();
            }
            super.draw(batch, parentAlpha);
            // Flushes before popping the scissor so the batched sprites are drawn while the clip
            // is still set.
            batch.flush();
            ScissorStack.popScissors();
            batch.setTransformMatrix(oldBatchTransform);
        }
    }

    public void fling(float velocityX, float velocityY) {
        isUpdateVelocity = true;
        // Only the axis the list scrolls along is kept; draw applies it in units per second.
        velocity = isHorizontal ? velocityX : velocityY;
    }

    /**
     * Every element is assumed to share the first element's size. For a horizontal list the range
     * is [start, length - w*n - start]; for a vertical one it runs from length - h*n - start up to
     * start. An empty list gives 0 sizes and a division by zero in clickDown.
     */
    public void initData(ArrayList<DalraNoScrollElement> list, boolean isHorizontal, float start, float x, float y, float length) {
        elementList = list;
        this.isHorizontal = isHorizontal;
        elementW = 0;
        elementH = 0;
        if (list.size() > 0) {
            elementW = list.get(0).getWidth();
            elementH = list.get(0).getHeight();
        }
        if (isHorizontal) {
            bound = new Rectangle(x, y, length, elementH);
            imScroll = Resources.showImage("a0nothing", x, y, length, elementH);
            this.start = start;
            end = imScroll.getWidth() - elementW * list.size() - start;
            lessElements = length > elementW * list.size();
        } else {
            bound = new Rectangle(x, y, elementW, length);
            imScroll = Resources.showImage("a0nothing", x, y, elementW, length);
            this.start = imScroll.getHeight() - elementH * list.size() - start;
            end = start;
            lessElements = length > elementH * list.size();
        }
        imScroll.addListener(new DalraNoScrollListener(this, imScroll.getWidth(), imScroll.getHeight()));
        addActor(imScroll);
        current = this.start;
        velocity = 0;
        isUpdateVelocity = false;
        placeAllElementList();
    }

    public boolean lessElements() {
        return lessElements;
    }

    public void pan(float deltaX, float deltaY) {
        isUpdateVelocity = false;
        velocity = 0;
        current += isHorizontal ? deltaX : deltaY;
        placeAllElementList();
    }

    public void panStop() {
        // Velocity is left as it is, so after a pan (velocity 0) this only lets draw ease current
        // back into range.
        isUpdateVelocity = true;
    }

    public void touchDown() {
        isUpdateVelocity = false;
        velocity = 0;
    }

    private Image imScroll;
    private Matrix4 oldBatchTransform = new Matrix4();
    private Rectangle scissorRect = new Rectangle();
}
