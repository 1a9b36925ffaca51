package com.dalrano.texaspoker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class DalraNoScrollListener extends InputListener {

    /**
     * Averages up to 10 recent motion deltas and their time gaps to estimate fling velocity in
     * units per second.
     */
    static class VelocityTracker {

        /**
         * Returns NaN when no samples exist (0/0); the time average then is 0, so the callers
         * return 0.
         */
        private float getAverage(float arr[], int pos) {
            int i = Math.min(sampleSize, pos);
            float f = 0.0F;
            for (int j = 0; j < i; j++) {
                f += arr[j];
            }

            return f / (float) i;
        }

        /**
         * Wrong name aside, this is just an average that returns 0 for no samples.
         */
        private long getAverage(long arr[], int pos) {
            int i = Math.min(sampleSize, pos);
            long l = 0L;
            for (int j = 0; j < i; j++) {
                l += arr[j];
            }

            return i != 0 ? l / (long) i : 0L;
        }

        public float getVelocityX() {
            float f = getAverage(meanX, numSamples);
            // Event times are in nanoseconds; dividing by 1e9 gives seconds.
            float f1 = (float) getAverage(meanTime, numSamples) / 1.0E+009F;
            if (f1 != 0.0F) {
                return f / f1;
            } else {
                return 0.0F;
            }
        }

        public float getVelocityY() {
            float f = getAverage(meanY, numSamples);
            float f1 = (float) getAverage(meanTime, numSamples) / 1.0E+009F;
            if (f1 != 0.0F) {
                return f / f1;
            } else {
                return 0.0F;
            }
        }

        public void start(float f, float f1, long l, boolean isWork) {
            this.isWork = isWork;
            lastX = f;
            lastY = f1;
            deltaX = 0.0F;
            deltaY = 0.0F;
            numSamples = 0;
            for (int i = 0; i < sampleSize; i++) {
                meanX[i] = 0.0F;
                meanY[i] = 0.0F;
                meanTime[i] = 0L;
            }

            lastTime = l;
        }

        /**
         * Writes into a ring buffer; after 10 samples the oldest is overwritten. Does nothing
         * while tracking is off.
         */
        public void update(float curX, float curY, long curTime) {
            if (isWork) {
                deltaX = curX - lastX;
                deltaY = curY - lastY;
                lastX = curX;
                lastY = curY;
                long l = curTime - lastTime;
                lastTime = curTime;
                int i = numSamples % sampleSize;
                meanX[i] = deltaX;
                meanY[i] = deltaY;
                meanTime[i] = l;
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
            lastX = 0.0F;
            lastY = 0.0F;
            meanX = new float[sampleSize];
            meanY = new float[sampleSize];
            meanTime = new long[sampleSize];
        }
    }

    /**
     * x and y are the size of the scroll surface, used for hit testing.
     */
    public DalraNoScrollListener(DalraNoScrollGroup _scrollimage, float x, float y) {
        scrollimage = _scrollimage;
        screenScrollWidth = x;
        screenScrollHeight = y;
    }

    private boolean isWithinTapSquare(float x0, float y0, float x1, float y1) {
        return (Math.abs(x0 - x1) < deltaDiffScrollClick && Math.abs(y0 - y1) < deltaDiffScrollClick);
    }

    public boolean hit(float x, float y) {
        return (x > 0 && x < screenScrollWidth) && (y > 0 && y < screenScrollHeight);
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // Only the first pointer scrolls; extra fingers are ignored.
        if (pointer > 0 || !hit(x, y)) {
            return false;
        }
        touchDownX = x;
        touchDownY = y;
        isScroll = false;
        isDragout = false;
        // Tracking is off when the list fits, so pan and fling get zero deltas.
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
        // Leaving the area ends the gesture as a fling, and later events are ignored until the
        // next touchDown.
        if (!hit(x, y)) {
            isDragout = true;
            isScroll = true;
            scrollimage.clickCancle();
            scrollimage.panStop();
            long l = Gdx.input.getCurrentEventTime();
            if (l - tracker.lastTime < TimeDelayFling) {
                tracker.update(x, y, l);
                scrollimage.fling(tracker.getVelocityX(), tracker.getVelocityY());
            }
            return;
        }
        // Movement of 10 units or more on either axis turns a tap into a scroll and cancels the
        // press.
        if (!isScroll && !isWithinTapSquare(x, y, touchDownX, touchDownY)) {
            isScroll = true;
        }
        if (isScroll) {
            scrollimage.clickCancle();
            tracker.update(x, y, Gdx.input.getCurrentEventTime());
            scrollimage.pan(tracker.deltaX, tracker.deltaY);
        }
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer > 0) {
            return;
        }
        if (isDragout) {
            return;
        }
        if (isScroll) {
            scrollimage.clickCancle();
            scrollimage.panStop();
            long l = Gdx.input.getCurrentEventTime();
            // Fling only if the finger moved within 150 ms; a pause before release just lets the
            // list settle.
            if (l - tracker.lastTime < TimeDelayFling) {
                tracker.update(x, y, l);
                scrollimage.fling(tracker.getVelocityX(), tracker.getVelocityY());
            }
        } else {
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

    /**
     * 150 ms in nanoseconds.
     */
    private static final long TimeDelayFling = 150000000L;
    private static final long deltaDiffScrollClick = 10L;

}
