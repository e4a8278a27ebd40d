/*
 * Request message wrapper that passes its typed message source straight to ProtoWrapperBase.
 */
package unnamed;

public final class ConfigRequest extends ProtoWrapperBase {
    public ConfigRequest(MessageSource typedMessage) {
        super(typedMessage);
    }
}
