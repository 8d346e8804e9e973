package com.zalrorel.discovery.udpsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zalrorel.discovery.protocols.QtsUdpFinderCmdHeader;
import com.zalrorel.discovery.protocols.QtsUdpProtocols;
import com.zendavel.qvpn.debugtools.QnapLogManager;
import com.zendavel.stubs.server.NasStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The LAN NAS search over real UDP on 127.0.0.1: the NAS stand-in answers the finder query the
 * control point sends, and the control point parses the replies.
 */
@RunWith(RobolectricTestRunner.class)
public class QtsUdpSearchTest {

    /**
     * Created fresh for each test in setUp and stopped in tearDown.
     */
    private NasStandIn nas;
    private int searchPort;
    private LoopbackControl control;

    @Before
    public void setUp() throws IOException {
        QnapLogManager.init(RuntimeEnvironment.getApplication(), new String[0]);
        nas = new NasStandIn();
        nas.start(0);
        // The port passed in is 0, and only the returned port is used afterwards, so the control
        // point must be given this value.
        searchPort = nas.answerSearch(0);
        control = new LoopbackControl(searchPort);
    }

    @After
    public void tearDown() {
        control.stop();
        nas.stop();
    }

    @Test
    public void searchFindsTheNasOnce_skipsNonReplies_andParsesItsReply() throws Exception {
        // start returns while the socket is still open, which lets the two extra datagrams below
        // go out during the search.
        control.start();
        // The query again, to the NAS (a second answer from the same MAC) and back to the control point (a
        // looped-back broadcast, no reply).
        QtsUdpFinderCmdHeader query = new QtsUdpFinderCmdHeader();
        query.preamble[6] = 'C';
        query.preamble[7] = 'l';
        query.cmd = 1;
        // One serialized query is reused for both sends.
        byte[] bytes = query.ObjectToByte();
        control.getSocket().send(new DatagramPacket(bytes, bytes.length, InetAddress.getLoopbackAddress(), searchPort));
        control.getSocket().send(new DatagramPacket(bytes, bytes.length, InetAddress.getLoopbackAddress(),
                control.getSocket().getLocalPort()));
        // Blocks until the control point has closed its socket or ten seconds pass.
        List<QtsUdpServerDeviceItem> found = waitForSearchEnd();

        // One item, although the NAS answered twice and the control point also received its own
        // query: both the repeat and the non-reply are dropped.
        assertEquals(1, found.size());
        QtsUdpServerDeviceItem item = found.get(0);
        assertEquals("StandInNAS", item.getServerName());
        assertEquals("127.0.0.1", item.getLocalAddress());
        // Six upper-case hex pairs joined by hyphens, e.g. "00-1A-2B-3C-4D-5E".
        assertTrue(item.getPreamble().matches("([0-9A-F]{2}-){5}[0-9A-F]{2}"));
        assertEquals("5.0.0", item.getFirmwareVersion());
        assertEquals(1, item.getIsConfigured());
        // The admin port is the NasStandIn's own port from start(0), not the search port.
        assertEquals(nas.getPort(), item.getAdminPortNumber());
        assertEquals(443, item.getAdminSecurePortNumber());
        assertEquals(-1, item.getWebPort()); // the NAS reports no web server
        assertEquals(-1, item.getWebSecurePort());
        assertEquals("", item.getMyqnapCloud());
        assertEquals(1, item.getMacList().size());
    }

    @Test
    public void asyncSearchHandsEachReplyOnWithItsSender() throws Exception {
        // add throws once four replies are queued, so an unexpected flood fails loudly.
        BlockingQueue<QtsUdpPacketReceivedEventParam> received = new ArrayBlockingQueue<>(4);

        control.asyncStartEx(received::add);
        QtsUdpPacketReceivedEventParam param = received.poll(5, TimeUnit.SECONDS);
        // Stopped before the assertions, so the final empty poll sees only what arrived up to
        // here.
        control.asyncStop();

        assertEquals("127.0.0.1", param.getLocalAddress());
        byte[] data = param.getByteArrayData();
        byte[] name = new byte[64];
        // the length counts the closing NUL, as QtsUdpSearchController expects
        assertEquals("StandInNAS".length() + 1, QtsUdpProtocols.getTagData(data, data.length, 0x01, name, name.length));
        // Tag 0x35 carries the NAS port as an integer.
        assertEquals(nas.getPort(), QtsUdpProtocols.getTagDataInt(data, data.length, 0x35));
        assertEquals(0, QtsUdpProtocols.getTagDataInt(data, data.length, 634));
        // A poll without a timeout returns null at once when the queue is empty: exactly one reply
        // was handed on.
        assertNull(received.poll());
    }

    private List<QtsUdpServerDeviceItem> waitForSearchEnd() throws InterruptedException {
        // If the ten-second deadline passes first, whatever the list holds by then is returned.
        long end = System.currentTimeMillis() + 10000;
        while (control.getSocket() != null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // Copied so the assertions work on a snapshot rather than the live list.
        return new ArrayList<>(control.getDeviceList());
    }

    /** A control point like QtsUdpControllPoint, asking 127.0.0.1 and listening on a free port instead. */
    private static class LoopbackControl extends QtsUdpBaseControl {
        private final int nasPort;
        private final ArrayList<QtsUdpServerDeviceItem> devices = new ArrayList<>();
        /**
         * volatile because the test thread polls it while the search clears it in closeSocket.
         */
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
            socket = new DatagramSocket(); // any address, as the NAS answers by broadcast
            // Each receive gives up after 1.5 s without a datagram, which bounds how long a wait
            // for replies can block.
            socket.setSoTimeout(1500);
        }

        @Override
        protected void closeSocket() {
            // The field is cleared before the socket is closed, so a poller never sees a closed
            // socket as still open, and a second call finds null and does nothing.
            DatagramSocket s = socket;
            socket = null;
            if (s != null) {
                s.close();
            }
        }

        @Override
        protected InetAddress getAddress() {
            // Loopback replaces the broadcast address, so the query reaches only the local
            // NasStandIn.
            return InetAddress.getLoopbackAddress();
        }

        @Override
        protected int getDefaultUdpPort() {
            return nasPort;
        }

        @Override
        public ArrayList<QtsUdpServerDeviceItem> getDeviceList() {
            // Hands out the backing list itself, so items the base class adds show up here.
            return devices;
        }
    }
}
