package com.zendavel.qvpn.api.qid.qnap_quth;

//Request model to be passed as parameter
public class ReqQidTokenInfo {

	
	/**
	 * Set once in the constructor; the getter is package-private, so only this package can read
	 * the token.
	 */
	private final String mAccessToken;
	
	/**
	 * This constructor will save the access token
	 * @param accessToken
	 */
	public ReqQidTokenInfo(String accessToken) {
		this.mAccessToken = accessToken;
	}
	
	/**
	 * This method will return access token
	 * @return string access token
	 */
	 String getAccessToken() {
	 	return mAccessToken;
	 }
}
