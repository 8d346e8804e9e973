/*
 * Gives fragments shared UI helpers: field error display with scrolling, a single reusable
 * progress dialog, OK-only error dialogs and a token refresh that reports failures to the user.
 * The progress dialog is held in one field, so showProgressDialog and hideProgressDialog pair up
 * to create, reuse and discard it. refreshToken sends credentials through TokenManager and, on
 * failure, hides that dialog before showing an error dialog.
 */
package com.zendavel.qvpn.quwan

import android.content.Context
import android.content.DialogInterface
import android.util.Base64
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputLayout
import com.zendavel.qvpn.R
import com.zendavel.qvpn.api.quwan.login.ReqUserInfo
import com.zendavel.qvpn.api.quwan.login.TokenManager

open class QuWANBaseFragment : Fragment() {

    private var mProgressDialog: AlertDialog? = null
    /**
     * Assigned in onAttach; every dialog builder uses it, so the helpers must run only after
     * attachment or the lateinit access throws.
     */
    protected lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    protected fun scrollShowError(error: String, viewToShowError: TextInputLayout, scrollView: ScrollView) {
        viewToShowError.isErrorEnabled = true
        viewToShowError.error = error
        viewToShowError.editText?.requestFocus()
        // Requires the field to be a direct child of a LinearLayout with a sibling before it; the
        // scroll goes to that sibling's position, not to the field itself.
        val parent = viewToShowError.parent as LinearLayout
        val index = parent.indexOfChild(viewToShowError)
        val errorLayout = parent.getChildAt(index - 1)
        scrollView.scrollTo(errorLayout.x.toInt(), errorLayout.y.toInt())
    }

    protected fun showProgressDialog(message: String) {
        // The message is applied only when the dialog is built, so while one is kept, later
        // messages are ignored until hideProgressDialog clears it.
        if (mProgressDialog == null) {
            val view = layoutInflater.inflate(R.layout.dialog_progress, null)

            val tvMessage = view.findViewById<TextView>(R.id.tv_progress_message)
            tvMessage.text = message

            // Build the non-cancelable progress dialog.
            mProgressDialog = AlertDialog.Builder(mContext)
                .setView(view)
                .setCancelable(false)
                .create()
        }

        if (!mProgressDialog!!.isShowing) {
            mProgressDialog!!.show()
        }
    }

    protected fun hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog!!.isShowing) {
            mProgressDialog!!.dismiss()
            // Dropping the reference makes the next showProgressDialog inflate a fresh view
            // carrying its new message.
            mProgressDialog = null
        }
    }

    protected fun showErrorMessage(message: String, listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(mContext)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, listener)
            .show()
    }

    protected fun refreshToken(orgId: String, username: String, password: String,
                               loginTypeString: String, refreshSuccess: (String) -> Unit, refreshFailPwReset: () -> Unit) {
        val base64Flag = if (loginTypeString == "standard") {
            Base64.NO_WRAP
        } else {
            Base64.NO_WRAP
        }
        // The password is sent Base64-encoded with no line breaks, whatever the login type.
        val encodedPassword = Base64.encodeToString(password.toByteArray(), base64Flag)
        val reqBody = ReqUserInfo(ReqUserInfo.Info(orgId, username, encodedPassword))

        val quwanHostUrl = QuWANUtils.getQuWANHostUrl()
        // The flag passed is true for every login type other than "standard"; success only
        // forwards the token and leaves the progress dialog as it is.
        TokenManager.refreshQuWANToken(quwanHostUrl, reqBody, loginTypeString != "standard", object : TokenManager.TokenRefreshListener {
            override fun onTokenRefreshSuccess(token: String) {
                refreshSuccess(token)
            }

            override fun onTokenRefreshFail(errorMsg: String, statusCode: Int) {
                hideProgressDialog()
                // The dialog is hidden first, but getString and the dialogs need an attached
                // fragment, so a detached one stops here.
                if (!isAdded) return
                // A 400 status is shown as a password reset, and refreshFailPwReset runs only
                // after the user presses OK.
                if (statusCode == 400) {
                    val title = getString(R.string.str_quwan_password_is_reset)
                    showErrorMessage(title) { dialog, _ ->
                        dialog?.dismiss()
                        refreshFailPwReset()
                    }
                } else {
                    val title = getString(R.string.common_error_string)
                    showErrorMessage(title) { dialog, _ ->
                        dialog?.dismiss()
                    }
                }
            }
        })
    }
}
