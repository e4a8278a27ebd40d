/*
 * Binder listener stub that carries a session's app name, token, binder, version code, flags,
 * handler config and extras for its owning client, each stored once in a final field. The
 * constructor passes the listener's interface descriptor and kind 4 to TypedBinderStub.
 */
package unnamed;

import android.os.IBinder;

import java.util.HashMap;

public final class HpoaServiceListenerStub extends TypedBinderStub {
    public final String appName;
    public final String sessionToken;
    public final IBinder binder;
    public final int versionCode;
    public final int flags;
    public final HandlerWrapper config;
    public final HashMap extras;
    public final HpoaClient owner;

    public HpoaServiceListenerStub(HpoaClient owner, String appName, String sessionToken, IBinder binder, int versionCode, int flags, HandlerWrapper config, HashMap extras) {
        super("com.google.android.play.core.hsdp.protocol.IHpoaServiceListener", (byte) 4);
        this.appName = appName;
        this.sessionToken = sessionToken;
        this.binder = binder;
        this.versionCode = versionCode;
        this.flags = flags;
        this.config = config;
        this.extras = extras;
        this.owner = owner;
    }
}
