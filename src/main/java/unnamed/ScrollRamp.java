package unnamed;

/**
 * The speed ramp of an auto-scroll: ramps up from the start time and down after the stop time;
 * valueAt gives the ramp value (0..1) at a time.
 */
public final class ScrollRamp {
    public int rampUpDuration = 500;
    public int rampDownDuration = 500;
    public long startTime = Long.MIN_VALUE;
    public long stopTime = -1;
    public long lastDeltaTime;
    public float stopValue;
    public float velocity;

    public float valueAt(long currentTime) {
        if (currentTime < startTime) {
            return 0f;
        }
        if (stopTime < 0 || currentTime < stopTime) {
            long elapsed = currentTime - startTime;
            return 0.5f * constrain(elapsed / (float) rampUpDuration, 0f, 1f);
        }
        long elapsedSinceStop = currentTime - stopTime;
        return (1 - stopValue) + stopValue * constrain(elapsedSinceStop / (float) rampDownDuration, 0f, 1f);
    }

    private static float constrain(float value, float min, float max) {
        return value > max ? max : value < min ? min : value;
    }
}
