/*
 * Holds an app event record: a name, flags, a timeout, a list of items and several nested settings
 * and info objects. Setters store a value and OR a presence bit into bitField0. Getters for nested
 * objects return a shared default instance when the field is unset. A single default instance is
 * built and registered when the class loads, and both newBuilder and dynamicMethod derive their
 * results from it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

public final class AppEventMessage extends GeneratedMessage2 {
    public static final int FIELD_NUMBER_9 = 9;
    public static final int FIELD_NUMBER_10 = 10;
    public static final int FIELD_NUMBER_11 = 11;
    public static final int FIELD_NUMBER_12 = 12;
    public static final int FIELD_NUMBER_13 = 13;
    public static final int FIELD_NUMBER_14 = 14;
    public static final int FIELD_NUMBER_15 = 15;
    public static final int FIELD_NUMBER_16 = 16;
    public static final int FIELD_NUMBER_17 = 17;
    public static final int FIELD_NUMBER_18 = 18;
    public static final int FIELD_NUMBER_19 = 19;
    public static final int FIELD_NUMBER_20 = 20;
    public static final int FIELD_NUMBER_21 = 21;
    /**
     * Shared default instance, built and registered in the static block before any builder can be
     * created from it.
     */
    private static final AppEventMessage DEFAULT_INSTANCE;
    /**
     * Presence bits for set fields: 2 for name, 0x20 for deviceSettings, 0x100 for userSettings,
     * 0x200 for contextSettings, 0x400 for deviceInfo and 0x800 for networkInfo; the shown setters
     * only OR bits in and never clear them.
     */
    private int bitField0;
    private int bitField1;
    private String name;
    private int flags;
    private int timeoutMillis;
    private ObjectProtoList items;
    private AdConfig adConfig;
    private BannerSettings bannerSettings;
    private UserSettings userSettings;
    private ContextSettings contextSettings;
    private SessionInfo sessionInfo;
    private DeviceSettings deviceSettings;
    private DeviceInfo deviceInfo;
    private NetworkInfo networkInfo;

    static {
        DEFAULT_INSTANCE = new AppEventMessage();
        GeneratedMessage2.registerDefaultInstance(AppEventMessage.class, AppEventMessage.DEFAULT_INSTANCE);
    }

    /**
     * Defaults are an empty name, a 1000 ms timeout and the shared empty item list, which
     * addAllItems replaces with a copy before its first write.
     */
    public AppEventMessage() {
        this.name = "";
        this.timeoutMillis = 1000;
        this.items = EmptyObjectLists.EMPTY;
    }

    public static AppEventMessageBuilder newBuilder() {
        return (AppEventMessageBuilder) AppEventMessage.DEFAULT_INSTANCE.createBuilder();
    }

    public final void setName(String name) {
        // A null name throws before the presence bit is set, so a failed call leaves the message
        // unchanged.
        Objects.requireNonNull(name);
        this.bitField0 |= 2;
        this.name = name;
    }

    public final void setContextSettings(ContextSettings contextSettings) {
        // There is no null check here, so a null value is stored while the presence bit is still
        // set.
        this.contextSettings = contextSettings;
        this.bitField0 |= 0x200;
    }

    public final void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        this.bitField0 |= 0x400;
    }

    public final void setNetworkInfo(NetworkInfo networkInfo) {
        this.networkInfo = networkInfo;
        this.bitField0 |= 0x800;
    }

    public final void addAllItems(ArrayList values) {
        ObjectProtoList list = this.items;
        // Copy the shared list before the first modification
        if (!((AbstractProtoList) list).isMutable) {
            list = GeneratedMessage2.mutableCopy(list);
            this.items = list;
        }
        // Appends every element of values to the list that this message now owns.
        ProtoLists.addAll(values, list);
    }

    public final void clearItems() {
        // Points back at the shared empty list, so the next addAllItems copies again; bitField0 is
        // not touched.
        this.items = EmptyObjectLists.EMPTY;
    }

    public final void setDeviceSettings(DeviceSettings deviceSettings) {
        this.deviceSettings = deviceSettings;
        this.bitField0 |= 0x20;
    }

    public final void setUserSettings(UserSettings userSettings) {
        this.userSettings = userSettings;
        this.bitField0 |= 0x100;
    }

    public final String getName() {
        return this.name;
    }

    // Returns the message info, a new instance or a builder, depending on the requested method
    @Override
    public final Object dynamicMethod(int method, GeneratedMessage2 message) {
        // Ordinal 2 returns a new RawMessageInfo built from the default instance, 3 a fresh empty
        // message, 4 a builder over the default instance, and any other ordinal null.
        int ordinal = MethodOrdinals.ordinalOf(method);
        if (ordinal != 2) {
            if (ordinal != 3) {
                if (ordinal != 4) {
                    return null;
                }
                return new AppEventMessageBuilder(AppEventMessage.DEFAULT_INSTANCE);
            }
            return new AppEventMessage();
        }
        // Fifteen-entry object table passed to RawMessageInfo, with an EnumValueVerifier in the
        // sixth slot.
        Object[] objects = {"", "", "", "", "", EnumValueVerifier.INSTANCE, "", "", "", "", "", "", "", "",
                ""};
        AppEventMessage defaultInstance = AppEventMessage.DEFAULT_INSTANCE;
        return new RawMessageInfo(defaultInstance,
                "",
                objects);
    }

    public final UserSettings getUserSettings() {
        UserSettings settings = this.userSettings;
        // A caller never gets null: with no user settings set, it gets the UserSettings default
        // instance.
        return settings == null ? UserSettings.getDefaultInstance() : settings;
    }

    public final DeviceSettings getDeviceSettings() {
        DeviceSettings settings = this.deviceSettings;
        return settings == null ? DeviceSettings.getDefaultInstance() : settings;
    }
}
