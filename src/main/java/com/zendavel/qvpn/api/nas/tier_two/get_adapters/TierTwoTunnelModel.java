/*
 * One tunnel entry as read from the list: its name, interface name, numeric index and numeric
 * type, copied from the name, ifname, index and type JSON members.
 */
package com.zendavel.qvpn.api.nas.tier_two.get_adapters;

public class TierTwoTunnelModel {
    private String mTunnelName;
    private String mNatName;
    /**
     * Primitive ints read as 0 until set.
     */
    private int mIndex;
    private int mTunnelType;

    public String getTunnelName(){
        return mTunnelName;
    }

    public void setTunnelName(String name){
        mTunnelName = name;
    }

    public String getNatName(){
        return mNatName;
    }

    public void setNatName(String name){
        mNatName = name;
    }

    public int getIndex(){
        return mIndex;
    }

    public void setIndex(int index){
        this.mIndex = index;
    }

    public int getTunnelType(){
        return mTunnelType;
    }

    public void setTunnelType(int type){
        this.mTunnelType = type;
    }
}
