/*
 * Stores the SpeedLog model in Realm. A proxy subclass reads and writes one row of the SpeedLog
 * table through column indices kept in SpeedLogColumnInfo, and static helpers describe the schema,
 * build objects from JSON, copy unmanaged objects in, bulk-insert rows and make detached copies.
 * Each instance gets its Realm, row and column info from the thread-local object context in
 * realm$injectObjectContext, which must have run before the constructor body and before any
 * accessor. The quadrant field links to a QuadrantLog row, so every copy, insert and JSON path
 * hands that object to QuadrantLogRealmProxy and shares one identity cache with it, so an object
 * reached twice maps to one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zendavel.storage.database.tables.QuadrantLog;
import com.zendavel.storage.database.tables.SpeedLog;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance stands for one stored row, and every accessor reads or writes that row through
 * proxyState and columnInfo. No field value is held in this object.
 */
public class SpeedLogRealmProxy extends SpeedLog
    implements RealmObjectProxy, SpeedLogRealmProxyInterface {

    /**
     * Maps each SpeedLog property name to its column index in the table as opened. The eleven
     * index fields must stay in step with FIELD_NAMES, the expected schema and the copy method
     * below, so adding a property means touching all four.
     */
    static final class SpeedLogColumnInfo extends ColumnInfo {
        long nasEntryIdIndex;
        long nasNameIndex;
        long ipAddrIndex;
        long nasCountryIndex;
        long vpnTypeIndex;
        long timeStampIndex;
        long timeStampOfConnectionIndex;
        long rxAvgSpeedIndex;
        long txAvgSpeedIndex;
        long quadrantIdIndex;
        long quadrantIndex;

        SpeedLogColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed to the superclass is the number of columns, eleven, one for each
            // index field.
            super(11);
            // Indices are looked up by property name in the stored schema, so they follow the
            // column order the file really has, not the order written here.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SpeedLog");
            this.nasEntryIdIndex = addColumnDetails("nasEntryId", objectSchemaInfo);
            this.nasNameIndex = addColumnDetails("nasName", objectSchemaInfo);
            this.ipAddrIndex = addColumnDetails("ipAddr", objectSchemaInfo);
            this.nasCountryIndex = addColumnDetails("nasCountry", objectSchemaInfo);
            this.vpnTypeIndex = addColumnDetails("vpnType", objectSchemaInfo);
            this.timeStampIndex = addColumnDetails("timeStamp", objectSchemaInfo);
            this.timeStampOfConnectionIndex = addColumnDetails("timeStampOfConnection", objectSchemaInfo);
            this.rxAvgSpeedIndex = addColumnDetails("rxAvgSpeed", objectSchemaInfo);
            this.txAvgSpeedIndex = addColumnDetails("txAvgSpeed", objectSchemaInfo);
            this.quadrantIdIndex = addColumnDetails("quadrantId", objectSchemaInfo);
            this.quadrantIndex = addColumnDetails("quadrant", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The superclass takes the shared details and the mutable flag,
         * then copy(src, this) fills in the eleven index fields.
         */
        SpeedLogColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SpeedLogColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SpeedLogColumnInfo src = (SpeedLogColumnInfo) rawSrc;
            final SpeedLogColumnInfo dst = (SpeedLogColumnInfo) rawDst;
            dst.nasEntryIdIndex = src.nasEntryIdIndex;
            dst.nasNameIndex = src.nasNameIndex;
            dst.ipAddrIndex = src.ipAddrIndex;
            dst.nasCountryIndex = src.nasCountryIndex;
            dst.vpnTypeIndex = src.vpnTypeIndex;
            dst.timeStampIndex = src.timeStampIndex;
            dst.timeStampOfConnectionIndex = src.timeStampOfConnectionIndex;
            dst.rxAvgSpeedIndex = src.rxAvgSpeedIndex;
            dst.txAvgSpeedIndex = src.txAvgSpeedIndex;
            dst.quadrantIdIndex = src.quadrantIdIndex;
            dst.quadrantIndex = src.quadrantIndex;
        }
    }

    /**
     * Column indices for the Realm this object belongs to, taken from the object context. Every
     * getter and setter uses them to find its column in the row.
     */
    private SpeedLogColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded fields for this object. It
     * is null until realm$injectObjectContext runs, and every accessor dereferences it.
     */
    private ProxyState<SpeedLog> proxyState;
    /**
     * Property names in schema order. The list is wrapped unmodifiable, so callers of
     * getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("nasEntryId");
        fieldNames.add("nasName");
        fieldNames.add("ipAddr");
        fieldNames.add("nasCountry");
        fieldNames.add("vpnType");
        fieldNames.add("timeStamp");
        fieldNames.add("timeStampOfConnection");
        fieldNames.add("rxAvgSpeed");
        fieldNames.add("txAvgSpeed");
        fieldNames.add("quadrantId");
        fieldNames.add("quadrant");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * proxyState is assigned only in realm$injectObjectContext, so that must already have run or
     * this line throws NullPointerException. Once construction is marked finished, every setter
     * stops using the default-value path and writes normally.
     */
    SpeedLogRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // Runs at most once per instance. The early return keeps a second call from replacing the
        // row and column info already bound.
        if (this.proxyState != null) {
            return;
        }

        // The context is thread-local, so the Realm, row and column info must have been placed in
        // it on this same thread before the object is built.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SpeedLogColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<SpeedLog>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and the excluded fields matter only while the object is under
        // construction; the setters read them on that path.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public int realmGet$nasEntryId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.nasEntryIdIndex);
    }

    /**
     * Has two paths. While the object is under construction, a write counts as a default value: it
     * is dropped if defaults are not accepted, or written through the table with the final true
     * flagging it as a default. After construction it is an ordinary row write, preceded by the
     * validity check.
     */
    public void realmSet$nasEntryId(int value) {
        if (proxyState.isUnderConstruction()) {
            // Creators that reject defaults, such as copy, have the value dropped here, so the
            // value they write afterwards is the only one stored.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.nasEntryIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.nasEntryIdIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$nasName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nasNameIndex);
    }

    /**
     * Uses the same two paths as realmSet$nasEntryId. A null value goes through setNull because
     * setString is only ever given non-null values.
     */
    public void realmSet$nasName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nasNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nasNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nasNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nasNameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$ipAddr() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ipAddrIndex);
    }

    /**
     * Follows the same construction and normal paths as realmSet$nasName, sending null to setNull.
     */
    public void realmSet$ipAddr(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ipAddrIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.ipAddrIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ipAddrIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.ipAddrIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$nasCountry() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nasCountryIndex);
    }

    /**
     * Follows the same pattern as realmSet$nasName: construction-time writes are defaults and null
     * is stored with setNull.
     */
    public void realmSet$nasCountry(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nasCountryIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nasCountryIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nasCountryIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nasCountryIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public int realmGet$vpnType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.vpnTypeIndex);
    }

    /**
     * Has no null case, because the column is required and the parameter is a primitive int.
     */
    public void realmSet$vpnType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.vpnTypeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.vpnTypeIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$timeStamp() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.timeStampIndex);
    }

    /**
     * Writes a default while under construction and a plain long after construction, the same as
     * realmSet$nasEntryId.
     */
    public void realmSet$timeStamp(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timeStampIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timeStampIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$timeStampOfConnection() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.timeStampOfConnectionIndex);
    }

    public void realmSet$timeStampOfConnection(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.timeStampOfConnectionIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.timeStampOfConnectionIndex, value);
    }

    @SuppressWarnings("cast")
    public float realmGet$rxAvgSpeed() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.rxAvgSpeedIndex);
    }

    /**
     * Has no null case. The value is written as a default during construction and as a plain float
     * afterwards.
     */
    public void realmSet$rxAvgSpeed(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.rxAvgSpeedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.rxAvgSpeedIndex, value);
    }

    @SuppressWarnings("cast")
    public float realmGet$txAvgSpeed() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.txAvgSpeedIndex);
    }

    public void realmSet$txAvgSpeed(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.txAvgSpeedIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.txAvgSpeedIndex, value);
    }

    @SuppressWarnings("cast")
    public long realmGet$quadrantId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.quadrantIdIndex);
    }

    /**
     * Writes only the number and has no effect on the quadrant link column.
     */
    public void realmSet$quadrantId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.quadrantIdIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.quadrantIdIndex, value);
    }

    @SuppressWarnings("cast")
    public QuadrantLog realmGet$quadrant() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.quadrantIndex)) {
            return null;
        }
        return (QuadrantLog) proxyState.getRealm$realm().get(QuadrantLog.class,
                proxyState.getRow$realm().getLink(columnInfo.quadrantIndex), false, Collections.<String>emptyList());
    }

    /**
     * While under construction, an unmanaged QuadrantLog is first copied into this Realm and then
     * linked. After construction an unmanaged value is refused, so callers must copy it in first.
     * Null clears the link on both paths.
     */
    public void realmSet$quadrant(QuadrantLog value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded fields are left alone during construction. createOrUpdateUsingJsonObject
            // lists quadrant here when its JSON has that key, so the JSON value is the one that
            // ends up stored.
            if (proxyState.getExcludeFields$realm().contains("quadrant")) {
                return;
            }
            // The link points to the new managed copy, not to the object passed in. The cast to
            // Realm throws if this proxy's Realm is some other BaseRealm kind.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm((QuadrantLog) value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.quadrantIndex);
            } else {
                // A managed value can still be unusable, for example deleted or from a closed
                // Realm, and such a value is rejected before linking.
                if (!RealmObject.isValid(value)) {
                    throw new IllegalArgumentException("'value' is not a valid managed object.");
                }
                // Realm instances are compared by reference, so a second open instance of the same
                // file also counts as a different Realm and is rejected.
                if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                    throw new IllegalArgumentException("'value' belongs to a different Realm.");
                }
                // Links the target's row index, with the final true flagging the link as a default
                // written during construction.
                row.getTable().setLink(columnInfo.quadrantIndex, row.getIndex(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.quadrantIndex);
        } else {
            // Unlike the construction path, an unmanaged value is not copied in here; it makes the
            // call throw.
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // Stores the target's row index in the link column of this row.
            proxyState.getRow$realm().setLink(columnInfo.quadrantIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Built once when the class loads; it describes the columns this model expects the SpeedLog
     * table to have.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The three booleans after each type are primary key, indexed and required. No property is
        // a key or indexed, and only the three strings are not required, which matches the setters
        // that accept null only for strings.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("SpeedLog");
        builder.addPersistedProperty("nasEntryId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("nasName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("ipAddr", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("nasCountry", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("vpnType", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("timeStamp", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("timeStampOfConnection", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("rxAvgSpeed", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("txAvgSpeed", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("quadrantId", RealmFieldType.INTEGER, false, false, true);
        // A single-object link to QuadrantLog rows. It can be empty, which is what the nullifyLink
        // calls and the null check in the getter rely on.
        builder.addPersistedLinkProperty("quadrant", RealmFieldType.OBJECT, "QuadrantLog");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Reads the real column indices from the stored schema. realm$injectObjectContext later casts
     * the context's column info to this type.
     */
    public static SpeedLogColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SpeedLogColumnInfo(schemaInfo);
    }

    /**
     * Returns the shared unmodifiable list, not a fresh copy.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    @SuppressWarnings("cast")
    public static SpeedLog createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Sized for one entry, since quadrant is the only field that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("quadrant")) {
            excludeFields.add("quadrant");
        }
        // true lets construction write default values, and the excluded fields are skipped during
        // that phase. Once this call returns, construction is finished, so the setters below take
        // the normal path.
        SpeedLog obj = realm.createObjectInternal(SpeedLog.class, true, excludeFields);
        final SpeedLogRealmProxyInterface objProxy = (SpeedLogRealmProxyInterface) obj;
        if (json.has("nasEntryId")) {
            // An explicit JSON null on a required column throws instead of storing zero. For
            // example, an object whose nasEntryId is null throws, while an object without
            // nasEntryId keeps the default.
            if (json.isNull("nasEntryId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'nasEntryId' to null.");
            } else {
                // getInt accepts numbers and numeric strings and truncates fractions, so 7.9 is
                // stored as 7.
                objProxy.realmSet$nasEntryId((int) json.getInt("nasEntryId"));
            }
        }
        if (json.has("nasName")) {
            if (json.isNull("nasName")) {
                // The column is nullable, so a JSON null clears it.
                objProxy.realmSet$nasName(null);
            } else {
                // getString turns non-string values into text, so the number 10 is stored as the
                // string 10.
                objProxy.realmSet$nasName((String) json.getString("nasName"));
            }
        }
        if (json.has("ipAddr")) {
            if (json.isNull("ipAddr")) {
                objProxy.realmSet$ipAddr(null);
            } else {
                objProxy.realmSet$ipAddr((String) json.getString("ipAddr"));
            }
        }
        if (json.has("nasCountry")) {
            if (json.isNull("nasCountry")) {
                objProxy.realmSet$nasCountry(null);
            } else {
                objProxy.realmSet$nasCountry((String) json.getString("nasCountry"));
            }
        }
        if (json.has("vpnType")) {
            if (json.isNull("vpnType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'vpnType' to null.");
            } else {
                // Converted the same way as nasEntryId: numeric strings are accepted and fractions
                // are truncated.
                objProxy.realmSet$vpnType((int) json.getInt("vpnType"));
            }
        }
        if (json.has("timeStamp")) {
            if (json.isNull("timeStamp")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'timeStamp' to null.");
            } else {
                // getLong truncates fractions in the same way as getInt, but keeps the full long
                // range.
                objProxy.realmSet$timeStamp((long) json.getLong("timeStamp"));
            }
        }
        if (json.has("timeStampOfConnection")) {
            if (json.isNull("timeStampOfConnection")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'timeStampOfConnection' to null.");
            } else {
                objProxy.realmSet$timeStampOfConnection((long) json.getLong("timeStampOfConnection"));
            }
        }
        if (json.has("rxAvgSpeed")) {
            if (json.isNull("rxAvgSpeed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rxAvgSpeed' to null.");
            } else {
                // Read as a double and narrowed to float, so precision past about seven
                // significant digits is lost; 0.1 is stored as the float nearest to 0.1.
                objProxy.realmSet$rxAvgSpeed((float) json.getDouble("rxAvgSpeed"));
            }
        }
        if (json.has("txAvgSpeed")) {
            if (json.isNull("txAvgSpeed")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'txAvgSpeed' to null.");
            } else {
                // Undergoes the same double-to-float narrowing as rxAvgSpeed.
                objProxy.realmSet$txAvgSpeed((float) json.getDouble("txAvgSpeed"));
            }
        }
        if (json.has("quadrantId")) {
            if (json.isNull("quadrantId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'quadrantId' to null.");
            } else {
                // Only sets the number. The quadrant link is filled separately from the quadrant
                // key.
                objProxy.realmSet$quadrantId((long) json.getLong("quadrantId"));
            }
        }
        if (json.has("quadrant")) {
            // A JSON null clears the link. Because this object is past construction, the setter
            // takes the normal path.
            if (json.isNull("quadrant")) {
                objProxy.realmSet$quadrant(null);
            } else {
                // QuadrantLogRealmProxy builds the nested object with the same update flag, and it
                // must come back managed in this Realm, or the setter on the next line throws.
                QuadrantLog quadrantObj = QuadrantLogRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("quadrant"), update);
                objProxy.realmSet$quadrant(quadrantObj);
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static SpeedLog createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Unmanaged, so nothing is written to the Realm until copyToRealm at the end.
        SpeedLog obj = new SpeedLog();
        final SpeedLogRealmProxyInterface objProxy = (SpeedLogRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("nasEntryId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception, so the reader is not left
                    // on an unread value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'nasEntryId' to null.");
                } else {
                    // nextInt refuses values that are not exact ints, such as 7.5, with
                    // NumberFormatException, where the JSONObject path would truncate.
                    objProxy.realmSet$nasEntryId((int) reader.nextInt());
                }
            } else if (name.equals("nasName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // Nullable column, so a JSON null stores null.
                    objProxy.realmSet$nasName(null);
                } else {
                    objProxy.realmSet$nasName((String) reader.nextString());
                }
            } else if (name.equals("ipAddr")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ipAddr(null);
                } else {
                    objProxy.realmSet$ipAddr((String) reader.nextString());
                }
            } else if (name.equals("nasCountry")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$nasCountry(null);
                } else {
                    objProxy.realmSet$nasCountry((String) reader.nextString());
                }
            } else if (name.equals("vpnType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'vpnType' to null.");
                } else {
                    objProxy.realmSet$vpnType((int) reader.nextInt());
                }
            } else if (name.equals("timeStamp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timeStamp' to null.");
                } else {
                    // nextLong likewise refuses fractional values instead of truncating them.
                    objProxy.realmSet$timeStamp((long) reader.nextLong());
                }
            } else if (name.equals("timeStampOfConnection")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'timeStampOfConnection' to null.");
                } else {
                    objProxy.realmSet$timeStampOfConnection((long) reader.nextLong());
                }
            } else if (name.equals("rxAvgSpeed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'rxAvgSpeed' to null.");
                } else {
                    // Read as a double and narrowed to float, the same as the JSONObject path.
                    objProxy.realmSet$rxAvgSpeed((float) reader.nextDouble());
                }
            } else if (name.equals("txAvgSpeed")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'txAvgSpeed' to null.");
                } else {
                    objProxy.realmSet$txAvgSpeed((float) reader.nextDouble());
                }
            } else if (name.equals("quadrantId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'quadrantId' to null.");
                } else {
                    objProxy.realmSet$quadrantId((long) reader.nextLong());
                }
            } else if (name.equals("quadrant")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$quadrant(null);
                } else {
                    // The reader sits at the start of the nested object, and the QuadrantLog
                    // parser consumes it completely before this loop reads the next name.
                    QuadrantLog quadrantObj = QuadrantLogRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$quadrant(quadrantObj);
                }
            } else {
                // Any unknown key has its whole value skipped, nested values included.
                reader.skipValue();
            }
        }
        // Closes the object, so the reader ends just past this SpeedLog.
        reader.endObject();
        // Writes the parsed fields and any quadrant into a new row and returns the managed object.
        // That object is not the one that was parsed.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the object unchanged if it is already managed by a Realm on the same file. Otherwise
     * it returns the copy already made in this pass, or makes a new one. update is only passed on
     * to the nested quadrant; no existing SpeedLog is looked up.
     */
    public static SpeedLog copyOrUpdate(Realm realm, SpeedLog object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A proxy whose Realm is null counts as unmanaged and falls through to copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            // A managed object from another thread's Realm is refused before any path comparison.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same file means the row already exists here. A managed object from a different file
            // falls through and is copied.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies from this pass, so a source
        // reached twice is copied only once.
        RealmModel cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SpeedLog) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row, records it in the cache, then copies the ten plain fields and the
     * quadrant link. The result is always a new row, never an update of an existing one.
     */
    public static SpeedLog copy(Realm realm, SpeedLog newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (SpeedLog) cachedRealmObject;
        } else {
            // rejecting default values
            SpeedLog realmObject = realm.createObjectInternal(SpeedLog.class, false, Collections.<String>emptyList());
            // Recorded before any fields are copied, so a link that leads back to newObject
            // resolves to this row instead of recursing again.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            final SpeedLogRealmProxyInterface realmObjectSource = (SpeedLogRealmProxyInterface) newObject;
            final SpeedLogRealmProxyInterface realmObjectCopy = (SpeedLogRealmProxyInterface) realmObject;
            // realmObject is already past construction, so each setter here is an ordinary row
            // write.
            realmObjectCopy.realmSet$nasEntryId(realmObjectSource.realmGet$nasEntryId());
            realmObjectCopy.realmSet$nasName(realmObjectSource.realmGet$nasName());
            realmObjectCopy.realmSet$ipAddr(realmObjectSource.realmGet$ipAddr());
            realmObjectCopy.realmSet$nasCountry(realmObjectSource.realmGet$nasCountry());
            realmObjectCopy.realmSet$vpnType(realmObjectSource.realmGet$vpnType());
            realmObjectCopy.realmSet$timeStamp(realmObjectSource.realmGet$timeStamp());
            realmObjectCopy.realmSet$timeStampOfConnection(realmObjectSource.realmGet$timeStampOfConnection());
            realmObjectCopy.realmSet$rxAvgSpeed(realmObjectSource.realmGet$rxAvgSpeed());
            realmObjectCopy.realmSet$txAvgSpeed(realmObjectSource.realmGet$txAvgSpeed());
            realmObjectCopy.realmSet$quadrantId(realmObjectSource.realmGet$quadrantId());

            // A null source link gives a null link in the copy.
            QuadrantLog quadrantObj = realmObjectSource.realmGet$quadrant();
            if (quadrantObj == null) {
                realmObjectCopy.realmSet$quadrant(null);
            } else {
                QuadrantLog cachequadrant = (QuadrantLog) cache.get(quadrantObj);
                // A QuadrantLog already copied in this pass is reused, so two SpeedLogs sharing
                // one source link to one row.
                if (cachequadrant != null) {
                    realmObjectCopy.realmSet$quadrant(cachequadrant);
                } else {
                    // copyOrUpdate returns the QuadrantLog unchanged if it already lives in this
                    // file; otherwise it copies it.
                    realmObjectCopy.realmSet$quadrant(QuadrantLogRealmProxy.copyOrUpdate(realm, quadrantObj, update, cache));
                }
            }
            return realmObject;
        }
    }

    /**
     * Writes the object into a new row through native table calls, without building proxies, and
     * returns the row index. A managed object of this same file is not rewritten; its existing row
     * index is returned. Null strings and a null quadrant are skipped, leaving those columns as
     * the new row has them.
     */
    public static long insert(Realm realm, SpeedLog object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(SpeedLog.class);
        // Every write below uses this native pointer. The final false on each call marks the value
        // as a real value, not a default.
        long tableNativePtr = table.getNativePtr();
        SpeedLogColumnInfo columnInfo = (SpeedLogColumnInfo) realm.getSchema().getColumnInfo(SpeedLog.class);
        long rowIndex = OsObject.createRow(table);
        // Recorded before the link is followed, so a path through QuadrantLog that comes back to
        // this object finds the row already in the cache.
        cache.put(object, rowIndex);
        long nasEntryIdIndex = columnInfo.nasEntryIdIndex;
        Table.nativeSetLong(tableNativePtr, nasEntryIdIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$nasEntryId(), false);

        String realmGet$nasName = ((SpeedLogRealmProxyInterface) object).realmGet$nasName();
        if (realmGet$nasName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nasNameIndex, rowIndex, realmGet$nasName, false);
        }
        String realmGet$ipAddr = ((SpeedLogRealmProxyInterface) object).realmGet$ipAddr();
        if (realmGet$ipAddr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ipAddrIndex, rowIndex, realmGet$ipAddr, false);
        }
        String realmGet$nasCountry = ((SpeedLogRealmProxyInterface) object).realmGet$nasCountry();
        if (realmGet$nasCountry != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nasCountryIndex, rowIndex, realmGet$nasCountry, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.vpnTypeIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$vpnType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeStampIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$timeStamp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeStampOfConnectionIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$timeStampOfConnection(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.rxAvgSpeedIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$rxAvgSpeed(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.txAvgSpeedIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$txAvgSpeed(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.quadrantIdIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$quadrantId(), false);

        QuadrantLog quadrantObj = ((SpeedLogRealmProxyInterface) object).realmGet$quadrant();
        if (quadrantObj != null) {
            // The cache holds row indices written in this pass, so a QuadrantLog shared by several
            // SpeedLogs is inserted once and linked from each.
            Long cachequadrant = cache.get(quadrantObj);
            if (cachequadrant == null) {
                cachequadrant = QuadrantLogRealmProxy.insert(realm, quadrantObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.quadrantIndex, rowIndex, cachequadrant, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. Table, pointer and column info are fetched once for the whole
     * iteration, and nothing is returned; the cache ends up holding each object's row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SpeedLog.class);
        long tableNativePtr = table.getNativePtr();
        SpeedLogColumnInfo columnInfo = (SpeedLogColumnInfo) realm.getSchema().getColumnInfo(SpeedLog.class);
        SpeedLog object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields any other model type.
            object = (SpeedLog) objects.next();
            // Objects already in the cache are skipped, so an object repeated in the iterator
            // produces only one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this file is only recorded with its existing row index;
                    // nothing is written.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                long nasEntryIdIndex = columnInfo.nasEntryIdIndex;
                Table.nativeSetLong(tableNativePtr, nasEntryIdIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$nasEntryId(), false);

                String realmGet$nasName = ((SpeedLogRealmProxyInterface) object).realmGet$nasName();
                if (realmGet$nasName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nasNameIndex, rowIndex, realmGet$nasName, false);
                }
                String realmGet$ipAddr = ((SpeedLogRealmProxyInterface) object).realmGet$ipAddr();
                if (realmGet$ipAddr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ipAddrIndex, rowIndex, realmGet$ipAddr, false);
                }
                String realmGet$nasCountry = ((SpeedLogRealmProxyInterface) object).realmGet$nasCountry();
                if (realmGet$nasCountry != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nasCountryIndex, rowIndex, realmGet$nasCountry, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.vpnTypeIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$vpnType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timeStampIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$timeStamp(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timeStampOfConnectionIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$timeStampOfConnection(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.rxAvgSpeedIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$rxAvgSpeed(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.txAvgSpeedIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$txAvgSpeed(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.quadrantIdIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$quadrantId(), false);

                QuadrantLog quadrantObj = ((SpeedLogRealmProxyInterface) object).realmGet$quadrant();
                if (quadrantObj != null) {
                    Long cachequadrant = cache.get(quadrantObj);
                    if (cachequadrant == null) {
                        cachequadrant = QuadrantLogRealmProxy.insert(realm, quadrantObj, cache);
                    }
                    // Makes the same link write as insert, through the Table wrapper instead of
                    // the static native call.
                    table.setLink(columnInfo.quadrantIndex, rowIndex, cachequadrant, false);
                }
            }
        }
    }

    /**
     * Follows the same flow as insert, but every nullable column is written explicitly: a null
     * string becomes null and a null quadrant clears the link. There is no key lookup, so apart
     * from a managed object of this file, each call creates a new row; the nested QuadrantLog goes
     * through QuadrantLogRealmProxy.insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, SpeedLog object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(SpeedLog.class);
        long tableNativePtr = table.getNativePtr();
        SpeedLogColumnInfo columnInfo = (SpeedLogColumnInfo) realm.getSchema().getColumnInfo(SpeedLog.class);
        long rowIndex = OsObject.createRow(table);
        // Cached before the link is followed, for the same cycle reason as in insert.
        cache.put(object, rowIndex);
        long nasEntryIdIndex = columnInfo.nasEntryIdIndex;
        Table.nativeSetLong(tableNativePtr, nasEntryIdIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$nasEntryId(), false);

        String realmGet$nasName = ((SpeedLogRealmProxyInterface) object).realmGet$nasName();
        if (realmGet$nasName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nasNameIndex, rowIndex, realmGet$nasName, false);
        } else {
            // Writes null explicitly where insert would leave the column untouched.
            Table.nativeSetNull(tableNativePtr, columnInfo.nasNameIndex, rowIndex, false);
        }
        String realmGet$ipAddr = ((SpeedLogRealmProxyInterface) object).realmGet$ipAddr();
        if (realmGet$ipAddr != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ipAddrIndex, rowIndex, realmGet$ipAddr, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ipAddrIndex, rowIndex, false);
        }
        String realmGet$nasCountry = ((SpeedLogRealmProxyInterface) object).realmGet$nasCountry();
        if (realmGet$nasCountry != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nasCountryIndex, rowIndex, realmGet$nasCountry, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nasCountryIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.vpnTypeIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$vpnType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeStampIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$timeStamp(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeStampOfConnectionIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$timeStampOfConnection(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.rxAvgSpeedIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$rxAvgSpeed(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.txAvgSpeedIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$txAvgSpeed(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.quadrantIdIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$quadrantId(), false);

        QuadrantLog quadrantObj = ((SpeedLogRealmProxyInterface) object).realmGet$quadrant();
        if (quadrantObj != null) {
            Long cachequadrant = cache.get(quadrantObj);
            if (cachequadrant == null) {
                // Nested objects go through insertOrUpdate, not insert, so the QuadrantLog side
                // gets its own update handling.
                cachequadrant = QuadrantLogRealmProxy.insertOrUpdate(realm, quadrantObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.quadrantIndex, rowIndex, cachequadrant, false);
        } else {
            // Clears the link explicitly where insert leaves it unset.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.quadrantIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. Cached objects are skipped, managed objects of this file are
     * only recorded, and every other object gets a new row with nulls written explicitly.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(SpeedLog.class);
        long tableNativePtr = table.getNativePtr();
        SpeedLogColumnInfo columnInfo = (SpeedLogColumnInfo) realm.getSchema().getColumnInfo(SpeedLog.class);
        SpeedLog object = null;
        while (objects.hasNext()) {
            object = (SpeedLog) objects.next();
            if (!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Each object not skipped above gets a fresh row, and its index is cached before
                // the link is written.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                long nasEntryIdIndex = columnInfo.nasEntryIdIndex;
                Table.nativeSetLong(tableNativePtr, nasEntryIdIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$nasEntryId(), false);

                String realmGet$nasName = ((SpeedLogRealmProxyInterface) object).realmGet$nasName();
                if (realmGet$nasName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nasNameIndex, rowIndex, realmGet$nasName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nasNameIndex, rowIndex, false);
                }
                String realmGet$ipAddr = ((SpeedLogRealmProxyInterface) object).realmGet$ipAddr();
                if (realmGet$ipAddr != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.ipAddrIndex, rowIndex, realmGet$ipAddr, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.ipAddrIndex, rowIndex, false);
                }
                String realmGet$nasCountry = ((SpeedLogRealmProxyInterface) object).realmGet$nasCountry();
                if (realmGet$nasCountry != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nasCountryIndex, rowIndex, realmGet$nasCountry, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nasCountryIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.vpnTypeIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$vpnType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timeStampIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$timeStamp(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.timeStampOfConnectionIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$timeStampOfConnection(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.rxAvgSpeedIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$rxAvgSpeed(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.txAvgSpeedIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$txAvgSpeed(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.quadrantIdIndex, rowIndex, ((SpeedLogRealmProxyInterface) object).realmGet$quadrantId(), false);

                QuadrantLog quadrantObj = ((SpeedLogRealmProxyInterface) object).realmGet$quadrant();
                if (quadrantObj != null) {
                    Long cachequadrant = cache.get(quadrantObj);
                    if (cachequadrant == null) {
                        // A QuadrantLog not yet written in this pass is handed to its own
                        // insertOrUpdate, and the returned row index is linked.
                        cachequadrant = QuadrantLogRealmProxy.insertOrUpdate(realm, quadrantObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.quadrantIndex, rowIndex, cachequadrant, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.quadrantIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged SpeedLog from a managed one, following links down to maxDepth. With
     * currentDepth 0 and maxDepth 0, the plain fields are copied and quadrant becomes null because
     * the nested call runs at depth 1. With maxDepth 1, the QuadrantLog is copied as well.
     */
    public static SpeedLog createDetachedCopy(SpeedLog realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for an empty link, the result is null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        SpeedLog unmanagedObject;
        // On the first visit the new object is cached with its depth before its fields are filled,
        // so a cycle back here returns this same object.
        if (cachedObject == null) {
            unmanagedObject = new SpeedLog();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // The earlier copy was made at this depth or shallower and so already reaches as
                // deep; for example, a copy made at depth 1 is reused when met at depth 2.
                return (SpeedLog)cachedObject.object;
            }
            // Met again shallower, for example first at depth 2 and now at depth 1: the same
            // object is refilled so its link can go one level deeper, and its recorded depth is
            // lowered.
            unmanagedObject = (SpeedLog)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        final SpeedLogRealmProxyInterface unmanagedCopy = (SpeedLogRealmProxyInterface) unmanagedObject;
        final SpeedLogRealmProxyInterface realmSource = (SpeedLogRealmProxyInterface) realmObject;
        // Plain fields are read from the managed row through its getters and set on the unmanaged
        // object.
        unmanagedCopy.realmSet$nasEntryId(realmSource.realmGet$nasEntryId());
        unmanagedCopy.realmSet$nasName(realmSource.realmGet$nasName());
        unmanagedCopy.realmSet$ipAddr(realmSource.realmGet$ipAddr());
        unmanagedCopy.realmSet$nasCountry(realmSource.realmGet$nasCountry());
        unmanagedCopy.realmSet$vpnType(realmSource.realmGet$vpnType());
        unmanagedCopy.realmSet$timeStamp(realmSource.realmGet$timeStamp());
        unmanagedCopy.realmSet$timeStampOfConnection(realmSource.realmGet$timeStampOfConnection());
        unmanagedCopy.realmSet$rxAvgSpeed(realmSource.realmGet$rxAvgSpeed());
        unmanagedCopy.realmSet$txAvgSpeed(realmSource.realmGet$txAvgSpeed());
        unmanagedCopy.realmSet$quadrantId(realmSource.realmGet$quadrantId());

        // Deep copy of quadrant
        unmanagedCopy.realmSet$quadrant(QuadrantLogRealmProxy.createDetachedCopy(realmSource.realmGet$quadrant(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Only another SpeedLogRealmProxy can be equal, so an unmanaged SpeedLog never equals a
        // proxy, even with the same field values.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SpeedLogRealmProxy aSpeedLog = (SpeedLogRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aSpeedLog.proxyState.getRealm$realm().getPath();
        // The comparison handles null: two null paths count as equal, and one null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aSpeedLog.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file, same table and same row index mean the same stored object, whichever instance
        // wraps it.
        if (proxyState.getRow$realm().getIndex() != aSpeedLog.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Storage name of the table: the class_ prefix followed by the model name SpeedLog.
     */
    public static String getTableName() {
        return "class_SpeedLog";
    }
}
