/*
 * Contract for a cancellable request that reports its typed result to a QuWANApiResponseReceiver.
 */
package com.zendavel.qvpn.service.quwan

interface DomainToIpApiRequest<I, O> {
    fun makeRequest(responseReceiver: QuWANApiResponseReceiver<O>, requestModel: I)
    fun cancelRequest()
    fun isRequestExecuted(): Boolean
}
