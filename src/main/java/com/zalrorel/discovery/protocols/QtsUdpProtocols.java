package com.zalrorel.discovery.protocols;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads a finder reply: the 16-byte QtsUdpFinderCmdHeader, whose first six preamble bytes carry the
 * device MAC, then TLV entries up to a zero tag or the end of the buffer. An entry is a
 * QtsUdpDataTag (one-byte tag); the tag EXT_TAG is followed by a QtsUdpExtDataTag (four-byte tag)
 * for ids above 0xFF. Strings end with a NUL that their length counts; numbers are little-endian.
 */
public class QtsUdpProtocols {

    public static final int EXT_TAG = 0xFF;
    public static final int TAG_FIRMWARE_VERSION = 0x02;
    /** One entry per extra network interface, six bytes each. */
    public static final int TAG_MAC_ADDRESS = 0x03;

    private static final int HEADER_LENGTH = 16;
    private static final int MAC_LENGTH = 6;

    public static int getCmdHeaderCommandId(byte[] buf) {
        return new QtsUdpFinderCmdHeader(buf).cmd;
    }

    /**
     * The header MAC as upper-case hex pairs joined by hyphens, e.g. "00-08-9B-01-02-03".
     */
    public static String getCmdHeaderMacAddress(byte[] buf) {
        byte[] mac = new QtsUdpFinderCmdHeader(buf).preamble;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < MAC_LENGTH; i++) {
            sb.append(i == 0 ? "" : "-").append(String.format("%02X", mac[i] & 0xFF));
        }
        return sb.toString();
    }

    /**
     * Copies the value of the first entry with this tag into out and returns the number of bytes
     * copied, or 0 when the reply has no such entry.
     */
    public static int getTagData(byte[] buf, int len, int tag, byte[] out, int outLen) {
        ArrayList<byte[]> values = getTagValues(buf, len, tag);
        if (values.isEmpty()) {
            return 0;
        }
        int n = Math.min(values.get(0).length, outLen);
        System.arraycopy(values.get(0), 0, out, 0, n);
        return n;
    }

    /**
     * The entry's value read as a little-endian number of up to four bytes; 0 when it is absent.
     */
    public static int getTagDataInt(byte[] buf, int len, int tag) {
        byte[] value = new byte[4];
        int n = getTagData(buf, len, tag, value, value.length);
        int result = 0;
        for (int i = 0; i < n; i++) {
            result |= (value[i] & 0xFF) << (8 * i);
        }
        return result;
    }

    /**
     * The firmware version string, e.g. "5.1.0", or "" when the reply has none.
     */
    public static String getVersionNumber(byte[] buf, int len) {
        byte[] value = new byte[128];
        int n = getTagData(buf, len, TAG_FIRMWARE_VERSION, value, value.length);
        return new String(value, 0, n).trim();
    }

    /**
     * The header MAC first, then the value of every TAG_MAC_ADDRESS entry.
     */
    public static ArrayList<byte[]> getMacAddressListInBytes(byte[] buf) {
        ArrayList<byte[]> list = getTagValues(buf, buf.length, TAG_MAC_ADDRESS);
        list.add(0, Arrays.copyOf(buf, MAC_LENGTH));
        return list;
    }

    private static ArrayList<byte[]> getTagValues(byte[] buf, int len, int tag) {
        ArrayList<byte[]> values = new ArrayList<>();
        for (int pos = HEADER_LENGTH; pos + 1 < len && buf[pos] != 0; ) {
            int tagId, valueLen;
            byte[] value;
            if ((buf[pos] & 0xFF) == EXT_TAG) {
                QtsUdpExtDataTag t = new QtsUdpExtDataTag(Arrays.copyOfRange(buf, pos + 1, Math.min(len, pos + 129)));
                tagId = t.getTag();
                valueLen = t.getLen();
                value = t.getTagData();
                pos += 6 + valueLen;
            } else {
                QtsUdpDataTag t = new QtsUdpDataTag(Arrays.copyOfRange(buf, pos, Math.min(len, pos + 130)));
                tagId = t.getTag();
                valueLen = t.getLen();
                value = t.getTagData();
                pos += 2 + valueLen;
            }
            if (tagId == tag) {
                values.add(Arrays.copyOf(value, Math.min(valueLen, value.length)));
            }
        }
        return values;
    }
}
