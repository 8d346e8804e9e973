/*
 * Turns a ReqEnableQth into one config-modify call that switches the qth service on, then reduces
 * the Gson-annotated reply to a single success flag in ResEnableQth. makeRequest builds and
 * enqueues the call. The reply passes through QnapApiCallback to the inner
 * ResConfigModifyListener, which translates it for the caller's receiver. cancelRequest and
 * isRequestExecuted act on the stored call, which each makeRequest replaces.
 */
package com.zendavel.qvpn.api.nas.qpkg.qth;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.ErrorInfo;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class EnableQthApiRequest implements ApiRequest<ReqEnableQth, ResEnableQth>
{
    /**
     * This is typed by the raw reply ResConfigModify rather than ResEnableQth, because translation
     * happens in the listener. It is null until makeRequest runs.
     */
    private Call<ResConfigModify> mApiCall;

    @Override
    public void makeRequest(ApiCallResponseReceiver<ResEnableQth> respReceiver,
                            ReqEnableQth request)
    {
        // enable is sent as the constant true and type as the constant 16, and the other settings
        // come from the request. The int getters are autoboxed, so maximum and port are never null
        // and never dropped from the URL.
        mApiCall = QnapApiRetrofitCreator.create(ConfigModifyApiInfo.class)
                .modifyConfig(request.getProtocol(),
                        request.getIpAddress(),
                        request.getIpPort(),
                        true,
                        request.getIsEnabelDNS(),
                        request.getIpPool(),
                        request.getManualDNS(),
                        request.getMaxConn(),
                        request.getOutEif(),
                        request.getQthPort(),
                        request.getQthPsk(),
                        16,
                        request.getSid());

        // The callback chain runs from Retrofit to QnapApiCallback, then to
        // ResConfigModifyListener, and finally to respReceiver with a ResEnableQth.
        RetrofitApiCallManager.enqueue(mApiCall, new QnapApiCallback<ResConfigModify>(new ResConfigModifyListener(respReceiver)));
    }

    @Override
    public void cancelRequest()
    {
        RetrofitApiCallManager.cancelApiCall(mApiCall);
    }

    @Override
    public boolean isRequestExecuted()
    {
        return RetrofitApiCallManager.isExecuted(mApiCall);
    }

    /**
     * Adapts the raw reply for the caller's receiver: successes are reduced to one flag, and
     * failures are passed on unchanged.
     */
    private class ResConfigModifyListener implements ApiCallResponseReceiver<ResConfigModify>
    {
        private final ApiCallResponseReceiver<ResEnableQth> mResponseReceiver;

        ResConfigModifyListener(ApiCallResponseReceiver<ResEnableQth> respReceiver)
        {
            mResponseReceiver = respReceiver;
        }

        @Override
        public void onResponseSuccess(ResConfigModify resConfigModify)
        {
            // Success needs both error 0 and a data block with enable true. For example, error 0
            // with data.enable false, error 0 with no data, or error 1 all yield
            // ResEnableQth(false), which is still delivered through onResponseSuccess.
            boolean isSuccessful = false;
            if (resConfigModify.getError() == 0)
            {
                if (resConfigModify.getData() != null)
                {
                    isSuccessful = resConfigModify.getData().isEnable();
                }
            }

            mResponseReceiver.onResponseSuccess(new ResEnableQth(isSuccessful));
        }

        @Override
        public void onResponseFailed(ErrorInfo apiError)
        {
            mResponseReceiver.onResponseFailed(apiError);
        }
    }
}
