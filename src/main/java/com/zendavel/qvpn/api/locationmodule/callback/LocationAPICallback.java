/*
 * Receives the outcome of one location lookup: a converted response on success, or one of two
 * error forms.
 */
package com.zendavel.qvpn.api.locationmodule.callback;

import com.zendavel.qvpn.api.locationmodule.models.LocationRequest;
import com.zendavel.qvpn.api.locationmodule.models.LocationResponse;
import com.zendavel.qvpn.service.core.ErrorInfo;

import java.util.ArrayList;

public interface LocationAPICallback {
    void onSuccess(LocationResponse locationResponse);
    void onError(LocationRequest locationRequest, LocationResponse locationResponse, ArrayList<String> multipleDomainComplete);
    /**
     * The index is a position in the request's domainOrIpList, which the controller uses to key
     * the failure.
     */
    void onError(LocationRequest locationRequest, int index, ErrorInfo errorInfo);
}
