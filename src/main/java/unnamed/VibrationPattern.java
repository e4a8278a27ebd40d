/*
 * Five named vibration patterns, with NONE as the first constant.
 */
package unnamed;

public enum VibrationPattern {
    NONE,
    HEARTBEAT,
    SHAKE,
    BREATH,
    ROTATE
}
