/*
 * Contract for a cancellable QuWAN request that delivers its typed result to a
 * QuWANApiResponseReceiver.
 */
package com.zendavel.qvpn.service.quwan

interface QuWANApiRequest<I, O> {
    fun makeRequest(responseReceiver: QuWANApiResponseReceiver<O>, requestModel: I)
    fun cancelRequest()
    fun isRequestExecuted(): Boolean
}
