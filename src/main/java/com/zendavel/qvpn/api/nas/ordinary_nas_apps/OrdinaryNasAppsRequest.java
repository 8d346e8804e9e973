/*
 * Fetches the mobile apps listing asynchronously. makeRequest builds an XML Retrofit service and
 * enqueues the call with a callback that forwards the result to the receiver. It keeps the call so
 * that cancelRequest and isRequestExecuted can act on it later.
 */
package com.zendavel.qvpn.api.nas.ordinary_nas_apps;

import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;

public class OrdinaryNasAppsRequest implements ApiRequest<ReqOrdinaryAppsModel, ResOrdinaryAppsModel>
{
	/**
	 * Null until makeRequest runs, and each makeRequest replaces it, so cancel and status checks
	 * reach only the latest call.
	 */
	private Call<ResOrdinaryAppsModel> mApiCall;

	@Override public void makeRequest(final ApiCallResponseReceiver<ResOrdinaryAppsModel> apiCallResponseReceiver,
									  final ReqOrdinaryAppsModel model)
	{

		mApiCall = QnapApiRetrofitCreator.createForXML(OrdinaryNasAppsApiInfo.class).getOrdinaryNasApps();
		QnapApiCallback<ResOrdinaryAppsModel> callback = new QnapApiCallback<>(apiCallResponseReceiver);
		RetrofitApiCallManager.enqueue(mApiCall, callback);
	}

	@Override public void cancelRequest()
	{
		RetrofitApiCallManager.cancelApiCall(mApiCall);
	}

	@Override public boolean isRequestExecuted()
	{
		return RetrofitApiCallManager.isExecuted(mApiCall);
	}
}
