/*
 * Static helpers for NAS server records. They configure HTTPS connections through
 * HttpRequestSSLUtil, register a new server together with its extra-info record, clear the
 * per-server image cache when the selected server changes, and merge freshly fetched address and
 * port data into a stored server from a Runnable. Server records are saved through the controller
 * from ServerRuntimeDataManager, and extra info through ServerExtraInfoController. The last
 * selected server ID is kept under "serverID" in the "qvideo_preferences" shared preferences.
 * Several helpers catch and only log exceptions, so a failure can leave a record partly updated
 * instead of propagating.
 */
package com.zendavel.qvpn.nas.login;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.lanmetro.common.library.util.QCL_HashUtil;
import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_QidController;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;
import com.lanmetro.common.library.util.QCL_FirmwareParserUtil;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.util.HttpRequestSSLUtil;

import java.io.File;
import java.util.HashMap;

import javax.net.ssl.HttpsURLConnection;

public class CommonResource {

	/**
	 * Written only through setActiveServer; selectedSession, by contrast, is public and can be
	 * assigned from anywhere.
	 */
	private static QCL_Server mActiveServer = null;
	public static QCL_Session selectedSession = null;

	public static final String ACTION_QID_LOGIN = "qidlogin";
	public static final String ACTION_LOGOUT = "logout";

	public static final String ACTION_TRY_TUTK = "connecttutk";

	public static final int GOTO_NAS_LOGIN	= 0x0001;

	public static final String QFILE_AGENT_NAME = "QNAP Qfile for Android";

	private static AlertDialog isTheSameNASAlertDlg = null;

	/**
	 * Any error, including a failure to construct the helper, is only logged, so the caller
	 * continues with conn possibly unconfigured.
	 */
	public static void setConnectionInfo(HttpsURLConnection conn, String userAgent, boolean bInitDownloadConnection, Context context){
		HttpRequestSSLUtil sslUtil = null;
		try{
			sslUtil= new HttpRequestSSLUtil(context, userAgent, bInitDownloadConnection);
			sslUtil.setConnectionInfo(conn);
		}catch(Exception e){
			DebugLog.log(e);
		}
	}

	public static void setConnectionPass(HttpsURLConnection conn, Context context){
		HttpRequestSSLUtil sslUtil = null;
		try{
			sslUtil= new HttpRequestSSLUtil(context, "", true);
			// Differs from setConnectionInfo only in using an empty user agent and setting
			// verifier state 0 before the settings are applied.
			sslUtil.setVerifierState(0);
			sslUtil.setConnectionInfo(conn);
		}catch(Exception e){
			DebugLog.log(e);
		}
	}

	/**
	 * Order matters here. The server is inserted first, and only then does the controller report
	 * its newly assigned unique ID. That ID is written back into vServer before the extra-info
	 * record keyed by it is added, and a null or empty ID skips the extra-info step.
	 */
	public static void addServerAndRelateInfo (Context context, QCL_Server vServer){
		if (vServer != null){
			try	{
				QBW_ServerController serverCtrl = ServerRuntimeDataManager.getServerController();
				serverCtrl.newServer(vServer);

				String server_unique_id = serverCtrl.getLatestServerUniqueID();
				if(server_unique_id != null && server_unique_id.equals("") == false){
					vServer.setUniqueID(server_unique_id);
					addServerOverwriteInfo(context, vServer);
				}

			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	public static void checkServer(Context context, QCL_Server server){
		String strId = server.getUniqueID();
		String strSession = server.getLoginRefresh();
		SharedPreferences setting = context.getSharedPreferences("qvideo_preferences", Context.MODE_PRIVATE);

		String strID = setting.getString("serverID", "");

		// Returns early only when the ID matches the saved "serverID" and no login refresh is
		// pending. Otherwise the new ID is saved synchronously with commit and the cache is
		// cleared.
		if(strId.toString().equals(strID.toString()) && strSession.toString().equals("")){
			return;
		}
		else{
			setting.edit().putString("serverID", strId).commit();
		}

		ServerRuntimeDataManager.getServerController();

		File cacheFolder = context.getCacheDir();
		String uniqueNasId = "";
		// The per-server cache folder name is the SHA-256 hex of the unique ID plus "/". If that
		// folder does not exist, the name is reset to "", and the path built below is the cache
		// directory itself.
		if(server!=null && strId != null && strId.isEmpty()==false) {
			String imageLoaderName = QCL_HashUtil.computeSha256HexString(server.getUniqueID());

			uniqueNasId = imageLoaderName +"/";

			// check exist
			if(FileController.checkDirectory(cacheFolder, uniqueNasId)==false){
				uniqueNasId = "";
			}
		}
		File fileFolder = new File(cacheFolder.getAbsolutePath() + "/" + uniqueNasId);
		// Deletion goes one level deep only. File.delete returns false for a non-empty
		// subdirectory, which then stays in place.
		if(fileFolder.isDirectory() && fileFolder.exists() == true){
			if(fileFolder.listFiles()!=null && fileFolder.listFiles().length>0) {
				for (File f : fileFolder.listFiles())
					f.delete();
			}
			fileFolder.delete();
		}else{
			// remove all if uniqueNasId is empty string
			for (File f : cacheFolder.listFiles())
				f.delete();
		}
		// Clearing the login refresh makes the next call with the same ID return early.
		server.setLoginRefresh("");

	}

	public static void setActiveServer(QCL_Server vServer){
		mActiveServer = vServer;
	}

	public interface ConfirmDialogCallback {
		void keep();
		void modify();
		void QIDLogin();
		void logout();
	}

	/**
	 * Expects domains to hold eight entries: [0] comma-separated local IPs, [1] the mycloud name,
	 * [2] DDNS, [3] external IP, and [4] to [7] the internal HTTP, internal HTTPS, external HTTP
	 * and external HTTPS ports as decimal strings. selServer supplies the vlink ID and mapped port
	 * and must be non-null.
	 */
	public static class updateServerList implements Runnable {
		Context context;
		QCL_Server server;
		QCL_Session session;
		String ServerID;
		String[] domains;
		QCL_Server selServer = null;
		VlinkController1_1 vlinkCtrl;

		public updateServerList (Context c , QCL_Server s, QCL_Server ss, QCL_Session ses, String id, String[] dl, VlinkController1_1 vlink){
			context = c;
			server = s;
			session = ses;
			ServerID = id;
			domains = dl;
			selServer = ss;
			vlinkCtrl = vlink;
		}
		@Override
		public void run() {
			try {
				QBW_ServerController serverCtrl = ServerRuntimeDataManager.getServerController();
				if(serverCtrl == null || server == null) return;

				String domainStr = domains[0];
				if(domainStr != null ){
					HashMap<String, String> ips = new HashMap<String,String>();
					String[] ipStringList = domainStr.split(",");
					for(int i=0; i < ipStringList.length; i++){
						String ip = ipStringList[i];
						ips.put(ip, ip);
					}
					server.setLocalIP(ips);
				}

				String mycloudDomainStr = domains[1];
				// The mycloud name ignores empty strings, while DDNS and external IP accept "" and
				// overwrite the stored value.
				if(mycloudDomainStr != null && !mycloudDomainStr.isEmpty()){
					server.setMycloudnas(domains[1]);
				}

				String ddnsStr = domains[2];
				if(ddnsStr != null){
					server.setDDNS(ddnsStr);
				}

				String externalIPStr = domains[3];
				if(externalIPStr != null){
					server.setExternalIP(externalIPStr);
				}

				server.setUnknownDomainIP(false);

				server.setVlinkId(selServer.getVlinkId());
				server.setMappedLocalPort(selServer.getMappedLocalPort());

				if (session != null) {
					server.setPassword(session.getPassword());
				}

				server.updateModifiedTime();
				server.setSameNasConfirmSuccess(true);
				// This first save happens before the ports are parsed. If a later parse throws
				// NumberFormatException, or the array has fewer than eight entries, the catch only
				// logs, and the address changes stay saved without the port changes.
				serverCtrl.updateServer(ServerID, server);

				String httpPort = domains[4];
				if(httpPort != null && httpPort.isEmpty()==false){
					server.setInternalHttpPort(Integer.parseInt(domains[4]));
				}
				String httpsPort = domains[5];
				if(httpsPort != null && httpsPort.isEmpty()==false){
					server.setInternalHttpsPort(Integer.parseInt(domains[5]));
				}
				String externalHttpPort = domains[6];
				if(externalHttpPort != null && externalHttpPort.isEmpty()==false){
					server.setExternalHttpPort(Integer.parseInt(domains[6]));
				}
				String externalHttpsPort = domains[7];
				if(externalHttpsPort != null && externalHttpsPort.isEmpty()==false){
					server.setExternalHttpsPort(Integer.parseInt(domains[7]));
				}

				// Ports reported by the vlink controller override the ones from domains, but only
				// when positive. For example, domains[4] "8080" with a vlink internal port of 0
				// keeps 8080.
				if(vlinkCtrl != null) {
					if (vlinkCtrl.getCloudDeviceConnectionInfo().getInternalPort() > 0) {
						server.setInternalHttpPort(vlinkCtrl.getCloudDeviceConnectionInfo().getInternalPort());
					}
					if (vlinkCtrl.getCloudDeviceConnectionInfo().getInternalSslPort() > 0) {
						server.setInternalHttpsPort(vlinkCtrl.getCloudDeviceConnectionInfo().getInternalSslPort());
					}

					if (vlinkCtrl.getCloudDeviceConnectionInfo().getExternalPort() > 0) {
						server.setExternalHttpPort(vlinkCtrl.getCloudDeviceConnectionInfo().getExternalPort());
					}
					if (vlinkCtrl.getCloudDeviceConnectionInfo().getExternalSslPort() > 0) {
						server.setExternalHttpsPort(vlinkCtrl.getCloudDeviceConnectionInfo().getExternalSslPort());
					}
				}

				// The system port strings mirror the internal ports only when these are positive:
				// an internal HTTP port of 8080 sets the system port to "8080".
				if (server.getInternalHttpPort()>0){
					server.setSystemPort(Integer.toString(server.getInternalHttpPort()));
				}

				if (server.getInternalHttpsPort()>0){
					server.setSystemSSLPort(Integer.toString(server.getInternalHttpsPort()));
				}

				server.updateModifiedTime();
				serverCtrl.updateServer(ServerID, server);

				QBW_QidController qidCtrl = QidControllerManager.getInstance(context);

				// When the QID controller knows cloud devices, server may be replaced by the
				// merged result. That result is saved under its own unique ID, which can differ
				// from ServerID.
				if(qidCtrl != null && qidCtrl.getCloudDeviceListCount() != 0){
					server = qidCtrl.updateSimilarCloudDeviceToServer(server);
					serverCtrl.updateServer(server.getUniqueID(),server);
				}

				// The global refresh flag is raised only when every step above has finished
				// without an exception.
				SystemConfig.UPDATE_SERVERLIST = true;
			}catch (Exception e){
				DebugLog.log("Exception: "+ e.toString());
			}
		}
	}

	// Adds the overwrite info if the server has none yet.
	public static void checkOverwriteInfoAfterLogin(Context c , QCL_Server vServer){
		try {
			ServerExtraInfoController infoCtrl = ServerExtraInfoController.getInstance(c);
			if (infoCtrl != null && vServer != null && vServer.getUniqueID() != null) {

				// A null result means no record exists yet. Even then, addServerOverwriteInfo
				// skips the write when the firmware version is null or empty.
				if (infoCtrl.checkServerExtraInfoExist(vServer.getUniqueID()) == null) {
					addServerOverwriteInfo(c, vServer);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private static void addServerOverwriteInfo(Context c , QCL_Server vServer){
		try {
			ServerExtraInfoController infoCtrl = ServerExtraInfoController.getInstance(c);
			// The record is written only with a non-empty firmware version, and it stores the
			// result of supportRename for this server.
			if(infoCtrl != null && vServer.getFWversion() != null && vServer.getFWversion().isEmpty() == false) {
				boolean isRenamed = supportRename(vServer);
				infoCtrl.addNewServerDefaultInfo(vServer.getUniqueID(), isRenamed);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Returns false for a null server, QGenie devices, ES NAS models, or firmware that
	 * validNASFWversion rejects against "4.3.0", and true otherwise. The checks run in that order,
	 * so the version comparison is reached only for the remaining servers.
	 */
	public static boolean supportRename(QCL_Server server){
		if(server == null){
			return false;
		}
		// qgenie is not support
		if(server.isQGenie()){
			return  false;
		}

		if (QCL_QNAPCommonResource.isESNAS(server.getInternalModelName())){
			return false;
		}

		if(QCL_FirmwareParserUtil.validNASFWversion("4.3.0", server.getFWversion()) == false ){
			return false;
		}
		return true;
	}

}
