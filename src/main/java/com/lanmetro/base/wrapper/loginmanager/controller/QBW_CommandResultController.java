/*
 * Carries the shared state of one login or command attempt: the cancel flag, error code, current
 * HTTP connection and Vlink controller, connection details, two-step verification fields, station
 * install progress, and cancel callbacks. cancel() marks the attempt cancelled, then on a new
 * thread disconnects the connection, cancels the controller's request, and runs the callbacks
 * captured when it was called. setVlinkController sorts the controller into one of the
 * CLOUD_VLINK_STATUS values. On the first move away from NONE, it starts the thread registered
 * through setAfterVlinkStatusInitedThread. The core and connection accessors are synchronized on
 * the instance, while the verification, station and redirect fields use plain accessors.
 */
package com.lanmetro.base.wrapper.loginmanager.controller;

import com.zendavel.tutkcontroller.VlinkController1_1;
import com.lanmetro.common.library.datastruct.QCL_VolumeInfo;
import com.lanmetro.common.library.util.QCL_QNAPCommonResource;
import com.lanmetro.debugtools.DebugLog;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QBW_CommandResultController {

	/**
	 * Set only by cancel(), and cleared by reset() and resetCancel().
	 */
	private boolean cancel = false;
	/**
	 * The starting value differs from what reset() and cancel() assign, so callers can tell
	 * whether either has run.
	 */
	private int errorCode = 80;
	/**
	 * cancel() nulls this after taking it, so a second cancel does not disconnect the same
	 * connection again.
	 */
	private HttpURLConnection httpURLConnection = null;
	private VlinkController1_1 vlinkController = null;
	private String newIP = "";
	private long progressTime = 0;
	private int networkStatusCode = -1;
	private String lastConnectionIP = "";
    private String lastConnectionPort = "";
	private int lastConnectIPType = 1;
	/**
	 * Holds arbitrary per-attempt values by key, with access synchronized on the instance.
	 */
	private HashMap<String, Object> mMapExtraInfo = new HashMap<String, Object>();
	private boolean mBreakLogin = false;

	/**
	 * lostPhone is -1 until a value is set. These fields and the ones below have unsynchronized
	 * accessors.
	 */
	private int lostPhone = -1;
	private String securityCode = "";
	private String emergencyCode = "";
	private String securityAnswer = "";
	private String emergencyTryCount = "";
	private String emergencyTryLimit = "";

	private long startTime = 0;
	private boolean isContinueLogin = false;
	private boolean returnNow = false;
	private String orgInternalPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
	private String orgExternalPort = QCL_QNAPCommonResource.SYSTEM_PORT_SSL_OFF;
	private boolean getNewIPs = false;
    private Object qdkSystem = null;

    public static final int TWO_STEP_VERIFY_BY_ANSWER = 0;
    public static final int TWO_STEP_VERIFY_BY_CODE = 1;

    public static final int CLOUD_VLINK_STATUS_NONE = 0;
    public static final int CLOUD_VLINK_STATUS_FAILED = 1;
    public static final int CLOUD_VLINK_STATUS_SUCCESS_NO_VLINK = 2;
    public static final int CLOUD_VLINK_STATUS_SUCCESS_HAS_VLINK = 3;
    public static final int STATION_STATUS_NONE = 0;
    public static final int STATION_STATUS_NOT_ENABLE = 1;
    public static final int STATION_STATUS_NOT_INSTALL = 2;

    /**
     * Holds one of the STATION_STATUS constants, though the setter does not check the value.
     */
    private int stationStatus = STATION_STATUS_NONE;
	/**
	 * Uses the STATION_INSTALL_STATUS constants declared after the constructors.
	 */
	private int stationInstallStatus = STATION_INSTALL_STATUS_UNKNOWN;
	private int stationInstallingProgress = 0;
	private int stationDownloadingProgress = 0;

    private ArrayList<QCL_VolumeInfo> volumeInfoArrayList = new ArrayList<QCL_VolumeInfo>();
    /**
     * Leaves NONE only through setVlinkController, and that first change is what starts
     * afterVlinkStatusInitedThread.
     */
    private int cloudWithVlinkStatus = CLOUD_VLINK_STATUS_NONE;
    private String redirectIpAddress = "";
    private String redirectPort = "";
    /**
     * Started at most once, then cleared by setVlinkController.
     */
    private Thread afterVlinkStatusInitedThread = null;
    private boolean isCallByUi;
    private boolean needRelogin;

    /**
     * Defaults to a non-UI call, which updateVlinkPortInfo passes on to the controller's fetch.
     */
    public QBW_CommandResultController() {
        this(false);
    }

    public QBW_CommandResultController(boolean isCallByUi) {
        this.isCallByUi = isCallByUi;
    }

    public static final int STATION_INSTALL_STATUS_UNKNOWN = 0;
    public static final int STATION_INSTALL_STATUS_PREPARING = 1;
    public static final int STATION_INSTALL_STATUS_QUEUEING = 2;
    public static final int STATION_INSTALL_STATUS_DOWNLOADING = 3;
    public static final int STATION_INSTALL_STATUS_DOWNLOAD_COMPLETE = 4;
    public static final int STATION_INSTALL_STATUS_INSTALLING = 5;

    public interface CancelCallback {
        void onCancel();
    }

    private Map<Integer, CancelCallback> cancelCallbackMap = new HashMap<Integer, CancelCallback>();
    /**
     * cancel() runs a snapshot of this list. Callbacks added afterwards are not run for that
     * cancel.
     */
    private List<CancelCallback> cancelCallbackList = new ArrayList<CancelCallback>();

    /**
     * Clears cancellation, connection, controller and callbacks. cloudWithVlinkStatus keeps its
     * value, so a thread registered after reset starts only if the status is still NONE.
     */
    public synchronized void reset() {
		DebugLog.log("reset()");
		cancel = false;
		errorCode = 2;
		httpURLConnection = null;
		vlinkController = null;
		clearCancelCallbackMap();
	}

	public synchronized boolean isCancelled() {
		return cancel;
	}

	/**
	 * The flag and error code change under the lock. Disconnecting and callbacks run on a new
	 * thread, so the caller does not wait on network teardown or callback work.
	 */
	public synchronized void cancel() {
		cancel = true;
		errorCode = 94;
		final HttpURLConnection connection = httpURLConnection;
		httpURLConnection = null;
		final VlinkController1_1 controller = vlinkController;
		// Copying the list keeps the worker thread's loop separate from later add or remove calls
		// on the original.
		final List<CancelCallback> callbacks = new ArrayList<CancelCallback>(cancelCallbackList);
		new Thread(){
			@Override
			public void run() {
				try {
					// This thread acts on the connection, controller and callbacks that were
					// set when cancel was called.
					if( connection != null ) {
						connection.disconnect();
					}

					if( controller != null ) {
						controller.cancelRequest();
					}

					if (callbacks != null) {
						for (int i = 0 ; i < callbacks.size() ; i++) {
                            CancelCallback callback = callbacks.get(i);
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }
					}

				} catch(Exception ex) {
					// An exception from the disconnect, the request cancel or any callback stops
					// the remaining steps and is only logged.
					DebugLog.log(ex);
				}
			}
		}.start();
	}

	public synchronized void resetCancel() {
		cancel = false;
	}

	public synchronized int getErrorCode() {
		return errorCode;
	}

	public synchronized void setErrorCode( int errorCode ) {
		this.errorCode = errorCode;
	}

	public synchronized void setHttpUrlConnection(HttpURLConnection httpURLConnection) {
		this.httpURLConnection = httpURLConnection;
	}

	public synchronized VlinkController1_1 getVlinkController() {
		return vlinkController;
	}

	/**
	 * FAILED when the search device id is null or empty. SUCCESS_NO_VLINK when the id is present
	 * but the connection info or its Vlink id is missing or empty. SUCCESS_HAS_VLINK otherwise. A
	 * null controller throws inside the try and gives FAILED, while the field still becomes null.
	 */
	public synchronized void setVlinkController(VlinkController1_1 vlinkController) {
		this.vlinkController = vlinkController;

		// The previous status is captured before classification so the check below can tell
		// whether this is the first change.
		int crrentStatus = cloudWithVlinkStatus;
        try {
            if (vlinkController.getSearchDeviceId() == null || vlinkController.getSearchDeviceId().equals("")) {
                cloudWithVlinkStatus = CLOUD_VLINK_STATUS_FAILED;
            } else {
                if (vlinkController.getCloudDeviceConnectionInfo() == null || vlinkController.getCloudDeviceConnectionInfo().getVlinkId() == null
                        || vlinkController.getCloudDeviceConnectionInfo().getVlinkId().equals("")) {
                    cloudWithVlinkStatus = CLOUD_VLINK_STATUS_SUCCESS_NO_VLINK;
                } else {
                    cloudWithVlinkStatus = CLOUD_VLINK_STATUS_SUCCESS_HAS_VLINK;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
            cloudWithVlinkStatus = CLOUD_VLINK_STATUS_FAILED;
        }

        // only the first status change starts the waiting thread
        if (afterVlinkStatusInitedThread != null && crrentStatus == CLOUD_VLINK_STATUS_NONE) {
            afterVlinkStatusInitedThread.start();
            // Clearing the reference stops a later call from starting the same Thread again, which
            // Java does not allow.
            afterVlinkStatusInitedThread = null;
        }

        DebugLog.log(String.format("171011 - setVlinkController, status:%s", cloudWithVlinkStatus));
	}

	public synchronized String getNewIP() {
		return newIP;
	}

	public synchronized void setNewIP(String newIP) {
		this.newIP = newIP;
	}

	public synchronized void setLoginProcessTime( long time ) {
		progressTime = time;
	}

	public synchronized long getLoginProcessTime() {
		return progressTime;
	}

	public synchronized void setNetworkStatusCode( int code ) {
		networkStatusCode = code;
	}

	public synchronized int getNetworkStatusCode() {
		return networkStatusCode;
	}

	public synchronized void setLastConnectionIP( String ip ) {
		lastConnectionIP = ip;
	}

	public synchronized String getLastConnectionIP() {
		return lastConnectionIP;
	}

    public synchronized void setLastConnectionPort(String port) {
        lastConnectionPort = port;
    }

    public synchronized String getLastConnectionPort() {
        return lastConnectionPort;
    }

	public synchronized boolean getBreakFlag() {
		return mBreakLogin;
	}

	public synchronized void setBreakFlag(boolean isBreak) {
		mBreakLogin = isBreak;
	}

	public synchronized Object getExtraInfo(String key) {
		return mMapExtraInfo.get(key);
	}

	public synchronized void setExtraInfo(String key, Object value) {
		mMapExtraInfo.put(key, value);
	}

	public int getLostPhone() {
		return lostPhone;
	}

	public void setLostPhone(int lostPhone) {
		this.lostPhone = lostPhone;
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public String getEmergencyCode() {
		return emergencyCode;
	}

	public void setEmergencyCode(String emergencyCode) {
		this.emergencyCode = emergencyCode;
	}

	public String getSecurityAnswer() {
		return securityAnswer;
	}

	public void setSecurityAnswer(String securityAnswer) {
		this.securityAnswer = securityAnswer;
	}

	public String getEmergencyTryCount() {
		return emergencyTryCount;
	}

	public void setEmergencyTryCount(String emergencyTryCount) {
		this.emergencyTryCount = emergencyTryCount;
	}

	public String getEmergencyTryLimit() {
		return emergencyTryLimit;
	}

	public void setEmergencyTryLimit(String emergencyTryLimit) {
		this.emergencyTryLimit = emergencyTryLimit;
	}

	public int getLastConnectIPType() {
		return lastConnectIPType;
	}

	public void setLastConnectIPType(int lastConnectIPType) {
		this.lastConnectIPType = lastConnectIPType;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public boolean isContinueLogin() {
		return isContinueLogin;
	}

	public void setContinueLogin(boolean isContinueLogin) {
		this.isContinueLogin = isContinueLogin;
	}

	public boolean isReturnNow() {
		return returnNow;
	}

	public void setReturnNow(boolean returnNow) {
		this.returnNow = returnNow;
	}

	public String getOrgInternalPort() {
		return orgInternalPort;
	}

	public void setOrgInternalPort(String orgInternalPort) {
		this.orgInternalPort = orgInternalPort;
	}

	public String getOrgExternalPort() {
		return orgExternalPort;
	}

	public void setOrgExternalPort(String orgExternalPort) {
		this.orgExternalPort = orgExternalPort;
	}

	public boolean isGetNewIPs() {
		return getNewIPs;
	}

	public void setGetNewIPs(boolean getNewIPs) {
		this.getNewIPs = getNewIPs;
	}

	/**
	 * Reports the controller's error code, or 0 when no controller is set.
	 */
	public int getVlinkErrorCode() {
		if (vlinkController != null) {
			return vlinkController.getErrorCode();
		}else {
			return 0;
		}
	}

    /**
     * Does nothing when no controller is set.
     */
    public void resetVlinkErrorCode() {
        if (vlinkController != null) {
            vlinkController.resetTokenErrorCode();
        }
    }

    public int getCloudWithVlinkStatus() {
        return cloudWithVlinkStatus;
    }

    public Object getQdkSystem() {
        return qdkSystem;
    }

    public void setQdkSystem(Object qdkSystem) {
        this.qdkSystem = qdkSystem;
    }

    public ArrayList<QCL_VolumeInfo> getVolumeInfoArrayList() {
        return volumeInfoArrayList;
    }

    /**
     * Appends one volume rather than replacing the list. The getter returns the live list, so
     * caller edits change this controller's data.
     */
    public void setVolumeInfoArrayList(QCL_VolumeInfo volumeInfo) {
        volumeInfoArrayList.add(volumeInfo);
    }

	public int getStationStatus() {
		return stationStatus;
	}

	public void setStationStatus(int stationStatus) {
		this.stationStatus = stationStatus;
	}

    public String getRedirectIpAddress() {
        return redirectIpAddress;
    }

    public void setRedirectIpAddress(String redirectIpAddress) {
        this.redirectIpAddress = redirectIpAddress;
    }

    public String getRedirectPort() {
        return redirectPort;
    }

    public void setRedirectPort(String redirectPort) {
        this.redirectPort = redirectPort;
    }

    public boolean isCallByUi() {
        return isCallByUi;
    }

    public void setCallByUi(boolean callByUi) {
        isCallByUi = callByUi;
    }

    /**
     * Only stored here. setVlinkController starts it if the status is still NONE when that method
     * is called.
     */
    public void setAfterVlinkStatusInitedThread(Thread thread) {
        this.afterVlinkStatusInitedThread = thread;
    }

	public int getStationInstallStatus() {
		return stationInstallStatus;
	}

	public void setStationInstallStatus(int stationInstallStatus) {
		this.stationInstallStatus = stationInstallStatus;
	}

	public int getStationInstallingProgress() {
		return stationInstallingProgress;
	}

	public void setStationInstallingProgress(int stationInstallingProgress) {
		this.stationInstallingProgress = stationInstallingProgress;
	}

	public int getStationDownloadingProgress() {
		return stationDownloadingProgress;
	}

	public void setStationDownloadingProgress(int stationDownloadingProgress) {
		this.stationDownloadingProgress = stationDownloadingProgress;
	}

	/**
	 * Null callbacks are ignored. Adding the same callback twice makes it run twice on cancel.
	 */
	public synchronized void addCancelCallback(CancelCallback callback) {
        if (callback != null) {
            cancelCallbackList.add(callback);
        }
    }

    /**
     * ArrayList.remove drops only the first matching occurrence.
     */
    public synchronized void removeCancelCallback(CancelCallback callback) {
		cancelCallbackList.remove(callback);
    }

    /**
     * Empties the callback list that cancel() reads; cancelCallbackMap is left as is.
     */
    public synchronized void clearCancelCallbackMap() {
		cancelCallbackList.clear();
    }

    public boolean isNeedRelogin() {
        return needRelogin;
    }

    public void setNeedRelogin(boolean needRelogin) {
        this.needRelogin = needRelogin;
    }
}
