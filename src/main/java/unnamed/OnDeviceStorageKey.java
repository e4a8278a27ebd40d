/*
 * A value key made of a long storage id and an int event type. equals and hashCode use both
 * fields, so it works as a hash map key, and toString prints both.
 */
package unnamed;

public final class OnDeviceStorageKey {
    public final long storageId;
    public final int eventType;

    public OnDeviceStorageKey(long storageId, int eventType) {
        this.storageId = storageId;
        this.eventType = eventType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof OnDeviceStorageKey) {
            OnDeviceStorageKey that = (OnDeviceStorageKey) obj;
            if (this.storageId == that.storageId && this.eventType == that.eventType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.storageId;
        // The long is folded to an int by XORing its two 32-bit halves, then mixed with the
        // multiplier 1000003 before the event type is XORed in.
        return ((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003) ^ this.eventType;
    }

    @Override
    public final String toString() {
        long j = this.storageId;
        int idLength = String.valueOf(j).length();
        int i = this.eventType;
        // 34 is the combined length of the two literal fragments (22 + 12), and the final +1 is
        // for "}". For id 7 and event type 3 the result is "OnDeviceStorageKey{id=7,
        // eventType=3}".
        StringBuilder sb = new StringBuilder(idLength + 34 + String.valueOf(i).length() + 1);
        StringUtil.appendPrefix(sb, "OnDeviceStorageKey{id=", j, ", eventType=");
        return StringUtil.appendSuffix(sb, i, "}");
    }
}
