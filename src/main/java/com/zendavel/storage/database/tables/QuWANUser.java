/*
 * Realm object for a QuWAN account, keyed by id. setAccessKey and setPassword pass their input
 * through RealmHelper.getEncodedText before storing it, while setEncodedAccessKey stores its value
 * as given. Two getters fill in defaults: the login type and the access key.
 */
package com.zendavel.storage.database.tables;

import com.zendavel.storage.database.RealmHelper;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Class to hold fields related to a QuWAN user account
 */

public class QuWANUser extends RealmObject {

	@PrimaryKey
	private int id;
	private String token;
	private String userId;
	private String orgId;
	private String email;
	private String userName;
	private String accessKey;
	private String loginTypeString;
	private String password;

	public void setLoginTypeString(String loginType) {
		this.loginTypeString = loginType;
	}

	/**
	 * A null or empty stored value is reported as "standard", so callers never see null here.
	 */
	public String getLoginTypeString() {
		if (loginTypeString != null && !loginTypeString.isEmpty()) {
			return loginTypeString;
		} else {
			return "standard";
		}
	}

	/**
	 * Null becomes an empty string; otherwise the stored form is returned, which is the encoded
	 * text when it was set through setAccessKey.
	 */
	public String getAccessKey() {
		if (accessKey == null) {
			return "";
		}
		return accessKey;
	}

	public void setAccessKey(String accessKey) {
		this.accessKey = RealmHelper.getEncodedText(accessKey) ;
	}

	/**
	 * Stores the value unchanged, unlike setAccessKey, for a key already in encoded form.
	 */
	public void setEncodedAccessKey(String accessKey) {
		this.accessKey = accessKey;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Returns the stored text, which setPassword encoded; no decoding happens here.
	 */
	public String getPassword() {
		return this.password;
	}

	public void setPassword(String usbPassword) {
		this.password = RealmHelper.getEncodedText(usbPassword) ;
	}

	/**
	 * Only userId has a column constant in this class.
	 */
	public static final class Columns {
		public static final String USER_ID = "userId";
	}
}
