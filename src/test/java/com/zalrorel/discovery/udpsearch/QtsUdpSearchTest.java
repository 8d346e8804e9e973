package com.zalrorel.discovery.udpsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalrorel.discovery.protocols.QtsUdpFinderCmdHeader;
import com.zalrorel.discovery.protocols.QtsUdpProtocols;
import com.zendavel.qvpn.debugtools.QnapLogManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The LAN NAS search over real UDP on 127.0.0.1: a tiny NAS answers the finder query the control
 * point sends, and the control point parses the replies.
 */
@RunWith(RobolectricTestRunner.class)
public class QtsUdpSearchTest {

    private static final byte[] MAC_A = {0x00, 0x08, (byte) 0x9B, (byte) 0xAA, (byte) 0xBB, (byte) 0xCC};
    private static final byte[] MAC_B = {0x00, 0x08, (byte) 0x9B, 0x01, 0x02, 0x03};

    private DatagramSocket nas;
    private LoopbackControl control;

    @Before
    public void setUp() throws SocketException {
        QnapLogManager.init(RuntimeEnvironment.getApplication(), new String[0]);
        nas = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        nas.setSoTimeout(5000);
        control = new LoopbackControl(nas.getLocalPort());
    }

    @After
    public void tearDown() {
        control.stop();
        nas.close();
    }

    @Test
    public void searchFindsTheNasAndParsesItsReply() throws Exception {
        ByteArrayOutputStream reply = reply(MAC_A);
        tag(reply, 0x01, str("NAS-Office"));
        tag(reply, QtsUdpProtocols.TAG_FIRMWARE_VERSION, str("5.1.0"));
        tag(reply, QtsUdpProtocols.TAG_MAC_ADDRESS, MAC_B);
        tag(reply, 0x20, num(1));
        tag(reply, 0x35, num(8080));
        tag(reply, 0x101, num(1));
        tag(reply, 0x102, num(0));
        tag(reply, 0x103, num(1));
        tag(reply, 0x105, num(80));
        tag(reply, 0x106, num(8081));
        tag(reply, 0x107, num(443));
        tag(reply, 0x228, str("office.myqnapcloud.com"));

        control.start();
        answerQuery(reply.toByteArray());
        List<QtsUdpServerDeviceItem> found = waitForSearchEnd();

        assertEquals(1, found.size());
        QtsUdpServerDeviceItem item = found.get(0);
        assertEquals("NAS-Office", item.getServerName());
        assertEquals("127.0.0.1", item.getLocalAddress());
        assertEquals("00-08-9B-AA-BB-CC", item.getPreamble());
        assertEquals("5.1.0", item.getFirmwareVersion());
        assertEquals(1, item.getIsConfigured());
        assertEquals(8080, item.getAdminPortNumber());
        assertEquals(443, item.getAdminSecurePortNumber());
        assertEquals(80, item.getWebPort());
        assertEquals(-1, item.getWebSecurePort()); // secure web is off
        assertEquals("office.myqnapcloud.com", item.getMyqnapCloud());
        assertEquals(2, item.getMacList().size());
        assertTrue(Arrays.equals(MAC_B, item.getMacList().get(1)));
    }

    @Test
    public void repliesFromAKnownMacAndNonRepliesAreSkipped() throws Exception {
        ByteArrayOutputStream first = reply(MAC_A);
        tag(first, 0x01, str("first"));
        ByteArrayOutputStream again = reply(MAC_A);
        tag(again, 0x01, str("again"));
        ByteArrayOutputStream bare = reply(MAC_B);
        tag(bare, 0x01, str("bare"));
        tag(bare, 0x105, num(80)); // web port without the web-enabled flag

        control.start();
        byte[] query = answerQuery(first.toByteArray(), again.toByteArray(), bare.toByteArray());
        List<QtsUdpServerDeviceItem> found = waitForSearchEnd();

        assertEquals(1, QtsUdpProtocols.getCmdHeaderCommandId(query));
        assertEquals(2, found.size());
        assertEquals("first", found.get(0).getServerName());
        QtsUdpServerDeviceItem b = found.get(1);
        assertEquals("bare", b.getServerName());
        assertEquals(-1, b.getAdminPortNumber());
        assertEquals(-1, b.getWebPort());
        assertEquals("", b.getMyqnapCloud());
        assertEquals("", b.getFirmwareVersion());
    }

    @Test
    public void asyncSearchHandsEachReplyOnWithItsSender() throws Exception {
        ByteArrayOutputStream reply = reply(MAC_A);
        tag(reply, 0x01, str("NAS-Office"));
        tag(reply, 634, num(0x200000));
        BlockingQueue<QtsUdpPacketReceivedEventParam> received = new ArrayBlockingQueue<>(4);

        control.asyncStartEx(received::add);
        answerQuery(reply.toByteArray());
        QtsUdpPacketReceivedEventParam param = received.poll(5, TimeUnit.SECONDS);
        control.asyncStop();

        assertEquals("127.0.0.1", param.getLocalAddress());
        byte[] data = param.getByteArrayData();
        byte[] name = new byte[64];
        // the length counts the closing NUL, as QtsUdpSearchController expects
        assertEquals("NAS-Office".length() + 1, QtsUdpProtocols.getTagData(data, data.length, 0x01, name, name.length));
        assertEquals(0x200000, QtsUdpProtocols.getTagDataInt(data, data.length, 634));
        assertEquals(0, QtsUdpProtocols.getTagDataInt(data, data.length, 0x35));
        assertNull(received.poll());
    }

    /**
     * The NAS side: waits for the finder query, then sends the query itself back (as a looped
     * back broadcast would arrive) followed by the replies. Returns the query.
     */
    private byte[] answerQuery(byte[]... replies) throws Exception {
        DatagramPacket query = new DatagramPacket(new byte[1024], 1024);
        nas.receive(query);
        QtsUdpFinderCmdHeader header = new QtsUdpFinderCmdHeader(query.getData());
        assertEquals(16, query.getLength());
        assertEquals('C', header.preamble[6]);
        assertEquals('l', header.preamble[7]);
        byte[] queryBytes = Arrays.copyOf(query.getData(), query.getLength());
        nas.send(new DatagramPacket(queryBytes, queryBytes.length, query.getSocketAddress()));
        for (byte[] reply : replies) {
            nas.send(new DatagramPacket(reply, reply.length, query.getSocketAddress()));
        }
        return queryBytes;
    }

    private List<QtsUdpServerDeviceItem> waitForSearchEnd() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (control.getSocket() != null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        return new ArrayList<>(control.getDeviceList());
    }

    private static ByteArrayOutputStream reply(byte[] mac) {
        QtsUdpFinderCmdHeader header = new QtsUdpFinderCmdHeader();
        System.arraycopy(mac, 0, header.preamble, 0, 6);
        header.preamble[6] = 'S';
        header.preamble[7] = 'e';
        header.cmd = 1;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header.ObjectToByte(), 0, header.getLength());
        return out;
    }

    private static void tag(ByteArrayOutputStream out, int tag, byte[] value) {
        if (tag >= QtsUdpProtocols.EXT_TAG) {
            out.write(QtsUdpProtocols.EXT_TAG);
            for (int i = 0; i < 4; i++) {
                out.write(tag >> (8 * i));
            }
        } else {
            out.write(tag);
        }
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    private static byte[] str(String s) {
        return (s + "\0").getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] num(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    /** A control point like QtsUdpControllPoint, on 127.0.0.1 and a free port instead. */
    private static class LoopbackControl extends QtsUdpBaseControl {
        private final int nasPort;
        private final ArrayList<QtsUdpServerDeviceItem> devices = new ArrayList<>();
        private volatile DatagramSocket socket;

        LoopbackControl(int nasPort) {
            this.nasPort = nasPort;
        }

        @Override
        protected DatagramSocket getSocket() {
            return socket;
        }

        @Override
        protected void openSocket() throws SocketException {
            socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
            socket.setSoTimeout(1500);
        }

        @Override
        protected void closeSocket() {
            DatagramSocket s = socket;
            socket = null;
            if (s != null) {
                s.close();
            }
        }

        @Override
        protected InetAddress getAddress() {
            return InetAddress.getLoopbackAddress();
        }

        @Override
        protected int getDefaultUdpPort() {
            return nasPort;
        }

        @Override
        public ArrayList<QtsUdpServerDeviceItem> getDeviceList() {
            return devices;
        }
    }
}
