/*
 * Parses an extended TLV record: a four-byte little-endian tag, a one-byte length, then up to 123
 * data bytes; input shorter than five bytes leaves every field at its default.
 */
package com.zalrorel.discovery.protocols;

public class QtsUdpExtDataTag {
    public int tagId;
    public byte len;
    public byte tagData[] = new byte[123];

    public QtsUdpExtDataTag(byte tlvData[]) {
        dataTagParse(tlvData);
    }

    private boolean dataTagParse(byte tlvData[]) {

        if (tlvData == null || tlvData.length < 5) {
            return false;
        }
        tagId = byteArrayToInt(tlvData, 0);
        len = tlvData[4];
        // Data begins after the four tag bytes and the one length byte.
        int copyLen = Math.min(tagData.length, tlvData.length - 5);
        System.arraycopy(tlvData, 5, this.tagData, 0, copyLen);

        return true;
    }

    public int getTag() {
        return tagId;
    }

    public int getLen() {
        return len & 0xFF;
    }

    public byte[] getTagData() {
        return tagData;
    }

    // Reads four bytes as a little-endian int
    private static int byteArrayToInt(byte[] b, int offset)
    {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            int shift = i * 8;
            // Masking before shifting stops sign extension, so bytes 01 02 00 00 give 0x0201 =
            // 513.
            value += (b[i + offset] & 0x000000FF) << shift;
        }
        return value;
    }
}
