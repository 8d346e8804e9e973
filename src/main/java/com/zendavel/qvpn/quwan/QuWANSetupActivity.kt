/*
 * Hosts the QuWAN join flow: createIntent packs an optional hub id and an option string, and
 * onCreate reads them back to fill a QuWANViewModel and pick the first fragment. A hub id is
 * looked up through VpnEntryDbManager, and the stored QuWAN user fields are copied into the view
 * model. A hyperlink data string can then overwrite organisation, user name and password on that
 * same view model instance, because ViewModelProvider returns one instance per activity. Fragments
 * are swapped through replaceFragment, which pushes each one on the back stack, and onBackPressed
 * finishes the activity rather than popping the last entry.
 */
package com.zendavel.qvpn.quwan

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zendavel.qvpn.R
import com.zendavel.qvpn.core.ui.activity.BackIconClickListener
import com.zendavel.qvpn.core.ui.activity.TopBarActivity
import com.zendavel.qvpn.nas.VpnEntryDbManager
import com.zendavel.storage.database.RealmHelper
import com.zendavel.storage.database.tables.VpnEntry

class QuWANSetupActivity : TopBarActivity() {

    companion object
    {
         // Values for the option extra: onCreate opens HubSelectFragment for EDIT and
         // UpdatePasswordFragment for UPDATE_PW, and any other value, including null, starts at
         // QuwanLoginStep1Fragment.
         const val EXTRA_OPTION_EDIT = "extra_option_edit"
         const val EXTRA_OPTION_UPDATE_PW = "extra_option_update_pw"
         const val EXTRA_OPTION_PW_RESET = "extra_pw_reset"
         private const val EXTRA_HUB_ID = "extra_hub_id"
         private const val EXTRA_OPTION = "extra_option"

        @JvmStatic
        fun createIntent(context: Context, hubId: Int?, option:String?): Intent
        {
            val intent = Intent(context, QuWANSetupActivity::class.java)
            intent.putExtra(EXTRA_HUB_ID, hubId)
            intent.putExtra(EXTRA_OPTION, option)
            return intent
        }
    }

    /**
     * Stays null when the intent carries neither a found hub entry nor a hyperlink string.
     */
    private var mViewModel : QuWANViewModel? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewWithToolbar(R.layout.activity_quwan_setup)
        updateTitle(getString(R.string.str_join_quwan_vpn_server))
        setLeftIcon(R.drawable.left_arrow, BackIconClickListener.newInstance(this))

        // After rotation the retained view model and the restored fragment stay as they are; after
        // process death the view model is new and is filled again.
        if (savedInstanceState == null || lastNonConfigurationInstance == null) intent?.let {intent->
            if(intent.hasExtra(EXTRA_HUB_ID))
            {
                // The -1 default is returned when the extra holds no int value, for example when
                // createIntent was given a null hubId.
                val hubId = intent.getIntExtra(EXTRA_HUB_ID, -1)
                val realmResult = VpnEntryDbManager.getAllNasRealmResultsFromId(hubId)
                // With no stored entry for the id, the view model is not filled from the database.
                realmResult?.let { setupQuWANViewModel(hubId, it) }
            }

            val nextFragment : Fragment = when(intent.getStringExtra(EXTRA_OPTION))
            {
                EXTRA_OPTION_EDIT -> HubSelectFragment.newInstance()
                EXTRA_OPTION_UPDATE_PW -> UpdatePasswordFragment.newInstance()
                else -> QuwanLoginStep1Fragment.newInstance()
            }

            // Runs after the hub lookup, so orgId, user name and password from the link replace
            // any stored values; a missing field becomes an empty string.
            if (intent.hasExtra("hyperLink_dataString"))
            {
                val dataString = intent.getStringExtra("hyperLink_dataString")
                val (orgId, username, password) = extractParams(dataString)

                mViewModel = ViewModelProvider(this).get(QuWANViewModel::class.java).also {
                    it.setIsHyperLink(true)
                    it.orgId = orgId ?: ""
                    it.setUserName(username ?: "")
                    it.password = password ?: ""
                }
            }

            // The first fragment also goes on the back stack, so the count is 1 while it shows.
            replaceFragment(nextFragment);
        }


    }

    fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().setReorderingAllowed(true)
            .replace(R.id.fragment_container_view, fragment).addToBackStack(null).commit()
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        val count = supportFragmentManager.backStackEntryCount
        // With one entry (the first fragment) the activity closes instead of leaving an empty
        // container; with 2 or more, the default handling pops the top fragment.
        if(count - 1 == 0)
            finish()
        else
            super.onBackPressed()
    }

    /**
     * True only when the launch option equals EXTRA_OPTION_EDIT; a missing option gives false.
     */
    fun isEditProfile() : Boolean
    {
        return intent.getStringExtra(EXTRA_OPTION) == EXTRA_OPTION_EDIT
    }


    /**
     * The stored password goes through RealmHelper.getDecodedText before it reaches the view
     * model.
     */
    private fun setupQuWANViewModel(hubId: Int, realmResult: VpnEntry)
    {
        mViewModel = ViewModelProvider(this).get(QuWANViewModel::class.java).also {
            it.entryId = hubId
            it.loginTypeString = realmResult.hubProperties.quWANUser.loginTypeString
            it.orgId = realmResult.hubProperties.quWANUser.orgId
            it.setUserName(realmResult.hubProperties.quWANUser.userName)
            it.password = RealmHelper.getDecodedText(realmResult.hubProperties.quWANUser.password)
            it.token = realmResult.hubProperties.quWANUser.token
            it.userId = realmResult.hubProperties.quWANUser.userId
            it.orgName = realmResult.hubProperties.orgName
            it.profileName = realmResult.name
            it.deviceId = realmResult.hubProperties.deviceId
            it.isAuto = realmResult.hubProperties.isAuto
            it.portNum = realmResult.hubProperties.portNum
        }
    }

    /**
     * A null input gives three empty strings, while input that does not match gives three nulls.
     */
    private fun extractParams(input: String?): Triple<String?, String?, String?> {
        if (input == null)
            return Triple("", "", "")

        // Each group is greedy, so "orgid=o1&username=u&password=p" gives ("o1", "u", "p"), and
        // any text after the password also ends up in the third value.
        val regex = "orgid=(.+)&username=(.+)&password=(.+)".toRegex()

        val matchResult = regex.find(input)

        val orgId = matchResult?.groupValues?.get(1)
        val username = matchResult?.groupValues?.get(2)
        val password = matchResult?.groupValues?.get(3)

        return Triple(orgId, username, password)
    }
}
