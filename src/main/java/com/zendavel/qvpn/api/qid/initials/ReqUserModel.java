/*
 * Holds one access token, which Gson writes under the JSON key access_token when the object is
 * serialized.
 */
package com.zendavel.qvpn.api.qid.initials;

import com.google.gson.annotations.SerializedName;

public class ReqUserModel {
	
	@SerializedName("access_token")
	private String mAccessToken;
	
	public ReqUserModel(String accessToken) {
		this.mAccessToken = accessToken;
	}
	
	public String getAccessToken() {
		return mAccessToken;
	}
		
}
