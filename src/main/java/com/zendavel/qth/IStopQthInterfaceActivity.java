/*
 * Declares one stop callback, with no arguments, for implementers to handle.
 */
package com.zendavel.qth;

public interface IStopQthInterfaceActivity {
    void stop();
}
