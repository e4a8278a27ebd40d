package unnamed;

import android.os.DeadObjectException;

/** A client of a remote service. */
public interface RemoteClient {
    /** The connected service interface; throws when the remote process died. */
    Object getService() throws DeadObjectException;
}
