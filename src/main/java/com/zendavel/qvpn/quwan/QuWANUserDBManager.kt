/*
 * Keeps QuWANUser records in the default Realm, keyed for lookup by their userId field. Each write
 * method opens the default Realm, runs one transaction that finds the first record with the
 * matching userId, and changes that record in place. If no record matches, every method except
 * updateToken creates a new one. The primary key for a new record is worked out before the
 * transaction starts, and it is only used when nothing matched. The Realm is closed by use once
 * the call returns.
 */
package com.zendavel.qvpn.quwan

import com.zendavel.storage.database.RealmHelper
import com.zendavel.storage.database.tables.QuWANUser
import io.realm.Realm

object QuWANUserDBManager
{
    fun addOrUpdateUser(userId : String, token : String, orgId: String,
                        email : String, username : String, password: String,
                        loginType: String,
                        accessKey : String) {

        var existingUser : QuWANUser? = null

        // One more than the value returned by generatePrimaryKeyId; if that returns 7, a new
        // record gets 8.
        val newId = RealmHelper.generatePrimaryKeyId(QuWANUser::class.java) + 1

        // The lookup uses the same Realm instance, inside the write transaction.
        Realm.getDefaultInstance().use { defaultRealm ->
            defaultRealm.executeTransaction { realm ->
                existingUser = realm.where(QuWANUser::class.java).equalTo("userId", userId).findFirst()
                // A second call with the same userId updates the record that is found instead of
                // adding another.
                if(existingUser == null)
                    existingUser = realm.createObject(QuWANUser::class.java, newId)


                // All eight fields are overwritten, even on an existing record, so an empty
                // argument replaces a stored value.
                existingUser?.apply {
                    this.loginTypeString = loginType
                    this.userId = userId
                    this.token = token
                    this.orgId = orgId
                    this.email = email
                    this.userName = username
                    this.password = password
                    this.accessKey = accessKey
                }
            }
        }
    }

    // When the user is missing, a record is created holding only userId, accessKey and token.
    @JvmStatic
    fun updateAccessKey(userId : String, token : String, accessKey: String)
    {
        // An existing record keeps its orgId, email, user name, password and login type; only the
        // three fields passed in are changed.
        var existingUser : QuWANUser? = null
        val newId = RealmHelper.generatePrimaryKeyId(QuWANUser::class.java) + 1

        Realm.getDefaultInstance().use { defaultRealm ->
            defaultRealm.executeTransaction { realm ->
                existingUser = realm.where(QuWANUser::class.java).equalTo("userId", userId).findFirst()
                if(existingUser == null)
                    existingUser = realm.createObject(QuWANUser::class.java, newId)

                existingUser?.apply {
                    this.userId = userId
                    this.accessKey = accessKey
                    this.token = token
                }
            }
        }
    }

    // existingUserId is used only for the lookup, while userId is the value written into the
    // record, so the two can differ.
    data class UpdateExistingUserModel(
        val existingUserId : String,
        val userId : String,
        val token : String,
        val orgId: String,
        val email : String,
        val username : String,
        val password: String,
        val loginTye: String
    )

    // Finds the record by the old id and writes the new userId into it, so later lookups must use
    // the new id.
    fun updateExstingAzureUser(updateExistingUserModel: UpdateExistingUserModel)
    {
        var existingUser : QuWANUser? = null
        val newId = RealmHelper.generatePrimaryKeyId(QuWANUser::class.java) + 1

        Realm.getDefaultInstance().use { defaultRealm ->
            defaultRealm.executeTransaction { realm ->
                existingUser = realm.where(QuWANUser::class.java).equalTo("userId", updateExistingUserModel.existingUserId).findFirst()
                if(existingUser == null)
                    existingUser = realm.createObject(QuWANUser::class.java, newId)

                existingUser?.apply {
                    this.loginTypeString = updateExistingUserModel.loginTye
                    this.userId = updateExistingUserModel.userId
                    this.token = updateExistingUserModel.token
                    this.orgId = updateExistingUserModel.orgId
                    this.email = updateExistingUserModel.email
                    this.userName = updateExistingUserModel.username
                    this.password = updateExistingUserModel.password
                    this.accessKey = updateExistingUserModel.password
                }
            }
        }
    }

    @JvmStatic
    fun getUserByUserId(userId: String) : QuWANUser? {
        return Realm.getDefaultInstance().use{ realm ->
            realm.where(QuWANUser::class.java).equalTo("userId", userId).findFirst()
        }
    }

    @JvmStatic
    fun updateToken(userId: String, token: String)
    {
        Realm.getDefaultInstance().use { realm ->
            realm.executeTransaction{ existRealm ->
                val target = existRealm.where(QuWANUser::class.java).equalTo("userId", userId).findFirst() ?: return@executeTransaction
                target.token = token
            }
        }
    }
}
