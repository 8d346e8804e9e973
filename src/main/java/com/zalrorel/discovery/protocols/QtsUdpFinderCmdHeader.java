package com.zalrorel.discovery.protocols;

import com.zendavel.qvpn.debugtools.QnapLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Used in device discovery during discovering local Nas
 *
 */
public class QtsUdpFinderCmdHeader implements Serializable {

    //To make Java happy, since Serializable is implemented
    private static final long serialVersionUID = 1L;

    public byte preamble[] = new byte[8];

    public short seqNum = 0;
    public short cmd = 0;
    public short result = 0;
    public short pad = 0;

    //Empty default constructor
    public QtsUdpFinderCmdHeader() {
    }

    /**
     * Builds a header from raw bytes: an 8-byte preamble followed by four
     * little-endian shorts (seqNum, cmd, result, pad).
     *
     * @param rawbytes Construct one QtsUdpFinderCmdHeader object from raw bytes
     */
    public QtsUdpFinderCmdHeader(byte[] rawbytes) {
        this();

        // Input shorter than 16 bytes is not rejected. Fields past its end stay zero.
        ByteArrayInputStream inStream = new ByteArrayInputStream(rawbytes);
        // Read the preamble
        inStream.read(preamble, 0, preamble.length);

        byte ShortByte[] = new byte[2];

        inStream.read(ShortByte, 0, Short.BYTES);

        // Bytes 8-9 hold seqNum, low byte first, so 05 00 gives 5.
        this.seqNum = ByteBuffer.wrap(ShortByte).order(ByteOrder.LITTLE_ENDIAN).
                getShort();

        // Clearing the buffer stops a short read from reusing the previous field's bytes.
        ShortByte[0] = ShortByte[1] = 0;

        inStream.read(ShortByte, 0, Short.BYTES);

        this.cmd = ByteBuffer.wrap(ShortByte).order(ByteOrder.LITTLE_ENDIAN).
                getShort();

        ShortByte[0] = ShortByte[1] = 0;

        inStream.read(ShortByte, 0, Short.BYTES);

        this.result = ByteBuffer.wrap(ShortByte).order(ByteOrder.LITTLE_ENDIAN).
                getShort();

        ShortByte[0] = ShortByte[1] = 0;

        inStream.read(ShortByte, 0, Short.BYTES);

        this.pad = ByteBuffer.wrap(ShortByte).order(ByteOrder.LITTLE_ENDIAN).
                getShort();

    }


    /**
     * Converts the Object contents to binary form
     */
    public byte[] ObjectToByte() {
        try {
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            DataOutputStream ds = new DataOutputStream(bs);
            ds.write(this.preamble);
            // Reversing before the big-endian writeShort gives little-endian bytes, matching the
            // parsing constructor. For example, 0x0102 is written as 02 01.
            ds.writeShort(Short.reverseBytes(this.seqNum));
            ds.writeShort(Short.reverseBytes(this.cmd));
            ds.writeShort(Short.reverseBytes(this.result));
            ds.writeShort(Short.reverseBytes(this.pad));
            ds.flush();
            ds.close();
            bs.close();
            return bs.toByteArray();
        } catch (Exception e) {
            System.err.println("translation: " + e.getMessage());
            QnapLog.e(e);
        }
        // The method returns null if writing fails.
        return null;
    }

    /**
     * The fixed wire size is an 8-byte preamble plus four 2-byte shorts, which makes 16.
     */
    public int getLength() {
        return 16;
    }

}
