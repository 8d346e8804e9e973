package com.zendavel.qvpn.api.domain_to_ip

/**
 * The host name to resolve; it becomes the last path segment of the lookup URL.
 */
data class DomainToIpReq(val query: String)
