/*
 * First step of QuWAN setup. It takes an organization ID, validates it, checks the network, and
 * asks the server which auth servers that organization has enabled. It then opens
 * QuWANLoginFragment, passing the ID and the answer as arguments. The activity-scoped
 * QuWANViewModel is shared with the host; when its isHyperLink flag is set, this step is skipped
 * and the stored orgId is forwarded directly. Navigation casts mContext to QuWANSetupActivity. The
 * progress dialog opened by checkEnabledAuthServer is closed by whichever CheckAuthServerCallBack
 * method answers.
 */
package com.zendavel.qvpn.quwan

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.zendavel.qvpn.R
import com.zendavel.qvpn.api.quwan.login.CheckEnabledAuthServes
import com.zendavel.qvpn.api.quwan.login.ResAuthServers
import com.zendavel.qvpn.core.ui.view.typeface.ButtonTF
import com.zendavel.qvpn.core.ui.view.typeface.EditTextTF
import com.zendavel.qvpn.nassetup.NasSetupFormValidator
import com.zendavel.qvpn.service.quwan.QuWANApiResponseReceiver
import com.zendavel.qvpn.utils.NetworkUtils
import com.zendavel.qvpn.utils.ScreenUtils

class QuwanLoginStep1Fragment : QuWANBaseFragment(), View.OnClickListener {
    private lateinit var mEtOrgId: EditTextTF
    private lateinit var mbtnNext: ButtonTF
    private var mViewModel: QuWANViewModel? = null
    private lateinit var mCheckAuthServer: CheckEnabledAuthServes
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val view =
            inflater.inflate(R.layout.fragment_quwan_login_step1, container, false)
        // Views are bound here, before onViewCreated, which may already write into mEtOrgId.
        initViews(view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The activity scope means values the activity or other steps stored in this ViewModel are
        // seen here.
        mViewModel = ViewModelProvider(requireActivity()).get(QuWANViewModel::class.java);
        // Hyperlink flow: the org ID is already known, so the login fragment opens at once with
        // only "orgId". The "authServer" and "samlServer" keys are left out of the bundle.
        if (mViewModel != null && mViewModel?.isHyperLink == true) {
            mEtOrgId.setText(mViewModel?.orgId)
            val quWANLoginFragment = QuWANLoginFragment()
            val bundle = Bundle()
            bundle.putString("orgId", mViewModel?.orgId)
            quWANLoginFragment.arguments = bundle
            (mContext as QuWANSetupActivity).replaceFragment(quWANLoginFragment)
        }
    }

    private fun initViews(view: View) {
        mEtOrgId = view.findViewById(R.id.et_org_id)
        mbtnNext = view.findViewById(R.id.btn_next)
        mbtnNext.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v != null) {
            val id = v.id
            when (id) {
                R.id.btn_next -> {
                    if (validOrg()) {
                        // Keyboard hiding and the network check run only under QuWANSetupActivity;
                        // under any other host the request is sent without the check.
                        if (mContext is QuWANSetupActivity) {
                            ScreenUtils.hideKeyboard(mContext as QuWANSetupActivity)
                            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                                showErrorMessage(
                                    getString(R.string.error_internet)
                                ) { dialog: DialogInterface?, _: Int ->
                                    dialog?.dismiss()
                                }
                                // Returning here means no request is sent and no progress dialog
                                // is shown while offline.
                                return
                            }
                        }
                        checkEnabledAuthServer()
                    }
                }
            }
        }
    }

    private fun validOrg(): Boolean {
        var validation = true
        val orgId = mEtOrgId.text.toString()
        // A non-null result is the message to show; null means the ID passes.
        val errorMsg = NasSetupFormValidator.validateOrgId(mContext, orgId)
        if (errorMsg != null) {
            validation = false
            // The error is shown inline on the field, and the text is left as typed.
            mEtOrgId.error = errorMsg
        }
        return validation
    }

    private fun checkEnabledAuthServer() {
        this.showProgressDialog(getString(R.string.str_login_quwnan_msg))
        // A new request object is built on every valid click, replacing the previous one.
        mCheckAuthServer =
            CheckEnabledAuthServes(QuWANUtils.getQuWANHostUrl())
        // The untrimmed text is sent here, while both callbacks pass the trimmed text on to the
        // next step.
        val orgId = mEtOrgId.text.toString()
        mCheckAuthServer.makeRequest(CheckAuthServerCallBack(), orgId)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment QuwanLoginStep1Fragment.
         */
        @JvmStatic
        fun newInstance(): QuwanLoginStep1Fragment {
            return QuwanLoginStep1Fragment()
        }
    }

    inner class CheckAuthServerCallBack : QuWANApiResponseReceiver<ResAuthServers> {
        override fun onResponseSuccess(responseModel: ResAuthServers?, statusCode: Int) {
            // A success with a null body or null data does not navigate; the dialog is only hidden
            // and the user stays on this step.
            if (responseModel?.data != null) {
                val data = responseModel.data
                val quWANLoginFragment = QuWANLoginFragment()
                val bundle = Bundle()
                // The predicate strips leading and trailing characters up to and including space,
                // so control characters go too: " org1\t" becomes "org1".
                bundle.putString("orgId", mEtOrgId.text.toString().trim { it <= ' ' })
                bundle.putBoolean("authServer", data.authServer)
                // The samlAzureAD flag is forwarded under the key "samlServer".
                bundle.putBoolean("samlServer", data.samlAzureAD)
                quWANLoginFragment.arguments = bundle
                (mContext as QuWANSetupActivity).replaceFragment(quWANLoginFragment)
            }
            hideProgressDialog()
        }

        override fun onResponseFailed(errorMsg: String, statusCode: Int) {
            hideProgressDialog()
            // A 404 is treated as an organization with neither an auth server nor SAML, so login
            // still goes on, with both flags false.
            if (statusCode == 404) {
                val quWANLoginFragment = QuWANLoginFragment()
                val bundle = Bundle()
                bundle.putString("orgId", mEtOrgId.text.toString().trim { it <= ' ' })
                bundle.putBoolean("authServer", false)
                bundle.putBoolean("samlServer", false)
                quWANLoginFragment.arguments = bundle
                (mContext as QuWANSetupActivity).replaceFragment(quWANLoginFragment)
            } else {
                // Every other failure shows the same invalid-org message; the errorMsg argument is
                // not displayed.
                var msg = getString(R.string.err_53_invalid_org)

                showErrorMessage(msg) { dialog: DialogInterface?, _: Int ->
                    dialog?.dismiss()
                }
            }
        }
    }
}
