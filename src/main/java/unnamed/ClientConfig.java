package unnamed;

/**
 * The flags currently in force for the client.
 */
public final class ClientConfig {
    public static final ClientConfig current = new ClientConfig(ServiceRegistry.INSTANCE.logger);

    public final SettingsStore flags;

    public ClientConfig(SettingsStore flags) {
        this.flags = flags;
    }
}
