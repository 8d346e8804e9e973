package com.zendavel.qth;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Asks the running QTh session to route through a NAS interface (its NAT name). Success comes back
 * as on_set_interface, failure as an on_error for SET_OUTGOING_INTERFACE. The service stays bound
 * until unbindQthService.
 */
public class SetOutgoingInterfaceActivityUtils implements ISetOutgoingInterfaceActivity {
    private final Context mContext;
    private ServiceConnection mConnection;

    public SetOutgoingInterfaceActivityUtils(Context context) {
        mContext = context;
    }

    @Override
    public void setOutGoingInterface(final String outgoingInterface) {
        unbindQthService();
        mConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((QthVpnService.QthServiceBinder) service).setOutgoingInterface(outgoingInterface);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        QthVpnService.createAndBindService(mContext, mConnection);
    }

    @Override
    public void unbindQthService() {
        if (mConnection != null) {
            mContext.unbindService(mConnection);
            mConnection = null;
        }
    }
}
