/*
 * Looks up a geographic location over Retrofit and turns the reply into a LocationResponse. A run
 * enters through executeLocationAPI, which rewrites mLocationRequest with one address and its
 * kind. makeRequest then picks a GeoSearchAPIImpl call: a domain is first resolved to an IP
 * through a Handler, an IP address is sent as public_ip, and a device-IP or blank request is sent
 * with no IP. The reply goes to the receiver passed in, and convertResponse maps the model's
 * result into the common response type.
 */
package com.zendavel.qvpn.api.locationmodule.api.geosearch;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendavel.qvpn.api.locationmodule.api.BaseLocationAPI;
import com.zendavel.qvpn.api.locationmodule.callback.LocationAPICallback;
import com.zendavel.qvpn.api.locationmodule.models.LocationRequest;
import com.zendavel.qvpn.api.locationmodule.models.LocationResponse;
import com.zendavel.qvpn.api.locationmodule.models.geosearch.GeoSearchModel;
import com.zendavel.qvpn.api.multclrequests.DomainIpEnum;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

public class GeoSearch extends BaseLocationAPI<GeoSearchModel> {

    public GeoSearch(LocationRequest locationRequest, LocationAPICallback locationAPICallback) {
        super(locationRequest, locationAPICallback);
    }

    @Override
    protected void executeLocationAPI(DomainIpEnum domainIpEnum, String domainOrIpPort, int index) {
        // The request is rebuilt rather than changed in place, so the list, token and vlinkDomain
        // carry over while address and kind change; the index given to the callback ties a later
        // error back to its list entry.
        mLocationRequest = new LocationRequest.Builder(mLocationRequest).setAddress(domainOrIpPort).setDomainOrIp(domainIpEnum).build();
        makeRequest(new MultipleRequestsApiCallback(index), mLocationRequest);
    }

    @Override
    protected LocationResponse convertResponse(GeoSearchModel geoSearchModel) {
        // Only country code, name and coordinates are copied; latency and error message keep their
        // empty defaults and the map stays null, so the result passes isResponseSuccess whenever
        // code and name are non-empty.
        LocationResponse locationResponse = new LocationResponse();
        locationResponse.setCountryCode(geoSearchModel.getResult().getCountryCode());
        locationResponse.setCountryName(geoSearchModel.getResult().getCountryName());
        locationResponse.setLatitude(Double.valueOf(geoSearchModel.getResult().getLatitude()));
        locationResponse.setLongitude(Double.valueOf(geoSearchModel.getResult().getLongitude()));
        return locationResponse;
    }

    @Override
    public void makeRequest(ApiCallResponseReceiver<GeoSearchModel> responseReceiver, LocationRequest requestModel) {
        cancelRequest();
        GeoSearchAPIImpl api = QnapApiRetrofitCreator.create(GeoSearchAPIImpl.class);
        if (requestModel.domainOrIp == DomainIpEnum.DOMAIN) {
            // The no-argument Handler binds to the calling thread's Looper, so in this branch
            // makeRequest must run on a thread that has one; the call is enqueued only once the
            // resolved IP arrives in handleMessage.
            getIPFromDomain(requestModel.address, new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.obj != null && !TextUtils.isEmpty(String.valueOf(msg.obj))) {
                        mApiCall = api.getDetailsWithIP(requestModel.vlinkDomain, requestModel.accessToken, String.valueOf(msg.obj));
                        QnapApiCallback apiCallback = new QnapApiCallback<>(responseReceiver);
                        RetrofitApiCallManager.enqueue(mApiCall, apiCallback);
                    } else {
                        // The domain could not be resolved to an IP
                        sendDomainError((MultipleRequestsApiCallback) responseReceiver);
                    }
                }
            });
        } else {
            // mIsDeviceIp or a blank address sends the query without public_ip; any other address
            // is passed unchanged as public_ip.
            if (mIsDeviceIp || TextUtils.isEmpty(requestModel.address)) {
                mApiCall = api.getDetailsWithoutIP(requestModel.vlinkDomain, requestModel.accessToken);
            } else if (!TextUtils.isEmpty(requestModel.address)) {
                mApiCall = api.getDetailsWithIP(requestModel.vlinkDomain, requestModel.accessToken, requestModel.address);
            }
            QnapApiCallback apiCallback = new QnapApiCallback<>(responseReceiver);
            RetrofitApiCallManager.enqueue(mApiCall, apiCallback);
        }
    }
}
