/*
 * Receives the final result of a controller lookup; on error, the response passed in carries
 * ERROR_MESSAGE.
 */
package com.zendavel.qvpn.api.locationmodule.controller;

import com.zendavel.qvpn.api.locationmodule.models.LocationResponse;

public interface LocationControllerCallback {
    void onSuccess(LocationResponse locationResponse);

    void onError(LocationResponse locationResponse);
}
