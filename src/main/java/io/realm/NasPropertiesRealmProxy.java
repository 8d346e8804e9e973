/*
 * Maps the NasProperties model onto a Realm table with 28 columns, and sends each field read and
 * write of a managed object to its backing row. Static members describe the expected schema and
 * build, copy or write objects from org.json objects, JsonReader streams, unmanaged instances or
 * iterators of them. Instance members are the accessors, which check that the realm is still valid
 * before they touch the row. All paths share the column positions resolved by
 * NasPropertiesColumnInfo, and the primary key 'id' is fixed when a row is created. A proxy only
 * works after realm$injectObjectContext has filled proxyState and columnInfo from the object
 * context that the creating code staged.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.zendavel.storage.database.tables.NasProperties;

import io.realm.exceptions.RealmException;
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
 * Subclasses the model so that a managed object can be used wherever a NasProperties is expected.
 * It implements the accessor interface against a database row instead of Java fields, and
 * RealmObjectProxy lets Realm code reach its state.
 */
public class NasPropertiesRealmProxy
  extends NasProperties
  implements RealmObjectProxy, NasPropertiesRealmProxyInterface
{
  /**
   * Built once when the class loads. It lists every persisted property with its type and its
   * primary-key, indexed and required flags. It is declared before the static block, so it is
   * initialised first, and it does not depend on FIELD_NAMES.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
  /**
   * Property names in the same order as the schema builder and the column-info constructor. The
   * list is wrapped as unmodifiable because getFieldNames hands out this one shared instance.
   */
  private static final List<String> FIELD_NAMES;
  /**
   * Column positions for this object's table, taken from the object context in
   * realm$injectObjectContext. Each accessor indexes the row through it, so it has to be set
   * before the first realmGet$ or realmSet$ call.
   */
  private NasPropertiesColumnInfo columnInfo;
  /**
   * Carries the realm, row, default-value flag, excluded fields and construction state of this
   * proxy. It stays null until realm$injectObjectContext runs, and that method tests it to avoid
   * running twice.
   */
  private ProxyState<NasProperties> proxyState;
  
  /**
   * Fills FIELD_NAMES. When a property is added or removed, the order here must stay in step with
   * createExpectedObjectSchemaInfo and with the NasPropertiesColumnInfo constructor.
   */
  static
  {
    ArrayList localArrayList = new ArrayList();
    localArrayList.add("id");
    localArrayList.add("username");
    localArrayList.add("password");
    localArrayList.add("isUserOverridden");
    localArrayList.add("isSharedCloud");
    localArrayList.add("isVpnEnabled");
    localArrayList.add("serverSecurePort");
    localArrayList.add("serverNonSecurePort");
    localArrayList.add("externalSSLPort");
    localArrayList.add("externalNonSSLPort");
    localArrayList.add("userSelectedLanPort");
    localArrayList.add("userSelectedInternetPort");
    localArrayList.add("useSSL");
    localArrayList.add("useDPA");
    localArrayList.add("sessionId");
    localArrayList.add("vpnType");
    localArrayList.add("qthPsk");
    localArrayList.add("qthPort");
    localArrayList.add("isSSLCertificatePassed");
    localArrayList.add("qtoken");
    localArrayList.add("firmwareVersion");
    localArrayList.add("modelName");
    localArrayList.add("displayModelName");
    localArrayList.add("stationName");
    localArrayList.add("stationVersion");
    localArrayList.add("deviceType");
    localArrayList.add("nasType");
    localArrayList.add("rememberMe");
    // Only this read-only view is published. The backing ArrayList is not kept anywhere else, so
    // nothing can change the names after class load.
    FIELD_NAMES = Collections.unmodifiableList(localArrayList);
  }
  
  /**
   * Package-private, so only code in io.realm can make a proxy. The callers shown here first stage
   * a realm, row and column info in the object context, then call this constructor, and clear the
   * context afterwards.
   */
  NasPropertiesRealmProxy()
  {
    // Dereferences proxyState, which this class assigns only in realm$injectObjectContext, so that
    // method must have run before this line. After this call every setter leaves the construction
    // branch and takes the validity-checked write path.
    proxyState.setConstructionFinished();
  }
  
  /**
   * Describes the table Realm expects for this model. The three booleans after the type are
   * primary key, indexed and required. 'id' sets all three. username, password and each int and
   * boolean property are required. The other String properties accept null.
   */
  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo()
  {
    OsObjectSchemaInfo.Builder localBuilder = new OsObjectSchemaInfo.Builder("NasProperties");
    // Primary-key column. The INTEGER type stores the Java int id as a long, which is why
    // realmGet$id narrows it back with an int cast.
    localBuilder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
    // username and password are the only required String columns. Their managed setters reject
    // null, so a JSON null for either ends in IllegalArgumentException on both JSON paths.
    localBuilder.addPersistedProperty("username", RealmFieldType.STRING, false, false, true);
    localBuilder.addPersistedProperty("password", RealmFieldType.STRING, false, false, true);
    // Booleans are required because Java primitives cannot hold null. Each JSON path therefore
    // throws on a JSON null for them instead of storing anything.
    localBuilder.addPersistedProperty("isUserOverridden", RealmFieldType.BOOLEAN, false, false, true);
    localBuilder.addPersistedProperty("isSharedCloud", RealmFieldType.BOOLEAN, false, false, true);
    localBuilder.addPersistedProperty("isVpnEnabled", RealmFieldType.BOOLEAN, false, false, true);
    // The port properties are nullable strings, not integers, so whatever text the caller supplies
    // is stored unchanged and no numeric range is checked.
    localBuilder.addPersistedProperty("serverSecurePort", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("serverNonSecurePort", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("externalSSLPort", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("externalNonSSLPort", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("userSelectedLanPort", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("userSelectedInternetPort", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("useSSL", RealmFieldType.BOOLEAN, false, false, true);
    localBuilder.addPersistedProperty("useDPA", RealmFieldType.BOOLEAN, false, false, true);
    // sessionId is nullable like the ports. A JSON null clears it, and insertOrUpdate writes null
    // into it when the source field is null.
    localBuilder.addPersistedProperty("sessionId", RealmFieldType.STRING, false, false, false);
    // vpnType, qthPort and nasType are required INTEGER columns backed by Java int fields, so
    // every write widens an int to the stored long.
    localBuilder.addPersistedProperty("vpnType", RealmFieldType.INTEGER, false, false, true);
    localBuilder.addPersistedProperty("qthPsk", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("qthPort", RealmFieldType.INTEGER, false, false, true);
    localBuilder.addPersistedProperty("isSSLCertificatePassed", RealmFieldType.BOOLEAN, false, false, true);
    localBuilder.addPersistedProperty("qtoken", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("firmwareVersion", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("modelName", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("displayModelName", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("stationName", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("stationVersion", RealmFieldType.STRING, false, false, false);
    localBuilder.addPersistedProperty("deviceType", RealmFieldType.STRING, false, false, false);
    // nasType follows the same required-int rule as vpnType and qthPort.
    localBuilder.addPersistedProperty("nasType", RealmFieldType.INTEGER, false, false, true);
    localBuilder.addPersistedProperty("rememberMe", RealmFieldType.BOOLEAN, false, false, true);
    // Builds the immutable description that becomes expectedObjectSchemaInfo.
    return localBuilder.build();
  }
  
  /**
   * Resolves this model's column positions inside the given schema. Each position is looked up by
   * property name, so the physical column order in the file does not matter to callers.
   */
  public static NasPropertiesColumnInfo createColumnInfo(OsSchemaInfo paramOsSchemaInfo)
  {
    return new NasPropertiesColumnInfo(paramOsSchemaInfo);
  }
  
  /**
   * Returns the single instance built at class load; no new object is built per call.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo()
  {
    return expectedObjectSchemaInfo;
  }
  
  /**
   * Table names carry a 'class_' prefix before the model name. hashCode and equals read this name
   * back through the row's table.
   */
  public static String getTableName()
  {
    return "class_NasProperties";
  }
  
  /**
   * Callers may iterate the list, but add or remove on it throws UnsupportedOperationException
   * because it is an unmodifiable view.
   */
  public static List<String> getFieldNames()
  {
    return FIELD_NAMES;
  }
  
  /**
   * Copies every property except 'id' from the second object onto the first and returns the first.
   * copyOrUpdate passes a managed proxy over the row that matched the source's id. 'id' is skipped
   * because both sides already share it, and the key setter throws on a finished proxy. The realm
   * and map parameters are not read.
   */
  static NasProperties update(Realm paramRealm, NasProperties paramNasProperties1, NasProperties paramNasProperties2, Map<RealmModel, RealmObjectProxy> paramMap)
  {
    NasPropertiesRealmProxyInterface localNasPropertiesRealmProxyInterface1 = (NasPropertiesRealmProxyInterface)paramNasProperties1;
    NasPropertiesRealmProxyInterface localNasPropertiesRealmProxyInterface2 = (NasPropertiesRealmProxyInterface)paramNasProperties2;
    // Fields are copied in schema order. If a setter throws, for example on a null username, the
    // fields already copied stay written and the later ones keep their old values.
    localNasPropertiesRealmProxyInterface1.realmSet$username(localNasPropertiesRealmProxyInterface2.realmGet$username());
    localNasPropertiesRealmProxyInterface1.realmSet$password(localNasPropertiesRealmProxyInterface2.realmGet$password());
    localNasPropertiesRealmProxyInterface1.realmSet$isUserOverridden(localNasPropertiesRealmProxyInterface2.realmGet$isUserOverridden());
    localNasPropertiesRealmProxyInterface1.realmSet$isSharedCloud(localNasPropertiesRealmProxyInterface2.realmGet$isSharedCloud());
    localNasPropertiesRealmProxyInterface1.realmSet$isVpnEnabled(localNasPropertiesRealmProxyInterface2.realmGet$isVpnEnabled());
    localNasPropertiesRealmProxyInterface1.realmSet$serverSecurePort(localNasPropertiesRealmProxyInterface2.realmGet$serverSecurePort());
    localNasPropertiesRealmProxyInterface1.realmSet$serverNonSecurePort(localNasPropertiesRealmProxyInterface2.realmGet$serverNonSecurePort());
    localNasPropertiesRealmProxyInterface1.realmSet$externalSSLPort(localNasPropertiesRealmProxyInterface2.realmGet$externalSSLPort());
    localNasPropertiesRealmProxyInterface1.realmSet$externalNonSSLPort(localNasPropertiesRealmProxyInterface2.realmGet$externalNonSSLPort());
    localNasPropertiesRealmProxyInterface1.realmSet$userSelectedLanPort(localNasPropertiesRealmProxyInterface2.realmGet$userSelectedLanPort());
    localNasPropertiesRealmProxyInterface1.realmSet$userSelectedInternetPort(localNasPropertiesRealmProxyInterface2.realmGet$userSelectedInternetPort());
    localNasPropertiesRealmProxyInterface1.realmSet$useSSL(localNasPropertiesRealmProxyInterface2.realmGet$useSSL());
    localNasPropertiesRealmProxyInterface1.realmSet$useDPA(localNasPropertiesRealmProxyInterface2.realmGet$useDPA());
    localNasPropertiesRealmProxyInterface1.realmSet$sessionId(localNasPropertiesRealmProxyInterface2.realmGet$sessionId());
    // int values pass straight through here; the managed setter on the target widens them to long
    // for storage.
    localNasPropertiesRealmProxyInterface1.realmSet$vpnType(localNasPropertiesRealmProxyInterface2.realmGet$vpnType());
    localNasPropertiesRealmProxyInterface1.realmSet$qthPsk(localNasPropertiesRealmProxyInterface2.realmGet$qthPsk());
    localNasPropertiesRealmProxyInterface1.realmSet$qthPort(localNasPropertiesRealmProxyInterface2.realmGet$qthPort());
    localNasPropertiesRealmProxyInterface1.realmSet$isSSLCertificatePassed(localNasPropertiesRealmProxyInterface2.realmGet$isSSLCertificatePassed());
    localNasPropertiesRealmProxyInterface1.realmSet$qtoken(localNasPropertiesRealmProxyInterface2.realmGet$qtoken());
    localNasPropertiesRealmProxyInterface1.realmSet$firmwareVersion(localNasPropertiesRealmProxyInterface2.realmGet$firmwareVersion());
    localNasPropertiesRealmProxyInterface1.realmSet$modelName(localNasPropertiesRealmProxyInterface2.realmGet$modelName());
    localNasPropertiesRealmProxyInterface1.realmSet$displayModelName(localNasPropertiesRealmProxyInterface2.realmGet$displayModelName());
    localNasPropertiesRealmProxyInterface1.realmSet$stationName(localNasPropertiesRealmProxyInterface2.realmGet$stationName());
    localNasPropertiesRealmProxyInterface1.realmSet$stationVersion(localNasPropertiesRealmProxyInterface2.realmGet$stationVersion());
    localNasPropertiesRealmProxyInterface1.realmSet$deviceType(localNasPropertiesRealmProxyInterface2.realmGet$deviceType());
    localNasPropertiesRealmProxyInterface1.realmSet$nasType(localNasPropertiesRealmProxyInterface2.realmGet$nasType());
    localNasPropertiesRealmProxyInterface1.realmSet$rememberMe(localNasPropertiesRealmProxyInterface2.realmGet$rememberMe());
    // Returns the same target object, so the proxy that copyOrUpdate put in the map is the one
    // handed back to its caller.
    return paramNasProperties1;
  }
  
  /**
   * Creates or, when the flag is set, updates a managed NasProperties from an org.json object.
   * Only keys present in the JSON are written. An absent key leaves an existing row's value alone,
   * or the new row's initial value. A JSON null clears a nullable String and throws
   * IllegalArgumentException for a required column. Rows are created and written directly, so
   * Realm requires an open write transaction.
   */
  public static NasProperties createOrUpdateUsingJsonObject(Realm paramRealm, JSONObject paramJSONObject, boolean paramBoolean)
    throws JSONException
  {
    // Empty excluded-field list for createObjectInternal, so no property is skipped when the new
    // object is set up.
    List<String> localList = Collections.emptyList();
    NasPropertiesRealmProxy localProxy = null;
    // Update mode: look for a row that already holds this id before deciding to create one.
    if (paramBoolean)
    {
      Table localTable = paramRealm.getTable(NasProperties.class);
      long primaryKey = localTable.getPrimaryKey();
      // -1 is the not-found value that findFirstLong returns. Every primary-key lookup in this
      // class compares against it.
      long rowIndex = -1L;
      // org.json isNull is also true for a missing key, so a missing or null id leaves rowIndex at
      // -1 and falls through to the create branch. There, a missing key throws.
      if (!paramJSONObject.isNull("id")) {
        // The lookup reads the id as a long and searches the primary-key column for it.
        rowIndex = localTable.findFirstLong(primaryKey, paramJSONObject.getLong("id"));
      }
      // A row was found, so a proxy is built over it instead of over a new row.
      if (rowIndex != -1L)
      {
        // The object context is how a row reaches the proxy constructor. set() stages it here, and
        // realm$injectObjectContext picks it up while the proxy is constructed.
        BaseRealm.RealmObjectContext localRealmObjectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
        try
        {
          // false for acceptDefaultValue makes construction-time setter calls return early, so the
          // matched row keeps its stored data until the explicit setters below run.
          localRealmObjectContext.set(paramRealm, localTable.getUncheckedRow(rowIndex), paramRealm.getSchema().getColumnInfo(NasProperties.class), false, Collections.<String>emptyList());
          // The constructor reads the staged realm, row and column info, then marks construction
          // finished.
          localProxy = new NasPropertiesRealmProxy();
        }
        finally
        {
          // Cleared even when construction throws, so the stale realm and row are not handed to
          // the next proxy built from this context.
          localRealmObjectContext.clear();
        }
      }
    }
    // Reached in create mode, and in update mode when no row matched the id.
    if (localProxy == null)
    {
      // A row cannot be created without its primary key, so a JSON object with no 'id' key stops
      // here before anything is written.
      if (!paramJSONObject.has("id")) {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
      if (paramJSONObject.isNull("id")) {
        localProxy = (NasPropertiesRealmProxy)paramRealm.createObjectInternal(NasProperties.class, null, true, localList);
      } else {
        // true for acceptDefaultValue lets values set while the new proxy is constructed reach the
        // new row. The id is read with getInt for the key.
        localProxy = (NasPropertiesRealmProxy)paramRealm.createObjectInternal(NasProperties.class, Integer.valueOf(paramJSONObject.getInt("id")), true, localList);
      }
    }
    // From here every write goes through the managed setters. Each one checks that the realm is
    // valid and applies the column's null rule.
    NasPropertiesRealmProxyInterface localNasPropertiesRealmProxyInterface = localProxy;
    // A present but null username reaches a setter that rejects null, so the call throws
    // IllegalArgumentException just like a null required boolean.
    if (paramJSONObject.has("username")) {
      if (paramJSONObject.isNull("username")) {
        localNasPropertiesRealmProxyInterface.realmSet$username(null);
      } else {
        localNasPropertiesRealmProxyInterface.realmSet$username(paramJSONObject.getString("username"));
      }
    }
    // password follows the same rule as username: a JSON null is passed on and rejected by the
    // setter.
    if (paramJSONObject.has("password")) {
      if (paramJSONObject.isNull("password")) {
        localNasPropertiesRealmProxyInterface.realmSet$password(null);
      } else {
        localNasPropertiesRealmProxyInterface.realmSet$password(paramJSONObject.getString("password"));
      }
    }
    // Required booleans are tested for null first. Without that check, getBoolean would fail on
    // JSON null with a JSONException instead of this clearer message.
    if (paramJSONObject.has("isUserOverridden"))
    {
      if (paramJSONObject.isNull("isUserOverridden")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isUserOverridden' to null.");
      }
      // org.json getBoolean also accepts the strings "true" and "false", ignoring case, and throws
      // JSONException for any other value.
      localNasPropertiesRealmProxyInterface.realmSet$isUserOverridden(paramJSONObject.getBoolean("isUserOverridden"));
    }
    if (paramJSONObject.has("isSharedCloud"))
    {
      if (paramJSONObject.isNull("isSharedCloud")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isSharedCloud' to null.");
      }
      localNasPropertiesRealmProxyInterface.realmSet$isSharedCloud(paramJSONObject.getBoolean("isSharedCloud"));
    }
    if (paramJSONObject.has("isVpnEnabled"))
    {
      if (paramJSONObject.isNull("isVpnEnabled")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isVpnEnabled' to null.");
      }
      localNasPropertiesRealmProxyInterface.realmSet$isVpnEnabled(paramJSONObject.getBoolean("isVpnEnabled"));
    }
    // Nullable port string: a JSON null stores null, and any other value is stored as returned by
    // getString.
    if (paramJSONObject.has("serverSecurePort")) {
      if (paramJSONObject.isNull("serverSecurePort")) {
        localNasPropertiesRealmProxyInterface.realmSet$serverSecurePort(null);
      } else {
        localNasPropertiesRealmProxyInterface.realmSet$serverSecurePort(paramJSONObject.getString("serverSecurePort"));
      }
    }
    if (paramJSONObject.has("serverNonSecurePort")) {
      if (paramJSONObject.isNull("serverNonSecurePort")) {
        localNasPropertiesRealmProxyInterface.realmSet$serverNonSecurePort(null);
      } else {
        localNasPropertiesRealmProxyInterface.realmSet$serverNonSecurePort(paramJSONObject.getString("serverNonSecurePort"));
      }
    }
    if (paramJSONObject.has("externalSSLPort")) {
      if (paramJSONObject.isNull("externalSSLPort")) {
        localNasPropertiesRealmProxyInterface.realmSet$externalSSLPort(null);
      } else {
        localNasPropertiesRealmProxyInterface.realmSet$externalSSLPort(paramJSONObject.getString("externalSSLPort"));
      }
    }
    if (paramJSONObject.has("externalNonSSLPort")) {
      if (paramJSONObject.isNull("externalNonSSLPort")) {
        localNasPropertiesRealmProxyInterface.realmSet$externalNonSSLPort(null);
      } else {
        localNasPropertiesRealmProxyInterface.realmSet$externalNonSSLPort(paramJSONObject.getString("externalNonSSLPort"));
      }
    }
    if (paramJSONObject.has("userSelectedLanPort")) {
      if (paramJSONObject.isNull("userSelectedLanPort")) {
        localNasPropertiesRealmProxyInterface.realmSet$userSelectedLanPort(null);
      } else {
        localNasPropertiesRealmProxyInterface.realmSet$userSelectedLanPort(paramJSONObject.getString("userSelectedLanPort"));
      }
    }
    if (paramJSONObject.has("userSelectedInternetPort")) {
      if (paramJSONObject.isNull("userSelectedInternetPort")) {
        localNasPropertiesRealmProxyInterface.realmSet$userSelectedInternetPort(null);
      } else {
        localNasPropertiesRealmProxyInterface.realmSet$userSelectedInternetPort(paramJSONObject.getString("userSelectedInternetPort"));
      }
    }
    // useSSL and useDPA use the same null-then-getBoolean pattern as the other required flags.
    if (paramJSONObject.has("useSSL"))
    {
      if (paramJSONObject.isNull("useSSL")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'useSSL' to null.");
      }
      localNasPropertiesRealmProxyInterface.realmSet$useSSL(paramJSONObject.getBoolean("useSSL"));
    }
    if (paramJSONObject.has("useDPA"))
    {
      if (paramJSONObject.isNull("useDPA")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'useDPA' to null.");
      }
      localNasPropertiesRealmProxyInterface.realmSet$useDPA(paramJSONObject.getBoolean("useDPA"));
    }
    // sessionId may be cleared from JSON by sending an explicit null. Leaving the key out keeps
    // the current value on an existing row.
    if (paramJSONObject.has("sessionId")) {
      if (paramJSONObject.isNull("sessionId")) {
        localNasPropertiesRealmProxyInterface.realmSet$sessionId(null);
      } else {
        localNasPropertiesRealmProxyInterface.realmSet$sessionId(paramJSONObject.getString("sessionId"));
      }
    }
    // Required int: a JSON null throws before getInt is tried, so the message names the field
    // instead of reporting a type mismatch.
    if (paramJSONObject.has("vpnType"))
    {
      if (paramJSONObject.isNull("vpnType")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'vpnType' to null.");
      }
      // getInt throws JSONException when the value cannot be read as a number.
      localNasPropertiesRealmProxyInterface.realmSet$vpnType(paramJSONObject.getInt("vpnType"));
    }
    // qthPsk is nullable, so unlike qthPort a JSON null is stored rather than rejected.
    if (paramJSONObject.has("qthPsk")) {
      if (paramJSONObject.isNull("qthPsk")) {
        localNasPropertiesRealmProxyInterface.realmSet$qthPsk(null);
      } else {
        localNasPropertiesRealmProxyInterface.realmSet$qthPsk(paramJSONObject.getString("qthPsk"));
      }
    }
    // qthPort is a required int with the same null check as vpnType.
    if (paramJSONObject.has("qthPort"))
    {
      if (paramJSONObject.isNull("qthPort")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'qthPort' to null.");
      }
      localNasPropertiesRealmProxyInterface.realmSet$qthPort(paramJSONObject.getInt("qthPort"));
    }
    // A JSON null for this flag throws; leaving the key out in update mode keeps the stored value.
    if (paramJSONObject.has("isSSLCertificatePassed"))
    {
      if (paramJSONObject.isNull("isSSLCertificatePassed")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isSSLCertificatePassed' to null.");
      }
      localNasPropertiesRealmProxyInterface.realmSet$isSSLCertificatePassed(paramJSONObject.getBoolean("isSSLCertificatePassed"));
    }
    // qtoken is nullable: a JSON null clears it and a present value replaces it.
    if (paramJSONObject.has("qtoken")) {
      if (paramJSONObject.isNull("qtoken")) {
        localNasPropertiesRealmProxyInterface.realmSet$qtoken(null);
      } else {
        localNasPropertiesRealmProxyInterface.realmSet$qtoken(paramJSONObject.getString("qtoken"));
      }
    }
    // The version, model and station strings below are all nullable and follow the same
    // present/null/value rule.
    if (paramJSONObject.has("firmwareVersion")) {
      if (paramJSONObject.isNull("firmwareVersion")) {
        localNasPropertiesRealmProxyInterface.realmSet$firmwareVersion(null);
      } else {
        localNasPropertiesRealmProxyInterface.realmSet$firmwareVersion(paramJSONObject.getString("firmwareVersion"));
      }
    }
    if (paramJSONObject.has("modelName")) {
      if (paramJSONObject.isNull("modelName")) {
        localNasPropertiesRealmProxyInterface.realmSet$modelName(null);
      } else {
        localNasPropertiesRealmProxyInterface.realmSet$modelName(paramJSONObject.getString("modelName"));
      }
    }
    if (paramJSONObject.has("displayModelName")) {
      if (paramJSONObject.isNull("displayModelName")) {
        localNasPropertiesRealmProxyInterface.realmSet$displayModelName(null);
      } else {
        localNasPropertiesRealmProxyInterface.realmSet$displayModelName(paramJSONObject.getString("displayModelName"));
      }
    }
    if (paramJSONObject.has("stationName")) {
      if (paramJSONObject.isNull("stationName")) {
        localNasPropertiesRealmProxyInterface.realmSet$stationName(null);
      } else {
        localNasPropertiesRealmProxyInterface.realmSet$stationName(paramJSONObject.getString("stationName"));
      }
    }
    if (paramJSONObject.has("stationVersion")) {
      if (paramJSONObject.isNull("stationVersion")) {
        localNasPropertiesRealmProxyInterface.realmSet$stationVersion(null);
      } else {
        localNasPropertiesRealmProxyInterface.realmSet$stationVersion(paramJSONObject.getString("stationVersion"));
      }
    }
    // deviceType is the last nullable String; after it come the two required primitives.
    if (paramJSONObject.has("deviceType")) {
      if (paramJSONObject.isNull("deviceType")) {
        localNasPropertiesRealmProxyInterface.realmSet$deviceType(null);
      } else {
        localNasPropertiesRealmProxyInterface.realmSet$deviceType(paramJSONObject.getString("deviceType"));
      }
    }
    // nasType, like the other required ints, cannot be cleared from JSON; a null throws.
    if (paramJSONObject.has("nasType"))
    {
      if (paramJSONObject.isNull("nasType")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'nasType' to null.");
      }
      localNasPropertiesRealmProxyInterface.realmSet$nasType(paramJSONObject.getInt("nasType"));
    }
    // The last property. If an earlier key threw, the rows and values already written are left for
    // the caller's transaction handling.
    if (paramJSONObject.has("rememberMe"))
    {
      if (paramJSONObject.isNull("rememberMe")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'rememberMe' to null.");
      }
      localNasPropertiesRealmProxyInterface.realmSet$rememberMe(paramJSONObject.getBoolean("rememberMe"));
    }
    // Returns the proxy, either over the matched row or over the new one.
    return localProxy;
  }
  
  /**
   * Reads one JSON object from the stream into an unmanaged NasProperties, then stores it with
   * copyToRealm. Keys may come in any order. Unknown keys are skipped, and a repeated key
   * overwrites the earlier value. A missing 'id' throws only after the whole object has been read.
   * This path never updates: it always hands the object to copyToRealm.
   */
  public static NasProperties createUsingJsonStream(Realm paramRealm, JsonReader paramJsonReader)
    throws IOException
  {
    // A plain model instance, not a proxy. realmSet$ calls on it use the model's own accessors, so
    // this class's null checks only apply later, when copyToRealm writes through managed setters.
    NasProperties localNasProperties = new NasProperties();
    // The cast works because the model class implements the accessor interface.
    NasPropertiesRealmProxyInterface localNasPropertiesRealmProxyInterface = (NasPropertiesRealmProxyInterface)localNasProperties;
    // Consumes the opening brace. The reader must be positioned at an object, or beginObject
    // throws.
    paramJsonReader.beginObject();
    // Set to 1 once 'id' has been read. It is checked only after endObject, because the id may
    // come last.
    int i = 0;
    // Loops over name/value pairs until the closing brace.
    while (paramJsonReader.hasNext())
    {
      // Each branch below must consume exactly one value after the name, or the reader falls out
      // of step with the stream.
      String str = paramJsonReader.nextName();
      if (str.equals("id"))
      {
        // null is the only token the id branch rejects by hand; other wrong types are left to
        // nextInt.
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          // Consumes the null before throwing, so the reader is not left in front of an unread
          // value.
          paramJsonReader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
        }
        // JsonReader.nextInt also parses a string holding an int, and throws NumberFormatException
        // when the value does not fit an int.
        localNasPropertiesRealmProxyInterface.realmSet$id(paramJsonReader.nextInt());
        // Marks the primary key as seen; a later duplicate 'id' key simply overwrites the value.
        i = 1;
      }
      else if (str.equals("username"))
      {
        // Nullable pattern: peek tells a JSON null apart, because nextString would throw on a null
        // token.
        if (paramJsonReader.peek() != JsonToken.NULL)
        {
          localNasPropertiesRealmProxyInterface.realmSet$username(paramJsonReader.nextString());
        }
        else
        {
          // The null is consumed explicitly and then stored. For username, the required column
          // rejects it later, when copyToRealm writes it.
          paramJsonReader.skipValue();
          localNasPropertiesRealmProxyInterface.realmSet$username(null);
        }
      }
      else if (str.equals("password"))
      {
        if (paramJsonReader.peek() != JsonToken.NULL)
        {
          localNasPropertiesRealmProxyInterface.realmSet$password(paramJsonReader.nextString());
        }
        else
        {
          paramJsonReader.skipValue();
          localNasPropertiesRealmProxyInterface.realmSet$password(null);
        }
      }
      else if (str.equals("isUserOverridden"))
      {
        // JsonReader.nextBoolean accepts only true or false literals; a string such as "true"
        // makes it throw.
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'isUserOverridden' to null.");
        }
        // Stored on the unmanaged object only; nothing reaches the realm until copyToRealm.
        localNasPropertiesRealmProxyInterface.realmSet$isUserOverridden(paramJsonReader.nextBoolean());
      }
      else if (str.equals("isSharedCloud"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'isSharedCloud' to null.");
        }
        localNasPropertiesRealmProxyInterface.realmSet$isSharedCloud(paramJsonReader.nextBoolean());
      }
      else if (str.equals("isVpnEnabled"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'isVpnEnabled' to null.");
        }
        localNasPropertiesRealmProxyInterface.realmSet$isVpnEnabled(paramJsonReader.nextBoolean());
      }
      else if (str.equals("serverSecurePort"))
      {
        // Port strings use nextString, which also returns numbers as their text, so 8080 and
        // "8080" store the same value.
        if (paramJsonReader.peek() != JsonToken.NULL)
        {
          localNasPropertiesRealmProxyInterface.realmSet$serverSecurePort(paramJsonReader.nextString());
        }
        else
        {
          paramJsonReader.skipValue();
          localNasPropertiesRealmProxyInterface.realmSet$serverSecurePort(null);
        }
      }
      else if (str.equals("serverNonSecurePort"))
      {
        if (paramJsonReader.peek() != JsonToken.NULL)
        {
          localNasPropertiesRealmProxyInterface.realmSet$serverNonSecurePort(paramJsonReader.nextString());
        }
        else
        {
          paramJsonReader.skipValue();
          localNasPropertiesRealmProxyInterface.realmSet$serverNonSecurePort(null);
        }
      }
      else if (str.equals("externalSSLPort"))
      {
        if (paramJsonReader.peek() != JsonToken.NULL)
        {
          localNasPropertiesRealmProxyInterface.realmSet$externalSSLPort(paramJsonReader.nextString());
        }
        else
        {
          paramJsonReader.skipValue();
          localNasPropertiesRealmProxyInterface.realmSet$externalSSLPort(null);
        }
      }
      else if (str.equals("externalNonSSLPort"))
      {
        if (paramJsonReader.peek() != JsonToken.NULL)
        {
          localNasPropertiesRealmProxyInterface.realmSet$externalNonSSLPort(paramJsonReader.nextString());
        }
        else
        {
          paramJsonReader.skipValue();
          localNasPropertiesRealmProxyInterface.realmSet$externalNonSSLPort(null);
        }
      }
      else if (str.equals("userSelectedLanPort"))
      {
        if (paramJsonReader.peek() != JsonToken.NULL)
        {
          localNasPropertiesRealmProxyInterface.realmSet$userSelectedLanPort(paramJsonReader.nextString());
        }
        else
        {
          paramJsonReader.skipValue();
          localNasPropertiesRealmProxyInterface.realmSet$userSelectedLanPort(null);
        }
      }
      else if (str.equals("userSelectedInternetPort"))
      {
        if (paramJsonReader.peek() != JsonToken.NULL)
        {
          localNasPropertiesRealmProxyInterface.realmSet$userSelectedInternetPort(paramJsonReader.nextString());
        }
        else
        {
          paramJsonReader.skipValue();
          localNasPropertiesRealmProxyInterface.realmSet$userSelectedInternetPort(null);
        }
      }
      else if (str.equals("useSSL"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'useSSL' to null.");
        }
        localNasPropertiesRealmProxyInterface.realmSet$useSSL(paramJsonReader.nextBoolean());
      }
      else if (str.equals("useDPA"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'useDPA' to null.");
        }
        localNasPropertiesRealmProxyInterface.realmSet$useDPA(paramJsonReader.nextBoolean());
      }
      else if (str.equals("sessionId"))
      {
        if (paramJsonReader.peek() != JsonToken.NULL)
        {
          localNasPropertiesRealmProxyInterface.realmSet$sessionId(paramJsonReader.nextString());
        }
        else
        {
          paramJsonReader.skipValue();
          localNasPropertiesRealmProxyInterface.realmSet$sessionId(null);
        }
      }
      else if (str.equals("vpnType"))
      {
        // The required-int branches reject null the same way the id branch does, by skipping the
        // value first.
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'vpnType' to null.");
        }
        // Like id, vpnType is parsed with nextInt, so a quoted integer is accepted too.
        localNasPropertiesRealmProxyInterface.realmSet$vpnType(paramJsonReader.nextInt());
      }
      else if (str.equals("qthPsk"))
      {
        if (paramJsonReader.peek() != JsonToken.NULL)
        {
          localNasPropertiesRealmProxyInterface.realmSet$qthPsk(paramJsonReader.nextString());
        }
        else
        {
          paramJsonReader.skipValue();
          localNasPropertiesRealmProxyInterface.realmSet$qthPsk(null);
        }
      }
      else if (str.equals("qthPort"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'qthPort' to null.");
        }
        localNasPropertiesRealmProxyInterface.realmSet$qthPort(paramJsonReader.nextInt());
      }
      else if (str.equals("isSSLCertificatePassed"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'isSSLCertificatePassed' to null.");
        }
        localNasPropertiesRealmProxyInterface.realmSet$isSSLCertificatePassed(paramJsonReader.nextBoolean());
      }
      else if (str.equals("qtoken"))
      {
        if (paramJsonReader.peek() != JsonToken.NULL)
        {
          localNasPropertiesRealmProxyInterface.realmSet$qtoken(paramJsonReader.nextString());
        }
        else
        {
          paramJsonReader.skipValue();
          localNasPropertiesRealmProxyInterface.realmSet$qtoken(null);
        }
      }
      else if (str.equals("firmwareVersion"))
      {
        if (paramJsonReader.peek() != JsonToken.NULL)
        {
          localNasPropertiesRealmProxyInterface.realmSet$firmwareVersion(paramJsonReader.nextString());
        }
        else
        {
          paramJsonReader.skipValue();
          localNasPropertiesRealmProxyInterface.realmSet$firmwareVersion(null);
        }
      }
      else if (str.equals("modelName"))
      {
        if (paramJsonReader.peek() != JsonToken.NULL)
        {
          localNasPropertiesRealmProxyInterface.realmSet$modelName(paramJsonReader.nextString());
        }
        else
        {
          paramJsonReader.skipValue();
          localNasPropertiesRealmProxyInterface.realmSet$modelName(null);
        }
      }
      else if (str.equals("displayModelName"))
      {
        if (paramJsonReader.peek() != JsonToken.NULL)
        {
          localNasPropertiesRealmProxyInterface.realmSet$displayModelName(paramJsonReader.nextString());
        }
        else
        {
          paramJsonReader.skipValue();
          localNasPropertiesRealmProxyInterface.realmSet$displayModelName(null);
        }
      }
      else if (str.equals("stationName"))
      {
        if (paramJsonReader.peek() != JsonToken.NULL)
        {
          localNasPropertiesRealmProxyInterface.realmSet$stationName(paramJsonReader.nextString());
        }
        else
        {
          paramJsonReader.skipValue();
          localNasPropertiesRealmProxyInterface.realmSet$stationName(null);
        }
      }
      else if (str.equals("stationVersion"))
      {
        if (paramJsonReader.peek() != JsonToken.NULL)
        {
          localNasPropertiesRealmProxyInterface.realmSet$stationVersion(paramJsonReader.nextString());
        }
        else
        {
          paramJsonReader.skipValue();
          localNasPropertiesRealmProxyInterface.realmSet$stationVersion(null);
        }
      }
      else if (str.equals("deviceType"))
      {
        if (paramJsonReader.peek() != JsonToken.NULL)
        {
          localNasPropertiesRealmProxyInterface.realmSet$deviceType(paramJsonReader.nextString());
        }
        else
        {
          paramJsonReader.skipValue();
          localNasPropertiesRealmProxyInterface.realmSet$deviceType(null);
        }
      }
      else if (str.equals("nasType"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'nasType' to null.");
        }
        localNasPropertiesRealmProxyInterface.realmSet$nasType(paramJsonReader.nextInt());
      }
      else if (str.equals("rememberMe"))
      {
        if (paramJsonReader.peek() == JsonToken.NULL)
        {
          paramJsonReader.skipValue();
          throw new IllegalArgumentException("Trying to set non-nullable field 'rememberMe' to null.");
        }
        localNasPropertiesRealmProxyInterface.realmSet$rememberMe(paramJsonReader.nextBoolean());
      }
      else
      {
        // Keys outside the schema are skipped along with their whole value, including nested
        // objects or arrays, so extra data in the stream is ignored.
        paramJsonReader.skipValue();
      }
    }
    // Consumes the closing brace, leaving the reader after this object for the caller's next
    // token.
    paramJsonReader.endObject();
    // Example: {"username":"a"} is read in full and then fails here because i is still 0; no row
    // has been created at that point.
    if (i == 0) {
      throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
    }
    // The first point that touches the realm: copyToRealm creates the row and applies the managed
    // setters' null rules.
    return paramRealm.copyToRealm(localNasProperties);
  }
  
  /**
   * Returns a managed NasProperties for the given object. An object already managed by this realm
   * file on the same thread comes back unchanged; one from another thread throws. Otherwise the
   * map of objects already copied in this operation is checked. With the update flag, a row
   * holding the same id receives the fields through update; every other case creates a new row
   * through copy.
   */
  public static NasProperties copyOrUpdate(Realm paramRealm, NasProperties paramNasProperties, boolean paramBoolean, Map<RealmModel, RealmObjectProxy> paramMap)
  {
    // A managed object has a realm in its proxy state; an unmanaged model fails the instanceof
    // test or has none.
    if (((paramNasProperties instanceof RealmObjectProxy)) && (((RealmObjectProxy)paramNasProperties).realmGet$proxyState().getRealm$realm() != null))
    {
      // The owning realm is read once and used for both the thread check and the path check.
      BaseRealm localBaseRealm = ((RealmObjectProxy)paramNasProperties).realmGet$proxyState().getRealm$realm();
      // The thread check comes before the path check, so even an object from the same file is
      // refused when it belongs to a realm instance on another thread.
      if (localBaseRealm.threadId != paramRealm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      // Same thread and same file means the object already lives here, so it is returned uncopied.
      // A managed object from a different file falls through and is copied field by field.
      if (localBaseRealm.getPath().equals(paramRealm.getPath())) {
        return paramNasProperties;
      }
    }
    // Fetched up front for use in the update branch; it is not touched on the copy path.
    BaseRealm.RealmObjectContext localRealmObjectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
    // The map belongs to one copy operation. A hit means this source was already copied, and
    // returning the recorded proxy prevents a second row.
    RealmObjectProxy localRealmObjectProxy = paramMap.get(paramNasProperties);
    if (localRealmObjectProxy != null) {
      return (NasProperties)localRealmObjectProxy;
    }
    // Stays null unless a matching row is found.
    NasPropertiesRealmProxy localProxy = null;
    boolean updateExisting;
    // Only update mode looks up an existing row; create mode goes straight to copy.
    if (paramBoolean)
    {
      Table localTable = paramRealm.getTable(NasProperties.class);
      // Searches the primary-key column for the source's id; -1 means no row has it.
      long rowIndex = localTable.findFirstLong(localTable.getPrimaryKey(), ((NasPropertiesRealmProxyInterface)paramNasProperties).realmGet$id());
      // No match, so even in update mode a new row is made through copy.
      if (rowIndex == -1L)
      {
        updateExisting = false;
      }
      else
      {
        try
        {
          // false keeps construction-time setter calls off the matched row, so only the calls in
          // update change it.
          localRealmObjectContext.set(paramRealm, localTable.getUncheckedRow(rowIndex), paramRealm.getSchema().getColumnInfo(NasProperties.class), false, Collections.<String>emptyList());
          localProxy = new NasPropertiesRealmProxy();
          // Registered before update runs, so a later lookup of the same source in this operation
          // returns this proxy.
          paramMap.put(paramNasProperties, localProxy);
        }
        finally
        {
          localRealmObjectContext.clear();
        }
        // paramBoolean is true on this path, so the matched row is updated.
        updateExisting = paramBoolean;
      }
    }
    else
    {
      // Create mode: updateExisting becomes false, and copy runs below.
      updateExisting = paramBoolean;
    }
    // Example: with the flag set and id 7 already stored, this updates row 7. With id 8 absent, or
    // the flag clear, it copies into a new row instead.
    if (updateExisting) {
      return update(paramRealm, localProxy, paramNasProperties, paramMap);
    }
    // Creates a new row. The flag is passed on, but copy does not read it.
    return copy(paramRealm, paramNasProperties, paramBoolean, paramMap);
  }
  
  /**
   * Creates a new row keyed by the source's id, then copies every other property through the
   * managed setters. createObjectInternal gets false for acceptDefaultValue, so construction-time
   * writes are dropped and the explicit copies below decide the row's contents. Whether the id
   * already exists is not checked in this method.
   */
  public static NasProperties copy(Realm paramRealm, NasProperties paramNasProperties, boolean paramBoolean, Map<RealmModel, RealmObjectProxy> paramMap)
  {
    // A source already copied in this operation maps to its managed object. Returning it means one
    // source never yields two rows.
    RealmObjectProxy localRealmObjectProxy = paramMap.get(paramNasProperties);
    if (localRealmObjectProxy != null) {
      return (NasProperties)localRealmObjectProxy;
    }
    NasPropertiesRealmProxyInterface localNasPropertiesRealmProxyInterface1 = (NasPropertiesRealmProxyInterface)paramNasProperties;
    // The primary key is fixed here at row creation, which is why no realmSet$id call follows.
    NasProperties localNasProperties = paramRealm.createObjectInternal(NasProperties.class, Integer.valueOf(localNasPropertiesRealmProxyInterface1.realmGet$id()), false, Collections.<String>emptyList());
    // The mapping is recorded before the fields are copied, so it is in place even if a later
    // setter throws.
    paramMap.put(paramNasProperties, (RealmObjectProxy)localNasProperties);
    NasPropertiesRealmProxyInterface localNasPropertiesRealmProxyInterface2 = (NasPropertiesRealmProxyInterface)localNasProperties;
    // A null username or password on the source throws here, after the row has already been
    // created with its id.
    localNasPropertiesRealmProxyInterface2.realmSet$username(localNasPropertiesRealmProxyInterface1.realmGet$username());
    localNasPropertiesRealmProxyInterface2.realmSet$password(localNasPropertiesRealmProxyInterface1.realmGet$password());
    localNasPropertiesRealmProxyInterface2.realmSet$isUserOverridden(localNasPropertiesRealmProxyInterface1.realmGet$isUserOverridden());
    localNasPropertiesRealmProxyInterface2.realmSet$isSharedCloud(localNasPropertiesRealmProxyInterface1.realmGet$isSharedCloud());
    localNasPropertiesRealmProxyInterface2.realmSet$isVpnEnabled(localNasPropertiesRealmProxyInterface1.realmGet$isVpnEnabled());
    localNasPropertiesRealmProxyInterface2.realmSet$serverSecurePort(localNasPropertiesRealmProxyInterface1.realmGet$serverSecurePort());
    localNasPropertiesRealmProxyInterface2.realmSet$serverNonSecurePort(localNasPropertiesRealmProxyInterface1.realmGet$serverNonSecurePort());
    localNasPropertiesRealmProxyInterface2.realmSet$externalSSLPort(localNasPropertiesRealmProxyInterface1.realmGet$externalSSLPort());
    localNasPropertiesRealmProxyInterface2.realmSet$externalNonSSLPort(localNasPropertiesRealmProxyInterface1.realmGet$externalNonSSLPort());
    localNasPropertiesRealmProxyInterface2.realmSet$userSelectedLanPort(localNasPropertiesRealmProxyInterface1.realmGet$userSelectedLanPort());
    localNasPropertiesRealmProxyInterface2.realmSet$userSelectedInternetPort(localNasPropertiesRealmProxyInterface1.realmGet$userSelectedInternetPort());
    localNasPropertiesRealmProxyInterface2.realmSet$useSSL(localNasPropertiesRealmProxyInterface1.realmGet$useSSL());
    localNasPropertiesRealmProxyInterface2.realmSet$useDPA(localNasPropertiesRealmProxyInterface1.realmGet$useDPA());
    localNasPropertiesRealmProxyInterface2.realmSet$sessionId(localNasPropertiesRealmProxyInterface1.realmGet$sessionId());
    // int properties copy directly; the target setter stores them as long.
    localNasPropertiesRealmProxyInterface2.realmSet$vpnType(localNasPropertiesRealmProxyInterface1.realmGet$vpnType());
    localNasPropertiesRealmProxyInterface2.realmSet$qthPsk(localNasPropertiesRealmProxyInterface1.realmGet$qthPsk());
    localNasPropertiesRealmProxyInterface2.realmSet$qthPort(localNasPropertiesRealmProxyInterface1.realmGet$qthPort());
    localNasPropertiesRealmProxyInterface2.realmSet$isSSLCertificatePassed(localNasPropertiesRealmProxyInterface1.realmGet$isSSLCertificatePassed());
    localNasPropertiesRealmProxyInterface2.realmSet$qtoken(localNasPropertiesRealmProxyInterface1.realmGet$qtoken());
    localNasPropertiesRealmProxyInterface2.realmSet$firmwareVersion(localNasPropertiesRealmProxyInterface1.realmGet$firmwareVersion());
    localNasPropertiesRealmProxyInterface2.realmSet$modelName(localNasPropertiesRealmProxyInterface1.realmGet$modelName());
    localNasPropertiesRealmProxyInterface2.realmSet$displayModelName(localNasPropertiesRealmProxyInterface1.realmGet$displayModelName());
    localNasPropertiesRealmProxyInterface2.realmSet$stationName(localNasPropertiesRealmProxyInterface1.realmGet$stationName());
    localNasPropertiesRealmProxyInterface2.realmSet$stationVersion(localNasPropertiesRealmProxyInterface1.realmGet$stationVersion());
    localNasPropertiesRealmProxyInterface2.realmSet$deviceType(localNasPropertiesRealmProxyInterface1.realmGet$deviceType());
    localNasPropertiesRealmProxyInterface2.realmSet$nasType(localNasPropertiesRealmProxyInterface1.realmGet$nasType());
    localNasPropertiesRealmProxyInterface2.realmSet$rememberMe(localNasPropertiesRealmProxyInterface1.realmGet$rememberMe());
    // Returns the new managed object, not the source.
    return localNasProperties;
  }
  
  /**
   * Writes one object straight into the table without creating a proxy, and returns its row index.
   * A managed object of this realm file is not written again; its own row index is returned. An id
   * already present goes to Table.throwDuplicatePrimaryKeyException instead of a new row, so this
   * path does not overwrite. Null Strings are skipped, leaving those columns at the values the new
   * row was created with.
   */
  public static long insert(Realm paramRealm, NasProperties paramNasProperties, Map<RealmModel, Long> paramMap)
  {
    // The same-file test compares realm paths only. Such an object already has a row here, so the
    // method just reports its index.
    if (((paramNasProperties instanceof RealmObjectProxy)) && (((RealmObjectProxy)paramNasProperties).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)paramNasProperties).realmGet$proxyState().getRealm$realm().getPath().equals(paramRealm.getPath()))) {
      return ((RealmObjectProxy)paramNasProperties).realmGet$proxyState().getRow$realm().getIndex();
    }
    // The table, column info and key column are resolved for each call; the batch form resolves
    // them once for a whole iterator.
    Table localTable = paramRealm.getTable(NasProperties.class);
    // The native pointer lets the static native setters below write cells directly, without Row
    // objects.
    long nativePtr = localTable.getNativePtr();
    // Column info comes from the realm's schema, because no proxy exists on this path to supply
    // it.
    NasPropertiesColumnInfo localNasPropertiesColumnInfo = (NasPropertiesColumnInfo)paramRealm.getSchema().getColumnInfo(NasProperties.class);
    // Position of the primary-key column used for the id lookup.
    long primaryKey = localTable.getPrimaryKey();
    NasPropertiesRealmProxyInterface localNasPropertiesRealmProxyInterface = (NasPropertiesRealmProxyInterface)paramNasProperties;
    // The boxed id is what the duplicate-key call receives.
    Integer localInteger = Integer.valueOf(localNasPropertiesRealmProxyInterface.realmGet$id());
    long rowIndex;
    if (localInteger != null) {
      rowIndex = Table.nativeFindFirstInt(nativePtr, primaryKey, localNasPropertiesRealmProxyInterface.realmGet$id());
    } else {
      rowIndex = -1L;
    }
    if (rowIndex == -1L) {
      // The new row gets its primary key at creation; the returned index is where every field
      // below is written.
      rowIndex = OsObject.createRowWithPrimaryKey(localTable, localNasPropertiesRealmProxyInterface.realmGet$id());
    } else {
      // A found id means the key is taken. This single insert never writes into an existing row.
      Table.throwDuplicatePrimaryKeyException(localInteger);
    }
    // Recorded so that the batch insert, or any caller sharing this map, sees the object as
    // already written.
    paramMap.put(paramNasProperties, Long.valueOf(rowIndex));
    // Strings are written only when non-null, so a null leaves the column as the new row created
    // it. insertOrUpdate instead writes null explicitly.
    String str = localNasPropertiesRealmProxyInterface.realmGet$username();
    if (str != null) {
      // The last argument is false, so the write is stored as a real value, not as a default.
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.usernameIndex, rowIndex, str, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$password();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.passwordIndex, rowIndex, str, false);
    }
    // Primitive fields always have a value, so they are written unconditionally.
    Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.isUserOverriddenIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$isUserOverridden(), false);
    Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.isSharedCloudIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$isSharedCloud(), false);
    Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.isVpnEnabledIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$isVpnEnabled(), false);
    str = localNasPropertiesRealmProxyInterface.realmGet$serverSecurePort();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.serverSecurePortIndex, rowIndex, str, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$serverNonSecurePort();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.serverNonSecurePortIndex, rowIndex, str, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$externalSSLPort();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.externalSSLPortIndex, rowIndex, str, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$externalNonSSLPort();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.externalNonSSLPortIndex, rowIndex, str, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$userSelectedLanPort();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.userSelectedLanPortIndex, rowIndex, str, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$userSelectedInternetPort();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.userSelectedInternetPortIndex, rowIndex, str, false);
    }
    Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.useSSLIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$useSSL(), false);
    Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.useDPAIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$useDPA(), false);
    str = localNasPropertiesRealmProxyInterface.realmGet$sessionId();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.sessionIdIndex, rowIndex, str, false);
    }
    // The int field is widened to long for the native INTEGER setter.
    Table.nativeSetLong(nativePtr, localNasPropertiesColumnInfo.vpnTypeIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$vpnType(), false);
    str = localNasPropertiesRealmProxyInterface.realmGet$qthPsk();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.qthPskIndex, rowIndex, str, false);
    }
    Table.nativeSetLong(nativePtr, localNasPropertiesColumnInfo.qthPortIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$qthPort(), false);
    Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.isSSLCertificatePassedIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$isSSLCertificatePassed(), false);
    str = localNasPropertiesRealmProxyInterface.realmGet$qtoken();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.qtokenIndex, rowIndex, str, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$firmwareVersion();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.firmwareVersionIndex, rowIndex, str, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$modelName();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.modelNameIndex, rowIndex, str, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$displayModelName();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.displayModelNameIndex, rowIndex, str, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$stationName();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.stationNameIndex, rowIndex, str, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$stationVersion();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.stationVersionIndex, rowIndex, str, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$deviceType();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.deviceTypeIndex, rowIndex, str, false);
    }
    Table.nativeSetLong(nativePtr, localNasPropertiesColumnInfo.nasTypeIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$nasType(), false);
    Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.rememberMeIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$rememberMe(), false);
    // The returned index is also stored in the map under the source object.
    return rowIndex;
  }
  
  /**
   * Inserts each object from the iterator, resolving the table pointer, column info and
   * primary-key column once for the whole batch. Objects already in the map, including repeats
   * later in the iterator, are skipped. A managed object of this realm file only has its row index
   * recorded. The rest follow the single insert's steps, and the map carries each row index back,
   * since nothing is returned.
   */
  public static void insert(Realm paramRealm, Iterator<? extends RealmModel> paramIterator, Map<RealmModel, Long> paramMap)
  {
    // Resolved outside the loop so each object costs only its lookups and cell writes.
    Table localTable = paramRealm.getTable(NasProperties.class);
    long nativePtr = localTable.getNativePtr();
    NasPropertiesColumnInfo localNasPropertiesColumnInfo = (NasPropertiesColumnInfo)paramRealm.getSchema().getColumnInfo(NasProperties.class);
    long primaryKey = localTable.getPrimaryKey();
    // Consumes the iterator. Each element is cast to NasProperties, so any other model type in it
    // throws ClassCastException.
    while (paramIterator.hasNext())
    {
      NasProperties localNasProperties = (NasProperties)paramIterator.next();
      // Any earlier entry, from this batch or from a previous call with the same map, means the
      // object is already done.
      if (!paramMap.containsKey(localNasProperties))
      {
        // A managed object from this file is not rewritten; its current row index goes into the
        // map.
        if (((localNasProperties instanceof RealmObjectProxy)) && (((RealmObjectProxy)localNasProperties).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)localNasProperties).realmGet$proxyState().getRealm$realm().getPath().equals(paramRealm.getPath())))
        {
          // The map value is the row index that the single insert would have returned.
          paramMap.put(localNasProperties, Long.valueOf(((RealmObjectProxy)localNasProperties).realmGet$proxyState().getRow$realm().getIndex()));
        }
        else
        {
          // Unmanaged object, or one from another file: read its fields through the accessor
          // interface.
          NasPropertiesRealmProxyInterface localNasPropertiesRealmProxyInterface = (NasPropertiesRealmProxyInterface)localNasProperties;
          Integer localInteger = Integer.valueOf(localNasPropertiesRealmProxyInterface.realmGet$id());
          long rowIndex;
          if (localInteger != null) {
            rowIndex = Table.nativeFindFirstInt(nativePtr, primaryKey, localNasPropertiesRealmProxyInterface.realmGet$id());
          } else {
            rowIndex = -1L;
          }
          if (rowIndex == -1L) {
            // New row with the id set at creation, as in the single insert.
            rowIndex = OsObject.createRowWithPrimaryKey(localTable, localNasPropertiesRealmProxyInterface.realmGet$id());
          } else {
            // An id already in the table is passed to the duplicate-key call, the same as in the
            // single insert.
            Table.throwDuplicatePrimaryKeyException(localInteger);
          }
          // Recorded before the cells are written, matching the single insert.
          paramMap.put(localNasProperties, Long.valueOf(rowIndex));
          String str = localNasPropertiesRealmProxyInterface.realmGet$username();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.usernameIndex, rowIndex, str, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$password();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.passwordIndex, rowIndex, str, false);
          }
          Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.isUserOverriddenIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$isUserOverridden(), false);
          Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.isSharedCloudIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$isSharedCloud(), false);
          Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.isVpnEnabledIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$isVpnEnabled(), false);
          str = localNasPropertiesRealmProxyInterface.realmGet$serverSecurePort();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.serverSecurePortIndex, rowIndex, str, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$serverNonSecurePort();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.serverNonSecurePortIndex, rowIndex, str, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$externalSSLPort();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.externalSSLPortIndex, rowIndex, str, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$externalNonSSLPort();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.externalNonSSLPortIndex, rowIndex, str, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$userSelectedLanPort();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.userSelectedLanPortIndex, rowIndex, str, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$userSelectedInternetPort();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.userSelectedInternetPortIndex, rowIndex, str, false);
          }
          Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.useSSLIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$useSSL(), false);
          Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.useDPAIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$useDPA(), false);
          str = localNasPropertiesRealmProxyInterface.realmGet$sessionId();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.sessionIdIndex, rowIndex, str, false);
          }
          Table.nativeSetLong(nativePtr, localNasPropertiesColumnInfo.vpnTypeIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$vpnType(), false);
          str = localNasPropertiesRealmProxyInterface.realmGet$qthPsk();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.qthPskIndex, rowIndex, str, false);
          }
          Table.nativeSetLong(nativePtr, localNasPropertiesColumnInfo.qthPortIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$qthPort(), false);
          Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.isSSLCertificatePassedIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$isSSLCertificatePassed(), false);
          str = localNasPropertiesRealmProxyInterface.realmGet$qtoken();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.qtokenIndex, rowIndex, str, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$firmwareVersion();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.firmwareVersionIndex, rowIndex, str, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$modelName();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.modelNameIndex, rowIndex, str, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$displayModelName();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.displayModelNameIndex, rowIndex, str, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$stationName();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.stationNameIndex, rowIndex, str, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$stationVersion();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.stationVersionIndex, rowIndex, str, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$deviceType();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.deviceTypeIndex, rowIndex, str, false);
          }
          Table.nativeSetLong(nativePtr, localNasPropertiesColumnInfo.nasTypeIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$nasType(), false);
          Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.rememberMeIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$rememberMe(), false);
        }
      }
    }
  }
  
  /**
   * Upserts one object. The row holding the same id is reused when present and created otherwise,
   * then every column is written, null Strings included, so the row ends up mirroring the object.
   * Returns the row index. A managed object of this realm file returns its own index without any
   * writes.
   */
  public static long insertOrUpdate(Realm paramRealm, NasProperties paramNasProperties, Map<RealmModel, Long> paramMap)
  {
    // The same early return as insert: objects already in this file are not rewritten.
    if (((paramNasProperties instanceof RealmObjectProxy)) && (((RealmObjectProxy)paramNasProperties).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)paramNasProperties).realmGet$proxyState().getRealm$realm().getPath().equals(paramRealm.getPath()))) {
      return ((RealmObjectProxy)paramNasProperties).realmGet$proxyState().getRow$realm().getIndex();
    }
    Table localTable = paramRealm.getTable(NasProperties.class);
    long nativePtr = localTable.getNativePtr();
    NasPropertiesColumnInfo localNasPropertiesColumnInfo = (NasPropertiesColumnInfo)paramRealm.getSchema().getColumnInfo(NasProperties.class);
    long primaryKey = localTable.getPrimaryKey();
    NasPropertiesRealmProxyInterface localNasPropertiesRealmProxyInterface = (NasPropertiesRealmProxyInterface)paramNasProperties;
    // The boxed id; the lookup below passes the plain int.
    Integer localInteger = Integer.valueOf(localNasPropertiesRealmProxyInterface.realmGet$id());
    long foundIndex;
    if (localInteger != null) {
      foundIndex = Table.nativeFindFirstInt(nativePtr, primaryKey, localNasPropertiesRealmProxyInterface.realmGet$id());
    } else {
      foundIndex = -1L;
    }
    long rowIndex;
    // Only a missing id creates a row; unlike insert, a found id is not treated as a duplicate.
    if (foundIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(localTable, Integer.valueOf(localNasPropertiesRealmProxyInterface.realmGet$id()));
    } else {
      // The existing row is reused, so each value written below overwrites what it held.
      rowIndex = foundIndex;
    }
    // Recorded under the source object before the cells are written.
    paramMap.put(paramNasProperties, Long.valueOf(rowIndex));
    // Each String column is written on both branches, so a stale value from an earlier save cannot
    // survive.
    String str = localNasPropertiesRealmProxyInterface.realmGet$username();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.usernameIndex, rowIndex, str, false);
    } else {
      // Writes null explicitly to clear any earlier value. insert can skip this because its rows
      // are always new.
      Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.usernameIndex, rowIndex, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$password();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.passwordIndex, rowIndex, str, false);
    } else {
      Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.passwordIndex, rowIndex, false);
    }
    // Primitive columns are overwritten on every upsert, exactly as insert writes them.
    Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.isUserOverriddenIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$isUserOverridden(), false);
    Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.isSharedCloudIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$isSharedCloud(), false);
    Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.isVpnEnabledIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$isVpnEnabled(), false);
    str = localNasPropertiesRealmProxyInterface.realmGet$serverSecurePort();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.serverSecurePortIndex, rowIndex, str, false);
    } else {
      Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.serverSecurePortIndex, rowIndex, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$serverNonSecurePort();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.serverNonSecurePortIndex, rowIndex, str, false);
    } else {
      Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.serverNonSecurePortIndex, rowIndex, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$externalSSLPort();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.externalSSLPortIndex, rowIndex, str, false);
    } else {
      Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.externalSSLPortIndex, rowIndex, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$externalNonSSLPort();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.externalNonSSLPortIndex, rowIndex, str, false);
    } else {
      Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.externalNonSSLPortIndex, rowIndex, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$userSelectedLanPort();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.userSelectedLanPortIndex, rowIndex, str, false);
    } else {
      Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.userSelectedLanPortIndex, rowIndex, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$userSelectedInternetPort();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.userSelectedInternetPortIndex, rowIndex, str, false);
    } else {
      Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.userSelectedInternetPortIndex, rowIndex, false);
    }
    Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.useSSLIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$useSSL(), false);
    Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.useDPAIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$useDPA(), false);
    str = localNasPropertiesRealmProxyInterface.realmGet$sessionId();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.sessionIdIndex, rowIndex, str, false);
    } else {
      Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.sessionIdIndex, rowIndex, false);
    }
    // vpnType is overwritten with the object's current int, widened to long.
    Table.nativeSetLong(nativePtr, localNasPropertiesColumnInfo.vpnTypeIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$vpnType(), false);
    str = localNasPropertiesRealmProxyInterface.realmGet$qthPsk();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.qthPskIndex, rowIndex, str, false);
    } else {
      Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.qthPskIndex, rowIndex, false);
    }
    Table.nativeSetLong(nativePtr, localNasPropertiesColumnInfo.qthPortIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$qthPort(), false);
    Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.isSSLCertificatePassedIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$isSSLCertificatePassed(), false);
    str = localNasPropertiesRealmProxyInterface.realmGet$qtoken();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.qtokenIndex, rowIndex, str, false);
    } else {
      Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.qtokenIndex, rowIndex, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$firmwareVersion();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.firmwareVersionIndex, rowIndex, str, false);
    } else {
      Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.firmwareVersionIndex, rowIndex, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$modelName();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.modelNameIndex, rowIndex, str, false);
    } else {
      Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.modelNameIndex, rowIndex, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$displayModelName();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.displayModelNameIndex, rowIndex, str, false);
    } else {
      Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.displayModelNameIndex, rowIndex, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$stationName();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.stationNameIndex, rowIndex, str, false);
    } else {
      Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.stationNameIndex, rowIndex, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$stationVersion();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.stationVersionIndex, rowIndex, str, false);
    } else {
      Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.stationVersionIndex, rowIndex, false);
    }
    str = localNasPropertiesRealmProxyInterface.realmGet$deviceType();
    if (str != null) {
      Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.deviceTypeIndex, rowIndex, str, false);
    } else {
      Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.deviceTypeIndex, rowIndex, false);
    }
    Table.nativeSetLong(nativePtr, localNasPropertiesColumnInfo.nasTypeIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$nasType(), false);
    Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.rememberMeIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$rememberMe(), false);
    // Either the found row or the new one, whichever now holds this id.
    return rowIndex;
  }
  
  /**
   * Batch form of insertOrUpdate. Lookups are resolved once, objects already in the map are
   * skipped, and managed objects of this file only have their index recorded. Each other object
   * reuses or creates the row for its id and has every column rewritten, nulls included.
   */
  public static void insertOrUpdate(Realm paramRealm, Iterator<? extends RealmModel> paramIterator, Map<RealmModel, Long> paramMap)
  {
    Table localTable = paramRealm.getTable(NasProperties.class);
    long nativePtr = localTable.getNativePtr();
    NasPropertiesColumnInfo localNasPropertiesColumnInfo = (NasPropertiesColumnInfo)paramRealm.getSchema().getColumnInfo(NasProperties.class);
    long primaryKey = localTable.getPrimaryKey();
    while (paramIterator.hasNext())
    {
      NasProperties localNasProperties = (NasProperties)paramIterator.next();
      // An object repeated in the iterator is written once; the map entry from its first pass
      // stops the later ones.
      if (!paramMap.containsKey(localNasProperties)) {
        // Managed objects of this file already have their row, so only the index is recorded.
        if (((localNasProperties instanceof RealmObjectProxy)) && (((RealmObjectProxy)localNasProperties).realmGet$proxyState().getRealm$realm() != null) && (((RealmObjectProxy)localNasProperties).realmGet$proxyState().getRealm$realm().getPath().equals(paramRealm.getPath())))
        {
          paramMap.put(localNasProperties, Long.valueOf(((RealmObjectProxy)localNasProperties).realmGet$proxyState().getRow$realm().getIndex()));
        }
        else
        {
          NasPropertiesRealmProxyInterface localNasPropertiesRealmProxyInterface = (NasPropertiesRealmProxyInterface)localNasProperties;
          long rowIndex;
          // The lookup takes the int id directly.
          if (Integer.valueOf(localNasPropertiesRealmProxyInterface.realmGet$id()) != null) {
            rowIndex = Table.nativeFindFirstInt(nativePtr, primaryKey, localNasPropertiesRealmProxyInterface.realmGet$id());
          } else {
            rowIndex = -1L;
          }
          // Only a missing id creates a row; a found one is reused and overwritten below, with no
          // duplicate check.
          if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(localTable, localNasPropertiesRealmProxyInterface.realmGet$id());
          }
          // The row index for this object, available to the caller through the map.
          paramMap.put(localNasProperties, Long.valueOf(rowIndex));
          String str = localNasPropertiesRealmProxyInterface.realmGet$username();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.usernameIndex, rowIndex, str, false);
          } else {
            // Null clears the column, matching the single upsert.
            Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.usernameIndex, rowIndex, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$password();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.passwordIndex, rowIndex, str, false);
          } else {
            Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.passwordIndex, rowIndex, false);
          }
          Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.isUserOverriddenIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$isUserOverridden(), false);
          Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.isSharedCloudIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$isSharedCloud(), false);
          Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.isVpnEnabledIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$isVpnEnabled(), false);
          str = localNasPropertiesRealmProxyInterface.realmGet$serverSecurePort();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.serverSecurePortIndex, rowIndex, str, false);
          } else {
            Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.serverSecurePortIndex, rowIndex, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$serverNonSecurePort();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.serverNonSecurePortIndex, rowIndex, str, false);
          } else {
            Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.serverNonSecurePortIndex, rowIndex, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$externalSSLPort();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.externalSSLPortIndex, rowIndex, str, false);
          } else {
            Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.externalSSLPortIndex, rowIndex, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$externalNonSSLPort();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.externalNonSSLPortIndex, rowIndex, str, false);
          } else {
            Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.externalNonSSLPortIndex, rowIndex, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$userSelectedLanPort();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.userSelectedLanPortIndex, rowIndex, str, false);
          } else {
            Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.userSelectedLanPortIndex, rowIndex, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$userSelectedInternetPort();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.userSelectedInternetPortIndex, rowIndex, str, false);
          } else {
            Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.userSelectedInternetPortIndex, rowIndex, false);
          }
          Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.useSSLIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$useSSL(), false);
          Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.useDPAIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$useDPA(), false);
          str = localNasPropertiesRealmProxyInterface.realmGet$sessionId();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.sessionIdIndex, rowIndex, str, false);
          } else {
            Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.sessionIdIndex, rowIndex, false);
          }
          Table.nativeSetLong(nativePtr, localNasPropertiesColumnInfo.vpnTypeIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$vpnType(), false);
          str = localNasPropertiesRealmProxyInterface.realmGet$qthPsk();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.qthPskIndex, rowIndex, str, false);
          } else {
            Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.qthPskIndex, rowIndex, false);
          }
          Table.nativeSetLong(nativePtr, localNasPropertiesColumnInfo.qthPortIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$qthPort(), false);
          Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.isSSLCertificatePassedIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$isSSLCertificatePassed(), false);
          str = localNasPropertiesRealmProxyInterface.realmGet$qtoken();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.qtokenIndex, rowIndex, str, false);
          } else {
            Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.qtokenIndex, rowIndex, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$firmwareVersion();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.firmwareVersionIndex, rowIndex, str, false);
          } else {
            Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.firmwareVersionIndex, rowIndex, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$modelName();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.modelNameIndex, rowIndex, str, false);
          } else {
            Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.modelNameIndex, rowIndex, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$displayModelName();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.displayModelNameIndex, rowIndex, str, false);
          } else {
            Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.displayModelNameIndex, rowIndex, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$stationName();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.stationNameIndex, rowIndex, str, false);
          } else {
            Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.stationNameIndex, rowIndex, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$stationVersion();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.stationVersionIndex, rowIndex, str, false);
          } else {
            Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.stationVersionIndex, rowIndex, false);
          }
          str = localNasPropertiesRealmProxyInterface.realmGet$deviceType();
          if (str != null) {
            Table.nativeSetString(nativePtr, localNasPropertiesColumnInfo.deviceTypeIndex, rowIndex, str, false);
          } else {
            Table.nativeSetNull(nativePtr, localNasPropertiesColumnInfo.deviceTypeIndex, rowIndex, false);
          }
          Table.nativeSetLong(nativePtr, localNasPropertiesColumnInfo.nasTypeIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$nasType(), false);
          Table.nativeSetBoolean(nativePtr, localNasPropertiesColumnInfo.rememberMeIndex, rowIndex, localNasPropertiesRealmProxyInterface.realmGet$rememberMe(), false);
        }
      }
    }
  }
  
  /**
   * Builds an unmanaged NasProperties holding the current field values of the given object, using
   * the cache map to avoid making two copies of one source. It returns null when the source is
   * null or when currentDepth is past maxDepth. For example, with maxDepth 0 a call at depth 0
   * copies, and one at depth 1 returns null.
   */
  public static NasProperties createDetachedCopy(NasProperties paramNasProperties, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> paramMap)
  {
    // The depth limit applies to the source itself; this model has no links, so it is the only
    // depth checked.
    if ((currentDepth <= maxDepth) && (paramNasProperties != null))
    {
      // A source already copied in this detach operation has its copy and the depth it was made at
      // cached here.
      RealmObjectProxy.CacheData<RealmModel> localCacheData = paramMap.get(paramNasProperties);
      NasProperties localNasProperties;
      // First visit: make a fresh unmanaged object and record it at the current depth.
      if (localCacheData == null)
      {
        localNasProperties = new NasProperties();
        // The cache entry is stored before the fields are filled, so a later visit to the same
        // source finds this copy.
        paramMap.put(paramNasProperties, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, localNasProperties));
      }
      else
      {
        // A copy made at the same or a shallower depth is already complete. For example, with
        // minDepth 2 a visit at depth 3 returns the cached object unchanged.
        if (currentDepth >= localCacheData.minDepth) {
          return (NasProperties)localCacheData.object;
        }
        // Reached at a shallower depth than before, such as depth 1 against minDepth 3: the same
        // object is reused and refilled.
        localNasProperties = (NasProperties)localCacheData.object;
        // Lowers the recorded depth so later visits at depth 1 or deeper return the copy without
        // refilling it.
        localCacheData.minDepth = currentDepth;
      }
      NasPropertiesRealmProxyInterface localNasPropertiesRealmProxyInterface1 = (NasPropertiesRealmProxyInterface)localNasProperties;
      NasPropertiesRealmProxyInterface localNasPropertiesRealmProxyInterface2 = (NasPropertiesRealmProxyInterface)paramNasProperties;
      // id is copied too, because the detached object is a plain model and has no row that fixes
      // its key.
      localNasPropertiesRealmProxyInterface1.realmSet$id(localNasPropertiesRealmProxyInterface2.realmGet$id());
      localNasPropertiesRealmProxyInterface1.realmSet$username(localNasPropertiesRealmProxyInterface2.realmGet$username());
      localNasPropertiesRealmProxyInterface1.realmSet$password(localNasPropertiesRealmProxyInterface2.realmGet$password());
      localNasPropertiesRealmProxyInterface1.realmSet$isUserOverridden(localNasPropertiesRealmProxyInterface2.realmGet$isUserOverridden());
      localNasPropertiesRealmProxyInterface1.realmSet$isSharedCloud(localNasPropertiesRealmProxyInterface2.realmGet$isSharedCloud());
      localNasPropertiesRealmProxyInterface1.realmSet$isVpnEnabled(localNasPropertiesRealmProxyInterface2.realmGet$isVpnEnabled());
      localNasPropertiesRealmProxyInterface1.realmSet$serverSecurePort(localNasPropertiesRealmProxyInterface2.realmGet$serverSecurePort());
      localNasPropertiesRealmProxyInterface1.realmSet$serverNonSecurePort(localNasPropertiesRealmProxyInterface2.realmGet$serverNonSecurePort());
      localNasPropertiesRealmProxyInterface1.realmSet$externalSSLPort(localNasPropertiesRealmProxyInterface2.realmGet$externalSSLPort());
      localNasPropertiesRealmProxyInterface1.realmSet$externalNonSSLPort(localNasPropertiesRealmProxyInterface2.realmGet$externalNonSSLPort());
      localNasPropertiesRealmProxyInterface1.realmSet$userSelectedLanPort(localNasPropertiesRealmProxyInterface2.realmGet$userSelectedLanPort());
      localNasPropertiesRealmProxyInterface1.realmSet$userSelectedInternetPort(localNasPropertiesRealmProxyInterface2.realmGet$userSelectedInternetPort());
      localNasPropertiesRealmProxyInterface1.realmSet$useSSL(localNasPropertiesRealmProxyInterface2.realmGet$useSSL());
      localNasPropertiesRealmProxyInterface1.realmSet$useDPA(localNasPropertiesRealmProxyInterface2.realmGet$useDPA());
      localNasPropertiesRealmProxyInterface1.realmSet$sessionId(localNasPropertiesRealmProxyInterface2.realmGet$sessionId());
      localNasPropertiesRealmProxyInterface1.realmSet$vpnType(localNasPropertiesRealmProxyInterface2.realmGet$vpnType());
      localNasPropertiesRealmProxyInterface1.realmSet$qthPsk(localNasPropertiesRealmProxyInterface2.realmGet$qthPsk());
      localNasPropertiesRealmProxyInterface1.realmSet$qthPort(localNasPropertiesRealmProxyInterface2.realmGet$qthPort());
      localNasPropertiesRealmProxyInterface1.realmSet$isSSLCertificatePassed(localNasPropertiesRealmProxyInterface2.realmGet$isSSLCertificatePassed());
      localNasPropertiesRealmProxyInterface1.realmSet$qtoken(localNasPropertiesRealmProxyInterface2.realmGet$qtoken());
      localNasPropertiesRealmProxyInterface1.realmSet$firmwareVersion(localNasPropertiesRealmProxyInterface2.realmGet$firmwareVersion());
      localNasPropertiesRealmProxyInterface1.realmSet$modelName(localNasPropertiesRealmProxyInterface2.realmGet$modelName());
      localNasPropertiesRealmProxyInterface1.realmSet$displayModelName(localNasPropertiesRealmProxyInterface2.realmGet$displayModelName());
      localNasPropertiesRealmProxyInterface1.realmSet$stationName(localNasPropertiesRealmProxyInterface2.realmGet$stationName());
      localNasPropertiesRealmProxyInterface1.realmSet$stationVersion(localNasPropertiesRealmProxyInterface2.realmGet$stationVersion());
      localNasPropertiesRealmProxyInterface1.realmSet$deviceType(localNasPropertiesRealmProxyInterface2.realmGet$deviceType());
      localNasPropertiesRealmProxyInterface1.realmSet$nasType(localNasPropertiesRealmProxyInterface2.realmGet$nasType());
      localNasPropertiesRealmProxyInterface1.realmSet$rememberMe(localNasPropertiesRealmProxyInterface2.realmGet$rememberMe());
      // Returns the filled unmanaged object. Later changes to it do not reach the database.
      return localNasProperties;
    }
    // Null source, or past maxDepth.
    return null;
  }
  
  /**
   * Lets Realm code reach this proxy's state through RealmObjectProxy. copyOrUpdate, insert and
   * insertOrUpdate use it to find the owning realm and row.
   */
  public ProxyState<?> realmGet$proxyState()
  {
    return proxyState;
  }
  
  /**
   * The primary key can only be "set" while the proxy is under construction, and even then nothing
   * is written, because the row received its id when it was created. After construction, a call
   * checks realm validity and then throws RealmException.
   */
  public void realmSet$id(int paramInt)
  {
    // Under construction the call is silently ignored, so a key written during construction never
    // reaches the row.
    if (!proxyState.isUnderConstruction())
    {
      // Validity is checked first, so a closed realm reports that error instead of the key
      // message.
      proxyState.getRealm$realm().checkIfValid();
      throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }
  }
  
  /**
   * Setter for a required column. During construction the value is written only if the context
   * accepts defaults, and the trailing true flags it as a default. After construction the realm is
   * checked and the row updated. null throws IllegalArgumentException on both paths.
   */
  public void realmSet$username(String paramString)
  {
    if (proxyState.isUnderConstruction())
    {
      // A proxy staged with acceptDefaultValue false, as copy and copyOrUpdate stage theirs, drops
      // every construction-time write here.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      // The null check comes after the default-acceptance test, so a dropped construction-time
      // null does not throw.
      if (paramString == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'username' to null.");
      }
      // Writes through the table with the row index, because the Row accessors are used only after
      // construction.
      localRow.getTable().setString(columnInfo.usernameIndex, localRow.getIndex(), paramString, true);
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      if (paramString == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'username' to null.");
      }
      // Finished proxy: writes through the Row itself.
      proxyState.getRow$realm().setString(columnInfo.usernameIndex, paramString);
    }
  }
  
  /**
   * Same rules as username: required, so null throws during construction when defaults are
   * accepted, and always after it. For example, copy with a source whose password is null fails
   * here, after username has been written.
   */
  public void realmSet$password(String paramString)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      if (paramString == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'password' to null.");
      }
      localRow.getTable().setString(columnInfo.passwordIndex, localRow.getIndex(), paramString, true);
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      if (paramString == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'password' to null.");
      }
      proxyState.getRow$realm().setString(columnInfo.passwordIndex, paramString);
    }
  }
  
  /**
   * Boolean setter, so there is no null case. During construction the write is dropped unless
   * defaults are accepted; afterwards it goes to the row once the realm is confirmed valid.
   */
  public void realmSet$isUserOverridden(boolean paramBoolean)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      localRow.getTable().setBoolean(columnInfo.isUserOverriddenIndex, localRow.getIndex(), paramBoolean, true);
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setBoolean(columnInfo.isUserOverriddenIndex, paramBoolean);
    }
  }
  
  /**
   * Called by update, copy and createOrUpdateUsingJsonObject on a finished proxy, so in those
   * paths it always takes the checked branch.
   */
  public void realmSet$isSharedCloud(boolean paramBoolean)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      localRow.getTable().setBoolean(columnInfo.isSharedCloudIndex, localRow.getIndex(), paramBoolean, true);
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setBoolean(columnInfo.isSharedCloudIndex, paramBoolean);
    }
  }
  
  /**
   * Same shape as the other boolean setters; the column comes from the cached columnInfo, not from
   * a name lookup.
   */
  public void realmSet$isVpnEnabled(boolean paramBoolean)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      localRow.getTable().setBoolean(columnInfo.isVpnEnabledIndex, localRow.getIndex(), paramBoolean, true);
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setBoolean(columnInfo.isVpnEnabledIndex, paramBoolean);
    }
  }
  
  /**
   * Nullable String setter: null becomes setNull on the column rather than an exception. During
   * construction, setNull and setString both carry the default flag.
   */
  public void realmSet$serverSecurePort(String paramString)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      if (paramString == null) {
        // Clearing during construction is also marked as a default write, like setting a value.
        localRow.getTable().setNull(columnInfo.serverSecurePortIndex, localRow.getIndex(), true);
      } else {
        localRow.getTable().setString(columnInfo.serverSecurePortIndex, localRow.getIndex(), paramString, true);
      }
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      if (paramString == null) {
        proxyState.getRow$realm().setNull(columnInfo.serverSecurePortIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.serverSecurePortIndex, paramString);
      }
    }
  }
  
  /**
   * The default-acceptance test comes first, so a rejected construction-time write never checks
   * its value.
   */
  public void realmSet$serverNonSecurePort(String paramString)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      if (paramString == null) {
        localRow.getTable().setNull(columnInfo.serverNonSecurePortIndex, localRow.getIndex(), true);
      } else {
        localRow.getTable().setString(columnInfo.serverNonSecurePortIndex, localRow.getIndex(), paramString, true);
      }
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      if (paramString == null) {
        proxyState.getRow$realm().setNull(columnInfo.serverNonSecurePortIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.serverNonSecurePortIndex, paramString);
      }
    }
  }
  
  /**
   * On a finished proxy, checkIfValid runs before any write, so a closed realm fails there rather
   * than at the row.
   */
  public void realmSet$externalSSLPort(String paramString)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      if (paramString == null) {
        localRow.getTable().setNull(columnInfo.externalSSLPortIndex, localRow.getIndex(), true);
      } else {
        localRow.getTable().setString(columnInfo.externalSSLPortIndex, localRow.getIndex(), paramString, true);
      }
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      if (paramString == null) {
        proxyState.getRow$realm().setNull(columnInfo.externalSSLPortIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.externalSSLPortIndex, paramString);
      }
    }
  }
  
  /**
   * Nullable like the other ports; copy and update pass a null through unchanged.
   */
  public void realmSet$externalNonSSLPort(String paramString)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      if (paramString == null) {
        localRow.getTable().setNull(columnInfo.externalNonSSLPortIndex, localRow.getIndex(), true);
      } else {
        localRow.getTable().setString(columnInfo.externalNonSSLPortIndex, localRow.getIndex(), paramString, true);
      }
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      if (paramString == null) {
        proxyState.getRow$realm().setNull(columnInfo.externalNonSSLPortIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.externalNonSSLPortIndex, paramString);
      }
    }
  }
  
  /**
   * A JSON null for this key reaches this setter as null and clears the column.
   */
  public void realmSet$userSelectedLanPort(String paramString)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      if (paramString == null) {
        localRow.getTable().setNull(columnInfo.userSelectedLanPortIndex, localRow.getIndex(), true);
      } else {
        localRow.getTable().setString(columnInfo.userSelectedLanPortIndex, localRow.getIndex(), paramString, true);
      }
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      if (paramString == null) {
        proxyState.getRow$realm().setNull(columnInfo.userSelectedLanPortIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.userSelectedLanPortIndex, paramString);
      }
    }
  }
  
  /**
   * Same nullable pattern; the column position is fixed for the proxy's life once injected.
   */
  public void realmSet$userSelectedInternetPort(String paramString)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      if (paramString == null) {
        localRow.getTable().setNull(columnInfo.userSelectedInternetPortIndex, localRow.getIndex(), true);
      } else {
        localRow.getTable().setString(columnInfo.userSelectedInternetPortIndex, localRow.getIndex(), paramString, true);
      }
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      if (paramString == null) {
        proxyState.getRow$realm().setNull(columnInfo.userSelectedInternetPortIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.userSelectedInternetPortIndex, paramString);
      }
    }
  }
  
  /**
   * Required boolean: the primitive parameter cannot be null, so there is no null branch.
   */
  public void realmSet$useSSL(boolean paramBoolean)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      localRow.getTable().setBoolean(columnInfo.useSSLIndex, localRow.getIndex(), paramBoolean, true);
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setBoolean(columnInfo.useSSLIndex, paramBoolean);
    }
  }
  
  /**
   * Same pattern as useSSL, with its own column.
   */
  public void realmSet$useDPA(boolean paramBoolean)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      localRow.getTable().setBoolean(columnInfo.useDPAIndex, localRow.getIndex(), paramBoolean, true);
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setBoolean(columnInfo.useDPAIndex, paramBoolean);
    }
  }
  
  /**
   * Nullable: a null from update or copy clears sessionId instead of throwing.
   */
  public void realmSet$sessionId(String paramString)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      if (paramString == null) {
        localRow.getTable().setNull(columnInfo.sessionIdIndex, localRow.getIndex(), true);
      } else {
        localRow.getTable().setString(columnInfo.sessionIdIndex, localRow.getIndex(), paramString, true);
      }
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      if (paramString == null) {
        proxyState.getRow$realm().setNull(columnInfo.sessionIdIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.sessionIdIndex, paramString);
      }
    }
  }
  
  /**
   * The int is widened to long by setLong; getters narrow it back with an int cast, so values
   * round-trip exactly.
   */
  public void realmSet$vpnType(int paramInt)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      localRow.getTable().setLong(columnInfo.vpnTypeIndex, localRow.getIndex(), paramInt, true);
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setLong(columnInfo.vpnTypeIndex, paramInt);
    }
  }
  
  /**
   * Nullable String with the same construction and finished branches as the port setters.
   */
  public void realmSet$qthPsk(String paramString)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      if (paramString == null) {
        localRow.getTable().setNull(columnInfo.qthPskIndex, localRow.getIndex(), true);
      } else {
        localRow.getTable().setString(columnInfo.qthPskIndex, localRow.getIndex(), paramString, true);
      }
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      if (paramString == null) {
        proxyState.getRow$realm().setNull(columnInfo.qthPskIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.qthPskIndex, paramString);
      }
    }
  }
  
  /**
   * Required int: written during construction only when defaults are accepted, and otherwise after
   * the validity check.
   */
  public void realmSet$qthPort(int paramInt)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      localRow.getTable().setLong(columnInfo.qthPortIndex, localRow.getIndex(), paramInt, true);
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setLong(columnInfo.qthPortIndex, paramInt);
    }
  }
  
  /**
   * Boolean with no null case; during construction it is dropped unless defaults are accepted.
   */
  public void realmSet$isSSLCertificatePassed(boolean paramBoolean)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      localRow.getTable().setBoolean(columnInfo.isSSLCertificatePassedIndex, localRow.getIndex(), paramBoolean, true);
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setBoolean(columnInfo.isSSLCertificatePassedIndex, paramBoolean);
    }
  }
  
  /**
   * Nullable: null clears qtoken on both the construction and the finished path.
   */
  public void realmSet$qtoken(String paramString)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      if (paramString == null) {
        localRow.getTable().setNull(columnInfo.qtokenIndex, localRow.getIndex(), true);
      } else {
        localRow.getTable().setString(columnInfo.qtokenIndex, localRow.getIndex(), paramString, true);
      }
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      if (paramString == null) {
        proxyState.getRow$realm().setNull(columnInfo.qtokenIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.qtokenIndex, paramString);
      }
    }
  }
  
  /**
   * Nullable; createOrUpdateUsingJsonObject reaches this only when the JSON contains the key.
   */
  public void realmSet$firmwareVersion(String paramString)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      if (paramString == null) {
        localRow.getTable().setNull(columnInfo.firmwareVersionIndex, localRow.getIndex(), true);
      } else {
        localRow.getTable().setString(columnInfo.firmwareVersionIndex, localRow.getIndex(), paramString, true);
      }
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      if (paramString == null) {
        proxyState.getRow$realm().setNull(columnInfo.firmwareVersionIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.firmwareVersionIndex, paramString);
      }
    }
  }
  
  /**
   * Same nullable rule; the string is stored as given, with no trimming or checks.
   */
  public void realmSet$modelName(String paramString)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      if (paramString == null) {
        localRow.getTable().setNull(columnInfo.modelNameIndex, localRow.getIndex(), true);
      } else {
        localRow.getTable().setString(columnInfo.modelNameIndex, localRow.getIndex(), paramString, true);
      }
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      if (paramString == null) {
        proxyState.getRow$realm().setNull(columnInfo.modelNameIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.modelNameIndex, paramString);
      }
    }
  }
  
  /**
   * Nullable String setter; the finished branch writes through the Row after checkIfValid.
   */
  public void realmSet$displayModelName(String paramString)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      if (paramString == null) {
        localRow.getTable().setNull(columnInfo.displayModelNameIndex, localRow.getIndex(), true);
      } else {
        localRow.getTable().setString(columnInfo.displayModelNameIndex, localRow.getIndex(), paramString, true);
      }
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      if (paramString == null) {
        proxyState.getRow$realm().setNull(columnInfo.displayModelNameIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.displayModelNameIndex, paramString);
      }
    }
  }
  
  /**
   * Nullable; null leads to setNull instead of storing an empty string.
   */
  public void realmSet$stationName(String paramString)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      if (paramString == null) {
        localRow.getTable().setNull(columnInfo.stationNameIndex, localRow.getIndex(), true);
      } else {
        localRow.getTable().setString(columnInfo.stationNameIndex, localRow.getIndex(), paramString, true);
      }
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      if (paramString == null) {
        proxyState.getRow$realm().setNull(columnInfo.stationNameIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.stationNameIndex, paramString);
      }
    }
  }
  
  /**
   * Same nullable pattern as stationName.
   */
  public void realmSet$stationVersion(String paramString)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      if (paramString == null) {
        localRow.getTable().setNull(columnInfo.stationVersionIndex, localRow.getIndex(), true);
      } else {
        localRow.getTable().setString(columnInfo.stationVersionIndex, localRow.getIndex(), paramString, true);
      }
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      if (paramString == null) {
        proxyState.getRow$realm().setNull(columnInfo.stationVersionIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.stationVersionIndex, paramString);
      }
    }
  }
  
  /**
   * The last nullable String setter; its rules match the ports.
   */
  public void realmSet$deviceType(String paramString)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      if (paramString == null) {
        localRow.getTable().setNull(columnInfo.deviceTypeIndex, localRow.getIndex(), true);
      } else {
        localRow.getTable().setString(columnInfo.deviceTypeIndex, localRow.getIndex(), paramString, true);
      }
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      if (paramString == null) {
        proxyState.getRow$realm().setNull(columnInfo.deviceTypeIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.deviceTypeIndex, paramString);
      }
    }
  }
  
  /**
   * int widened to long for the INTEGER column, with the same construction gate as vpnType.
   */
  public void realmSet$nasType(int paramInt)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      localRow.getTable().setLong(columnInfo.nasTypeIndex, localRow.getIndex(), paramInt, true);
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setLong(columnInfo.nasTypeIndex, paramInt);
    }
  }
  
  /**
   * Boolean setter for the last property in schema order.
   */
  public void realmSet$rememberMe(boolean paramBoolean)
  {
    if (proxyState.isUnderConstruction())
    {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row localRow = proxyState.getRow$realm();
      localRow.getTable().setBoolean(columnInfo.rememberMeIndex, localRow.getIndex(), paramBoolean, true);
    }
    else
    {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setBoolean(columnInfo.rememberMeIndex, paramBoolean);
    }
  }
  
  /**
   * Takes the realm, row, column info, default-value flag and excluded fields staged in the object
   * context, and wraps them in a new ProxyState. It must run before the constructor body, which
   * dereferences proxyState.
   */
  public void realm$injectObjectContext()
  {
    // Returns at once if already injected, so repeat calls keep the first row and realm.
    if (proxyState != null) {
      return;
    }
    // The same context that createOrUpdateUsingJsonObject and copyOrUpdate fill with set() just
    // before constructing a proxy.
    BaseRealm.RealmObjectContext localRealmObjectContext = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
    // The cast needs the context's column info to be this model's type; another model's info here
    // throws ClassCastException.
    columnInfo = ((NasPropertiesColumnInfo)localRealmObjectContext.getColumnInfo());
    proxyState = new ProxyState<NasProperties>(this);
    proxyState.setRealm$realm(localRealmObjectContext.getRealm());
    proxyState.setRow$realm(localRealmObjectContext.getRow());
    // This flag decides whether construction-time setter calls reach the row.
    proxyState.setAcceptDefaultValue$realm(localRealmObjectContext.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(localRealmObjectContext.getExcludeFields());
  }
  
  /**
   * Nullable column: returns null when the row holds null. checkIfValid first makes reads on a
   * closed realm throw instead of touching the row.
   */
  public String realmGet$displayModelName()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.displayModelNameIndex);
  }
  
  /**
   * Same read pattern: a validity check, then a lookup by the cached column position.
   */
  public String realmGet$deviceType()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.deviceTypeIndex);
  }
  
  /**
   * Port values come back as the stored strings; any numeric parsing is left to callers.
   */
  public String realmGet$externalNonSSLPort()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.externalNonSSLPortIndex);
  }
  
  public String realmGet$externalSSLPort()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.externalSSLPortIndex);
  }
  
  public String realmGet$firmwareVersion()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.firmwareVersionIndex);
  }
  
  /**
   * The key is stored as a long and narrowed with an int cast. Since every write path in this
   * class supplies an int, the value is returned unchanged.
   */
  public int realmGet$id()
  {
    proxyState.getRealm$realm().checkIfValid();
    // Reads the primary key from the row, not from a Java field.
    return (int)proxyState.getRow$realm().getLong(columnInfo.idIndex);
  }
  
  /**
   * Required boolean column, so the row always holds a value to return.
   */
  public boolean realmGet$isSSLCertificatePassed()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getBoolean(columnInfo.isSSLCertificatePassedIndex);
  }
  
  public boolean realmGet$isSharedCloud()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getBoolean(columnInfo.isSharedCloudIndex);
  }
  
  public boolean realmGet$isUserOverridden()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getBoolean(columnInfo.isUserOverriddenIndex);
  }
  
  public boolean realmGet$isVpnEnabled()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getBoolean(columnInfo.isVpnEnabledIndex);
  }
  
  public String realmGet$modelName()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.modelNameIndex);
  }
  
  /**
   * Narrowed from the stored long; writes from this class fit in an int.
   */
  public int realmGet$nasType()
  {
    proxyState.getRealm$realm().checkIfValid();
    return (int)proxyState.getRow$realm().getLong(columnInfo.nasTypeIndex);
  }
  
  /**
   * Read from the row each call; the string is not cached in the proxy.
   */
  public String realmGet$password()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.passwordIndex);
  }
  
  public int realmGet$qthPort()
  {
    proxyState.getRealm$realm().checkIfValid();
    return (int)proxyState.getRow$realm().getLong(columnInfo.qthPortIndex);
  }
  
  public String realmGet$qthPsk()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.qthPskIndex);
  }
  
  public String realmGet$qtoken()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.qtokenIndex);
  }
  
  public boolean realmGet$rememberMe()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getBoolean(columnInfo.rememberMeIndex);
  }
  
  public String realmGet$serverNonSecurePort()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.serverNonSecurePortIndex);
  }
  
  public String realmGet$serverSecurePort()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.serverSecurePortIndex);
  }
  
  public String realmGet$sessionId()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.sessionIdIndex);
  }
  
  public String realmGet$stationName()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.stationNameIndex);
  }
  
  public String realmGet$stationVersion()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.stationVersionIndex);
  }
  
  public boolean realmGet$useDPA()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getBoolean(columnInfo.useDPAIndex);
  }
  
  public boolean realmGet$useSSL()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getBoolean(columnInfo.useSSLIndex);
  }
  
  public String realmGet$userSelectedInternetPort()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.userSelectedInternetPortIndex);
  }
  
  public String realmGet$userSelectedLanPort()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.userSelectedLanPortIndex);
  }
  
  /**
   * Required column, read the same way as the nullable ones.
   */
  public String realmGet$username()
  {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.usernameIndex);
  }
  
  /**
   * Returns the stored long narrowed to int, the inverse of realmSet$vpnType.
   */
  public int realmGet$vpnType()
  {
    proxyState.getRealm$realm().checkIfValid();
    return (int)proxyState.getRow$realm().getLong(columnInfo.vpnTypeIndex);
  }
  
  /**
   * Hash based on realm path, table name and row index, matching equals, so two proxies over the
   * same row hash alike. Arithmetic wraps on int overflow. Example: path and name hashes 0, row 5
   * gives 527×31 = 16337, ×31 = 506447, +5 = 506452.
   */
  public int hashCode()
  {
    String localPath = proxyState.getRealm$realm().getPath();
    String str = proxyState.getRow$realm().getTable().getName();
    long l = proxyState.getRow$realm().getIndex();
    // 0 stands in for a null table name, the same as j for a null path.
    int i = 0;
    int j;
    if (localPath != null) {
      j = localPath.hashCode();
    } else {
      j = 0;
    }
    if (str != null) {
      i = str.hashCode();
    }
    // The row index's high 32 bits are XOR-ed into the low ones. For example, index 2^32+3 folds
    // to 1 XOR 3 = 2.
    return (((j + 527) * 31 + i) * 31 + (int)(l ^ l >>> 32));
  }
  
  /**
   * Two proxies are equal when they share realm path, table name and row index, so equality is
   * identity of the stored row, not of the field values.
   */
  public boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    // Compares classes exactly, so an unmanaged NasProperties never equals a proxy, even with the
    // same field values.
    if ((paramObject != null) && (getClass() == paramObject.getClass()))
    {
      NasPropertiesRealmProxy localProxy = (NasPropertiesRealmProxy)paramObject;
      String localPath1 = proxyState.getRealm$realm().getPath();
      String localPath2 = localProxy.proxyState.getRealm$realm().getPath();
      // Null-tolerant path comparison: two null paths count as equal.
      if (localPath1 != null ? localPath1.equals(localPath2) : localPath2 == null)
      {
        String localName1 = proxyState.getRow$realm().getTable().getName();
        String localName2 = localProxy.proxyState.getRow$realm().getTable().getName();
        if (localName1 != null ? localName1.equals(localName2) : localName2 == null)
        {
          // Same file and table, so the row index alone decides.
          if (proxyState.getRow$realm().getIndex() == localProxy.proxyState.getRow$realm().getIndex()) {
            return true;
          }
          return false;
        }
        return false;
      }
      return false;
    }
    return false;
  }
  
  /**
   * Holds the column position of each property for one schema. Accessors and the native insert
   * paths address cells through it.
   */
  static final class NasPropertiesColumnInfo
    extends ColumnInfo
  {
    /**
     * One position per persisted property; each is filled in the constructor by name lookup and
     * copied by copy().
     */
    long deviceTypeIndex;
    long displayModelNameIndex;
    long externalNonSSLPortIndex;
    long externalSSLPortIndex;
    long firmwareVersionIndex;
    /**
     * Primary-key column position, read by realmGet$id; the insert paths use the table's own
     * primary-key column instead.
     */
    long idIndex;
    long isSSLCertificatePassedIndex;
    long isSharedCloudIndex;
    long isUserOverriddenIndex;
    long isVpnEnabledIndex;
    long modelNameIndex;
    long nasTypeIndex;
    long passwordIndex;
    long qthPortIndex;
    long qthPskIndex;
    long qtokenIndex;
    long rememberMeIndex;
    long serverNonSecurePortIndex;
    long serverSecurePortIndex;
    long sessionIdIndex;
    long stationNameIndex;
    long stationVersionIndex;
    long useDPAIndex;
    long useSSLIndex;
    long userSelectedInternetPortIndex;
    long userSelectedLanPortIndex;
    long usernameIndex;
    long vpnTypeIndex;
    
    /**
     * Looks up every property of the "NasProperties" object schema by name and stores its column
     * position.
     */
    NasPropertiesColumnInfo(OsSchemaInfo paramOsSchemaInfo)
    {
      // 28 is the number of columns registered below, one per property.
      super(28);
      // Reads the NasProperties entry from the realm's schema, not from expectedObjectSchemaInfo,
      // so the positions are those of the opened file.
      OsObjectSchemaInfo localOsObjectSchemaInfo = paramOsSchemaInfo.getObjectSchemaInfo("NasProperties");
      // addColumnDetails returns the position for the name; it also records the column in the base
      // class.
      idIndex = addColumnDetails("id", localOsObjectSchemaInfo);
      usernameIndex = addColumnDetails("username", localOsObjectSchemaInfo);
      passwordIndex = addColumnDetails("password", localOsObjectSchemaInfo);
      isUserOverriddenIndex = addColumnDetails("isUserOverridden", localOsObjectSchemaInfo);
      isSharedCloudIndex = addColumnDetails("isSharedCloud", localOsObjectSchemaInfo);
      isVpnEnabledIndex = addColumnDetails("isVpnEnabled", localOsObjectSchemaInfo);
      serverSecurePortIndex = addColumnDetails("serverSecurePort", localOsObjectSchemaInfo);
      serverNonSecurePortIndex = addColumnDetails("serverNonSecurePort", localOsObjectSchemaInfo);
      externalSSLPortIndex = addColumnDetails("externalSSLPort", localOsObjectSchemaInfo);
      externalNonSSLPortIndex = addColumnDetails("externalNonSSLPort", localOsObjectSchemaInfo);
      userSelectedLanPortIndex = addColumnDetails("userSelectedLanPort", localOsObjectSchemaInfo);
      userSelectedInternetPortIndex = addColumnDetails("userSelectedInternetPort", localOsObjectSchemaInfo);
      useSSLIndex = addColumnDetails("useSSL", localOsObjectSchemaInfo);
      useDPAIndex = addColumnDetails("useDPA", localOsObjectSchemaInfo);
      sessionIdIndex = addColumnDetails("sessionId", localOsObjectSchemaInfo);
      vpnTypeIndex = addColumnDetails("vpnType", localOsObjectSchemaInfo);
      qthPskIndex = addColumnDetails("qthPsk", localOsObjectSchemaInfo);
      qthPortIndex = addColumnDetails("qthPort", localOsObjectSchemaInfo);
      isSSLCertificatePassedIndex = addColumnDetails("isSSLCertificatePassed", localOsObjectSchemaInfo);
      qtokenIndex = addColumnDetails("qtoken", localOsObjectSchemaInfo);
      firmwareVersionIndex = addColumnDetails("firmwareVersion", localOsObjectSchemaInfo);
      modelNameIndex = addColumnDetails("modelName", localOsObjectSchemaInfo);
      displayModelNameIndex = addColumnDetails("displayModelName", localOsObjectSchemaInfo);
      stationNameIndex = addColumnDetails("stationName", localOsObjectSchemaInfo);
      stationVersionIndex = addColumnDetails("stationVersion", localOsObjectSchemaInfo);
      deviceTypeIndex = addColumnDetails("deviceType", localOsObjectSchemaInfo);
      nasTypeIndex = addColumnDetails("nasType", localOsObjectSchemaInfo);
      rememberMeIndex = addColumnDetails("rememberMe", localOsObjectSchemaInfo);
    }
    
    /**
     * Copy constructor used by copy(boolean). The flag goes to the base class unchanged, and every
     * index field is copied from the source.
     */
    NasPropertiesColumnInfo(ColumnInfo paramColumnInfo, boolean paramBoolean)
    {
      super(paramColumnInfo, paramBoolean);
      // Calls the final copy below, which is safe during construction because this class's version
      // runs.
      copy(paramColumnInfo, this);
    }
    
    /**
     * Produces a duplicate that carries the same column positions.
     */
    protected final ColumnInfo copy(boolean paramBoolean)
    {
      return new NasPropertiesColumnInfo(this, paramBoolean);
    }
    
    /**
     * Copies all 28 positions from source to target. Both must be NasPropertiesColumnInfo, or the
     * casts throw ClassCastException.
     */
    protected final void copy(ColumnInfo paramColumnInfo1, ColumnInfo paramColumnInfo2)
    {
      NasPropertiesColumnInfo localSource = (NasPropertiesColumnInfo)paramColumnInfo1;
      NasPropertiesColumnInfo localTarget = (NasPropertiesColumnInfo)paramColumnInfo2;
      // A field added to this class must also be copied here, or duplicates would keep position 0
      // for it.
      localTarget.idIndex = localSource.idIndex;
      localTarget.usernameIndex = localSource.usernameIndex;
      localTarget.passwordIndex = localSource.passwordIndex;
      localTarget.isUserOverriddenIndex = localSource.isUserOverriddenIndex;
      localTarget.isSharedCloudIndex = localSource.isSharedCloudIndex;
      localTarget.isVpnEnabledIndex = localSource.isVpnEnabledIndex;
      localTarget.serverSecurePortIndex = localSource.serverSecurePortIndex;
      localTarget.serverNonSecurePortIndex = localSource.serverNonSecurePortIndex;
      localTarget.externalSSLPortIndex = localSource.externalSSLPortIndex;
      localTarget.externalNonSSLPortIndex = localSource.externalNonSSLPortIndex;
      localTarget.userSelectedLanPortIndex = localSource.userSelectedLanPortIndex;
      localTarget.userSelectedInternetPortIndex = localSource.userSelectedInternetPortIndex;
      localTarget.useSSLIndex = localSource.useSSLIndex;
      localTarget.useDPAIndex = localSource.useDPAIndex;
      localTarget.sessionIdIndex = localSource.sessionIdIndex;
      localTarget.vpnTypeIndex = localSource.vpnTypeIndex;
      localTarget.qthPskIndex = localSource.qthPskIndex;
      localTarget.qthPortIndex = localSource.qthPortIndex;
      localTarget.isSSLCertificatePassedIndex = localSource.isSSLCertificatePassedIndex;
      localTarget.qtokenIndex = localSource.qtokenIndex;
      localTarget.firmwareVersionIndex = localSource.firmwareVersionIndex;
      localTarget.modelNameIndex = localSource.modelNameIndex;
      localTarget.displayModelNameIndex = localSource.displayModelNameIndex;
      localTarget.stationNameIndex = localSource.stationNameIndex;
      localTarget.stationVersionIndex = localSource.stationVersionIndex;
      localTarget.deviceTypeIndex = localSource.deviceTypeIndex;
      localTarget.nasTypeIndex = localSource.nasTypeIndex;
      localTarget.rememberMeIndex = localSource.rememberMeIndex;
    }
  }
}
