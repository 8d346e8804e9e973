/*
 * Adapts Retrofit's Callback to a QuWANApiResponseReceiver, so each finished call ends either in
 * onResponseSuccess with the body and HTTP code or in onResponseFailed with error text and a code.
 * Both paths first check isCanceled, so a cancelled call reports nothing.
 */
package com.zendavel.qvpn.service.quwan

import com.zendavel.qvpn.debugtools.QnapLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QuWANApiCallback<T>(
        private val responseReceiver: QuWANApiResponseReceiver<T>) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {

        if (!call.isCanceled) {
            if(response.isSuccessful){
                responseReceiver.onResponseSuccess(response.body(), response.code())
            }else{
                QnapLog.e("QuWAN API fails onResponse ${response.errorBody()}")
                // If a non-2xx reply has no error body, the receiver gets no callback at all.
                response.errorBody()?.let{
                    responseReceiver.onResponseFailed(it.string(), response.code())
                }
            }
        }

    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        QnapLog.e("QuWAN API fails onFailure $t")
        if (!call.isCanceled) {
            (t.message ?: t.toString()).let{
                // Status 2 marks failures with no HTTP response; a null message falls back to
                // the throwable's description.
                responseReceiver.onResponseFailed(it, Integer.parseInt("2"))
            }
        }
    }
}
