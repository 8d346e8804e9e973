/*
 * Splits a TLV record: byte 0 is the tag, byte 1 the length, and the following bytes fill a
 * 128-byte buffer; getters return tag and length as unsigned values.
 */
package com.zalrorel.discovery.protocols;

public class QtsUdpDataTag {
    public byte tagId;
    public byte len;
    public byte tagData[] = new byte[128];

    public QtsUdpDataTag(byte tlvData[]) {
        dataTagParse(tlvData);
    }

    private boolean dataTagParse(byte tlvData[]) {
        if (tlvData == null || tlvData.length < 2) {
            return false;
        }
        tagId = tlvData[0];
        len = tlvData[1];
        // The copy size follows the input length, capped at 128, not the len byte.
        int copyLen = Math.min(tagData.length, tlvData.length - 2);
        System.arraycopy(tlvData, 2, this.tagData, 0, copyLen);

        return true;
    }

    public int getTag() {
        return tagId & 0xFF;
    }

    public int getLen() {
        return len & 0xFF;
    }

    public byte[] getTagData() {
        return tagData;
    }

}
