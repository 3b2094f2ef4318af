package pdfs.apps.common.math;

/**
 * Float comparison with a small tolerance.
 *
 * Canonical home of FloatCompare: the import under pdfs.apps.util.math points here.
 */
public final class FloatCompare {
    private static final float EPSILON = 1e-6f;

    private FloatCompare() {
    }

    public static boolean isEqual(float a, float b) {
        return Math.abs(a - b) < EPSILON;
    }
}
