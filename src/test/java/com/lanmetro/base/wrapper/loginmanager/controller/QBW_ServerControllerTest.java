/*
 * Runs the server controller against the app's server-list database under Robolectric. The helper
 * builds a server with host, cloud ID, SSL, two LAN addresses and a DDNS name and saves it with
 * newServer, which writes the assigned unique ID back into the same object. Tests read records
 * back by that ID, compare list order, which puts the most recently saved or updated server first,
 * and check that partial updates touch only their own fields.
 */
package com.lanmetro.base.wrapper.loginmanager.controller;

import android.app.Application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.lanmetro.common.library.database.QCL_ServerListDatabaseManager;
import com.lanmetro.common.library.datastruct.QCL_Server;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The saved server list: IDs, order of use and partial updates. */
@RunWith(RobolectricTestRunner.class)
public class QBW_ServerControllerTest {
    private QBW_ServerController controller;

    @Before
    public void setUp() {
        controller = new QBW_ServerController(RuntimeEnvironment.getApplication());
    }

    /**
     * Each call saves at once, so call order sets list order: the later server comes first.
     */
    private QCL_Server server(String host, String qid) {
        QCL_Server server = new QCL_Server();
        server.setHost(host);
        server.setQid(qid);
        server.setSSL("1");
        server.setLocalIPstring("10.0.0.2;10.0.0.3");
        server.setDDNS("nas.ddns.example");
        controller.newServer(server);
        return server;
    }

    private ArrayList<String> hosts() {
        ArrayList<String> hosts = new ArrayList<>();
        for (QCL_Server s : controller.getServerList()) hosts.add(s.getHost());
        return hosts;
    }

    @Test
    public void aNewServerGetsAnIdAndIsStoredWhole() {
        // Before any server is saved the latest ID is the empty string.
        assertEquals("", controller.getLatestServerUniqueID());
        QCL_Server saved = server("a.example", "me@example.com");
        assertFalse(saved.getUniqueID().isEmpty());
        assertEquals(saved.getUniqueID(), controller.getLatestServerUniqueID());

        QCL_Server read = controller.getServer(saved.getUniqueID());
        assertEquals("a.example", read.getHost());
        assertTrue(read.isSSL());
        assertEquals(saved.getLocalIP(), read.getLocalIP());
        assertEquals(Arrays.asList("nas.ddns.example"), read.getDdnsList());
        // The cloud ID is checked in its database column itself, looked up by the unique ID.
        assertEquals("me@example.com", new QCL_ServerListDatabaseManager(RuntimeEnvironment.getApplication())
                .getColumnValueByUniqueId(saved.getUniqueID(), QCL_ServerListDatabaseManager.COLUMNNAME_CLOUD_QID));
    }

    @Test
    public void updatingMovesTheServerToTheFrontUnlessTheOrderIsKept() {
        QCL_Server a = server("a.example", "");
        QCL_Server b = server("b.example", "");
        assertEquals(Arrays.asList("b.example", "a.example"), hosts());

        a.setName("renamed");
        // updateServer stores the change and moves the server to the front, making it the latest
        // one.
        assertTrue(controller.updateServer(a.getUniqueID(), a));
        assertEquals(Arrays.asList("a.example", "b.example"), hosts());
        assertEquals(a.getUniqueID(), controller.getLatestServerUniqueID());

        b.setName("kept in place");
        // This variant stores the new name but leaves a first and b second.
        assertTrue(controller.updateServerNoChangeOrderToDB(b.getUniqueID(), b));
        assertEquals(Arrays.asList("a.example", "b.example"), hosts());
        assertEquals("kept in place", controller.getServerByUniqueID(b.getUniqueID()).getName());

        // An unknown ID returns false and adds no record, so the count stays 2.
        assertFalse(controller.updateServer("no-such-id", a));
        assertEquals(2, controller.getServerList().size());
    }

    @Test
    public void partialUpdatesChangeOnlyTheirFields() {
        QCL_Server a = server("a.example", "");
        QCL_Server changed = new QCL_Server(a);
        // Only the cloud name and DDNS list are taken from the copy; the host change is not
        // stored, as the read-back shows.
        changed.setHost("ignored.example");
        changed.setMycloudnas("a.myqnapcloud.com");
        changed.setDDNS("new.ddns.example");
        controller.updateServerMyqnapcloudDDNS(a.getUniqueID(), changed);
        controller.updateServerTryDefaultPort(a.getUniqueID(), true);

        QCL_Server read = controller.getServer(a.getUniqueID());
        assertEquals("a.example", read.getHost());
        assertEquals("a.myqnapcloud.com", read.getMycloudnas());
        assertEquals(Arrays.asList("new.ddns.example"), read.getDdnsList());
        assertTrue(read.getTryDefaultPort());
    }

    @Test
    public void serversOfOneCloudAccountAndDeletion() {
        QCL_Server a = server("a.example", "Me@Example.com");
        server("b.example", "other@example.com");
        // The query is lowercase while the saved ID is mixed case; with the flag true one server
        // matches, with false none does.
        assertEquals(1, controller.getServerList("me@example.com", true).size());
        assertEquals(0, controller.getServerList("me@example.com", false).size());

        // After deletion getServer returns null for that ID and only b remains in the list.
        controller.deleteServer(a.getUniqueID());
        assertNull(controller.getServer(a.getUniqueID()));
        assertEquals(Arrays.asList("b.example"), hosts());
    }
}
