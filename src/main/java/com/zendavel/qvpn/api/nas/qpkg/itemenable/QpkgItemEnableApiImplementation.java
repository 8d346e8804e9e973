/*
 * Sends the enable-package-item request to a NAS. makeRequest takes the protocol, address and port
 * from the request's NAS info, adds the item name and session id, and builds an XML Retrofit call
 * from them. It stores the call, then enqueues it with a callback that forwards the parsed reply
 * to the receiver. cancelRequest and isRequestExecuted act on the stored call.
 */
package com.zendavel.qvpn.api.nas.qpkg.itemenable;

import com.zendavel.qvpn.api.nas.NasApiInfo;
import com.zendavel.qvpn.service.core.ApiCallResponseReceiver;
import com.zendavel.qvpn.service.core.ApiRequest;
import com.zendavel.qvpn.service.core.RetrofitApiCallManager;
import com.zendavel.qvpn.service.qnap.QnapApiCallback;
import com.zendavel.qvpn.service.qnap.QnapApiRetrofitCreator;

import retrofit2.Call;
import retrofit2.Callback;

public class QpkgItemEnableApiImplementation implements ApiRequest<ReqQpkgItemEnable, ResQpkgItemEnable>
{
	private Call<ResQpkgItemEnable> mApiCall;

	@Override public void makeRequest(final ApiCallResponseReceiver<ResQpkgItemEnable> apiCallResponseReceiver,
									  final ReqQpkgItemEnable qpkgItemEnable)
	{
		Call<ResQpkgItemEnable> apiCall = QnapApiRetrofitCreator.createForXML(NasApiInfo.class)
																.enableQpkgItem(qpkgItemEnable.getNasInfo()
																							  .getProtocolAsString(),
																				qpkgItemEnable.getNasInfo()
																							  .getNasIpAdress(),
																				qpkgItemEnable.getNasInfo().getPort(),
																				qpkgItemEnable.getItemName(),
																				qpkgItemEnable.getSid());
		// Stored before enqueueing so that a later cancel targets this call; each makeRequest
		// overwrites the previous one.
		this.mApiCall = apiCall;
		Callback<ResQpkgItemEnable> callback = new QnapApiCallback<>(apiCallResponseReceiver);
		apiCall.enqueue(callback);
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
