/*
 * Builder-style wrapper: each setter first calls ensureMutable and then forwards its value to the
 * wrapped message cast to DeviceSignalsProto, so the wrapped message must be of that type or a
 * ClassCastException follows.
 */
package unnamed;

public final class SettingsWriter extends ProtoWrapperBase {
    public SettingsWriter(final LiteProtoMessage message) {
        super(message);
    }

    public final void setName(final String s) {
        this.ensureMutable();
        ((DeviceSignalsProto)this.instance)
                .applyName(s);
    }

    public final void setTimestamp(final long timestamp) {
        this.ensureMutable();
        ((DeviceSignalsProto)this.instance)
                .applyTimestamp(timestamp);
    }

    public final void setValue(final String s) {
        this.ensureMutable();
        ((DeviceSignalsProto)this.instance)
                .applyValue(s);
    }
}
