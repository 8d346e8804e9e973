/*
 * Adapts the surrounding-NAS API response into ResNasDeviceItem objects for a
 * FilteredSurroundingNasResponseReceiver. A success response still becomes a failure when
 * authentication did not pass or when no NAS is listed. Otherwise each listed NAS is converted and
 * the whole list is delivered in one onFilteredNasReceived call. All results go through the single
 * receiver given at construction; with a null receiver, every result is dropped.
 */
package com.zendavel.qvpn.dashboard;

import com.zendavel.qvpn.api.nas.surroundingNas.getAllSurroundingNas.ResSurroundingNas;
import com.zendavel.qvpn.api.nas.surroundingNas.getAllSurroundingNas.SurroundingNas;
import com.zendavel.qvpn.api.qid.importdevice.ResNasDeviceItem;
import com.zendavel.qvpn.core.modelconverter.ModelConverter;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.utils.ResUtils;

import java.util.ArrayList;

class GetSurroundingNasResponseReceiver implements ApiCallResponseReceiver<ResSurroundingNas> {

    private final FilteredSurroundingNasResponseReceiver mNasResponseReceiver;

    GetSurroundingNasResponseReceiver(FilteredSurroundingNasResponseReceiver aNasResponseReceiver) {
        mNasResponseReceiver = aNasResponseReceiver;
    }

    @Override
    public void onResponseSuccess(ResSurroundingNas aSurroundingNasResponse) {
        if (mNasResponseReceiver == null) {
            return;
        }
        // An authPassed of exactly 0 means the session is invalid. A null value is not treated as
        // a failure and processing continues.
        if ((aSurroundingNasResponse.getAuthPassed() != null && aSurroundingNasResponse.getAuthPassed() == 0)) {
            onResponseFailed(ErrorInfo.SESSION_INVALID);
            return;
        }
        // A null NAS list and an empty NAS list both lead to the same NO_NAS_FOUND error as an
        // empty filtered list.
        if (aSurroundingNasResponse.getNas() != null && !aSurroundingNasResponse.getNas().isEmpty()) {
            ArrayList<ResNasDeviceItem> responseNasList = new ArrayList<>();
            ArrayList<SurroundingNas> nasList = filterNas(aSurroundingNasResponse);
            if (nasList != null && !nasList.isEmpty()) {
                SurroundingNasToResponseNas nasConverter = new SurroundingNasToResponseNas();
                for (SurroundingNas nas : nasList) {
                    ResNasDeviceItem responseNas = nasConverter.convert(nas);
                    responseNasList.add(responseNas);
                }
                mNasResponseReceiver.onFilteredNasReceived(responseNasList);
            } else {
                onResponseFailed(ErrorInfo.newInstance("NO_NAS_FOUND"));
            }
        } else {
            onResponseFailed(ErrorInfo.newInstance("NO_NAS_FOUND"));
        }
    }

    @Override
    public void onResponseFailed(ErrorInfo aServiceError) {
        if (null != mNasResponseReceiver) {
            mNasResponseReceiver.onFilteredNasReceiveFailed(aServiceError);
        }
    }

    /**
     * Currently returns the response's list unchanged, so the filtered list is the same object as
     * the response list.
     */
    private ArrayList<SurroundingNas> filterNas(ResSurroundingNas aResSurroundingNas) {
        return aResSurroundingNas.getNas();
    }

    /**
     * Builds a device item for a NAS found nearby. It is marked as not VPN-enabled, not shared,
     * never connected and of entry type 0. The reported port becomes the internal non-SSL port.
     */
    private class SurroundingNasToResponseNas implements ModelConverter<SurroundingNas, ResNasDeviceItem> {

        @Override
        public ResNasDeviceItem convert(SurroundingNas aSurroundingNas) {
            if (aSurroundingNas == null) {
                return null;
            }
            // The icon drawable is chosen from the model names, then turned into an image
            // identifier string, because the item stores an icon path rather than a resource id.
            int iconPath = NasViewHelper.getDrawableResId(aSurroundingNas.getModelName(), aSurroundingNas.getDisplayModelName());
            String iconImageIdentifier = ResUtils.getImageIdentifierFromDrawableRes(iconPath);
            return ResNasDeviceItem.newBuilder().
                    withIsVpnEnabled(false).
                    withIsShared(false).
                    withIconPath(iconImageIdentifier).
                    withIpAddress(aSurroundingNas.getIp()).
                    withInternalPortNonSSL(aSurroundingNas.getPort()).
                    withName(aSurroundingNas.getName()).
                    withLastConnected(null).
                    withNasEntryType(0).
                    withModelName(aSurroundingNas.getModelName()).
                    withDisplayModelName(aSurroundingNas.getDisplayModelName()).
                    build();
        }
    }
}
