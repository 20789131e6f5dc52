/*
 * Defines a binder interface with one call, which asks a segmentation module for its delegate.
 * Stub answers that call on the module's side, and Proxy sends it from a caller that holds only
 * the remote IBinder. Both sides must use the same DESCRIPTOR token and the same transactionCode.
 */
package app.initializer.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The binder interface of a segmentation module's creator: it creates the segmentation delegate.
 */
public interface SegmentationCreator extends IInterface {
    /**
     * Proxy writes this token into every request, and Stub's enforceInterface rejects any request
     * that does not carry it.
     */
    String DESCRIPTOR = "com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationCreator";

    IInterface createDelegate() throws RemoteException;

    /** The module's side: a local binder that answers the createDelegate transaction. */
    abstract class Stub extends Binder implements SegmentationCreator {
        /**
         * This is mutable and static, and both Stub and Proxy read it on each call, so its value
         * must match in both processes.
         */
        public static int transactionCode = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Any other code, such as an interface query, falls through to Binder's default
            // handling.
            if (code != transactionCode) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            IInterface delegate = createDelegate();
            reply.writeNoException();
            // A null delegate is sent as a null binder, and Proxy turns that back into null.
            reply.writeStrongBinder(delegate == null ? null : delegate.asBinder());
            return true;
        }

        /** The caller's side when the creator lives in another process. */
        public static class Proxy implements SegmentationCreator {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public IInterface createDelegate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(transactionCode, data, reply, 0);
                    // If the remote side wrote an exception in place of writeNoException, it is
                    // rethrown here.
                    reply.readException();
                    IBinder binder = reply.readStrongBinder();
                    // The returned IInterface only wraps the binder: its asBinder hands back the
                    // remote delegate.
                    return binder == null ? null : () -> binder;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
