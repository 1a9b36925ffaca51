/*
 * Turns raw touches on the scroll strip into scroll-group calls. A press that stays within a
 * 10-unit square and is released inside the strip becomes a cell click, and any larger move
 * becomes a pan that ends in a fling. Only pointer 0 is handled, and dragging outside the strip
 * ends the gesture at once as a scroll release. The nested tracker keeps the last ten move deltas
 * and their time gaps in a ring buffer, and their averages give the fling velocity.
 */
package com.dalrano.texaspoker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class DalraNoScrollListener extends InputListener {

    static class VelocityTracker {

        /**
         * Averages the first min(sampleSize, pos) entries, which is all ten once the ring has
         * wrapped. With no samples it yields 0/0, but the velocity getters never return that
         * because they check the time average first.
         */
        private float getAverage(float arr[], int pos) {
            int count = Math.min(sampleSize, pos);
            float sum = 0;
            for (int j = 0; j < count; j++) {
                sum += arr[j];
            }

            return sum / count;
        }

        /**
         * Returns 0 for no samples.
         */
        private long getAverage(long arr[], int pos) {
            int count = Math.min(sampleSize, pos);
            long sum = 0;
            for (int j = 0; j < count; j++) {
                sum += arr[j];
            }

            return count != 0 ? sum / count : 0;
        }

        public float getVelocityX() {
            // Total distance over total time of the buffered moves, in units per second. Deltas of
            // 5, 6 and 7 with 10 ms gaps average 6 over 0.01 s, giving 600.
            float distance = getAverage(meanX, numSamples);
            float seconds = getAverage(meanTime, numSamples) / 1e9f;
            if (seconds != 0) {
                return distance / seconds;
            } else {
                return 0;
            }
        }

        public float getVelocityY() {
            float distance = getAverage(meanY, numSamples);
            float seconds = getAverage(meanTime, numSamples) / 1e9f;
            if (seconds != 0) {
                return distance / seconds;
            } else {
                return 0;
            }
        }

        public void start(float x, float y, long time, boolean isWork) {
            this.isWork = isWork;
            lastX = x;
            lastY = y;
            deltaX = 0;
            deltaY = 0;
            numSamples = 0;
            for (int i = 0; i < sampleSize; i++) {
                meanX[i] = 0;
                meanY[i] = 0;
                meanTime[i] = 0;
            }

            lastTime = time;
        }

        public void update(float curX, float curY, long curTime) {
            // When disabled, nothing is recorded, so deltaX and deltaY stay at the 0 set by start
            // and pans have no effect.
            if (isWork) {
                deltaX = curX - lastX;
                deltaY = curY - lastY;
                lastX = curX;
                lastY = curY;
                long elapsed = curTime - lastTime;
                lastTime = curTime;
                // numSamples keeps counting past ten, so the slot index wraps and the oldest
                // sample is overwritten.
                int i = numSamples % sampleSize;
                meanX[i] = deltaX;
                meanY[i] = deltaY;
                meanTime[i] = elapsed;
                numSamples++;
            }
        }

        private int sampleSize;
        private float lastX;
        private float lastY;
        private long lastTime;
        private float deltaX;
        private float deltaY;
        private float meanX[];
        private float meanY[];
        private long meanTime[];
        private int numSamples;
        private boolean isWork;

        {
            sampleSize = 10;
            lastX = 0;
            lastY = 0;
            meanX = new float[sampleSize];
            meanY = new float[sampleSize];
            meanTime = new long[sampleSize];
        }
    }

    public DalraNoScrollListener(DalraNoScrollGroup scrollimage, float width, float height) {
        this.scrollimage = scrollimage;
        screenScrollWidth = width;
        screenScrollHeight = height;
    }

    private boolean isWithinTapSquare(float x0, float y0, float x1, float y1) {
        return (Math.abs(x0 - x1) < deltaDiffScrollClick && Math.abs(y0 - y1) < deltaDiffScrollClick);
    }

    public boolean hit(float x, float y) {
        return (x > 0 && x < screenScrollWidth) && (y > 0 && y < screenScrollHeight);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer > 0 || !hit(x, y)) {
            return false;
        }
        touchDownX = x;
        touchDownY = y;
        isScroll = false;
        isDragout = false;
        // Tracking is turned off when the cells fit inside the strip, which freezes both panning
        // and flinging for this touch.
        tracker.start(x, y, Gdx.input.getCurrentEventTime(), !scrollimage.lessElements());
        scrollimage.touchDown();
        scrollimage.clickDown(x, y);
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (pointer > 0 || isDragout) {
            return;
        }
        if (!hit(x, y)) {
            isDragout = true;
            isScroll = true;
            scrollimage.clickCancle();
            scrollimage.panStop();
            long time = Gdx.input.getCurrentEventTime();
            // A fling starts only if the last move was under 150 ms ago, since the times are in
            // nanoseconds; a pause before leaving just ends the pan.
            if (time - tracker.lastTime < TimeDelayFling) {
                tracker.update(x, y, time);
                scrollimage.fling(tracker.getVelocityX(), tracker.getVelocityY());
            }
            return;
        }
        // Until the finger leaves the 10-unit tap square, the touch still counts as a possible
        // click; after that it is a scroll for the rest of the gesture.
        if (!isScroll && !isWithinTapSquare(x, y, touchDownX, touchDownY)) {
            isScroll = true;
        }
        if (isScroll) {
            scrollimage.clickCancle();
            tracker.update(x, y, Gdx.input.getCurrentEventTime());
            // The first pan includes the movement since touchDown, because the tracker's last
            // point starts at the press position.
            scrollimage.pan(tracker.deltaX, tracker.deltaY);
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer > 0) {
            return;
        }
        // The gesture already ended when the drag left the strip.
        if (isDragout) {
            return;
        }
        if (isScroll) {
            scrollimage.clickCancle();
            scrollimage.panStop();
            long time = Gdx.input.getCurrentEventTime();
            if (time - tracker.lastTime < TimeDelayFling) {
                tracker.update(x, y, time);
                scrollimage.fling(tracker.getVelocityX(), tracker.getVelocityY());
            }
        } else {
            // Acts only if clickDown found a button under the press; otherwise iImageClick is -1
            // and nothing happens.
            scrollimage.click();
        }
    }

    private float touchDownX;
    private float touchDownY;
    private float screenScrollWidth;
    private float screenScrollHeight;
    private VelocityTracker tracker = new VelocityTracker();
    private boolean isDragout;
    private boolean isScroll;
    private DalraNoScrollGroup scrollimage;

    private static final long TimeDelayFling = 150000000L;
    private static final long deltaDiffScrollClick = 10L;

}
