/*
 * Holds one usage record as a type, a time and ordered string values, and renders it to JSON for
 * the analytics manager.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.datastruct;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;

/**
 * One usage record: its type, when it was made, and its named values.
 */
public class QCA_RecordDataMap {
    private final String recordType;
    private final String dateTime;
    /**
     * Insertion order is kept in the JSON. Putting the same key twice replaces its value but keeps
     * its first position.
     */
    private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

    public QCA_RecordDataMap(String recordType, String dateTime) {
        this.recordType = recordType;
        this.dateTime = dateTime;
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    /** {"type":..., "time":..., "data":{...}} */
    public String toJson() {
        try {
            // Nests the values under "data", e.g.
            // {"type":"login","time":"…","data":{"result":"ok"}}.
            return new JSONObject().put("type", recordType).put("time", dateTime).put("data", new JSONObject(values)).toString();
        } catch (JSONException e) {
            // Falls back to an empty object, so callers never get null or an exception.
            return "{}";
        }
    }
}
