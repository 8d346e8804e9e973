package com.zendavel.qvpn.api.locationmodule.api;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zendavel.qvpn.api.locationmodule.callback.LocationAPICallback;
import com.zendavel.qvpn.api.locationmodule.models.BaseLocationResponseModel;
import com.zendavel.qvpn.api.locationmodule.models.LocationRequest;
import com.zendavel.qvpn.api.locationmodule.models.LocationResponse;
import com.zendavel.qvpn.api.multclrequests.DomainIpEnum;
import com.zendavel.qvpn.api.multclrequests.DomainIpHelper;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;

/**
 * This abstract class contains given domain lists and check if it is ip or domain
 * Send request to API for respectively
 * Make all request and handle the response
 * Send callback to LocationAPICallback updating request, response, failed lists
 * getLocation() for execute the client request
 */
public abstract class BaseLocationAPI<I extends BaseLocationResponseModel> implements ApiRequest<LocationRequest, I> {

    private static final String LOCATION_TAG = "LOCATION_TAG";

    protected Call<I> mApiCall;

    protected ArrayList<String> mAPIFailList = new ArrayList<>();
    protected ArrayList<Integer> mCallbackCount = new ArrayList<>();
    protected LocationAPICallback mLocationAPICallback;
    protected LocationRequest mLocationRequest;
    protected HashMap<String, LocationResponse> mResponse;
    protected boolean mIsDeviceIp;
    protected String[] mDomainOrIpList;

    /**
     * mResponse gets one key per domain or IP, initially null. Duplicate entries share one key,
     * while completion is counted per list index.
     */
    public BaseLocationAPI(LocationRequest locationRequest, LocationAPICallback locationAPICallback) {
        mDomainOrIpList = locationRequest.domainOrIpList;
        mIsDeviceIp = locationRequest.isDeviceIp;
        mLocationAPICallback = locationAPICallback;

        // Init HashMap size with Domain list size
        final int domainOrIpListSize;
        if(mDomainOrIpList != null  && mDomainOrIpList.length > 0){
            domainOrIpListSize = mDomainOrIpList.length;
            mResponse = new HashMap<>(domainOrIpListSize);

            // Put Domain or IP list in map
            for (String domainOrIp : mDomainOrIpList) {
                mResponse.put(domainOrIp, null);
            }

            mResponse = new HashMap<>(domainOrIpListSize);

            for (String domainIp : mDomainOrIpList) {
                mResponse.put(domainIp, null);
            }

        }else{
            // A device-IP request with a null list gets one placeholder entry, so the completion
            // checks expect exactly one response. An empty array is kept empty.
            if(mIsDeviceIp && mDomainOrIpList == null){
                mDomainOrIpList = new String[1];
                mDomainOrIpList[0] = LOCATION_TAG;
            }
            mResponse = new HashMap<>();
        }
        mLocationRequest = locationRequest;
    }

    @Override
    public void cancelRequest(){
        RetrofitApiCallManager.cancelApiCall(mApiCall);
    }

    @Override
    public boolean isRequestExecuted(){
        return RetrofitApiCallManager.isExecuted(mApiCall);
    }

    /**
     * Issues one call per list entry and passes its index so each response maps back to its entry.
     * With a non-device request and an empty list, no call is made and no callback fires.
     */
    public void getLocation() {
        // For the device IP only a single request is made
        if(mIsDeviceIp){
            executeLocationAPI(DomainIpEnum.IP, null, 0);
        }else {
            for (int i = 0; i < this.mDomainOrIpList.length; i++) {
                DomainIpEnum domainIpEnum = DomainIpHelper.isDomainOrIp(mDomainOrIpList[i]);
                executeLocationAPI(domainIpEnum, mDomainOrIpList[i], i);
            }
        }
    }

    protected abstract void executeLocationAPI(DomainIpEnum domainIpEnum, String domainOrIp, int index);

    /**
     * Resolves the domain to an IP on a background thread
     * Sends the first non-empty host address to the handler, or an empty message if none is found
     *
     * @param domain   Need to translate to Ip
     * @param listener Callback with final Ip
     */
    protected synchronized void getIPFromDomain(final String domain, final Handler listener) {

        // synchronized covers only creating and starting the thread; the lookup itself runs
        // unsynchronized.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Stays empty when resolution fails, which leads to sendEmptyMessage(0) below.
                InetAddress[] addresses = new InetAddress[0];
                try {
                    addresses = InetAddress.getAllByName(domain);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }

                Message message = new Message();

                for (InetAddress address : addresses) {
                    if (!TextUtils.isEmpty(address.getHostAddress())) {
                        message.obj = address.getHostAddress();
                        listener.sendMessage(message);
                        return;
                    }
                }

                listener.sendEmptyMessage(0);
            }
        };

        Thread thread = new Thread(runnable);
        thread.start();
    }

    /**
     * Api call call response back to ApiCallResponseReceiver implemented to handle response
     * Update model mResponse with the response value
     * Record error list
     * Callback to LocationAPICallback with updated model to caller
     */
    public class MultipleRequestsApiCallback implements ApiCallResponseReceiver<I>{

        /**
         * Index into mDomainOrIpList that this callback reports for.
         */
        public int mCurrentIndex;

        public MultipleRequestsApiCallback(int i) {
            mCurrentIndex = i;
        }

        /**
         * After API call success will always come back and handle response
         */
        @Override
        public void onResponseSuccess(final I locationResponseModel) {
            if (locationResponseModel != null && locationResponseModel.isResponseSuccess()) {
                if(mIsDeviceIp){
                    mResponse.put(LOCATION_TAG, convertResponse(locationResponseModel));
                }else {
                    mResponse.put(mDomainOrIpList[mCurrentIndex], convertResponse(locationResponseModel));
                }
            } else {
                // A failed entry gets an error-marked LocationResponse, so the map holds a value
                // for it as well.
                mAPIFailList.add(mDomainOrIpList[mCurrentIndex]);

                LocationResponse emptyResponse = new LocationResponse();
                emptyResponse.setErrorMessage("ERROR_MESSAGE");
                mResponse.put(mDomainOrIpList[mCurrentIndex], emptyResponse);
            }

            // Completion counts callbacks, not distinct keys.
            mCallbackCount.add(mCurrentIndex);

            // Return Response when all request are done
            if (mCallbackCount.size() >= mDomainOrIpList.length) {
                // Return the model to caller only after getting all response
                if (mAPIFailList.size() > 0) {
                    LocationResponse emptyResponse = new LocationResponse();
                    emptyResponse.setLocationResponseHashMap(mResponse);
                    mLocationAPICallback.onError(mLocationRequest, emptyResponse, mAPIFailList);
                } else {
                    // Non-null here, because a failed current response would already have made
                    // mAPIFailList non-empty.
                    LocationResponse response = convertResponse(locationResponseModel);
                    response.setLocationResponseHashMap(mResponse);
                    response.setResponse(response);
                    mLocationAPICallback.onSuccess(response);
                }
            }
        }

        @Override
        public void onResponseFailed(ErrorInfo errorInfo) {
            // With at most one target the error goes straight to onError. Otherwise it counts as a
            // failed response so completion counting continues.
            if (mLocationAPICallback != null && mDomainOrIpList.length <= 1) {
                mLocationAPICallback.onError(mLocationRequest, mCurrentIndex, errorInfo);
            } else {
                onResponseSuccess(null);
            }
        }

    }

    protected abstract LocationResponse convertResponse(I locationResponseModel);

    /**
     * Same rule as onResponseFailed, for domains that could not be resolved.
     */
    public void sendDomainError(MultipleRequestsApiCallback callback) {
        if (mLocationAPICallback != null && mDomainOrIpList.length <= 1) {
            mLocationAPICallback.onError(mLocationRequest, callback.mCurrentIndex, ErrorInfo.newInstance("ERROR_DOMAIN_MESSAGE"));
        } else {
            callback.onResponseSuccess(null);
        }
    }
}
