package com.zalrorel.discovery.udpsearch;

/**
 * One received reply: its raw bytes and the sender's numeric address.
 */
public class QtsUdpPacketReceivedEventParam {

    private byte[] mByteArrayData;
    private String mLocalAddress;

    public byte[] getByteArrayData() {
        return mByteArrayData;
    }

    public void setByteArrayData(byte[] data) {
        mByteArrayData = data;
    }

    public String getLocalAddress() {
        return mLocalAddress;
    }

    public void setLocalAddress(String address) {
        mLocalAddress = address;
    }
}
