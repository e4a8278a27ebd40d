/*
 * Binder proxy that writes a list as a typed list into a parcel from createParcel and sends it
 * through transactNoReply, reading no reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import java.util.List;

public final class TypedListProxy extends BinderProxyBase implements TypedListApi {
	public TypedListProxy(IBinder remote, String descriptor, byte kind) {
		super(remote, descriptor, kind);
	}

	@Override
	public final void setEntries(List entries) {
		Parcel parcel = createParcel();
		parcel.writeTypedList(entries);
		transactNoReply(parcel);
	}
}
