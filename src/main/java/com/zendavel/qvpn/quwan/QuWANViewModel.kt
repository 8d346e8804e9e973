package com.zendavel.qvpn.quwan

import androidx.lifecycle.ViewModel

/**
 * Obtained through the activity's ViewModelProvider, so every fragment of the same activity shares
 * these values.
 */
class QuWANViewModel : ViewModel() {
    var entryId = -1; // Adding entry id
    var orgId = ""; // Adding org id
    var username = "" // Adding username
        private set
    var password = ""; // Adding password
    var token = ""; // Adding access token
    var userId = ""; // Adding user id
    var orgName = ""; // Adding org name
    var profileName = ""; // Adding profile name
    var deviceId = ""; // Adding device id
    var isAuto = true
    var portNum = -1 // Adding port num
    var loginTypeString = ""; // Adding login type string
    var isHyperLink = false
        private set
    private var _accessKey = ""// Adding access key
    val accessKey: String
        get() = _accessKey

    // Setter functions
    fun setUserName(username: String) {
        this.username = username
    }

    /**
     * A null access key falls back to the password as it stands at call time, so set the password
     * before calling this.
     */
    fun setAccessKey(accessKey: String?) {
        _accessKey = accessKey ?: password
    }

    fun setIsHyperLink(isHyperLink: Boolean) {
        this.isHyperLink = isHyperLink
    }

    override fun onCleared() {
        super.onCleared()
    }
}
