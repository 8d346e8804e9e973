/*
 * Lets a signed-in user change their account password, as one step inside QuWANSetupActivity. The
 * shared QuWANViewModel supplies the organisation name, username, stored password and token.
 * Pressing Next validates the three password fields, checks the network, then sends an
 * UpdatePassword request with Base64-encoded passwords. UpdatePwCallback saves the returned user
 * to the local database and then either moves on to hub selection or finishes the activity. On a
 * 401 it refreshes the token and resends. The pending request is kept in a field so onDestroyView
 * can cancel it together with any token refresh.
 */
package com.zendavel.qvpn.quwan

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputLayout
import com.zendavel.qvpn.R
import com.zendavel.qvpn.addtier2.NasPwdEyeToggleListener
import com.zendavel.qvpn.api.quwan.login.ReqPwUpdate
import com.zendavel.qvpn.api.quwan.login.ResUserInfo
import com.zendavel.qvpn.api.quwan.login.TokenManager
import com.zendavel.qvpn.api.quwan.login.UpdatePassword
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF
import com.zendavel.qvpn.core.ui.view.typeface.TextviewTF
import com.zendavel.qvpn.nassetup.FieldTextWatcher
import com.zendavel.qvpn.nassetup.NasSetupFormValidator
import com.zendavel.qvpn.nassetup.PasswordTouchListener
import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver
import com.zendavel.qvpn.utils.NetworkUtils
import com.zendavel.qvpn.utils.ScreenUtils

/**
 * Handles clicks on both buttons itself, telling them apart by view id in onClick.
 */
class UpdatePasswordFragment : QuWANBaseFragment(), View.OnClickListener {
    private lateinit var mTvOrgTitle: TextviewTF
    private lateinit var mTvOrgName: TextviewTF

    private lateinit var mScrollView: ScrollView
    private lateinit var mTilCurPassword: TextInputLayout
    private lateinit var mEtCurPassword: EditTextTF
    private lateinit var mTvUsername: TextviewTF
    private lateinit var mTilNewPassword: TextInputLayout
    private lateinit var mEtNewPassword: EditTextTF
    private lateinit var mTilConfirmPassword: TextInputLayout
    private lateinit var mEtConfirmPassword: EditTextTF
    private lateinit var mBtnCancel: ButtonTF
    private lateinit var mBtnNext: ButtonTF

    /**
     * Scoped to the activity in onViewCreated, so values entered in earlier setup steps are read
     * here and the token written here is seen by later fragments.
     */
    private lateinit var mViewModel: QuWANViewModel

    /**
     * Replaced on every updatePassword call, including the retry after a token refresh, so only
     * the latest request can be cancelled.
     */
    private var mUpdatePasswordRequest: UpdatePassword? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // initView must run before onViewCreated, because that method and the listeners use the
        // lateinit view fields bound there.
        val view = inflater.inflate(R.layout.fragment_update_password, container, false)
        initView(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(requireActivity())[QuWANViewModel::class.java]
        // An empty organisation name hides both the label and the value instead of showing a blank
        // row.
        if (mViewModel.orgName.isEmpty()) {
            mTvOrgTitle.visibility = View.GONE
            mTvOrgName.visibility = View.GONE
        } else {
            mTvOrgTitle.visibility = View.VISIBLE
            mTvOrgName.visibility = View.VISIBLE
            mTvOrgName.text = mViewModel.orgName
        }
        mTvUsername.text = mViewModel.username
        mEtCurPassword.requestFocus()
        // Each password field gets its own touch listener and eye-toggle instance, so visibility
        // is switched per field.
        mEtCurPassword.setOnTouchListener(
            PasswordTouchListener(
                mEtCurPassword,
                false,
                NasPwdEyeToggleListener(mEtCurPassword)
            )
        )
        mEtNewPassword.setOnTouchListener(
            PasswordTouchListener(
                mEtNewPassword,
                false,
                NasPwdEyeToggleListener(mEtNewPassword)
            )
        )
        mEtConfirmPassword.setOnTouchListener(
            PasswordTouchListener(
                mEtConfirmPassword,
                false,
                NasPwdEyeToggleListener(
                    mEtConfirmPassword
                )
            )
        )
        // Registered after the views are bound, so each watcher can act on its own
        // TextInputLayout.
        setupTextChangedListener()
        mBtnNext.setOnClickListener(this)
        mBtnCancel.setOnClickListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling both the update and the token refresh stops their callbacks from touching
        // views or navigating after the view is gone.
        mUpdatePasswordRequest?.cancelRequest()
        mUpdatePasswordRequest = null
        TokenManager.cancelRefreshRequest()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_next -> {
                // Validation comes first. If the host is not QuWANSetupActivity, Next does
                // nothing. If it is, the keyboard is hidden before the network check.
                if (allFieldsValid()) {
                    val context = mContext
                    if (context is QuWANSetupActivity) {
                        ScreenUtils.hideKeyboard(context)
                    } else {
                        return
                    }

                    // When offline, an error dialog is shown and no request is built.
                    if (!NetworkUtils.isNetworkAvailable(mContext)) {
                        showErrorMessage(
                            getString(R.string.error_internet)
                        ) { di: DialogInterface?, _: Int -> di?.dismiss() }
                        return
                    }

                    updatePassword()
                }
            }

            R.id.btn_cancel -> {
                val context = mContext
                if (context is QuWANSetupActivity) {
                    ScreenUtils.hideKeyboard(context)
                    // Cancel finishes the whole host activity rather than going back one fragment.
                    context.finish()
                }
            }
        }
    }

    private fun initView(view: View) {
        mBtnNext = view.findViewById(R.id.btn_next)
        mBtnCancel = view.findViewById(R.id.btn_cancel)
        mTvOrgTitle = view.findViewById(R.id.tv_organization_title)
        mTvOrgName = view.findViewById(R.id.tv_organization_value)
        mTvUsername = view.findViewById(R.id.tv_username_value)
        mScrollView = view.findViewById(R.id.sv_quwan_profile)
        mTilCurPassword = view.findViewById(R.id.til_curr_password)
        mEtCurPassword = view.findViewById(R.id.et_curr_password)
        mTilNewPassword = view.findViewById(R.id.til_new_password)
        mEtNewPassword = view.findViewById(R.id.et_new_password)
        mTilConfirmPassword = view.findViewById(R.id.til_confirm_password)
        mEtConfirmPassword = view.findViewById(R.id.et_confirm_password)
    }

    private fun setupTextChangedListener() {
        mEtCurPassword.addTextChangedListener(FieldTextWatcher(mTilCurPassword))
        mEtNewPassword.addTextChangedListener(FieldTextWatcher(mTilNewPassword))
        mEtConfirmPassword.addTextChangedListener(FieldTextWatcher(mTilConfirmPassword))
    }

    /**
     * All three checks run, but only the first error, in field order (current, new, confirm), is
     * shown and scrolled to. The current password is compared with the stored view-model password,
     * the new one is checked against that same stored password, and the confirmation is compared
     * with the new field.
     */
    private fun allFieldsValid(): Boolean {
        val curPwError = NasSetupFormValidator.validatePwIsSame(
            mContext,
            mEtCurPassword.text.toString(),
            mViewModel.password,
            false
        )
        val newPwError = NasSetupFormValidator.validateNewPw(
            mContext,
            mEtNewPassword.text.toString(),
            mViewModel.password
        )
        val confirmPwError = NasSetupFormValidator.validatePwIsSame(
            mContext,
            mEtConfirmPassword.text.toString(),
            mEtNewPassword.text.toString(),
            true
        )

        return when {
            curPwError != null -> {
                scrollShowError(curPwError, mTilCurPassword, mScrollView)
                false
            }

            newPwError != null -> {
                scrollShowError(newPwError, mTilNewPassword, mScrollView)
                false
            }

            confirmPwError != null -> {
                scrollShowError(confirmPwError, mTilConfirmPassword, mScrollView)
                false
            }

            else -> true
        }
    }

    private fun updatePassword() {
        // The dialog is hidden by the callback on success or on a non-401 failure. On a 401 it
        // stays up through the refresh and retry.
        showProgressDialog(getString(R.string.str_update_password_msg))

        mUpdatePasswordRequest = UpdatePassword(
            QuWANUtils.getQuWANHostUrl(),
            mViewModel.token
        )
        // Kotlin's toByteArray uses UTF-8, and NO_WRAP keeps the output on one line. For example,
        // "abc" becomes "YWJj".
        val curPw = mEtCurPassword.text.toString()
            .toByteArray()
            .let { Base64.encodeToString(it, Base64.NO_WRAP) }
        val newPw = mEtNewPassword.text.toString().toByteArray()
            .let { Base64.encodeToString(it, Base64.NO_WRAP) }
        val param = ReqPwUpdate(ReqPwUpdate.Info(curPw, newPw))
        // The callback keeps the new password as typed, because it is later stored in the database
        // and may stand in for the access key.
        val pwCallback = UpdatePwCallback(mEtNewPassword.text.toString())
        // The field is non-null here because it was assigned just above.
        mUpdatePasswordRequest!!.makeRequest(pwCallback, param)
    }

    inner class UpdatePwCallback(private val newPassword: String) :
        QuWANApiResponseReceiver<ResUserInfo> {
        override fun onResponseSuccess(responseModel: ResUserInfo, statusCode: Int) {
            hideProgressDialog()
            // The user is saved before any navigation, so the database holds the new password
            // whichever branch follows.
            saveUserIntoDB(responseModel)
            val context = mContext as QuWANSetupActivity

            // An entryId of -1 or edit-profile mode refreshes the view model and continues to hub
            // selection. Any other case returns RESULT_OK and closes the activity.
            if (mViewModel.entryId == -1 || context.isEditProfile()) {
                updateViewModel(responseModel)
                context.replaceFragment(HubSelectFragment.newInstance())
            } else {
                context.setResult(Activity.RESULT_OK)
                context.finish()
            }
        }

        override fun onResponseFailed(errorMsg: String, statusCode: Int) {
            // For refresh token
            if (statusCode == 401) {
                val orgId = mViewModel.orgId
                val username = mViewModel.username
                val password = mViewModel.password
                val loginType = mViewModel.loginTypeString
                refreshToken(orgId, username, password, loginType, { token ->
                    mViewModel.token = token
                    updatePassword()
                }, {
                    val context = mContext as QuWANSetupActivity
                    context.replaceFragment(QuwanLoginStep1Fragment.newInstance())
                })
                // Returning here keeps the generic error dialog from appearing on the refresh
                // path.
                return
            }

            hideProgressDialog()
            showErrorMessage(getString(R.string.common_error_string)) { di: DialogInterface?, _: Int -> di?.dismiss() }
        }

        private fun updateViewModel(responseModel: ResUserInfo) {
            // Only the token and user id are copied into the view model. The other response fields
            // go only to the database.
            mViewModel.token = responseModel.data.token
            mViewModel.userId = responseModel.data.userId
        }

        private fun saveUserIntoDB(responseModel: ResUserInfo) {
            // When the response carries no access key, the new password is stored in its place.
            QuWANUserDBManager.addOrUpdateUser(
                userId = responseModel.data.userId,
                token = responseModel.data.token,
                orgId = responseModel.data.orgId,
                email = responseModel.data.email,
                username = responseModel.data.username,
                password = this.newPassword,
                loginType = mViewModel.loginTypeString,
                accessKey = responseModel.data.accessKey ?: this.newPassword
            )
        }
    }

    companion object {
        /**
         * Exposed as a static method for Java callers. It takes no arguments, since all input
         * comes from the activity-scoped view model.
         */
        @JvmStatic
        fun newInstance(): UpdatePasswordFragment {
            return UpdatePasswordFragment()
        }
    }
}
