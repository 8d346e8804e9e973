/*
 * Realm object that keeps one integer counter per table, each in its own field. updateId and getId
 * pick that field by matching a string against the ColumnNames constants, whose values equal the
 * field names. A read through getId therefore sees whatever value updateId last wrote under the
 * same constant.
 */
package com.zendavel.storage.database.tables;

import io.realm.RealmObject;

public class IdGenerator extends RealmObject {

	private int nasEntryTableId;
	private int nasPropertiesTableId;
	private int qidTableId;
	private int quWANUserTableId;

	public IdGenerator() {
	}

	public int getQidTableId() {
		return qidTableId;
	}

	public void setQidTableId(int qidTableIndex) {
		this.qidTableId = qidTableIndex;
	}

	public int getNasEntryTableId() {
		return nasEntryTableId;
	}

	public void setNasEntryTableId(int nasEntryTableId) {
		this.nasEntryTableId = nasEntryTableId;
	}

	public int getNasPropertiesTableId() {
		return nasPropertiesTableId;
	}

	public void setNasPropertiesTableId(int nasPropertiesTableId) {
		this.nasPropertiesTableId = nasPropertiesTableId;
	}

	public int getQuWANUserTableId() {
		return quWANUserTableId;
	}

	public void setQuWANUserTableId(int quWANUserTableId) {
		this.quWANUserTableId = quWANUserTableId;
	}

	/**
	 * Any name outside ColumnNames matches no case and changes nothing; a null tableName throws
	 * NullPointerException, because a switch on a null String does.
	 */
	public void updateId(String tableName, int index) {
		switch (tableName) {
		case ColumnNames.QID_TABLE_ID:
			setQidTableId(index);
			break;
		case ColumnNames.NAS_ENTRY_TABLE_ID:
			setNasEntryTableId(index);
			break;
		case ColumnNames.NAS_PROP_TABLE_ID:
			setNasPropertiesTableId(index);
			break;
		case ColumnNames.QUWAN_USER_TABLE_ID:
			setQuWANUserTableId(index);
			break;
		}
	}

	/**
	 * Any unknown name returns -1, for example getId("other") gives -1, while a null name throws
	 * NullPointerException.
	 */
	public int getId(String tableName) {
		switch (tableName) {
		case ColumnNames.QID_TABLE_ID:
			return getQidTableId();
		case ColumnNames.NAS_ENTRY_TABLE_ID:
			return getNasEntryTableId();
		case ColumnNames.NAS_PROP_TABLE_ID:
			return getNasPropertiesTableId();
		case ColumnNames.QUWAN_USER_TABLE_ID:
			return getQuWANUserTableId();
		default:
			return -1;
		}
	}

	public static final class ColumnNames {
		public static final String QID_TABLE_ID = "qidTableId";
		public static final String NAS_ENTRY_TABLE_ID = "nasEntryTableId";
		public static final String NAS_PROP_TABLE_ID = "nasPropertiesTableId";
		public static final String QUWAN_USER_TABLE_ID = "quWANUserTableId";
	}
}
