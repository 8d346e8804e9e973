/*
 * Realm object recording average receive and transmit speeds for one NAS, tagged with a quadrant
 * key and a count and linked to a QuadrantLog. It holds only getters and setters, so callers
 * decide how the averages and count are updated.
 */
package com.zendavel.storage.database.tables;

import io.realm.RealmObject;

public class NasSpeedLog extends RealmObject {

	private String nasName;
	private int nasId;
	private double rxAvgSpeed;
	private double txAvgSpeed;
	private long quadrantKey;
	private int count;

	/**
	 * Link to a QuadrantLog row; nothing here keeps that row's key equal to the quadrantKey field
	 * above.
	 */
	private QuadrantLog quadrantLog;

	public NasSpeedLog() {
	}

	public String getNasName() {
		return nasName;
	}

	public void setNasName(String nasName) {
		this.nasName = nasName;
	}

	public int getNasId() {
		return nasId;
	}

	public void setNasId(int nasId) {
		this.nasId = nasId;
	}

	public long getQuadrantKey() {
		return quadrantKey;
	}

	public void setQuadrantKey(long quadrantKey) {
		this.quadrantKey = quadrantKey;
	}

	public QuadrantLog getQuadrantLog() {
		return quadrantLog;
	}

	public void setQuadrantLog(QuadrantLog quadrantLog) {
		this.quadrantLog = quadrantLog;
	}

	public double getTxAvgSpeed() {
		return txAvgSpeed;
	}

	public void setTxAvgSpeed(double txAvgSpeed) {
		this.txAvgSpeed = txAvgSpeed;
	}

	public double getRxAvgSpeed() {
		return rxAvgSpeed;
	}

	public void setRxAvgSpeed(double rxAvgSpeed) {
		this.rxAvgSpeed = rxAvgSpeed;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Upload maps to txAvgSpeed and download to rxAvgSpeed; each value must equal its field name
	 * for Realm queries to find the field.
	 */
	public static final class ColumnNames {
		public static final String NAS_NAME = "nasName";
		public static final String NAS_ID = "nasId";
		public static final String AVG_UPLOAD_SPEED = "txAvgSpeed";
		public static final String AVG_DOWNLOAD_SPEED = "rxAvgSpeed";
		public static final String QUADRANT_KEY = "quadrantKey";
		public static final String COUNT = "count";
		public static final String QUADRANT_LOG = "quadrantLog";
	}
}
