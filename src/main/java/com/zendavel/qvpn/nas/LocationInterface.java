/*
 * Fetches location details for a request in two steps. First an AsyncTask reads the edge domain
 * before it runs and obtains a public access token in the background. Then a LocationController is
 * called with the request rebuilt to carry both values. Results and errors are logged and
 * forwarded to the callback given at construction, if it is not null. Each new lookup cancels the
 * previous task.
 */
package com.zendavel.qvpn.nas;

import android.content.Context;
import android.os.AsyncTask;

import com.zendavel.qvpn.api.locationmodule.controller.LocationController;
import com.zendavel.qvpn.api.locationmodule.controller.LocationControllerCallback;
import com.zendavel.qvpn.api.locationmodule.models.LocationRequest;
import com.zendavel.qvpn.api.locationmodule.models.LocationResponse;
import com.zendavel.qvpn.debugtools.QnapLog;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.common.library.login.QCL_CloudInfo;

public class LocationInterface {
    private LocationControllerCallback mLocationControllerCallback;
    private GetLocationTask mLocationTask;

    public LocationInterface(LocationControllerCallback locationControllerCallback) {
        this.mLocationControllerCallback = locationControllerCallback;
    }

    public void getLocationDetails(Context context, LocationRequest request) {
        // cancel(true) keeps a pending task from reaching onPostExecute, so only the latest
        // request goes on to the controller. A controller call that has already started is not
        // stopped.
        if (mLocationTask != null) {
            mLocationTask.cancel(true);
        }
        mLocationTask = new GetLocationTask(context, request);
        mLocationTask.execute();
    }

    private void getLocationDetails(LocationRequest request, String vlinkDomain, String accessToken) {
        // The inner callback logs each outcome before forwarding it, and drops it when no outer
        // callback was supplied.
        new LocationController(new LocationControllerCallback() {
            @Override
            public void onSuccess(LocationResponse response) {
                QnapLog.d("LocationController " + response);
                if (mLocationControllerCallback != null) {
                    mLocationControllerCallback.onSuccess(response);
                }
            }

            @Override
            public void onError(LocationResponse response) {
                QnapLog.d("LocationController Error " + response);
                if (mLocationControllerCallback != null) {
                    mLocationControllerCallback.onError(response);
                }
            }
        }).getLocationDetails(new LocationRequest.Builder(request).setVlinkDomain(vlinkDomain).setAccessToken(accessToken).build());
    }

    private class GetLocationTask extends AsyncTask<Void, Void, String> {
        private Context context;
        private LocationRequest request;
        private VlinkController1_1 vlinkController;
        private String vlinkDomain;

        public GetLocationTask(Context context, LocationRequest request) {
            this.context = context;
            this.request = request;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the thread that called execute, so the controller and the
            // domain are ready before doInBackground uses vlinkController.
            vlinkController = new VlinkController1_1(context);
            vlinkDomain = vlinkController.getVlinkEdgeDomain();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // The token from getPublicAccessToken becomes the argument of onPostExecute.
            QCL_CloudInfo cloudInfo = new QCL_CloudInfo("", "", "");
            return vlinkController.getPublicAccessToken(cloudInfo);
        }

        @Override
        protected void onPostExecute(String accessToken) {
            super.onPostExecute(accessToken);
            // Runs on the main thread and passes the token on unchecked, even when it is empty or
            // null.
            getLocationDetails(request, vlinkDomain, accessToken);
        }
    }
}
