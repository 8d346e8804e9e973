/*
 * Declares two callbacks: one takes an outgoing interface name string, and the other unbinds the
 * QTH service.
 */
package com.zendavel.qth;

public interface ISetOutgoingInterfaceActivity {
    void setOutGoingInterface(String outgoingInterface);

    void unbindQthService();
}
