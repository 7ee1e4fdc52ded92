/*
 * Gives a binder interface for answering and ending calls on the system telephony service.
 * asInterface returns the binder's own object when it lives in this process and otherwise wraps it
 * in a Proxy. Each Proxy method writes the interface token and any int argument, looks up its
 * transaction code by reflection, transacts and checks the reply for a remote exception. Methods
 * with a result then read it as a boolean int. Callers get a RemoteException both for a failed
 * remote call and for a transaction code that cannot be found.
 */
package phone.internal.telephony.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The calls CallStateListener makes on the system's telephony service before API 28, as an AIDL
 * interface written out in Java. The proxy talks to the binder of
 * com.android.internal.telephony.ITelephony and takes each call's transaction code from that
 * platform class, since the codes differ between Android releases.
 */
public interface TelephonyInterface extends IInterface {

    void answerRingingCall() throws RemoteException;

    boolean endCall() throws RemoteException;

    boolean endCallForSubscription(int subId) throws RemoteException;

    abstract class Stub extends Binder implements TelephonyInterface {
        /**
         * Serves both as the interface token written into every call and as the name of the
         * platform class whose nested Stub holds the transaction codes.
         */
        private static final String DESCRIPTOR = "com.android.internal.telephony.ITelephony";

        public static TelephonyInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This yields an object only when the binder belongs to this process; for a remote
            // binder it is null, the instanceof test fails and a Proxy is built.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof TelephonyInterface) {
                return (TelephonyInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements TelephonyInterface {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Reads the static int TRANSACTION_<method> of the platform Stub, e.g. "endCall" gives
             * the field TRANSACTION_endCall. Any reflection failure is turned into a
             * RemoteException, so callers handle one exception type.
             */
            private static int code(String method) throws RemoteException {
                try {
                    return Class.forName(DESCRIPTOR + "$Stub").getDeclaredField("TRANSACTION_" + method).getInt(null);
                } catch (Exception e) {
                    throw new RemoteException(method + " is not available");
                }
            }

            /**
             * The request parcel is always recycled here. The reply is handed to the caller, who
             * must recycle it, and is recycled here only when the call fails. A null arg writes no
             * argument.
             */
            private Parcel call(String method, Integer arg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (arg != null) {
                        data.writeInt(arg);
                    }
                    // Flags 0 make a two-way call that blocks until the reply is filled.
                    remote.transact(code(method), data, reply, 0);
                    // Rethrows an exception the service wrote into the reply before any result is
                    // read.
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void answerRingingCall() throws RemoteException {
                // The call has no result, so the reply is recycled at once.
                call("answerRingingCall", null).recycle();
            }

            @Override
            public boolean endCall() throws RemoteException {
                Parcel reply = call("endCall", null);
                // The boolean travels as an int, and any nonzero value counts as true.
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }

            @Override
            public boolean endCallForSubscription(int subId) throws RemoteException {
                Parcel reply = call("endCallForSubscription", subId);
                boolean result = reply.readInt() != 0;
                reply.recycle();
                return result;
            }
        }
    }
}
