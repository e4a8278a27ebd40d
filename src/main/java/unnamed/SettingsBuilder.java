/*
 * A builder whose setters first call ensureMutable, then change the wrapped SettingsMessage's
 * enabled flag through its static helpers.
 */
package unnamed;

public final class SettingsBuilder extends MessageBuilder {
    public final void setEnabled(final boolean enabled) {
        this.ensureMutable();
        SettingsMessage.setEnabled((SettingsMessage) this.instance, enabled);
    }

    public final void clearEnabled() {
        this.ensureMutable();
        SettingsMessage.clearEnabled((SettingsMessage) this.instance);
    }

    public SettingsBuilder(MessageInstance message) {
        super(message);
    }
}
