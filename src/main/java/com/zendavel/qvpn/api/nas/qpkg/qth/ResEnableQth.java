/*
 * Carries the single outcome flag that EnableQthApiRequest derives from the config-modify reply.
 */
package com.zendavel.qvpn.api.nas.qpkg.qth;

public class ResEnableQth
{
    private final boolean isEnableQthSuccessful;

    public ResEnableQth(boolean isSuccess)
    {
        isEnableQthSuccessful = isSuccess;
    }

    public boolean isEnableQthSuccessful()
    {
        return isEnableQthSuccessful;
    }
}
