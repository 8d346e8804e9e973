/*
 * Resolves a host address off the main thread and passes the result to an AddressCheckCallback on
 * the main thread. Only an address that checkIsMyQNAPcloud accepts and the system resolver cannot
 * resolve gets extra work. For that address it asks VlinkController1_1 to search for the device
 * id, then fetches that id's connection info and takes the first WAN IPv4 address. If either fetch
 * returns false or the WAN list is empty, the original string comes back unchanged, as it does for
 * any other input.
 */
package com.zendavel.qvpn.manageqid.myqnapcloud

import android.content.Context
import android.os.AsyncTask
import com.zendavel.tutkcontroller.VlinkController1_1
import com.lanmetro.common.library.login.QCL_CloudInfo
import com.lanmetro.common.library.util.QCL_QNAPCommonResource
import java.net.InetAddress
import java.net.UnknownHostException

class CheckAddressValidTask constructor(val context: Context, val callback: AddressCheckCallback) : AsyncTask<String, Void, String>() {
    override fun doInBackground(vararg params: String): String {
        // Reads only the first parameter, so execute must be given at least one string.
        var ip = params[0]
        if (QCL_QNAPCommonResource.checkIsMyQNAPcloud(ip)) {
            try {
                // The lookup result is thrown away; the call only tests whether the name resolves,
                // and success keeps the input as the result.
                InetAddress.getByName(ip)
            }
            catch (e: UnknownHostException) {
                e.printStackTrace()

                // Host name did not resolve: look up the device's WAN address through the cloud service
                val ddnsName = QCL_QNAPCommonResource.getMyqnapcloudDeviceName(ip)
                val cloudInfo = QCL_CloudInfo("", "", ddnsName)
                val vlinkController = VlinkController1_1(context)


                if (vlinkController.fetchSearchDeviceId(cloudInfo)) {
                    if (vlinkController.fetchDeviceConnectionInfo(
                            vlinkController.searchDeviceId,
                            cloudInfo
                        )
                    ) {
                        val wanIpV4List =
                            vlinkController.cloudDeviceConnectionInfo.wanIpV4List
                        if (wanIpV4List.isNotEmpty()) {
                            ip = vlinkController.cloudDeviceConnectionInfo.wanIpV4List[0]
                        }
                    }
                }
            }
        }
        return ip
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        // doInBackground always returns a non-null String, so the assertion holds whenever this
        // runs.
        callback.onSuccess(result!!)
    }
}
