/*
 * Fades a Transformation's alpha in a straight line from startAlpha to endAlpha over the inherited
 * duration; callers pass a clock time to applyAlpha each frame and read the result through
 * getTransformation.
 */
package cn.norvavio.pdf.viewer.reader.animation;

import android.view.animation.Transformation;

public class FadeAnimation extends TimedAnimation {
    private float startAlpha;
    private float endAlpha;

    public FadeAnimation(float startAlpha, float endAlpha) {
        this.startAlpha = startAlpha;
        this.endAlpha = endAlpha;
        this.transformation.setTransformationType(Transformation.TYPE_ALPHA);
    }

    /*
     * @see cn.norvavio.pdf.viewer.reader.animation.TimedAnimation#reverse()
     */
    @Override
    public void reverse() {
        // Sets the final alpha before ending, so anything reading the transformation afterwards
        // sees the end value.
        this.transformation.setAlpha(endAlpha);
        super.reverse();
    }

    public void applyAlpha(long time) {
        // Progress is elapsed time divided by duration and clamped to 1; for example, 250 ms into
        // a 500 ms fade from 1 to 0 gives delta 0.5 and alpha 0.5.
        float delta = (time - startTime) * 1.0f / duration;
        if (delta >= 1.0f) {
            delta = 1.0f;
        }

        float newAlpha = startAlpha + (endAlpha - startAlpha) * delta;
        transformation.setAlpha(newAlpha);

        // The animation ends only once the clamp is reached, and setEnded notifies the listener at
        // most once per run.
        if (delta == 1.0f) {
            setEnded(true);
        }
    }

}
