package unnamed;

/** Interpolation. */
public final class AnimationMath {
    private AnimationMath() {
    }

    /** start at fraction 0, end at fraction 1, rounded to the nearest int. */
    public static int lerp(float fraction, int start, int end) {
        return start + Math.round(fraction * (end - start));
    }

    public static float lerp(float fraction, float start, float end) {
        return start + fraction * (end - start);
    }
}
