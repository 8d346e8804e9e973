/*
 * One network adapter from the list: its display name, stored in mKeyName and exposed as the
 * adapter name, and its interface name taken from ifname.
 */
package com.zendavel.qvpn.api.nas.tier_two.get_adapters;

public class TierTwoAdapterModel {
    private String mKeyName;
    private String mNatName;

    public String getAdapterName(){
        return mKeyName;
    }

    public void setAdapterName(String name){
        mKeyName = name;
    }

    public String getNatName(){
        return mNatName;
    }

    public void setNatName(String name){
        mNatName = name;
    }
}
