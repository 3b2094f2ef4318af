/*
 * Turns a touch stream into pinch-zoom callbacks on a ScaleListener. Each onTouchEvent computes a
 * focus point and a span, then starts, continues or ends a scale gesture through onScaleBegin,
 * onScale and onScaleEnd. Holding the stylus primary button enters a second mode: the focus stays
 * anchored at the press point and only vertical distance counts, so one pointer dragging up or
 * down zooms. getScaleFactor compares currentSpan with previousSpan, which onTouchEvent rebases on
 * pointer changes and advances on moves. When enabled, each event is also passed to a platform
 * GestureDetector built with a PinchGestureListener.
 */
package cn.norvavio.pdf.viewer.gesture;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import cn.norvavio.pdf.viewer.R;

public class PinchGestureDetector {

    /**
     * The field state is either STATE_NONE or STATE_BUTTON_SCALE; the int 0 it starts with equals
     * STATE_NONE.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_BUTTON_SCALE = 2;

    private GestureDetector detector;
    private final PinchGestureDetector.ScaleListener listener;
    private final Context context;

    private float prevDeltaX;
    private float prevDeltaY;
    private float startDeltaX;
    private float startDeltaY;
    private float currentSpan;
    private float focusX;
    private float focusY;
    private float previousSpan;
    private long lastScaleTime;
    private long eventTime;
    private float initialSpan;
    private int touchSlop;
    private int minSpan;
    private final android.os.Handler handler;
    private boolean buttonScaleEnabled;
    private boolean inProgress;
    private boolean vertical;
    private boolean detectorEnabled;
    /**
     * startX and startY hold the anchor point captured when button scaling begins, and they serve
     * as the focus for the rest of that gesture.
     */
    int state = 0;
    float startX;
    float startY;

    /**
     * True only in stylus-button scaling, which is the single non-NONE state that onTouchEvent
     * ever sets.
     */
    private boolean isTracking() {
        return state != STATE_NONE;
    }

    public float getScaleFactor() {
        if (isTracking()) {
            // While scaling with the stylus button, the drag direction decides whether the span grows or shrinks
            boolean scaleUp = (vertical && currentSpan < previousSpan)
                    || (!vertical && currentSpan > previousSpan);

            // Half the relative span change, e.g. previousSpan 100 and currentSpan 120 give abs(1
            // - 1.2) * 0.5 = 0.1, so the factor is 1.1 or 0.9. Taken with the rule above, dragging
            // down zooms in and dragging up zooms out on either side of the anchor.
            final float spanDiff = (Math.abs(1 - (currentSpan / previousSpan)) * .5f);

            // A non-positive previous span yields 1, so a gesture with no baseline never scales.
            return previousSpan <= 0 ? 1 : scaleUp ? (1 + spanDiff) : (1 - spanDiff);
        }
        // In multi-pointer mode the factor is the plain ratio, e.g. a span going from 200 to 220
        // returns 1.1.
        return previousSpan > 0 ? currentSpan / previousSpan : 1;
    }

    public PinchGestureDetector(Context context, PinchGestureDetector.ScaleListener listener) {
        this(context, listener, null);
    }

    public PinchGestureDetector(Context context, PinchGestureDetector.ScaleListener listener, android.os.Handler handler) {
        this.context = context;
        this.listener = listener;
        // The platform touch slop is doubled and used below both for starting a gesture and, in
        // button mode, as the minimum span.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
        Resources resources = context.getResources();
        this.minSpan = resources.getDimensionPixelSize(R.dimen.config_minScalingSpan);
        this.handler = handler;
        int sdkVersion = context.getApplicationInfo().targetSdkVersion;
        // The target SDK gates the features: above 18 events are also forwarded to a
        // GestureDetector, and above 22 stylus-button scaling is enabled.
        if (sdkVersion > 18) {
            setDetectorEnabled(true);
        }
        if (sdkVersion > 22) {
            setButtonScaleEnabled(true);
        }
    }

    public void setButtonScaleEnabled(boolean enabled) {
        this.buttonScaleEnabled = enabled;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Kept so that lastScaleTime can be stamped with the time of the event that began or
        // advanced the gesture.
        this.eventTime = event.getEventTime();
        int action = event.getActionMasked();
        // Forwarding happens before any scale handling, so the GestureDetector sees every event,
        // including those that end the stream.
        if (detectorEnabled) {
            detector.onTouchEvent(event);
        }
        int pointerCount = event.getPointerCount();
        int buttonState = event.getButtonState();
        boolean buttonDown =
                (buttonState & MotionEvent.BUTTON_STYLUS_PRIMARY) != 0;
        // Letting go of the stylus button during button scaling is treated like an up event and
        // ends the gesture.
        boolean buttonReleased = state == STATE_BUTTON_SCALE && !buttonDown;
        boolean streamComplete =
                action == MotionEvent.ACTION_UP
                        || action == MotionEvent.ACTION_CANCEL
                        || buttonReleased;
        // A new down or a finished stream ends any active gesture with onScaleEnd and resets the
        // state. A finished stream also clears button tracking when no gesture had begun, and then
        // returns early so none of the span math below runs.
        if (action == MotionEvent.ACTION_DOWN || streamComplete) {
            if (this.inProgress) {
                this.listener.onScaleEnd(this);
                this.inProgress = false;
                this.initialSpan = 0.0F;
                state = STATE_NONE;
            } else if (isTracking() && streamComplete) {
                this.inProgress = false;
                this.initialSpan = 0.0F;
                state = STATE_NONE;
            }

            if (streamComplete) {
                return true;
            }
        }

        // Button scaling starts only when no gesture is active. The current position becomes the
        // fixed anchor, and initialSpan 0 makes the start test below measure the drag from that
        // anchor.
        if (!this.inProgress && buttonScaleEnabled && !isTracking()
                && !streamComplete && buttonDown) {
            this.startX = event.getX();
            this.startY = event.getY();
            state = STATE_BUTTON_SCALE;
            this.initialSpan = 0;
        }

        // Any change in the set of pointers, or a button release, counts as a configuration change
        // that rebases all span baselines below.
        boolean configChange =
                action == MotionEvent.ACTION_DOWN
                        || action == MotionEvent.ACTION_POINTER_UP
                        || action == MotionEvent.ACTION_POINTER_DOWN
                        || buttonReleased;
        boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
        // A lifting pointer is left out of both the focus and the span, and div counts only the
        // pointers that remain, e.g. three pointers with one lifting give div 2.
        int skipIndex = pointerUp ? event.getActionIndex() : -1;
        float sumX = 0.0F;
        float sumY = 0.0F;
        int div = pointerUp ? pointerCount - 1 : pointerCount;
        float focusX;
        float focusY;
        if (this.isTracking()) {
            focusX = startX;
            focusY = startY;
            // vertical is true when the first pointer is above the anchor, and getScaleFactor uses
            // it to decide the direction.
            vertical = event.getY() < focusY;
        } else {
            for (int i = 0; i < pointerCount; i++) {
                if (skipIndex == i) {
                    continue;
                }
                sumX += event.getX(i);
                sumY += event.getY(i);
            }

            focusX = sumX / (float) div;
            focusY = sumY / (float) div;
        }

        float devSumX = 0.0F;
        float devSumY = 0.0F;

        int count;
        for (count = 0; count < pointerCount; ++count) {
            if (skipIndex != count) {
                devSumX += Math.abs(event.getX(count) - focusX);
                devSumY += Math.abs(event.getY(count) - focusY);
            }
        }

        // Twice the mean deviation from the focus. Two fingers at x 100 and 300 on the same row
        // have focus 200 and a deviation of 100 each, so devX is 200, which is their distance.
        float devX = devSumX / (float) div * 2.0F;
        float devY = devSumY / (float) div * 2.0F;
        float spanX;
        if (this.isTracking()) {
            // Button mode uses only the vertical deviation, so horizontal stylus movement doesn't
            // change the span.
            spanX = devY;
        } else {
            spanX = (float) Math.hypot(devX, devY);
        }

        boolean wasInProgress = this.inProgress;
        // Stored so that getFocusX and getFocusY report the focus of the latest event.
        this.focusX = focusX;
        this.focusY = focusY;
        // In multi-pointer mode an active gesture ends when the span falls below minSpan or the
        // pointers change. initialSpan takes the current span, so a restart needs fresh movement
        // beyond touchSlop unless the wasInProgress rule applies.
        if (!this.isTracking() &&
                this.inProgress &&
                (spanX < (float) this.minSpan || configChange)) {
            this.listener.onScaleEnd(this);
            this.inProgress = false;
            this.initialSpan = spanX;
        }

        // Rebasing every previous and current value to the new pointer set keeps the next scale
        // factor from jumping when a finger is added or removed.
        if (configChange) {
            this.prevDeltaX =
                    this.startDeltaX =
                            devX;
            this.prevDeltaY =
                    this.startDeltaY = devY;
            this.previousSpan =
                    this.currentSpan = spanX;
            this.initialSpan = spanX;
        }
        // The minimum span is touchSlop in button mode and minSpan otherwise.
        boolean outOfRange = spanX >=
                (float) (this.isTracking() ? this.touchSlop : this.minSpan);
        // Only consider sufficiently changed spanX if scaling is not already in progress.
        if (!this.inProgress &&
                outOfRange &&
                (wasInProgress ||
                        Math.abs(spanX - this.initialSpan) > (float) this.touchSlop)) {
            this.prevDeltaX =
                    this.startDeltaX =
                            devX;
            this.prevDeltaY =
                    this.startDeltaY = devY;
            this.previousSpan =
                    this.currentSpan = spanX;
            this.lastScaleTime = this.eventTime;
            this.inProgress = this.listener.onScaleBegin(this);
        }

        // On each move the current values take the new span. The previous values advance only when
        // onScale returns true, or when no gesture is active. A listener that returns false
        // therefore makes the next factor accumulate from the last span it accepted.
        if (action == MotionEvent.ACTION_MOVE) {
            this.startDeltaX = devX;
            this.startDeltaY = devY;
            this.currentSpan = spanX;
            boolean updatePrev = true;
            if (this.inProgress) {
                updatePrev = this.listener.onScale(this);
            }

            if (updatePrev) {
                this.prevDeltaX = this.startDeltaX;
                this.prevDeltaY = this.startDeltaY;
                this.previousSpan = this.currentSpan;
                this.lastScaleTime = this.eventTime;
            }
        }

        // Every event is reported as consumed, including those that start no gesture.
        return true;
    }

    public float getFocusY() {
        return focusY;
    }

    /**
     * The GestureDetector is built lazily, at most once. Disabling it only stops forwarding and
     * keeps the instance for a later re-enable.
     */
    public void setDetectorEnabled(boolean enabled) {
        this.detectorEnabled = enabled;
        if (detectorEnabled && detector == null) {
            final PinchGestureListener listener = new PinchGestureListener(this);
            this.detector = new GestureDetector(context, listener, handler);
        }
    }

    public float getFocusX() {
        return focusX;
    }

    /**
     * onScaleBegin decides whether a gesture starts, onScale's result decides whether the span
     * baseline advances, and onScaleEnd follows every accepted start.
     */
    public interface ScaleListener {

        boolean onScaleBegin(PinchGestureDetector detector);

        boolean onScale(PinchGestureDetector detector);

        void onScaleEnd(PinchGestureDetector detector);
    }
}
