/*
 * Declares an empty class with no fields or methods.
 */
package com.zendavel.qvpn.api.nas.tier_two.get_adapters;

public class ResTierTwoAdaptersModelData {
}
