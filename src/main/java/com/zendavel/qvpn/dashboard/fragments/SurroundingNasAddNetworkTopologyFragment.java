/*
 * Declares an empty public class with no fields or methods.
 */
package com.zendavel.qvpn.dashboard.fragments;

public class SurroundingNasAddNetworkTopologyFragment {

}
