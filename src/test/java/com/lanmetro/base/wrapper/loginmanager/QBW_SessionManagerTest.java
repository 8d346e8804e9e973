/*
 * Exercises the session manager's cache with the authentication API replaced by an in-process
 * fake. acquireSession logs in through the fake and keeps the session; checkSession asks whether a
 * kept session matches a server; releaseSession and releaseAll log out through the fake and drop
 * entries. The manager is a static singleton, so setUp clears it by reflection and initialises a
 * fresh one with this test's fake. The fake counts logins and logouts so tests can see whether a
 * call went past the cache.
 */
package com.lanmetro.base.wrapper.loginmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Handler;

import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_AuthInfo;
import com.lanmetro.base.wrapper.loginmanager.datastruct.QBW_SessionManagerConfiguration;
import com.lanmetro.common.library.datastruct.QCL_IPInfoItem;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Session cache rules of the session manager, with the NAS login answered in-process. */
@RunWith(RobolectricTestRunner.class)
public class QBW_SessionManagerTest {
    private final NasLogin nas = new NasLogin();
    private QBW_SessionManager manager;

    /** Answers logins at the given address; a set error code makes every login fail with it. */
    private static class NasLogin implements QBW_AuthenticationAPI {
        /**
         * logins also numbers the sids, so the first successful login in a test returns "sid1"; a
         * non-zero loginError makes every login fail with that code.
         */
        int logins, logouts, loginError;

        @Override
        public QCL_Session login(QBW_AuthInfo info, QBW_CommandResultController ctx) {
            logins++;
            // On failure the fake sets the code on the controller and returns an empty session
            // rather than null, which is what the refused-login test reads.
            if (loginError != 0) {
                ctx.setErrorCode(loginError);
                return new QCL_Session();
            }
            QCL_Server server = info.getServer();
            // The session takes the address and port of the first IP info item passed to
            // acquireSession, and its scheme from the server's SSL flag.
            QCL_IPInfoItem item = info.getIPInfoList().get(0);
            QCL_Session session = new QCL_Session(server.getName(), item.getAddress(), server.getUsername(),
                    server.getPassword(), true, "sid" + logins, item.getPort(), server.getSSL(), "5.0.0", "");
            session.setServer(server);
            ctx.setErrorCode(0);
            return session;
        }

        /**
         * Each logout is counted; the remaining methods return fixed answers no test depends on.
         */
        @Override public boolean logout(QCL_Session s, QBW_CommandResultController c) { logouts++; return true; }
        @Override public boolean verify(QCL_Session s, QBW_CommandResultController c) { return true; }
        @Override public void updateQDKServerInfo(QCL_Session s) { }
        @Override public boolean qsyncLogout(QCL_Session s, QBW_CommandResultController c) { return true; }
        @Override public int getQsyncSid(QCL_Session s, QBW_CommandResultController c) { return 0; }
        @Override public String getSecurityQuestion(QCL_Server s, QBW_CommandResultController c) { return ""; }
        @Override public int sendSecurityCodeByMail(QCL_Server s, QBW_CommandResultController c) { return 0; }
        @Override public QCL_Session loginTwoStepVerification(QBW_AuthInfo i, QBW_CommandResultController c, int m) { return new QCL_Session(); }
        @Override public int getStationInstallStatus(QBW_CommandResultController c) { return 0; }
        @Override public boolean isInstallStationVolumeSelectable(QBW_CommandResultController c) { return false; }
        @Override public boolean installStation(Object t, String p, QBW_CommandResultController c, Handler h) { return false; }
        @Override public boolean enableStation(Object t, QBW_CommandResultController c) { return false; }
        @Override public boolean enableWebServer(Object t, QBW_CommandResultController c) { return false; }
        @Override public boolean validateStationStatus(QCL_Session s, QBW_CommandResultController c) { return true; }
    }

    @Before
    public void setUp() throws Exception {
        // Clearing the static instance makes getSingletonObject build a new manager, so no session
        // kept by an earlier test survives and init binds this test's fake.
        Field single = QBW_SessionManager.class.getDeclaredField("mThis");
        single.setAccessible(true);
        single.set(null, null);
        manager = QBW_SessionManager.getSingletonObject();
        manager.init(new QBW_SessionManagerConfiguration(RuntimeEnvironment.getApplication(), nas, null, true));
    }

    /**
     * Servers made here share host, user and password, so only the unique ID tells two apart
     * unless a test changes a field.
     */
    private static QCL_Server server(String id) {
        QCL_Server server = new QCL_Server();
        server.setUniqueID(id);
        server.setHost("nas.example");
        server.setUsername("admin");
        server.setPassword("cHc=");
        return server;
    }

    private QCL_Session login(QCL_Server server, QBW_CommandResultController ctx) {
        return manager.acquireSession(server, new QCL_IPInfoItem("127.0.0.1", "8080", -1, QCL_IPInfoItem.RedirectIP, 1, true, false), ctx);
    }

    @Test
    public void aLoginIsCachedForItsServerAndAccountUntilReleased() {
        QCL_Server server = server("nas-1");
        QCL_Session session = login(server, new QBW_CommandResultController());
        assertEquals("sid1", session.getSid());
        assertEquals("http://127.0.0.1:8080", session.getSSL() + session.getServerHost() + session.getPort());
        assertTrue(manager.checkSession(server, null));
        assertFalse(manager.checkSession(server("nas-2"), null));

        // Same ID with a different password, or with SSL switched on, no longer matches, so a
        // match needs the password and SSL flag as well as the ID.
        QCL_Server otherAccount = server("nas-1");
        otherAccount.setPassword("b3RoZXI=");
        assertFalse(manager.checkSession(otherAccount, null));
        QCL_Server https = server("nas-1");
        https.setSSL("1");
        assertFalse(manager.checkSession(https, null));

        // Release logs out once through the fake and drops the entry; a second release finds
        // nothing, and a null server is rejected as a bad parameter.
        assertEquals(QBW_SessionManager.SUCCESS, manager.releaseSession(server, session, null));
        assertEquals(1, nas.logouts);
        assertFalse(manager.checkSession(server, null));
        assertEquals(QBW_SessionManager.NOT_FOUND, manager.releaseSession(server, session, null));
        assertEquals(QBW_SessionManager.INVALID_PARAM, manager.releaseSession(null, session, null));
    }

    @Test
    public void aRefusedLoginIsFinalAndNotCached() {
        // Every login now fails with code 3: the empty session has an empty sid, the code reaches
        // the caller's controller, and nothing is kept for the server.
        nas.loginError = 3;
        QBW_CommandResultController ctx = new QBW_CommandResultController();
        QCL_Session session = login(server("nas-1"), ctx);
        assertEquals("", session.getSid());
        assertEquals(3, ctx.getErrorCode());
        assertFalse(manager.checkSession(server("nas-1"), null));
    }

    @Test
    public void releasingAllLogsEverySessionOut() {
        login(server("nas-1"), new QBW_CommandResultController());
        login(server("nas-2"), new QBW_CommandResultController());
        // Both sessions are logged out, two logouts in all, and none is left afterwards.
        assertEquals(QBW_SessionManager.SUCCESS, manager.releaseAll(null));
        assertEquals(2, nas.logouts);
        assertFalse(manager.checkSession(server("nas-2"), null));
    }
}
