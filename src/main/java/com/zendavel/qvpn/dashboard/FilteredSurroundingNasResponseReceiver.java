/*
 * Callback pair that receives either the converted list of surrounding NAS devices or the error
 * that stopped it.
 */
package com.zendavel.qvpn.dashboard;

import com.zendavel.qvpn.api.qid.importdevice.ResNasDeviceItem;
import com.zendavel.qvpn.service.core.ErrorInfo;

import java.util.ArrayList;

public interface FilteredSurroundingNasResponseReceiver {

    void onFilteredNasReceived(ArrayList<ResNasDeviceItem> aNasResponse);

    void onFilteredNasReceiveFailed(ErrorInfo apiError);
}
