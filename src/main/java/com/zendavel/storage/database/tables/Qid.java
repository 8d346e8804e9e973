/*
 * A Qid is made either through the no-argument constructor and setters or through Builder.
 * Builder.build() hands the builder to a private constructor that copies its fields in through the
 * setters. newBuilder(Qid) preloads a builder from an existing object, so a changed copy can be
 * built while the source object is left as it was. ColumnNames gives the field names as strings,
 * with id as the primary key.
 */
package com.zendavel.storage.database.tables;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Qid class
 * Realm table holding a QID account's tokens and profile data.
 */
public class Qid extends RealmObject {
	/**
	 * firstName String
	 */
	private String firstName;
	/**
	 * lastName String
	 */
	private String lastName;
	/**
	 * id integer
	 */
	@PrimaryKey
	private int id;
	/**
	 * qid String
	 */
	private String qid;
	/**
	 * userId String
	 */
	private String userId;
	/**
	 * accessToken String
	 */
	private String accessToken;
	/**
	 * refreshToken String
	 */
	private String refreshToken;
	/**
	 * isInactive boolean
	 */
	private boolean isInactive;
	/**
	 * displayName String
	 */
	private String displayName;
	/**
	 * phoneNum String
	 */
	private String phoneNum;
	/**
	 * email String
	 */
	private String email;
	/**
	 * site String
	 */
	private String site;

	/**
	 * Public no-argument constructor, which Realm needs to create instances of a model class.
	 */
	public Qid() {}

	/**
	 * Copies every builder field through the setters, id included, so objects built without withId
	 * all get id 0 and collide on the primary key if more than one is stored.
	 */
	private Qid(Builder builder) {
		setId(builder.id);
		setQid(builder.qid);
		setUserId(builder.userId);
		setAccessToken(builder.accessToken);
		setRefreshToken(builder.refreshToken);
		setInactive(builder.isInactive);
		setFirstName(builder.firstName);
		setLastName(builder.lastName);
		setDisplayName(builder.displayName);
		setPhoneNum(builder.phoneNum);
		setEmail(builder.email);
		setSite(builder.site);
	}

	public static Builder newBuilder() {
		return new Builder();
	}

	/**
	 * Reads all twelve fields of copy through its getters, id included, so build() gives an object
	 * with the same primary key as copy; a null copy throws NullPointerException.
	 */
	public static Builder newBuilder(Qid copy) {
		Builder builder = new Builder();
		builder.id = copy.getId();
		builder.qid = copy.getQid();
		builder.userId = copy.getUserId();
		builder.accessToken = copy.getAccessToken();
		builder.refreshToken = copy.getRefreshToken();
		builder.isInactive = copy.isInactive();
		builder.firstName = copy.getFirstName();
		builder.lastName = copy.getLastName();
		builder.displayName = copy.getDisplayName();
		builder.phoneNum = copy.getPhoneNum();
		builder.email = copy.getEmail();
		builder.site = copy.getSite();
		return builder;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getQid() {
		return qid;
	}

	public void setQid(String qid) {
		this.qid = qid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public boolean isInactive() {
		return isInactive;
	}

	/**
	 * The setter drops the "is" prefix, but the stored field and ColumnNames.IS_INACTIVE both use
	 * "isInactive".
	 */
	public void setInactive(boolean inactive) {
		this.isInactive = inactive;
	}

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	/**
	 * Builder for the QID class so that qid class can be created with
	 * Builder pattern.
	 */
	public static final class Builder {
		/**
		 * Fields never set keep Java defaults: null strings, id 0 and isInactive false.
		 */
		private String firstName;
		private String lastName;
		private int id;
		private String qid;
		private String userId;
		private String accessToken;
		private String refreshToken;
		private boolean isInactive;
		private String displayName;
		private String phoneNum;
		private String email;
		private String site;

		/**
		 * Private, so a builder is obtained only through the two newBuilder methods.
		 */
		private Builder() {}

		public Builder withFirstName(String val) {
			firstName = val;
			return this;
		}

		public Builder withLastName(String val) {
			lastName = val;
			return this;
		}

		public Builder withId(int id) {
			this.id = id;
			return this;
		}

		public Builder withQid(String qid) {
			this.qid = qid;
			return this;
		}

		public Builder withUserId(String userId) {
			this.userId = userId;
			return this;
		}

		public Builder withAccessToken(String val) {
			accessToken = val;
			return this;
		}

		public Builder withRefreshToken(String val) {
			refreshToken = val;
			return this;
		}

		public Builder withIsInactive(boolean val) {
			isInactive = val;
			return this;
		}

		public Builder withDisplayName(String val) {
			displayName = val;
			return this;
		}

		public Builder withPhoneNum(String val) {
			phoneNum = val;
			return this;
		}

		public Builder withEmail(String val) {
			email = val;
			return this;
		}

		public Builder withSite(String site) {
			this.site = site;
			return this;
		}

		/**
		 * Each call makes a new Qid from the builder's current values, so one builder can produce
		 * several objects with the same id.
		 */
		public Qid build() {
			return new Qid(this);
		}
	}

	/**
	 * Final class to hold the names of columns of the 'Qid' table
	 */
	public static final class ColumnNames {
		/**
		 * Each value equals the matching field name, as Realm queries refer to fields by name.
		 */
		public static final String ID = "id";
		public static final String QID = "qid";
		public static final String USER_ID = "userId";
		public static final String ACCESS_TOKEN = "accessToken";
		public static final String REFRESH_TOKEN = "refreshToken";
		public static final String IS_INACTIVE = "isInactive";
		public static final String FIRST_NAME = "firstName";
		public static final String LAST_NAME = "lastName";
		public static final String DISPLAYNAME = "displayName";
		public static final String PHONE_NUM = "phoneNum";
		public static final String EMAIL = "email";
		public static final String SITE = "site";
	}
}
