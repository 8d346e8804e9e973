package com.lanmetro.common.library.parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads values from a JSON object reply.
 */
public class QCL_JsonParser {
    private final JSONObject mJson;

    /** A reply that is not a JSON object reads as an empty one. */
    public QCL_JsonParser(String json) {
        JSONObject parsed;
        try {
            parsed = new JSONObject(json);
        } catch (JSONException | NullPointerException e) {
            parsed = new JSONObject();
        }
        mJson = parsed;
    }

    /** True when the key is present with a non-null value. */
    public boolean hasTagValue(String key) {
        return mJson.has(key) && !mJson.isNull(key);
    }

    public JSONArray getJsonArray(String key) throws JSONException {
        return mJson.getJSONArray(key);
    }
}
