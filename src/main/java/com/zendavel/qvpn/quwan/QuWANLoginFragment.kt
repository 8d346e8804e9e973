/*
 * Drives the QuWAN sign-in screen: it builds the list of offered auth types from fragment
 * arguments, validates input, and sends either a username/password login or an Azure AD request. A
 * password login goes through LoginQuWan and QuWANLoginCallback, which fill the activity-scoped
 * QuWANViewModel, store the user through QuWANUserDBManager and move to HubSelectFragment, or to
 * UpdatePasswordFragment on a 403. An Azure login posts a request whose string response is shown
 * in QuwanAzureLogin. Its result returns through onActivityResult and is parsed into access key,
 * org, token, user id and username before the same store-and-navigate step.
 * mSelectedLoginMechanism, set from arguments or the selection dialog, decides which path onClick
 * and allFieldsValid take.
 */
package com.zendavel.qvpn.quwan

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.zendavel.qvpn.R
import com.zendavel.qvpn.addtier2.NasPwdEyeToggleListener
import com.zendavel.qvpn.api.quwan.login.AzureAdLogin
import com.zendavel.qvpn.api.quwan.login.LoginQuWan
import com.zendavel.qvpn.api.quwan.login.ReqUserInfo
import com.zendavel.qvpn.api.quwan.login.ReqUserInfoAzure
import com.zendavel.qvpn.api.quwan.login.ResUserInfo
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF
import com.zendavel.qvpn.nassetup.FieldTextWatcher
import com.zendavel.qvpn.nassetup.NasSetupFormValidator
import com.zendavel.qvpn.nassetup.PasswordEyeToggleListener
import com.zendavel.qvpn.nassetup.PasswordTouchListener
import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver
import com.zendavel.qvpn.utils.NetworkUtils
import com.zendavel.qvpn.utils.ScreenUtils
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlin.text.Charsets
import org.json.JSONObject

/**
 * Serves as the click listener for both the Next button and the auth type field; onClick tells
 * them apart by view id.
 */
class QuWANLoginFragment : QuWANBaseFragment(), View.OnClickListener {
    private lateinit var mScrollView: ScrollView
    private lateinit var mTilUsername: TextInputLayout
    private lateinit var mEtUsername: EditTextTF
    private lateinit var mTilPassword: TextInputLayout
    private lateinit var mEtPassword: EditTextTF
    private lateinit var mTileAuthType: TextInputLayout
    private lateinit var mETAuthType: EditTextTF
    private lateinit var mBtnNext: ButtonTF
    private lateinit var mViewModel: QuWANViewModel
    /**
     * Kept so onDestroyView can cancel a password login still in flight when the view goes away.
     */
    private var mLoginRequest: LoginQuWan? = null

    private lateinit var mTvPassword: TextviewTF
    private lateinit var mTvUsername: TextviewTF
    /**
     * Auth types offered in the selection dialog; STANDARD is always first once arguments carry an
     * orgId, followed by LDAP and then AZURE when enabled.
     */
    private var listAuth = ArrayList<AuthTypes>()
    /**
     * Created lazily on the first dialog open and reused afterwards, so it keeps its own selection
     * across dialog openings.
     */
    private var mAuthAdapter: AuthAdapter? = null
    private lateinit var mAuthSelectDialog: AlertDialog
    /**
     * Holds the key of the chosen AuthTypes entry; it stays empty until setAuthServerData or the
     * dialog picks one, and the validator sees that empty value.
     */
    private var mSelectedLoginMechanism: String = ""
    /**
     * Set only in setAuthServerData when an orgId argument exists; both login methods read it, so
     * they need that argument to have been supplied.
     */
    private lateinit var organizationId: String

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Matches the request code passed to startActivityForResult in QuWanAzureCallBack, so only
        // the Azure login activity's result is handled here.
        if (requestCode == 898) {
            if (resultCode == Activity.RESULT_OK) {
                val encodedDataWithAuthParam = data?.getStringExtra("data")
                setAzureLoginSuccess(encodedDataWithAuthParam)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewdata = inflater.inflate(R.layout.fragment_quwan_login, container, false)
        initView(viewdata)
        setAuthServerData()
        return viewdata
    }

    private fun setAuthServerData() {

        // Nothing is built without an orgId argument, which leaves listAuth empty and
        // organizationId unset.
        if (arguments?.getString("orgId") != null) {
            listAuth.clear()
            listAuth.add(AuthTypes.STANDARD)
            organizationId = arguments?.getString("orgId")!!
            if (arguments?.getBoolean("authServer") == true) {
                listAuth.add(AuthTypes.LDAP)
            }
            if (arguments?.getBoolean("samlServer") == true) {
                listAuth.add(AuthTypes.AZURE)
            }
            // When more than one type is offered, the second entry becomes the default: LDAP if
            // authServer is true, otherwise AZURE. For example, authServer=false and
            // samlServer=true gives [STANDARD, AZURE] and preselects AZURE with the credential
            // fields hidden. In every other case, including a mechanism already held from an
            // earlier view, STANDARD is shown and selected.
            if (listAuth.size > 1 && mSelectedLoginMechanism.isEmpty()) {
                mETAuthType.setText(listAuth[1].authName)

                if (listAuth[1].authName == AuthTypes.AZURE.authName) {
                    mTilPassword.visibility = View.GONE
                    mTilUsername.visibility = View.GONE
                    mTvPassword.visibility = View.GONE
                    mTvUsername.visibility = View.GONE
                }
                mSelectedLoginMechanism = listAuth[1].key
            } else {
                mETAuthType.setText(AuthTypes.STANDARD.authName)
                mSelectedLoginMechanism = AuthTypes.STANDARD.key
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so values written here stay visible to the other fragments that
        // QuWANSetupActivity swaps in.
        mViewModel = ViewModelProvider(requireActivity())[QuWANViewModel::class.java]
        // After a hyperlink hand-off, the stored credentials are copied into the fields once, and
        // the flag is cleared so a later view recreation does not refill them.
        if(mViewModel.isHyperLink){
            mViewModel.setIsHyperLink(false)
            mEtUsername.setText(mViewModel.username)
            mEtPassword.setText(mViewModel.password)
        }
        val passwordEyeToggleListener: PasswordEyeToggleListener =
            NasPwdEyeToggleListener(mEtPassword)
        mEtPassword.setOnTouchListener(
            PasswordTouchListener(
                mEtPassword,
                false,
                passwordEyeToggleListener
            )
        )
        setupTextChangedListener()
        mBtnNext.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling and clearing the reference stops the callback from touching views that no
        // longer exist.
        mLoginRequest?.cancelRequest()
        mLoginRequest = null
    }

    /**
     * The only caller here is onActivityResult, which uses the default isFromDashBoard=false. With
     * true, the view model is left alone, but the DB row still takes orgId from the view model
     * rather than from the parsed string.
     */
    private fun setAzureLoginSuccess(dataParam: String?, isFromDashBoard: Boolean = false) {
        if (dataParam != null) {
            // Parsing relies on the field order access_key, org_id, token, user_id, username. For
            // example, "access_key=K&org_id=O&token=T&user_id=U&username=a%40b" yields K, O, T, U
            // and "a@b". If a delimiter is missing, substringAfter and substringBefore return the
            // whole input.
            val accessKey = dataParam.substringAfter("access_key=").substringBefore("&org_id")

            val orgId = dataParam.substringAfter("org_id=").substringBefore("&token")

            val token = dataParam
                .substringAfter("token=").substringBefore("&user_id")

            val userId = dataParam
                .substringAfter("&user_id=").substringBefore("&username")

            // Username is last, so it runs to the end of the string and is the only value that
            // gets URL-decoded.
            val encodedUsername = dataParam
                .substringAfter("&username=")

            val username = try {
                URLDecoder.decode(encodedUsername, Charsets.UTF_8.name())
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                encodedUsername
            }

            if (!isFromDashBoard) {
                mViewModel.loginTypeString = mSelectedLoginMechanism
                mViewModel.token = token
                mViewModel.userId = userId
                mViewModel.setUserName(username)
                mViewModel.orgId = orgId
                // add accesskey as password also for azure login
                mViewModel.password = accessKey
                mViewModel.setAccessKey(accessKey)
            }

            // The username fills both the email and username columns, and the access key is stored
            // as the password and as the access key.
            QuWANUserDBManager.addOrUpdateUser(
                userId,
                token,
                mViewModel.orgId,
                username,
                username,
                accessKey, // adding access key as password also
                mSelectedLoginMechanism,
                accessKey //for azure add access key
            )

            (mContext as QuWANSetupActivity).replaceFragment(HubSelectFragment())
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_next -> {
                // allFieldsValid runs first, so invalid input never reaches the network check or
                // either login path.
                if (allFieldsValid() && mContext is QuWANSetupActivity) {
                    val context = mContext as QuWANSetupActivity
                    ScreenUtils.hideKeyboard(context)
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        // Azure needs no typed credentials; every other mechanism, LDAP included,
                        // goes through the password login.
                        if (mSelectedLoginMechanism == AuthTypes.AZURE.key) {
                            azurAdLogin()
                        } else {
                            loginQuWAN()
                        }
                    } else {
                        showErrorMessage(getString(R.string.error_internet)) { dialog, _ ->
                            dialog?.dismiss()
                        }
                    }
                }
            }

            R.id.et_auth_type -> {
                showAuthSelectDialog()
            }
        }
    }

    private fun initView(viewdata: View) {
        mBtnNext = viewdata.findViewById(R.id.btn_next)
        mScrollView = viewdata.findViewById(R.id.sv_quwan_profile)
        mTilUsername = viewdata.findViewById(R.id.til_username)
        mEtUsername = viewdata.findViewById(R.id.et_username)
        mTilPassword = viewdata.findViewById(R.id.til_password)
        mEtPassword = viewdata.findViewById(R.id.et_password)
        mETAuthType = viewdata.findViewById(R.id.et_auth_type)
        mTileAuthType = viewdata.findViewById(R.id.til_aut_type)
        mTvUsername = viewdata.findViewById(R.id.tv_username)
        mTvPassword = viewdata.findViewById(R.id.tv_password)
        mETAuthType.setOnClickListener(this)
    }

    private fun setupTextChangedListener() {
        mEtUsername.addTextChangedListener(FieldTextWatcher(mTilUsername))
        mEtPassword.addTextChangedListener(FieldTextWatcher(mTilPassword))
    }

    /**
     * All three validators run every time, but only the first error in the order auth type,
     * username, password is shown.
     */
    private fun allFieldsValid(): Boolean {
        val isAuthTypeError = NasSetupFormValidator.validateSelectedAuth(
            mContext,
            mSelectedLoginMechanism
        )
        val userNameError = NasSetupFormValidator.validateUsername(
            mContext,
            mEtUsername.text.toString()
        )
        val passWordError = NasSetupFormValidator.validatePassword(
            mContext, mEtPassword.text.toString(), true
        )
        if (isAuthTypeError != null) {
            scrollShowError(isAuthTypeError, mTileAuthType, mScrollView)
        } else if (mSelectedLoginMechanism == AuthTypes.AZURE.key) {
            return true
        } else if (userNameError != null) {
            scrollShowError(userNameError, mTilUsername, mScrollView)
        } else
            if (passWordError != null) {
                scrollShowError(passWordError, mTilPassword, mScrollView)
            } else {
                return true
            }
        return false
    }

    private fun loginQuWAN() {
        showProgressDialog(getString(R.string.str_login_quwnan_msg))
        // Any key other than the literal "standard" counts as LDAP here.
        val isLDAPServer = mSelectedLoginMechanism != "standard"
        mLoginRequest = LoginQuWan(QuWANUtils.getQuWANHostUrl(), isLDAPServer)
        val username = removeLineBreak(mEtUsername.text.toString())

        val inputPassword = removeLineBreak(mEtPassword.text.toString())

        // The password is sent Base64-encoded from UTF-8 bytes without line wrapping; for example,
        // "pw" becomes "cHc=". The plain text goes to the callback for storage.
        val password =
            Base64.encodeToString(inputPassword.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        val userInfo = ReqUserInfo.Info(organizationId, username, password)
        mLoginRequest!!.makeRequest(
            QuWANLoginCallback(
                inputPassword
            ), ReqUserInfo(userInfo)
        )
    }

    private fun azurAdLogin() {

        showProgressDialog(getString(R.string.str_login_quwnan_msg))
        // This request is not kept in mLoginRequest, so onDestroyView does not cancel it.
        val azureRequest = AzureAdLogin(QuWANUtils.getQuWANHostUrl())
        val reqUserInfo = ReqUserInfoAzure(
            ReqUserInfoAzure.Info(
                organizationId,
                QuWANUtils.getQuWANAppId(),
                QuWANUtils.getQuWANRedirectUri()
            )
        )
        azureRequest.makeRequest(
            QuWanAzureCallBack(),
            reqUserInfo
        )
    }

    /**
     * Drops every CR and LF wherever it occurs; for example, "ab\r\ncd" becomes "abcd". Spaces and
     * tabs are kept.
     */
    private fun removeLineBreak(input: String):String{
        var newString = input
        // 去除 \r\n
        newString = Regex("[\\r\\n]").replace(newString, "")
        newString = newString.toString()
        return newString
    }

    inner class QuWanAzureCallBack : QuWANApiResponseReceiver<String> {
        /**
         * The response body is handed to QuwanAzureLogin as its "html" extra. Code 898 brings that
         * activity's result back to onActivityResult.
         */
        override fun onResponseSuccess(responseModel: String?, statusCode: Int) {
            hideProgressDialog()
            val intent = Intent(mContext, QuwanAzureLogin::class.java)
            intent.putExtra("html", responseModel)
            startActivityForResult(intent, 898)
        }

        override fun onResponseFailed(errorMsg: String, statusCode: Int) {
            hideProgressDialog()
            val error = JSONObject(errorMsg)
            // The same invalid-organization message is shown for every failure, whatever the
            // status code.
            showErrorMessage(getString(R.string.err_53_invalid_org)){ dialog, _ ->
                dialog?.dismiss()
            }
        }

    }

    /**
     * inputPw is the typed password after line-break removal and before Base64, so the DB receives
     * the plain form.
     */
    inner class QuWANLoginCallback(
        private val inputPw: String
    ) : QuWANApiResponseReceiver<ResUserInfo> {
        override fun onResponseSuccess(responseModel: ResUserInfo?, statusCode: Int) {
            hideProgressDialog()
            // Order matters: the view model is filled before HubSelectFragment is shown, and the
            // row is saved from the same response. A null response throws at the !!.
            updateViewModel(responseModel!!, false)
            saveUserIntoDB(responseModel)
            (mContext as QuWANSetupActivity).replaceFragment(HubSelectFragment())
        }

        override fun onResponseFailed(errorMsg: String, statusCode: Int) {
            hideProgressDialog()
            when (statusCode) {
                403 -> {
                    showErrorMessage(getString(R.string.str_change_pw_required)) { dialog, _ ->
                        dialog?.dismiss()
                        // On 403 the error body is parsed as a ResUserInfo only after the user
                        // dismisses the message; then UpdatePasswordFragment is opened.
                        val resUserInfo = Gson().fromJson(errorMsg, ResUserInfo::class.java)
                        updateViewModel(resUserInfo, true)
                        (mContext as QuWANSetupActivity).replaceFragment(UpdatePasswordFragment.newInstance())
                    }
                }

                400 -> {
                    showErrorMessage(getString(R.string.str_quwan_user_login_error)) { dialog, _ ->
                        dialog?.dismiss()
                    }
                }

                else -> {
                    showErrorMessage(getString(R.string.common_error_string)) { dialog, _ ->
                        dialog?.dismiss()
                    }
                }
            }
        }

        /**
         * The password-change path takes orgId from the argument and the username and password
         * from the fields, keeps the response's token and access key, and leaves userId untouched.
         * The success path takes everything from the response and leaves the password as it was.
         */
        private fun updateViewModel(responseModel: ResUserInfo, isPasswordChangeReq: Boolean) {
            if (isPasswordChangeReq) {
                val responseData = responseModel
                mViewModel.apply {
                    token = responseData.data.token
                    orgId = organizationId
                    loginTypeString = mSelectedLoginMechanism
                    setUserName(removeLineBreak(mEtUsername.text.toString()))
                    password = removeLineBreak(mEtPassword.text.toString())
                    setAccessKey(responseData.data.accessKey)
                }
            } else {
                mViewModel.apply {
                    loginTypeString = mSelectedLoginMechanism
                    token = responseModel.data.token
                    userId = responseModel.data.userId
                    orgId = responseModel.data.orgId
                    setUserName(responseModel.data.username)
                    setAccessKey(responseModel.data.accessKey)
                }
            }
        }

        private fun saveUserIntoDB(responseModel: ResUserInfo) {
            val userId = responseModel.data.userId
            val sessionToken = responseModel.data.token
            val orgId = responseModel.data.orgId
            val email = responseModel.data.email
            val username = responseModel.data.username
            val userPassword = inputPw
            val loginType = mSelectedLoginMechanism
            // When the response has no access key, the typed password is stored in its place.
            val accessKey = responseModel.data.accessKey ?: userPassword

            QuWANUserDBManager.addOrUpdateUser(
                userId,
                sessionToken,
                orgId,
                email,
                username,
                userPassword,
                loginType,
                accessKey
            )
        }
    }

    private fun showAuthSelectDialog() {
        if (mAuthAdapter == null) {
            mAuthAdapter = AuthAdapter(mContext, listAuth)
            // Initial highlight comes from the current mechanism key; later openings reuse the
            // adapter and its last selection.
            mAuthAdapter!!.setSelectedPos(mSelectedLoginMechanism )
        }
        val inflater = layoutInflater
        // Layout and dialog are rebuilt on every call; only the adapter carries over.
        val alertLayout: View = inflater.inflate(R.layout.dialog_auth_service, null)
        val mRvSelectAuth = alertLayout.findViewById<RecyclerView>(R.id.rv_auth_selector)
        mAuthSelectDialog = AlertDialog.Builder(
            mContext
        )
            .setTitle(
                getString(
                    R.string.quwan_choose_service
                )
            )
            .setView(alertLayout)
            .setPositiveButton(
                getString(R.string.ok)
            ) { dialog, id ->
                val position = mAuthAdapter!!.getSelectedPos()
                // the dialog stays open while nothing is selected
                if (position >= 0) {
                    // Copies the adapter's selection into the mechanism key, the field text and
                    // the visible inputs.
                    setSelectedAuth()
                    dialog.dismiss()
                }
            }
            .setNegativeButton(
                getString(R.string.cancel)
            ) { dialog: DialogInterface?, _: Int ->
                dialog?.dismiss()
            }
            .create()

        //setup recycler view
        mRvSelectAuth.layoutManager = LinearLayoutManager(
            mContext,
            RecyclerView.VERTICAL, false
        )
        mRvSelectAuth.setHasFixedSize(true)
        mRvSelectAuth.itemAnimator = DefaultItemAnimator()
        mRvSelectAuth.adapter = mAuthAdapter
        //show the auth type selection dialog
        mAuthSelectDialog
            .show()
    }

    private fun setSelectedAuth() {
        val adapter = mAuthAdapter!!
        // Selecting clears any earlier auth type error shown by allFieldsValid.
        mSelectedLoginMechanism = adapter.getSelectedAuth().key
        mETAuthType.setText(adapter.getSelectedAuth().authName)
        mTileAuthType.error = null
        // AZURE hides both credential fields and their labels; any other choice shows them again.
        // Both branches set the same button text.
        if (adapter.getSelectedAuth() == AuthTypes.AZURE) {
            mTilPassword.visibility = View.GONE
            mTilUsername.visibility = View.GONE
            mTvPassword.visibility = View.GONE
            mTvUsername.visibility = View.GONE
            mBtnNext.setText(resources.getText(R.string.action_next))
        } else {
            mTilPassword.visibility = View.VISIBLE
            mTilUsername.visibility = View.VISIBLE
            mTvPassword.visibility = View.VISIBLE
            mTvUsername.visibility = View.VISIBLE
            mBtnNext.setText(resources.getText(R.string.action_next))
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = QuWANLoginFragment()

        /**
         * Parses the same field order as the instance method, but updates the row for
         * existingUserId with login type "azure" and touches no view model or screen, so it can
         * run without a fragment instance.
         */
        fun setAzureLoginSuccess(dataParam: String?, existingUserId: String) {
            if (dataParam != null) {
                val accessKey = dataParam.substringAfter("access_key=").substringBefore("&org_id")

                val orgId = dataParam.substringAfter("org_id=").substringBefore("&token")

                val token = dataParam
                    .substringAfter("token=").substringBefore("&user_id")

                val userId = dataParam
                    .substringAfter("&user_id=").substringBefore("&username")

                val encodedUsername = dataParam
                    .substringAfter("&username=")

                val username = try {
                    URLDecoder.decode(encodedUsername, Charsets.UTF_8.name())
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                    encodedUsername
                }

                QuWANUserDBManager.updateExstingAzureUser(
                    QuWANUserDBManager.UpdateExistingUserModel(
                        existingUserId,
                        userId,
                        token,
                        orgId,
                        username,
                        username,
                        accessKey, // adding access key as password also
                        "azure"
                    )
                )
            }
        }
    }

}
