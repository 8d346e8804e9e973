/*
 * Receives a user lookup response from Gson: the JSON object under the key result becomes a
 * ResUserDetailsModel, which callers can read and replace through the accessor pair.
 */
package com.zendavel.qvpn.api.qid.initials;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResUserModel {
	@SerializedName("result")
	@Expose
	private ResUserDetailsModel mResUserDetailsModel;
	
	public ResUserDetailsModel getResUserDetailsModel() {
		return mResUserDetailsModel;
	}
	
	public void setResUserDetailsModel(ResUserDetailsModel resUserModel) {
		this.mResUserDetailsModel = resUserModel;
	}
}
