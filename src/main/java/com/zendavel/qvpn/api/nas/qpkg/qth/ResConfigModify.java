/*
 * Models the config-modify reply through Gson: an error code plus a data block echoing the service
 * settings. Each SerializedName gives the reply key for its field, and the getters and setters let
 * a reply be read or built in code. EnableQthApiRequest reads only error and data.enable.
 */
package com.zendavel.qvpn.api.nas.qpkg.qth;

import com.google.gson.annotations.SerializedName;

public class ResConfigModify
{


    /**
     * Stays null when the reply has no data key, which is why EnableQthApiRequest checks it before
     * reading enable.
     */
    @SerializedName("data")
    private DataBean mData;
    /**
     * A missing error key leaves the int default of 0, which EnableQthApiRequest treats as no
     * error.
     */
    @SerializedName("error")
    private int mError;

    public DataBean getData()
    {
        return mData;
    }

    public void setData(DataBean data)
    {
        mData = data;
    }

    public int getError()
    {
        return mError;
    }

    public void setError(int error)
    {
        mError = error;
    }

    /**
     * Uses the same key names as the query parameters of modifyConfig, so each field can be set
     * beside the value that was sent.
     */
    public static class DataBean
    {
        /**
         * A missing enable key reads as false, which EnableQthApiRequest reports as an
         * unsuccessful enable.
         */
        @SerializedName("enable")
        private boolean mEnable;
        @SerializedName("enable_dns")
        private boolean mEnableDns;
        @SerializedName("ip_pool")
        private String mIpPool;
        @SerializedName("manual_dns")
        private String mManualDns;
        /**
         * maximum and port are ints, so missing keys read as 0 rather than null.
         */
        @SerializedName("maximum")
        private int mMaximum;
        @SerializedName("out_eif")
        private String mOutEif;
        @SerializedName("port")
        private int mPort;
        @SerializedName("psk")
        private String mPsk;
        /**
         * Pairs with the type query parameter, which EnableQthApiRequest sends as 16.
         */
        @SerializedName("type")
        private int mType;

        public boolean isEnable()
        {
            return mEnable;
        }

        public void setEnable(boolean enable)
        {
            mEnable = enable;
        }

        public boolean isEnableDns()
        {
            return mEnableDns;
        }

        public void setEnableDns(boolean enableDns)
        {
            mEnableDns = enableDns;
        }

        public String getIpPool()
        {
            return mIpPool;
        }

        public void setIpPool(String ipPool)
        {
            mIpPool = ipPool;
        }

        public String getManualDns()
        {
            return mManualDns;
        }

        public void setManualDns(String manualDns)
        {
            mManualDns = manualDns;
        }

        public int getMaximum()
        {
            return mMaximum;
        }

        public void setMaximum(int maximum)
        {
            mMaximum = maximum;
        }

        public String getOutEif()
        {
            return mOutEif;
        }

        public void setOutEif(String outEif)
        {
            mOutEif = outEif;
        }

        public int getPort()
        {
            return mPort;
        }

        public void setPort(int port)
        {
            mPort = port;
        }

        public String getPsk()
        {
            return mPsk;
        }

        public void setPsk(String psk)
        {
            mPsk = psk;
        }

        public int getType()
        {
            return mType;
        }

        public void setType(int type)
        {
            mType = type;
        }
    }
}
