/*
 * Declares a class with no fields, methods or behavior of its own.
 */
package com.zendavel.qvpn.dashboard.fragments;

public class Tier2SurroundingNasConnectedTopologyFragment
{
}
