/*
 * Static helpers over the default Realm. They read primary-key names from the schema, derive the
 * next integer key from a column's maximum, Base64-encode and decode text, and keep per-table id
 * counters in a single IdGenerator row. generatePrimaryKeyId is the counter path: it maps the
 * class to a counter key, reads that counter, creates a zeroed row on first use, returns the next
 * value and then writes back one more than that. Every database method opens its own default
 * instance and closes it before returning.
 */
package com.zendavel.storage.database;

import android.util.Base64;
import android.util.Log;

import com.zendavel.exceptions.dbexceptions.NoSuchPrimaryKeyException;
import com.zendavel.storage.database.tables.IdGenerator;
import com.zendavel.storage.database.tables.NasProperties;
import com.zendavel.storage.database.tables.Qid;
import com.zendavel.storage.database.tables.QuWANUser;
import com.zendavel.storage.database.tables.VpnEntry;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import java.io.UnsupportedEncodingException;

public class RealmHelper<T> {
    public RealmHelper() {
    }

    /**
     * @param object Class for which we want to get the next integer primary key.
     *               It will return 1 if there is no objects preset inside database.
     * @param pkColumn    Name of the primary key column to get the max value
     */
    public static <T extends RealmObject> int getNextIntPrimaryKey(Class<T> object, String pkColumn) throws NoSuchPrimaryKeyException {

        // The name is checked against the schema's declared primary key before any query, so a
        // wrong column name fails with NoSuchPrimaryKeyException instead of returning the maximum
        // of some other column.
        if (!pkColumn.equals(getPKColumn(object))) {
            throw new NoSuchPrimaryKeyException("No primary-key column exists with name \"" + pkColumn + "\"");
        }

        Realm realm = Realm.getDefaultInstance();
        // max returns null on an empty table, which gives 1; otherwise the largest stored key plus
        // one is used, so keys 3 and 7 give 8.
        Number maxId = realm.where(object).max(pkColumn);
        realm.close();
        int nextKey;
        if (maxId == null) {
            nextKey = 1;
        } else {
            nextKey = maxId.intValue() + 1;
        }
        return nextKey;
    }


    public static String getPKColumn(Class classObject) {
        Realm realm = Realm.getDefaultInstance();
        RealmSchema schema = realm.getSchema();
        // The schema entry is looked up by the class's simple name, not its fully qualified name.
        RealmObjectSchema personSchema = schema.get(classObject.getSimpleName());
        String primaryKey = personSchema.getPrimaryKey();
        realm.close();
        return primaryKey;
    }


    public static String getEncodedText(String text) {
        String encodedText = text;
        String localLabel = text;
        try {
            // Text is turned into UTF-8 bytes and then into single-line Base64. Base64 output is
            // ASCII, so reading it as ISO-8859-1 loses nothing; "hi" becomes "aGk=". If the
            // charset is rejected, the original text is returned unchanged.
            localLabel = new String(Base64.encode(text.getBytes("UTF-8"), Base64.NO_WRAP),"iso-8859-1");
        } catch (UnsupportedEncodingException e) {
            Log.e("realm", "exception", e);
        }
        encodedText = localLabel;
        return encodedText;
    }

    public static String getDecodedText(String text) {
        String decodedText = text;
        String localLabel = text;
        // Null and empty input are returned as they are, without decoding.
        if (text == null || text.isEmpty())
            return text;

        try {
            // Base64.DEFAULT accepts the single-line output of getEncodedText. Input that is not
            // valid Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
            // here.
            localLabel = new String(Base64.decode(decodedText, Base64.DEFAULT), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e("realm", "exception", e);
        }

        decodedText = localLabel;
        return decodedText;
    }

    /**
     * Inserts a new IdGenerator row with all four counters at zero and does not check for an
     * existing row; generatePrimaryKeyId calls it only after findFirst found none.
     */
    public static void initIdGenerator() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        IdGenerator generator = new IdGenerator();
        generator.setNasEntryTableId(0);
        generator.setNasPropertiesTableId(0);
        generator.setQidTableId(0);
        generator.setQuWANUserTableId(0);
        realm.insert(generator);
        realm.commitTransaction();
        realm.close();
    }

    public static <T extends RealmObject> int generatePrimaryKeyId(Class<T> classWithidColumn) {
        String key = mapClassToKey(classWithidColumn);
        int primaryKeyId;

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // The first IdGenerator row holds the counters for every supported table.
        IdGenerator generator = realm.where(IdGenerator.class).findFirst();
        realm.commitTransaction();

        if (generator == null) {
            initIdGenerator();
        }

        // generator still holds the earlier null lookup after initialisation, so the first call
        // returns 0 and updatePrimaryKeyValue then finds the new row and stores 1. Otherwise, if
        // getId returns 5, the result is 6 and updateId receives 7.
        if (generator == null) {
            primaryKeyId = 0;
        } else {
            primaryKeyId = generator.getId(key) + 1;
        }
        realm.close();
        updatePrimaryKeyValue(primaryKeyId, classWithidColumn);
        return primaryKeyId;
    }

    /**
     * Maps each supported model class to its IdGenerator counter key by comparing fully qualified
     * names case-insensitively. Any other class throws IllegalArgumentException before
     * generatePrimaryKeyId opens a Realm.
     */
    private static <T extends RealmObject> String mapClassToKey(Class<T> classWithidColumn) {
        String key;
        if (classWithidColumn.getName().equalsIgnoreCase(VpnEntry.class.getName())) {
            key = "nasEntryTableId";
        } else if (classWithidColumn.getName().equalsIgnoreCase(NasProperties.class.getName())) {
            key = "nasPropertiesTableId";
        } else if (classWithidColumn.getName().equalsIgnoreCase(Qid.class.getName())) {
            key = "qidTableId";
        } else if (classWithidColumn.getName().equalsIgnoreCase(QuWANUser.class.getName())) {
            key = "quWANUserTableId";
        } else {
            throw new IllegalArgumentException("Cannot generate primary key for this class. Please enter Class NasEntry,NasProperties or Qid only.");
        }
        return key;
    }

    /**
     * Writes one more than the id just handed out, in its own transaction; if no IdGenerator row
     * exists, nothing is written.
     */
    private static <T extends RealmObject> void updatePrimaryKeyValue(int primaryKeyId, Class<T> classWithidColumn) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        String key = mapClassToKey(classWithidColumn);
        IdGenerator generator = realm.where(IdGenerator.class).findFirst();
        if (generator != null)
            generator.updateId(key, primaryKeyId + 1);
        realm.commitTransaction();
        realm.close();
    }
}
