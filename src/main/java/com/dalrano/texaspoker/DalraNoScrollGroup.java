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

/**
 * Clipped list that scrolls by an offset, current, held between start and end with spring-back.
 * Subclasses handle the taps.
 */
public abstract class DalraNoScrollGroup extends Group {
    public ArrayList<DalraNoScrollElement> elementList;

    private float current;
    private float elementH;
    private float elementW;
    private float start;
    private float end;
    private float velocity;
    private boolean isUpdateVelocity = false;

    /**
     * -1 means no element is pressed.
     */
    private int iImageClick;
    private boolean lessElemet;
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

    /**
     * Vertical lists stack bottom-up by index reversal, so element 0 sits at the top.
     */
    private void placeAllElementList() {
        if (isHorizontal) {
            for (int i = 0; i < elementList.size(); i++) {
                ((DalraNoScrollElement) elementList.get(i)).setPosition(imScroll.getX() + current + elementW * i, imScroll.getY());
            }
        }
        else {
            for (int i = 0; i < elementList.size(); i++) {
                ((DalraNoScrollElement) elementList.get(i)).setPosition(imScroll.getX(), imScroll.getY()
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

    public abstract void click(int pOs);

    public void clickCancle() {
        if (isContainInList(iImageClick)) {
            clickAnim(false);
            iImageClick = -1;
        }
    }

    /**
     * x and y are local to imScroll. A hit needs the point inside the element's button, not just
     * inside its row.
     */
    public void clickDown(float x, float y) {
        iImageClick = -1;
        if (isHorizontal) {
            int temp1 = (int) ((x - current) / elementW);
            if (isContainInList(temp1) && elementList.get(temp1).hitButton(x - current - elementW * temp1, y)) {
                setClickIndex(temp1);
                clickAnim(true);
            }
        } else {
            // Reverses the index to match the bottom-up layout from placeAllElementList.
            int temp1 = elementList.size() - 1 - (int) ((y - current) / elementH);
            if (isContainInList(temp1) && elementList.get(temp1).hitButton(x, y - current - elementH * (elementList.size() - 1 - temp1))) {
                setClickIndex(temp1);
                clickAnim(true);
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch1, float param) {
        if (elementList.size() > 0) {
            // The transform is saved and restored because the scissor area is computed from it.
            oldBatchTransform.set(batch1.getTransformMatrix());

            Matrix4 mx1 = batch1.getTransformMatrix();
            Matrix4 mx11 = mx1.translate(0, 0, 0);
            batch1.setTransformMatrix(mx11);
            // Children are drawn only inside bound, turned into screen coordinates by the stage
            // camera.
            ScissorStack.calculateScissors((OrthographicCamera) TexasPokerGame.getThis().stage.getCamera(), 0, 0,
                    Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), batch1.getTransformMatrix(), bound, scissorRect);
            ScissorStack.pushScissors(scissorRect);

            // Past either limit, velocity is reset to 20% of the gap per frame, so the list eases
            // back; inside the limits it only decays by 5% per frame.
            if (isUpdateVelocity) {
                if (current < Math.min(start, end)) {
                    velocity = (Math.min(start, end) - current) / Gdx.graphics.getDeltaTime() * 0.2f;
                } else if (current > Math.max(start, end)) {
                    velocity = (Math.max(start, end) - current) / Gdx.graphics.getDeltaTime() * 0.2f;
                }

                velocity *= 0.95f;
                if (Math.abs(velocity) < EPSILON) {
                    velocity = 0;
                }
                current += velocity * Gdx.graphics.getDeltaTime();
                placeAllElementList();
            }
            super.draw(batch1, param);
            // Flush before popping so the batched draws are clipped.
            batch1.flush();
            ScissorStack.popScissors();
            batch1.setTransformMatrix(oldBatchTransform);
        }
    }

    /**
     * Only the velocity on the scroll axis is kept.
     */
    public void fling(float c, float d) {
        isUpdateVelocity = true;
        velocity = isHorizontal ? c : d;
    }

    /**
     * Every element is assumed to share the first element's size. For a horizontal list the range
     * is [start, l - w*n - start]; for a vertical one it runs from l - h*n - start up to start. An
     * empty list gives 0 sizes and a division by zero in clickDown.
     */
    public void initData(ArrayList<DalraNoScrollElement> list, boolean b, float start, float x, float y, float l) {
        elementList = list;
        isHorizontal = b;
        elementW = 0;
        elementH = 0;
        if (list.size() > 0) {
            elementW = list.get(0).getWidth();
            elementH = list.get(0).getHeight();
        }
        if (isHorizontal) {
            bound = new Rectangle(x, y, l, elementH);
            imScroll = Resources.showImage("a0nothing", x, y, l, elementH);
            this.start = start;
            end = imScroll.getWidth() - elementW * list.size() - start;
            // True when everything fits in the view, which turns velocity tracking off in the
            // listener.
            lessElemet = l > elementW * list.size();
        } else {
            bound = new Rectangle(x, y, elementW, l);
            imScroll = Resources.showImage("a0nothing", x, y, elementW, l);
            this.start = imScroll.getHeight() - elementH * list.size() - start;
            end = start;
            lessElemet = l > elementH * list.size();
        }
        imScroll.addListener(new DalraNoScrollListener(this, imScroll.getWidth(), imScroll.getHeight()));
        addActor(imScroll);
        current = this.start;
        velocity = 0;
        isUpdateVelocity = false;
        placeAllElementList();
    }

    public boolean lessElements() {
        return lessElemet;
    }

    /**
     * Direct drag: any spring-back stops and the offset follows the finger.
     */
    public void pan(float f, float f1) {
        isUpdateVelocity = false;
        velocity = 0;
        current += isHorizontal ? f : f1;
        placeAllElementList();
    }

    public void panStop() {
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
