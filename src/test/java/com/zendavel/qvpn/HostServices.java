package com.zendavel.qvpn;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Robolectric hands a bound connection no binder of its own: as the device would, create each
 * service the manifest declares and hand its binder to the connections that bind it; and, as on a
 * device, unbinding doesn't call the connection's onServiceDisconnected.
 */
public final class HostServices {

    private static final java.util.List<org.robolectric.android.controller.ServiceController<? extends Service>> sCreated = new java.util.ArrayList<>();

    private HostServices() {
    }

    public static void bindAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        for (ServiceInfo serviceInfo : info.services) {
            @SuppressWarnings("unchecked")
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(serviceInfo.name);
            Intent intent = new Intent(app, type);
            org.robolectric.android.controller.ServiceController<? extends Service> controller = Robolectric.buildService(type, intent).create();
            sCreated.add(controller);
            Service service = controller.get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, type), service.onBind(intent));
        }
    }

    /** Destroys the services bindAll created, so none of their receivers reaches a later test. */
    public static void destroyAll() {
        for (org.robolectric.android.controller.ServiceController<? extends Service> controller : sCreated) {
            controller.destroy();
        }
        sCreated.clear();
    }
}
