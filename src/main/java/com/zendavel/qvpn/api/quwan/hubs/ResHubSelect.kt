package com.zendavel.qvpn.api.quwan.hubs

/**
 * Reply of selecting a hub: 204 with no body, so nothing is read from it.
 */
class ResHubSelect
