/*
 * Sends one in-app review request to a bound review service over raw Binder and routes the answer
 * into the result dispatcher. run takes the binder from the client's connection and fails the
 * result at once when there is none. Otherwise it writes the request parcel and transacts one-way.
 * The service later calls into ResultBinder, which reads the returned bundle and completes the
 * result with a FlowInfoImpl. A failed transact fails the result with status code -100.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Runs once the review service is bound: asks it for the review flow of this app and completes
 * the result dispatcher with a {@link FlowInfoImpl} (or fails it).
 */
public final class Callback2 implements Runnable {
    public static final String SERVICE_DESCRIPTOR = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";
    public static final String CALLBACK_DESCRIPTOR = "com.google.android.play.core.inappreview.protocol.IInAppReviewServiceCallback";

    public final ReviewServiceClient service;
    public final Dispatcher pool;
    public final Dispatcher result;

    public Callback2(ReviewServiceClient service, Dispatcher pool, Dispatcher result) {
        this.service = service;
        this.pool = pool;
        this.result = result;
    }

    @Override
    public final void run() {
        IBinder binder = service.connection == null ? null : service.connection.binder;
        if (binder == null) {
            result.trySetException(new ReviewFailure(new Status(-1, "Review service not bound", null)));
            return;
        }
        Parcel data = Parcel.obtain();
        try {
            ReviewServiceClient.LOGGER.info("requestInAppReview (%s)", service.packageName);
            data.writeInterfaceToken(SERVICE_DESCRIPTOR);
            data.writeString(service.packageName);
            Bundle extras = new Bundle();
            // The 1 marks a present Bundle ahead of its contents; the reply is read with the same
            // marker convention.
            data.writeInt(1);
            extras.writeToParcel(data, 0);
            data.writeStrongBinder(new ResultBinder());
            // FLAG_ONEWAY returns without waiting, so no reply parcel is passed and the outcome
            // arrives only through ResultBinder.
            binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, null, IBinder.FLAG_ONEWAY);
        } catch (RemoteException | RuntimeException e) {
            result.trySetException(new ReviewFailure(new Status(-100, String.valueOf(e.getMessage()), null)));
        } finally {
            data.recycle();
        }
    }

    /** Receives the flow info bundle from the service. */
    private final class ResultBinder extends Binder {
        ResultBinder() {
            attachInterface(null, CALLBACK_DESCRIPTOR);
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Codes above the user range, such as system interface queries, go to Binder's default
            // handling.
            if (code > IBinder.LAST_CALL_TRANSACTION) return super.onTransact(code, data, reply, flags);
            data.enforceInterface(CALLBACK_DESCRIPTOR);
            Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : new Bundle();
            PendingIntent intent = bundle.getParcelable("confirmation_intent");
            boolean noOp = bundle.getBoolean("is_review_no_op");
            result.trySetResult(new FlowInfoImpl(intent, noOp));
            return true;
        }
    }
}
