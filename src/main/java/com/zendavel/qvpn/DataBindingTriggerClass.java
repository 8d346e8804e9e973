/*
 * Declares an empty public class that has no declared members at all.
 */
package com.zendavel.qvpn;

public class DataBindingTriggerClass {
}
