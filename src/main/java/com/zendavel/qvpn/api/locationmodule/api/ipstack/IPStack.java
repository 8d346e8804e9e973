/*
 * Looks up a location through ipstack and maps the reply to a LocationResponse holding only
 * country code, country name and coordinates. executeLocationAPI stores the address and its kind
 * in the shared request, then makeRequest cancels any earlier call and enqueues one new call whose
 * result goes to the receiver. A domain is first resolved to an IP, and the call is sent from a
 * Handler callback once the address arrives. Otherwise the call queries either the device's own
 * location or the given IP.
 */
package com.zendavel.qvpn.api.locationmodule.api.ipstack;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zendavel.qvpn.api.locationmodule.api.BaseLocationAPI;
import com.zendavel.qvpn.api.locationmodule.callback.LocationAPICallback;
import com.zendavel.qvpn.api.locationmodule.models.LocationRequest;
import com.zendavel.qvpn.api.locationmodule.models.LocationResponse;
import com.zendavel.qvpn.api.locationmodule.models.ipstack.IPStackModel;
import com.zendavel.qvpn.api.multclrequests.DomainIpEnum;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

public class IPStack extends BaseLocationAPI<IPStackModel> {

    public IPStack(LocationRequest locationRequest, LocationAPICallback locationAPICallback) {
        super(locationRequest, locationAPICallback);
    }

    @Override
    protected void executeLocationAPI(DomainIpEnum domainOrIp, String address, int requestIndex) {
        // The request is rebuilt from the old one, so its other settings carry over and only the
        // address and domain/IP kind change.
        mLocationRequest = new LocationRequest.Builder(mLocationRequest)
                .setAddress(address)
                .setDomainOrIp(domainOrIp)
                .build();

        // The request index is wrapped in the receiver, which gets the result of this call.
        makeRequest(new MultipleRequestsApiCallback(requestIndex), mLocationRequest);
    }

    @Override
    public void makeRequest(@NonNull final ApiCallResponseReceiver<IPStackModel> responseReceiver, @NonNull final LocationRequest locationRequest) {
        // This comes first because mApiCall is overwritten below.
        cancelRequest();

        final IPStackAPIImpl api = QnapApiRetrofitCreator.create(IPStackAPIImpl.class);

        if (locationRequest.domainOrIp == DomainIpEnum.DOMAIN) {
            // Resolve the domain to an IP first; the handler receives the resolved address
            this.getIPFromDomain(locationRequest.address, new Handler() {

                @Override
                public void handleMessage(Message message) {
                    super.handleMessage(message);
                    // A missing or empty resolved address sends a domain error instead of a
                    // lookup.
                    if (message.obj != null && !TextUtils.isEmpty(String.valueOf(message.obj))) {
                        mApiCall = api.getDetailsWithIP(String.valueOf(message.obj));
                        QnapApiCallback<IPStackModel> callback = new QnapApiCallback<>(responseReceiver);
                        RetrofitApiCallManager.enqueue(mApiCall, callback);
                    } else {
                        sendDomainError((MultipleRequestsApiCallback) responseReceiver);
                    }
                }
            });
        } else {
            // The device flag takes priority over any address. If it is set, or if the address is
            // empty, the check endpoint locates the caller. Otherwise the address becomes the URL
            // path segment.
            if (mIsDeviceIp || TextUtils.isEmpty(locationRequest.address)) {
                mApiCall = api.getDetailsWithoutIP();
            } else if (!TextUtils.isEmpty(locationRequest.address)) {
                mApiCall = api.getDetailsWithIP(locationRequest.address);
            }
            QnapApiCallback<IPStackModel> callback = new QnapApiCallback<>(responseReceiver);
            RetrofitApiCallManager.enqueue(mApiCall, callback);
        }
    }

    @Override
    protected LocationResponse convertResponse(IPStackModel response) {
        LocationResponse locationResponse = new LocationResponse();
        locationResponse.setCountryCode(response.getCountryCode());
        locationResponse.setCountryName(response.getCountryName());
        locationResponse.setLatitude(response.getLatitude());
        locationResponse.setLongitude(response.getLongitude());

        return locationResponse;
    }
}
