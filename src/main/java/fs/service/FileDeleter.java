/*
 * Carries one completion report (an id, a success flag and an error text) across a binder
 * connection. DeleteCallback is the receiving object: it registers itself under DESCRIPTOR, and
 * onTransact unpacks transaction code 1 in the order Proxy.onComplete writes it. asInterface
 * returns the local object when the binder lives in this process and a Proxy otherwise, so callers
 * use onComplete the same way in both cases.
 */
package fs.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback that reports the outcome of a file-service request for one id.
 */
public interface FileDeleter extends IInterface {
    void onComplete(String id, boolean success, String error) throws RemoteException;

    /**
     * Receiving side; asInterface wraps a remote binder in a proxy.
     */
    abstract class DeleteCallback extends Binder implements FileDeleter {
        /**
         * Both ends must use this same string; enforceInterface rejects a parcel written with any
         * other token.
         */
        static final String DESCRIPTOR = "fs.service.FileDeleter";

        public DeleteCallback() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static FileDeleter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof FileDeleter) {
                return (FileDeleter) iin;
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
                // Reads in write order: the id, then the flag as an int where any non-zero value
                // is true, then the error text, which may be null.
                onComplete(data.readString(), data.readInt() != 0, data.readString());
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static class Proxy implements FileDeleter {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onComplete(String id, boolean success, String error) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(id);
                    data.writeInt(success ? 1 : 0);
                    data.writeString(error);
                    // Flags 0 makes a blocking call; readException then rethrows any exception the
                    // receiver reported, and finally still recycles both parcels.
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
