/*
 * Lets one process report VPN status updates to another over Binder as four strings. The receiving
 * side extends Stub, whose onTransact unpacks each incoming call and passes it to newStatus.
 * asInterface gives a caller in the same process the local object directly, and otherwise wraps
 * the binder in a Proxy that packs the call into a parcel. Proxy and Stub must agree on the
 * descriptor token and on the order of the four strings.
 */
package com.zendavel.qvpn.openvpn.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/*
 * This is the callback interface to get more informed about what is currently happening
 * inside the OpenVPN Core
 */

@SuppressWarnings("EmptyMethod")
public interface IOpenVPNStatusCallback extends IInterface {
    /**
     * onTransact checks this token, and the string literals below must match it exactly.
     */
    String DESCRIPTOR = "com.zendavel.qvpn.openvpn.api.IOpenVPNStatusCallback";

    void newStatus(String uuid, String state, String message, String level) throws RemoteException;

    abstract class Stub
            extends Binder
            implements IOpenVPNStatusCallback {
        /**
         * Code 1 is Binder's first user transaction code, and onTransact tests for the same value.
         */
        static final int TRANSACTION_newStatus = 1;

        public Stub() {
            // Once registered, queryLocalInterface on this binder returns this object, so callers
            // in the same process skip marshalling.
            this.attachInterface(this, "com.zendavel.qvpn.openvpn.api.IOpenVPNStatusCallback");
        }

        public static IOpenVPNStatusCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.zendavel.qvpn.openvpn.api.IOpenVPNStatusCallback");
            if (iInterface != null && iInterface instanceof IOpenVPNStatusCallback) {
                return (IOpenVPNStatusCallback)iInterface;
            }
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int n, Parcel parcel, Parcel parcel2, int n2) throws RemoteException {
            // Only user codes from 1 to 0xFFFFFF carry an interface token; system codes such as
            // the interface query are sent without one.
            if (n >= 1 && n <= 16777215) {
                parcel.enforceInterface("com.zendavel.qvpn.openvpn.api.IOpenVPNStatusCallback");
            }
            // This is Binder's INTERFACE_TRANSACTION code, which is answered by writing the
            // descriptor into the reply.
            if (n != 1598968902) {
                if (n == 1) {
                    // The strings are read in the order the Proxy writes them, so reordering
                    // either side shifts every value.
                    this.newStatus(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
                    return true;
                }
                return super.onTransact(n, parcel, parcel2, n2);
            }
            parcel2.writeString("com.zendavel.qvpn.openvpn.api.IOpenVPNStatusCallback");
            return true;
        }

        private static class Proxy
                implements IOpenVPNStatusCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.zendavel.qvpn.openvpn.api.IOpenVPNStatusCallback";
            }

            @Override
            public void newStatus(String vpnUUID, String level, String message, String localIP)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.zendavel.qvpn.openvpn.api.IOpenVPNStatusCallback");
                    _data.writeString(vpnUUID);
                    _data.writeString(level);
                    _data.writeString(message);
                    _data.writeString(localIP);
                    // Flag 1 is FLAG_ONEWAY, so the call returns without waiting and needs no
                    // reply parcel.
                    mRemote.transact(1, _data, null, 1);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }
        }

    }

    /**
     * Implementation that does nothing and has no binder, so asBinder returns null.
     */
    class Default implements IOpenVPNStatusCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void newStatus(String vpnUUID, String level, String message, String localIP)
                throws RemoteException {
        }

    }

}
