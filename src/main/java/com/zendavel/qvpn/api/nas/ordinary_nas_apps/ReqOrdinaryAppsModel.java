package com.zendavel.qvpn.api.nas.ordinary_nas_apps;

/**
 * For makeRequest(ApiCallResponseReceiver<ResOrdinaryAppsModel> apiCallResponseReceiver, ReqOrdinaryAppsModel)
 * param ReqOrdinaryAppsModel
 */
public class ReqOrdinaryAppsModel
{

}
