/*
 * Holds every value used to enable the qth service on a device: the connection address, the
 * session id, and the settings EnableQthApiRequest copies into config-modify query parameters. All
 * fields are final and set once in the constructor. The getters are package-private, so only code
 * in this package reads them.
 */
package com.zendavel.qvpn.api.nas.qpkg.qth;

public class ReqEnableQth
{
    private final String mProtocol;
    private final String mIpAddress;
    /**
     * The device port is a String because it fills the URL path. mQthPort is an int and is sent as
     * the port query parameter.
     */
    private final String mIpPort;
    private final String mSid;
    private final boolean mIsEnable;
    private final boolean mIsEnableDNS;
    private final String  mIpPool;
    private final String  mManualDNS;
    /**
     * Sent as the maximum query parameter.
     */
    private final int     mMaxConn;
    private final String  mOutEif;
    private final int     mQthPort;
    private final String  mQthPsk;
    private final int     mVpnType;

    /**
     * Several neighbouring parameters share a type, so a swapped argument still compiles. For
     * example, ipAddress and port are both Strings, and maxConn and qthPort are both ints, so
     * callers must keep this order.
     */
    public ReqEnableQth(String protocol,
                        String ipAddress,
                        String port,
                        String sid,
                        boolean isEnable,
                        boolean isEnableDns,
                        String ipPool,
                        String manualDns,
                        int maxConn,
                        String outEif,
                        int qthPort,
                        String qthPsk,
                        int vpnType)
    {
        mProtocol = protocol;
        mIpAddress = ipAddress;
        mIpPort = port;
        mSid = sid;
        mIsEnable = isEnable;
        mIsEnableDNS = isEnableDns;
        mIpPool = ipPool;
        mManualDNS = manualDns;
        mMaxConn = maxConn;
        mOutEif = outEif;
        mQthPort = qthPort;
        mQthPsk = qthPsk;
        mVpnType = vpnType;
    }

    String getProtocol()
    {
        return mProtocol;
    }

    String getIpAddress()
    {
        return mIpAddress;
    }

    String getIpPort()
    {
        return mIpPort;
    }

    String getSid()
    {
        return mSid;
    }

    boolean getIsEnable()
    {
        return mIsEnable;
    }

    /**
     * Returns mIsEnableDNS, which EnableQthApiRequest sends as enable_dns.
     */
    boolean getIsEnabelDNS()
    {
        return mIsEnableDNS;
    }

    String getIpPool()
    {
        return mIpPool;
    }

    String getManualDNS()
    {
        return mManualDNS;
    }

    int getMaxConn()
    {
        return mMaxConn;
    }

    /**
     * Sent as the out_eif query parameter.
     */
    String getOutEif()
    {
        return mOutEif;
    }

    int getQthPort()
    {
        return mQthPort;
    }

    /**
     * Sent as the psk query parameter.
     */
    String getQthPsk()
    {
        return mQthPsk;
    }

    int getVpnType()
    {
        return mVpnType;
    }
}
