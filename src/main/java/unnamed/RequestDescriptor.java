/*
 * Value object naming an event destination by backend name, optional extras bytes and priority.
 * builder starts a builder with DEFAULT priority. Equality and hashing compare extras by content,
 * so two descriptors built from separate but identical arrays match.
 */
package unnamed;

import android.util.Base64;

import java.util.Arrays;

/**
 * Where events go: the backend name, its extras and the upload priority.
 */
public final class RequestDescriptor {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public RequestDescriptor(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static WorkRequestBuilder builder() {
        WorkRequestBuilder builder = new WorkRequestBuilder("RequestDescriptor");
        builder.priority = Priority.DEFAULT;
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof RequestDescriptor)) {
            return false;
        }
        RequestDescriptor descriptor = (RequestDescriptor) other;
        // backendName must be non-null or this throws. Null extras equal only null extras.
        return backendName.equals(descriptor.backendName) && Arrays.equals(extras, descriptor.extras)
                && priority == descriptor.priority;
    }

    @Override
    public int hashCode() {
        // Each field's hash is folded in with an XOR and a multiply by 1000003. It uses the same
        // three fields as equals, keeping the two consistent.
        return ((backendName.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(extras)) * 1000003 ^ priority.hashCode();
    }

    @Override
    public String toString() {
        // Extras are shown as Base64 without line breaks, or as nothing when null.
        return "TransportContext(" + backendName + ", " + priority + ", "
                + (extras == null ? "" : Base64.encodeToString(extras, Base64.NO_WRAP)) + ")";
    }
}
