/*
 * Realm object keyed by quadrantKey that holds average receive and transmit speeds, and
 * NasSpeedLog rows link to it. The one-argument constructor sets the key, and the empty one serves
 * Realm.
 */
package com.zendavel.storage.database.tables;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class QuadrantLog extends RealmObject {

	@PrimaryKey
	private long quadrantKey;
	private double rxAvgSpeed;
	private double txAvgSpeed;

	public QuadrantLog(long key) {
		setQuadrantKey(key);
	}

	public QuadrantLog() {
	}

	public long getQuadrantKey() {
		return quadrantKey;
	}

	public void setQuadrantKey(long key) {
		this.quadrantKey = key;
	}

	public double getRxAvgSpeed() {
		return rxAvgSpeed;
	}

	public void setRxAvgSpeed(double rxAvgSpeed) {
		this.rxAvgSpeed = rxAvgSpeed;
	}

	public double getTxAvgSpeed() {
		return txAvgSpeed;
	}

	public void setTxAvgSpeed(double txAvgSpeed) {
		this.txAvgSpeed = txAvgSpeed;
	}

	/**
	 * Each value equals its field name; upload is tx and download is rx.
	 */
	public interface ColumnNames {
		String QUADRANT_KEY = "quadrantKey";
		String AVG_UPLOAD_SPEED = "txAvgSpeed";
		String AVG_DOWNLOAD_SPEED = "rxAvgSpeed";
	}
}
