/*
 * Passes download progress events across a binder connection. Stub receives, registering under
 * DESCRIPTOR and unpacking transaction code 1, and Proxy sends. asInterface returns the local Stub
 * when the binder is in this process, otherwise a Proxy. A null event is allowed and crosses as a
 * presence marker alone.
 */
package fs.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import landatro.fs.core.ProgressEvent;

/**
 * Binder listener for download progress events.
 */
public interface ProgressCallback extends IInterface {
    void onProgress(ProgressEvent event) throws RemoteException;

    /**
     * Receiving side; asInterface wraps a remote binder in a proxy.
     */
    abstract class Stub extends Binder implements ProgressCallback {
        /**
         * The sending and receiving sides must share this exact token, or enforceInterface rejects
         * the call.
         */
        static final String DESCRIPTOR = "fs.service.PlaybackState2";

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ProgressCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ProgressCallback) {
                return (ProgressCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == 1) {
                data.enforceInterface(DESCRIPTOR);
                // A leading 1 means a ProgressEvent follows and is read with its CREATOR; 0
                // delivers null, matching what Proxy writes.
                onProgress(data.readInt() != 0 ? ProgressEvent.CREATOR.createFromParcel(data) : null);
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements ProgressCallback {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onProgress(ProgressEvent event) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (event != null) {
                        data.writeInt(1);
                        // The event writes itself into the same parcel, directly after the
                        // presence marker the receiver checks.
                        event.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Blocks until the receiver returns; an exception it reported is rethrown by
                    // readException, and both parcels are still recycled.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
