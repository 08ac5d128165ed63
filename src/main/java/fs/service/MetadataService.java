/*
 * Declares a cross-process interface for looking up metadata, files and URIs and for registering
 * callbacks, plus the Android Binder code that carries each call between processes. A caller gets
 * a MetadataService from MetadataServiceStub.asInterface. In the same process that is the local
 * object; otherwise it is a MetadataServiceProxy that writes the arguments into a Parcel, sends it
 * under a numeric transaction code and reads the reply. On the service side,
 * MetadataServiceStub.onTransact checks the interface token, reads the arguments in the order the
 * proxy wrote them, calls the abstract method and writes the result. Both sides depend on the same
 * descriptor string, the codes 1 to 28 and the argument order, so any change must be made to the
 * proxy method and its onTransact case together.
 */
package fs.service;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import landatro.fs.core.Metadata;
import landatro.fs.core.MetadataFile;
import landatro.fs.core.MetadataListRequest;
import landatro.fs.core.MetadataRequest;
import landatro.fs.core.VerifyRequest;

/**
 * Contract shared by the local implementation and the proxy; each method corresponds to exactly
 * one onTransact case. Nine methods declare RemoteException. The others can still throw it at
 * runtime through the proxy's sneakyThrow, but Java rejects a catch of RemoteException around them
 * alone, so callers have to catch Exception or Throwable to see a failed transaction. FileDeleter
 * and ProgressCallback arguments travel as strong binder references, not as parcelled data.
 */
public interface MetadataService extends IInterface {
    /**
     * Transaction 28; only the id string is sent and nothing is returned.
     */
    void removeGlobalProgressListener(String id) throws RemoteException;

    /**
     * Transaction 27; sends the callback as a binder and returns the string the service writes
     * back.
     */
    String addGlobalProgressListener(ProgressCallback callback) throws RemoteException;

    /**
     * Transaction 24; sends one string. It does not declare RemoteException, so a failed
     * transaction reaches the caller undeclared.
     */
    void removeCompletionCallback(String id);

    /**
     * Transaction 12; the list is written with writeStringList, and the two booleans go as 1/0
     * ints in the order delete, then bypassThrottle.
     */
    void fetchFiles(String accountId, List<String> list, boolean delete, boolean bypassThrottle, FileDeleter cb);

    /**
     * Transaction 22; the two strings are sent in declaration order, and a null result is carried
     * as a 0 presence flag.
     */
    MetadataFile getFile(String name, String name1);

    /**
     * Transaction 1; a null result arrives as null on the proxy side, not as an empty object.
     */
    Metadata getMetadata(String name);

    /**
     * Transaction 20; the single Uri result uses the same 1/0 presence flag as the Metadata
     * lookups.
     */
    Uri getUri(String cacheId);

    /**
     * Transaction 19; the array is sent with writeTypedArray, so a null array comes back as null.
     */
    Uri[] getUris(String cacheId);

    /**
     * Transaction 5; takes no arguments and returns one string.
     */
    String newId();

    /**
     * Transaction 2; both parameters are strings, so swapping their order on one side would go
     * unnoticed by the type system and swap the values.
     */
    Metadata findMetadata(String category, String date) ;

    /**
     * Transaction 15; the boolean result travels as an int, and any nonzero value reads as true.
     */
    boolean isVerified(String key) ;

    /**
     * Transaction 4; the reply holds a typed array rebuilt with Metadata.CREATOR.
     */
    Metadata[] listAllMetadata() ;

    /**
     * Transaction 21; the reply holds a typed array rebuilt with MetadataFile.CREATOR.
     */
    MetadataFile[] listFiles(String name) ;

    /**
     * Transaction 3; the reply holds a string array.
     */
    String[] listMetadataNames() throws RemoteException;

    /**
     * Transaction 17; sends the id string followed by the callback binder.
     */
    void delete(String id, FileDeleter cb) throws RemoteException;

    /**
     * Transaction 9; sends one string.
     */
    void removeEntry(String dir) ;

    /**
     * Transaction 26; two strings, read back by the stub in the same order.
     */
    void removeProgressListener(String url, String key) throws RemoteException;

    /**
     * Transaction 6; a null request is sent as a single 0 flag with no body.
     */
    void requestMetadata(MetadataRequest file, boolean folder, FileDeleter cb) throws RemoteException;

    /**
     * Transaction 7; encoded the same way as requestMetadata, but with a MetadataListRequest body.
     */
    void requestMetadataList(MetadataListRequest appName, boolean historySegmentIdString, FileDeleter title) ;

    /**
     * Transaction 25; the returned string comes from the service side.
     */
    String addProgressListener(String path, ProgressCallback cb) throws RemoteException;

    /**
     * Transaction 13; one string, one boolean as 1/0, then the callback binder.
     */
    void setEnabled(String audioAuthor, boolean audioAlbum, FileDeleter callback);

    /**
     * Transaction 8, the largest payload: six strings, a map encoded as its size followed by
     * key/value pairs (size -1 for null), three booleans, then the callback binder.
     */
    void submitRequest(String name, String callback, String topic, String description, String partner, String id, Map<String, String> assetUrl, boolean list, boolean categoryPath, boolean voiceNotes, FileDeleter searchEventIntent);

    /**
     * Transaction 14; the same layout as setEnabled: string, boolean, binder.
     */
    void subscribe(String file, boolean folder, FileDeleter cb) throws RemoteException;

    /**
     * Transaction 18; string followed by the callback binder.
     */
    void deleteAll(String name, FileDeleter cb);

    /**
     * Transaction 10; sends one string.
     */
    void unwatch(String file) ;

    /**
     * Transaction 16; the request uses a 1/0 presence flag before its body.
     */
    void verify(VerifyRequest fileName, FileDeleter cb);

    /**
     * Transaction 11; the booleans are written as folder, then history, and the stub reads them in
     * that order.
     */
    void watch(String file, boolean folder, boolean history, FileDeleter cb) throws RemoteException;

    /**
     * Transaction 23; sends only the callback binder and returns a string.
     */
    String addCompletionCallback(FileDeleter callback);

    /**
     * Service-side base. A subclass supplies the MetadataService methods, and this class turns
     * incoming Binder transactions into calls on them. Because it is itself a Binder, an instance
     * can be passed to other processes, which receive it as a proxy.
     */
    abstract class MetadataServiceStub extends Binder implements MetadataService {

        public MetadataServiceStub() {
            // Registers this object under the descriptor, so that queryLocalInterface in the same
            // process returns it and asInterface can skip marshalling entirely.
            this.attachInterface(this, "landatro.fs.core.ServiceBinder");
        }

        /**
         * Reads one map entry as key, then value, matching the order in which submitRequest writes
         * each pair. HashMap.put replaces earlier values, so a repeated key in the incoming data
         * keeps only its last value.
         */
        public static void readStringPair(Parcel data, Map<String, String> stringStringMap, int value) {
            stringStringMap.put(data.readString(), data.readString());
        }

        /**
         * Picks between a direct reference and a proxy. A null binder gives null; a binder whose
         * local interface is a MetadataService is returned as that object; any other binder gets a
         * new MetadataServiceProxy on each call.
         */
        public static MetadataService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("landatro.fs.core.ServiceBinder");
            // The instanceof check stops an object registered under the same descriptor but
            // implementing a different interface from being cast here.
            if (((iin != null) && (iin instanceof MetadataService))) {
                return (MetadataService) iin;
            }
            return new MetadataServiceProxy(obj);
        }

        /**
         * Retrieve the default implementation for this connection. This is a local function call.
         */
        public static MetadataService getDefaultImpl() {
            // Reads the static field shared by every proxy. It stays null until something assigns
            // it; while it is set, proxy methods delegate to it whenever transact returns false.
            return MetadataServiceProxy.defaultImpl;
        }

        @Override
        public IBinder asBinder() {
            // The stub is its own binder, so handing it out passes this object rather than a
            // wrapper.
            return this;
        }

        /**
         * Each numbered case follows the same order: check the token, read the arguments in the
         * proxy's write order, call the implementation, then write the no-exception header and any
         * result. writeNoException is only reached when the implementation returns normally.
         * Returning true tells Binder the code was handled. Unknown codes go to Binder.onTransact,
         * and a false from there makes the proxy's transact return false.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers descriptor queries from remote callers; it reads no arguments and so
                // skips the token check.
                case INTERFACE_TRANSACTION -> reply.writeString("landatro.fs.core.ServiceBinder");
                case 1 -> {
                    // Consumes and checks the token that the proxy's writeInterfaceToken put first
                    // in the parcel; data carrying a different descriptor is rejected before any
                    // argument is read.
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    _arg0 = data.readString();
                    Metadata _result = getMetadata(_arg0);
                    reply.writeNoException();
                    // The result is encoded as 1 followed by the parcel body, or as a lone 0 for
                    // null; getMetadata in the proxy reads this flag back.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks this write as a return value, unlike
                        // the 0 flag the proxy uses for arguments.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                }
                case 2 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    // Argument for getMetadata; a null string written by the proxy reads back as
                    // null here.
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    // Arguments are read in the order category, then date; both are strings, so
                    // the order is all that distinguishes them.
                    Metadata _result = findMetadata(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                }
                case 3 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String[] _result = listMetadataNames();
                    reply.writeNoException();
                    // writeStringArray writes a length of -1 for a null array, which
                    // createStringArray on the proxy side turns back into null.
                    reply.writeStringArray(_result);
                }
                case 4 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    Metadata[] _result = listAllMetadata();
                    reply.writeNoException();
                    // The typed array carries its length and then each element with its own
                    // presence flag, so null entries survive the trip.
                    reply.writeTypedArray(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                case 5 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _result = newId();
                    reply.writeNoException();
                    // A single string reply; the proxy reads it only after readException has
                    // consumed the header.
                    reply.writeString(_result);
                }
                case 6 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    MetadataRequest _arg0;
                    // A 0 flag means the proxy passed null and wrote no body, so the next int read
                    // is the boolean. Reading a body here regardless would shift every later read.
                    if ((0 != data.readInt())) {
                        _arg0 = MetadataRequest.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    boolean _arg1;
                    // Booleans travel as ints; the proxy writes only 1 or 0, but any nonzero value
                    // is taken as true.
                    _arg1 = ((0 != data.readInt()));
                    FileDeleter _arg2;
                    // The callback arrives as a strong binder and is wrapped through
                    // FileDeleter.DeleteCallback.asInterface before being passed on.
                    _arg2 = FileDeleter.DeleteCallback.asInterface(data.readStrongBinder());
                    requestMetadata(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                }
                case 7 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    MetadataListRequest _arg0;
                    // Same presence-flag encoding as case 6, but rebuilt with
                    // MetadataListRequest.CREATOR.
                    if ((0 != data.readInt())) {
                        _arg0 = MetadataListRequest.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    boolean _arg1;
                    _arg1 = ((0 != data.readInt()));
                    FileDeleter _arg2;
                    _arg2 = FileDeleter.DeleteCallback.asInterface(data.readStrongBinder());
                    requestMetadataList(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                }
                case 8 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    // Six strings are read first, in submitRequest's parameter order from name to
                    // id.
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    String _arg2;
                    _arg2 = data.readString();
                    String _arg3;
                    _arg3 = data.readString();
                    String _arg4;
                    _arg4 = data.readString();
                    String _arg5;
                    _arg5 = data.readString();
                    Map<String, String> _arg6;
                    // A length of -1 means the proxy passed a null map. For example, {a=1, b=2}
                    // arrives as 2 followed by a, 1, b, 2.
                    int _alen6 = data.readInt();
                    if (_alen6 < 0) {
                        _arg6 = null;
                    } else {
                        _arg6 = new HashMap<>();
                    }
                    // IntStream.range with an end of 0 or below is empty, so a null map is never
                    // touched. A length of 2 calls readStringPair twice and consumes four strings.
                    IntStream.range(0, _alen6).forEach(i -> readStringPair(data, _arg6, i));
                    boolean _arg7;
                    // The three booleans follow the map in the order list, categoryPath,
                    // voiceNotes, exactly as the proxy writes them.
                    _arg7 = ((0 != data.readInt()));
                    boolean _arg8;
                    _arg8 = ((0 != data.readInt()));
                    boolean _arg9;
                    _arg9 = ((0 != data.readInt()));
                    FileDeleter _arg10;
                    _arg10 = FileDeleter.DeleteCallback.asInterface(data.readStrongBinder());
                    submitRequest(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10);
                    reply.writeNoException();
                }
                case 9 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    _arg0 = data.readString();
                    removeEntry(_arg0);
                    reply.writeNoException();
                }
                case 10 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    _arg0 = data.readString();
                    unwatch(_arg0);
                    reply.writeNoException();
                }
                case 11 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _arg1;
                    // The first boolean is folder and the second is history, matching the proxy's
                    // watch method.
                    _arg1 = ((0 != data.readInt()));
                    boolean _arg2;
                    _arg2 = ((0 != data.readInt()));
                    FileDeleter _arg3;
                    _arg3 = FileDeleter.DeleteCallback.asInterface(data.readStrongBinder());
                    watch(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                }
                case 12 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    _arg0 = data.readString();
                    List<String> _arg1;
                    // createStringArrayList returns null when the proxy's writeStringList was
                    // given a null list.
                    _arg1 = data.createStringArrayList();
                    boolean _arg2;
                    // The two booleans are delete, then bypassThrottle; swapping them on either
                    // side would swap their meanings without any error.
                    _arg2 = ((0 != data.readInt()));
                    boolean _arg3;
                    _arg3 = ((0 != data.readInt()));
                    FileDeleter _arg4;
                    _arg4 = FileDeleter.DeleteCallback.asInterface(data.readStrongBinder());
                    fetchFiles(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                }
                case 13 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _arg1;
                    _arg1 = ((0 != data.readInt()));
                    FileDeleter _arg2;
                    _arg2 = FileDeleter.DeleteCallback.asInterface(data.readStrongBinder());
                    setEnabled(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                }
                case 14 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _arg1;
                    _arg1 = ((0 != data.readInt()));
                    FileDeleter _arg2;
                    _arg2 = FileDeleter.DeleteCallback.asInterface(data.readStrongBinder());
                    subscribe(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                }
                case 15 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    _arg0 = data.readString();
                    boolean _result = isVerified(_arg0);
                    reply.writeNoException();
                    // The boolean result is written as 1 or 0; the proxy's isVerified turns any
                    // nonzero int into true.
                    reply.writeInt(((_result) ? (1) : (0)));
                }
                case 16 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    VerifyRequest _arg0;
                    // A VerifyRequest body follows only when the flag is nonzero.
                    if ((0 != data.readInt())) {
                        _arg0 = VerifyRequest.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    FileDeleter _arg1;
                    _arg1 = FileDeleter.DeleteCallback.asInterface(data.readStrongBinder());
                    verify(_arg0, _arg1);
                    reply.writeNoException();
                }
                case 17 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    _arg0 = data.readString();
                    FileDeleter _arg1;
                    _arg1 = FileDeleter.DeleteCallback.asInterface(data.readStrongBinder());
                    delete(_arg0, _arg1);
                    reply.writeNoException();
                }
                case 18 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    _arg0 = data.readString();
                    FileDeleter _arg1;
                    _arg1 = FileDeleter.DeleteCallback.asInterface(data.readStrongBinder());
                    deleteAll(_arg0, _arg1);
                    reply.writeNoException();
                }
                case 19 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    _arg0 = data.readString();
                    Uri[] _result = getUris(_arg0);
                    reply.writeNoException();
                    // Uri array written as a typed array; the proxy rebuilds it with Uri.CREATOR.
                    reply.writeTypedArray(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                case 20 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    _arg0 = data.readString();
                    Uri _result = getUri(_arg0);
                    reply.writeNoException();
                    // A single Uri uses the same 1/0 presence flag as the Metadata results.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                }
                case 21 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    _arg0 = data.readString();
                    MetadataFile[] _result = listFiles(_arg0);
                    reply.writeNoException();
                    // MetadataFile array, rebuilt on the proxy side with MetadataFile.CREATOR.
                    reply.writeTypedArray(_result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                }
                case 22 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    // The two strings are passed in the order the proxy wrote them, name first.
                    MetadataFile _result = getFile(_arg0, _arg1);
                    reply.writeNoException();
                    if ((_result != null)) {
                        reply.writeInt(1);
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                }
                case 23 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    FileDeleter _arg0;
                    _arg0 = FileDeleter.DeleteCallback.asInterface(data.readStrongBinder());
                    // The callback binder is the only argument; the returned string goes back
                    // after the no-exception header.
                    String _result = addCompletionCallback(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                }
                case 24 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    _arg0 = data.readString();
                    removeCompletionCallback(_arg0);
                    reply.writeNoException();
                }
                case 25 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    _arg0 = data.readString();
                    ProgressCallback _arg1;
                    // Progress callbacks are wrapped with ProgressCallback.Stub.asInterface rather
                    // than the FileDeleter wrapper used by the other cases.
                    _arg1 = ProgressCallback.Stub.asInterface(data.readStrongBinder());
                    String _result = addProgressListener(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeString(_result);
                }
                case 26 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    _arg0 = data.readString();
                    String _arg1;
                    _arg1 = data.readString();
                    // Two strings, read in the order the proxy's removeProgressListener writes
                    // them.
                    removeProgressListener(_arg0, _arg1);
                    reply.writeNoException();
                }
                case 27 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    ProgressCallback _arg0;
                    // A global listener carries no path, only the callback binder.
                    _arg0 = ProgressCallback.Stub.asInterface(data.readStrongBinder());
                    String _result = addGlobalProgressListener(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                }
                case 28 -> {
                    data.enforceInterface("landatro.fs.core.ServiceBinder");
                    String _arg0;
                    _arg0 = data.readString();
                    // Removal takes only the string previously returned to the caller.
                    removeGlobalProgressListener(_arg0);
                    reply.writeNoException();
                }
                default -> {
                    // Codes outside 1 to 28 and INTERFACE_TRANSACTION are left to Binder, which
                    // handles its own framework codes.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            // Reached after any handled case, signalling to Binder that the transaction was
            // consumed.
            return true;
        }

        /**
         * Client side of the interface. Every method obtains a data parcel and a reply parcel,
         * writes the interface token and its arguments, and calls transact synchronously. It falls
         * back to defaultImpl when transact returns false, reads the exception header and any
         * result, and recycles both parcels in a finally block.
         */
        public static class MetadataServiceProxy  implements MetadataService {
            /**
             * The binder that every transact call goes to; asBinder returns it unchanged.
             */
            public IBinder remote;

            /**
             * Static, so one fallback is shared by every proxy instance. It is consulted only when
             * transact returns false and the field is non-null.
             */
            public static MetadataService defaultImpl;

            /**
             * Stores the binder without checking it; asInterface has already excluded null and
             * local binders before calling this.
             */
            public MetadataServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Example of the pattern for methods that do not declare RemoteException: the body
             * sits inside a catch of Throwable, which passes any failure on through sneakyThrow
             * unchanged.
             */
            @Override
            public void verify(VerifyRequest fileName, FileDeleter cb) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        if ((fileName != null)) {
                            _data.writeInt(1);
                            // Arguments are written with flag 0, whereas the stub writes results
                            // with PARCELABLE_WRITE_RETURN_VALUE.
                            fileName.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        // A null callback is sent as a null binder, so the stub side receives
                        // whatever the asInterface wrapper makes of a null binder.
                        _data.writeStrongBinder((cb != null) ? (cb.asBinder()) : (null));
                        // Flag 0 makes this a two-way call, so the thread blocks until the stub
                        // has run verify and written its reply.
                        boolean _status = remote.transact(16, _data, _reply, 0);
                        // The fallback is chosen only when the remote side reports the code as
                        // unhandled, not when it throws; a thrown exception still goes through
                        // readException.
                        if (!_status && (getDefaultImpl() != null)) {
                            getDefaultImpl().verify(fileName, cb);
                            return;
                        }
                        // Reads the header written by writeNoException; if the service wrote an
                        // exception instead, it is rethrown here in the caller's thread.
                        _reply.readException();
                    } finally {
                        // Recycling returns both parcels to Android's pool. Because it is in
                        // finally, the early return after the fallback also recycles them.
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Example of the pattern for methods that declare RemoteException: there is no outer
             * try, so exceptions from transact or readException reach the caller unwrapped.
             */
            @Override
            public void removeGlobalProgressListener(String fileName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                    _data.writeString(fileName);
                    // removeGlobalProgressListener declares RemoteException, so failures from transact
                    // propagate
                    // directly without sneakyThrow.
                    boolean _status = remote.transact(28, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().removeGlobalProgressListener(fileName);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes a presence flag, the request body if present, the folder flag as 1/0, then
             * the callback binder. This is the same order case 6 reads.
             */
            @Override
            public void requestMetadata(MetadataRequest file, boolean folder, FileDeleter cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                    if ((file != null)) {
                        _data.writeInt(1);
                        file.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt((folder) ? (1) : (0));
                    _data.writeStrongBinder((cb != null) ? (cb.asBinder()) : (null));
                    boolean _status = remote.transact(6, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().requestMetadata(file, folder, cb);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Layout is string, folder as 1/0, callback binder, matching case 14.
             */
            @Override
            public void subscribe(String file, boolean folder, FileDeleter cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                    _data.writeString(file);
                    _data.writeInt((folder) ? (1) : (0));
                    _data.writeStrongBinder((cb != null) ? (cb.asBinder()) : (null));
                    boolean _status = remote.transact(14, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().subscribe(file, folder, cb);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends one string under code 10. The reply has no result beyond the exception header,
             * but readException still runs so that service-side failures surface.
             */
            @Override
            public void unwatch(String file) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        _data.writeString(file);
                        boolean _status = remote.transact(10, _data, _reply, 0);
                        if (!_status && (getDefaultImpl() != null)) {
                            getDefaultImpl().unwatch(file);
                            return;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * With no arguments, the data parcel holds only the interface token.
             */
            @Override
            public String newId() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    String _result;
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        boolean _status = remote.transact(5, _data, _reply, 0);
                        if (!_status && (getDefaultImpl() != null)) {
                            // The fallback's result is computed before the finally block runs, so
                            // both parcels are recycled after the default implementation returns.
                            return getDefaultImpl().newId();
                        }
                        _reply.readException();
                        // The result is read after readException, because the header comes first
                        // in the reply.
                        _result = _reply.readString();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Writes the path, then the callback binder, under code 25; the returned string is
             * read after the exception header.
             */
            @Override
            public String addProgressListener(String path, ProgressCallback cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                    _data.writeString(path);
                    _data.writeStrongBinder((cb != null) ? (cb.asBinder()) : (null));
                    boolean _status = remote.transact(25, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        return getDefaultImpl().addProgressListener(path, cb);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Writes the string, then the callback binder, under code 17.
             */
            @Override
            public void delete(String file, FileDeleter cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                    _data.writeString(file);
                    _data.writeStrongBinder((cb != null) ? (cb.asBinder()) : (null));
                    boolean _status = remote.transact(17, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().delete(file, cb);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes only the callback binder under code 27.
             */
            @Override
            public String addGlobalProgressListener(ProgressCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                    _data.writeStrongBinder((callback != null) ? (callback.asBinder()) : (null));
                    boolean _status = remote.transact(27, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        return getDefaultImpl().addGlobalProgressListener(callback);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public IBinder asBinder() {
                // Returning the remote binder means that passing this proxy on to another call
                // sends the original remote object, not a wrapper.
                return remote;
            }

            /**
             * Sends just the token under code 4, then rebuilds the typed array.
             */
            @Override
            public Metadata[] listAllMetadata() {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    Metadata[] _result;
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        boolean _status = remote.transact(4, _data, _reply, 0);
                        if (!_status && (getDefaultImpl() != null)) {
                            return getDefaultImpl().listAllMetadata();
                        }
                        _reply.readException();
                        // createTypedArray returns null when the stub wrote a null array, so
                        // callers must handle a null result as well as an empty one.
                        _result = _reply.createTypedArray(Metadata.CREATOR);
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * No arguments; the reply is a string array that may be null.
             */
            @Override
            public String[] listMetadataNames() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String[] _result;
                try {
                    _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                    boolean _status = remote.transact(3, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        return getDefaultImpl().listMetadataNames();
                    }
                    _reply.readException();
                    // Reads the length-prefixed array that case 3 wrote with writeStringArray.
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * Sends the name under code 21 and rebuilds MetadataFile objects from the reply.
             */
            @Override
            public MetadataFile[] listFiles(String name) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    MetadataFile[] _result;
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        _data.writeString(name);
                        boolean _status = remote.transact(21, _data, _reply, 0);
                        if (!_status && (getDefaultImpl() != null)) {
                            return getDefaultImpl().listFiles(name);
                        }
                        _reply.readException();
                        _result = _reply.createTypedArray(MetadataFile.CREATOR);
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Sends the string under code 20; the reply holds a presence flag and, if it is
             * nonzero, a Uri.
             */
            @Override
            public Uri getUri(String cacheId) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    Uri _result;
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        _data.writeString(cacheId);
                        boolean _status = remote.transact(20, _data, _reply, 0);
                        if (!_status && (getDefaultImpl() != null)) {
                            return getDefaultImpl().getUri(cacheId);
                        }
                        _reply.readException();
                        // A 0 flag means the service returned null, and no Uri body follows.
                        if ((0 != _reply.readInt())) {
                            _result = Uri.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Writes folder before history; case 11 reads them in that order, so reordering the
             * parameters here requires changing the stub as well.
             */
            @Override
            public void watch(String file, boolean folder, boolean history, FileDeleter cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                    _data.writeString(file);
                    _data.writeInt((folder) ? (1) : (0));
                    _data.writeInt((history) ? (1) : (0));
                    _data.writeStrongBinder((cb != null) ? (cb.asBinder()) : (null));
                    boolean _status = remote.transact(11, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().watch(file, folder, history, cb);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends one string under code 9.
             */
            @Override
            public void removeEntry(String dir) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        _data.writeString(dir);
                        boolean _status = remote.transact(9, _data, _reply, 0);
                        if (!_status && (getDefaultImpl() != null)) {
                            getDefaultImpl().removeEntry(dir);
                            return;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Sends one string under code 15.
             */
            @Override
            public boolean isVerified(String synchronizedCalls) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    boolean _result;
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        _data.writeString(synchronizedCalls);
                        boolean _status = remote.transact(15, _data, _reply, 0);
                        if (!_status && (getDefaultImpl() != null)) {
                            return getDefaultImpl().isVerified(synchronizedCalls);
                        }
                        _reply.readException();
                        // Any nonzero int gives true; the stub writes 1 or 0.
                        _result = ((0 != _reply.readInt()));
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Sends one string under code 1 and reads back an optional Metadata.
             */
            @Override
            public Metadata getMetadata(String category) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    Metadata _result;
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        _data.writeString(category);
                        boolean _status = remote.transact(1, _data, _reply, 0);
                        if (!_status && (getDefaultImpl() != null)) {
                            return getDefaultImpl().getMetadata(category);
                        }
                        _reply.readException();
                        // Mirrors the stub's presence flag: 1 is followed by a Metadata body, 0
                        // stands for null.
                        if ((0 != _reply.readInt())) {
                            _result = Metadata.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Sends the two strings in parameter order under code 26.
             */
            @Override
            public void removeProgressListener(String file, String cb) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                    _data.writeString(file);
                    _data.writeString(cb);
                    boolean _status = remote.transact(26, _data, _reply, 0);
                    if (!_status && (getDefaultImpl() != null)) {
                        getDefaultImpl().removeProgressListener(file, cb);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends one string under code 19; the reply is a typed Uri array, possibly null.
             */
            @Override
            public Uri[] getUris(String cacheId) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    Uri[] _result;
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        _data.writeString(cacheId);
                        boolean _status = remote.transact(19, _data, _reply, 0);
                        if (!_status && (getDefaultImpl() != null)) {
                            return getDefaultImpl().getUris(cacheId);
                        }
                        _reply.readException();
                        _result = _reply.createTypedArray(Uri.CREATOR);
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Sends the two strings in parameter order under code 22.
             */
            @Override
            public MetadataFile getFile(String name, String callback) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    MetadataFile _result;
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        _data.writeString(name);
                        _data.writeString(callback);
                        boolean _status = remote.transact(22, _data, _reply, 0);
                        if (!_status && (getDefaultImpl() != null)) {
                            return getDefaultImpl().getFile(name, callback);
                        }
                        _reply.readException();
                        // The flag is read before the body; when it is 0, no MetadataFile data
                        // follows in the reply.
                        if ((0 != _reply.readInt())) {
                            _result = MetadataFile.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Writes category, then date, under code 2; case 2 reads them back in the same order.
             */
            @Override
            public Metadata findMetadata(String category, String date) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    Metadata _result;
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        _data.writeString(category);
                        _data.writeString(date);
                        boolean _status = remote.transact(2, _data, _reply, 0);
                        if (!_status && (getDefaultImpl() != null)) {
                            return getDefaultImpl().findMetadata(category, date);
                        }
                        _reply.readException();
                        if ((0 != _reply.readInt())) {
                            _result = Metadata.CREATOR.createFromParcel(_reply);
                        } else {
                            _result = null;
                        }
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Layout is string, enabled as 1/0, callback binder, under code 13.
             */
            @Override
            public void setEnabled(String name, boolean enabled, FileDeleter cb) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        _data.writeString(name);
                        _data.writeInt((enabled) ? (1) : (0));
                        _data.writeStrongBinder((cb != null) ? (cb.asBinder()) : (null));
                        boolean _status = remote.transact(13, _data, _reply, 0);
                        if (!_status && (getDefaultImpl() != null)) {
                            getDefaultImpl().setEnabled(name, enabled, cb);
                            return;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Sends the string, the string list, delete, bypassThrottle and the callback under
             * code 12.
             */
            @Override
            public void fetchFiles(String accountId, List<String> list, boolean delete, boolean bypassThrottle, FileDeleter cb) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        _data.writeString(accountId);
                        // writeStringList writes -1 for a null list and otherwise the count
                        // followed by each string.
                        _data.writeStringList(list);
                        _data.writeInt((delete) ? (1) : (0));
                        _data.writeInt((bypassThrottle) ? (1) : (0));
                        _data.writeStrongBinder((cb != null) ? (cb.asBinder()) : (null));
                        boolean _status = remote.transact(12, _data, _reply, 0);
                        if (!_status && (getDefaultImpl() != null)) {
                            getDefaultImpl().fetchFiles(accountId, list, delete, bypassThrottle, cb);
                            return;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Sends the largest payload, under code 8. The write order below is the contract that
             * case 8 reads back.
             */
            @Override
            public void submitRequest(String name, String callback, String topic, String description, String partner, String id, Map<String, String> assetUrl, boolean list, boolean categoryPath, boolean voiceNotes, FileDeleter cb) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        _data.writeString(name);
                        _data.writeString(callback);
                        _data.writeString(topic);
                        _data.writeString(description);
                        _data.writeString(partner);
                        _data.writeString(id);
                        // A null map is sent as size -1, otherwise the size followed by key/value pairs
                        if (assetUrl == null) {
                            _data.writeInt(-1);
                        } else {
                            // For example, {k1=v1, k2=v2} is written as 2, k1, v1, k2, v2. The
                            // pair order follows the map's iteration order, which does not matter
                            // because the stub puts the pairs into a HashMap.
                            _data.writeInt(assetUrl.size());
                            assetUrl.forEach((key, value) -> {
                                _data.writeString(key);
                                _data.writeString(value);
                            });
                        }
                        // The three booleans follow the map in the order list, categoryPath,
                        // voiceNotes.
                        _data.writeInt((list) ? (1) : (0));
                        _data.writeInt((categoryPath) ? (1) : (0));
                        _data.writeInt((voiceNotes) ? (1) : (0));
                        _data.writeStrongBinder((cb != null) ? (cb.asBinder()) : (null));
                        boolean _status = remote.transact(8, _data, _reply, 0);
                        if (!_status && (getDefaultImpl() != null)) {
                            getDefaultImpl().submitRequest(name, callback, topic, description, partner, id, assetUrl, list, categoryPath, voiceNotes, cb);
                            return;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Writes the string, then the callback binder, under code 18.
             */
            @Override
            public void deleteAll(String file, FileDeleter cb) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        _data.writeString(file);
                        _data.writeStrongBinder((cb != null) ? (cb.asBinder()) : (null));
                        boolean _status = remote.transact(18, _data, _reply, 0);
                        if (!_status && (getDefaultImpl() != null)) {
                            getDefaultImpl().deleteAll(file, cb);
                            return;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Sends one string under code 24.
             */
            @Override
            public void removeCompletionCallback(String fileName) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        _data.writeString(fileName);
                        boolean _status = remote.transact(24, _data, _reply, 0);
                        if (!_status && (getDefaultImpl() != null)) {
                            getDefaultImpl().removeCompletionCallback(fileName);
                            return;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Writes a presence flag and the optional MetadataListRequest, then folder as 1/0,
             * then the callback binder, under code 7.
             */
            @Override
            public void requestMetadataList(MetadataListRequest request, boolean folder, FileDeleter cb) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        if ((request != null)) {
                            _data.writeInt(1);
                            request.writeToParcel(_data, 0);
                        } else {
                            _data.writeInt(0);
                        }
                        _data.writeInt((folder) ? (1) : (0));
                        _data.writeStrongBinder((cb != null) ? (cb.asBinder()) : (null));
                        boolean _status = remote.transact(7, _data, _reply, 0);
                        if (!_status && (getDefaultImpl() != null)) {
                            getDefaultImpl().requestMetadataList(request, folder, cb);
                            return;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            /**
             * Writes only the callback binder under code 23 and returns the string from the reply.
             */
            @Override
            public String addCompletionCallback(FileDeleter callback) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    String _result;
                    try {
                        _data.writeInterfaceToken("landatro.fs.core.ServiceBinder");
                        _data.writeStrongBinder((callback != null) ? (callback.asBinder()) : (null));
                        boolean _status = remote.transact(23, _data, _reply, 0);
                        if (!_status && (getDefaultImpl() != null)) {
                            return getDefaultImpl().addCompletionCallback(callback);
                        }
                        _reply.readException();
                        _result = _reply.readString();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
            }

            // Rethrows checked exceptions such as RemoteException without declaring them
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The type parameter T is inferred as RuntimeException at each call site, so no
                // throws clause is required. The cast is unchecked and erased, so the original
                // Throwable is thrown as it is. The RuntimeException return type exists only so
                // callers can write throw sneakyThrow(t).
                throw (T) thrown;
            }
        }
    }
}
