/*
 * Retrofit interface declaring GET calls against a NAS. The scheme, host and port are filled into
 * each URL as path segments, so one interface serves any device address. Each call also passes the
 * caller's session id as the sid query parameter. Responses are parsed into the imported response
 * types.
 */
package com.zendavel.qvpn.api.nas;

import com.zendavel.qvpn.api.nas.check_user_privilege.ResponseForCheckPrivilege;
import com.zendavel.qvpn.api.nas.check_user_privilege.ResponseForSetPrivilege;
import com.zendavel.qvpn.api.nas.configshow.ResConfigShow;
import com.zendavel.qvpn.api.nas.qpkg.itemenable.ResQpkgItemEnable;
import com.zendavel.qvpn.api.nas.qpkg.iteminfo.ResQpkgItemInfo;
import com.zendavel.qvpn.api.nas.qpkg.iteminstall.ResQpkgItemInstall;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NasApiInfo {
    /**
     * Reads the privilege list with the fixed bounds lower=0 and upper=50 already written into the
     * URL.
     */
    @GET("{protocol}://{ipaddress}:{port}/qvpn/privilege/get?lower=0&upper=50")
    Call<ResponseForCheckPrivilege> getPrivilegeForQbelt(@Path("protocol") String protocol, @Path("ipaddress") String ip, @Path("port") String port, @Query("sid") String userSid);

    /**
     * userName is sent as the user[] query parameter, appended after the trailing ? of the
     * template.
     */
    @GET("{protocol}://{ipaddress}:{port}/qvpn/privilege/set?")
    Call<ResponseForSetPrivilege> setPrivilegeForQbelt(@Path("protocol") String protocol, @Path("ipaddress") String ip, @Path("port") String port, @Query("user[]") String userName, @Query("sid") String userSid);

    /**
     * The package name travels as item_name, and subfunc=qpkg is fixed in the URL.
     */
    @GET("{protocol}://{ipaddress}:{port}/cgi-bin/application/appRequest.cgi?subfunc=qpkg")
    Call<ResQpkgItemInfo> getQpkgIteminfo(@Path("protocol") String protocol, @Path("ipaddress") String ip, @Path("port") String port, @Query("item_name") String qpkgName, @Query("sid") String userSid);

    /**
     * Same CGI endpoint as the item-info call, but with apply=3 fixed in the URL and the package
     * passed as qname rather than item_name.
     */
    @GET("{protocol}://{ipaddress}:{port}/cgi-bin/application/appRequest.cgi?subfunc=qpkg&apply=3")
    Call<ResQpkgItemEnable> enableQpkgItem(@Path("protocol") String protocol, @Path("ipaddress") String ip, @Path("port") String port, @Query("qname") String qpkgName, @Query("sid") String userSid);


    /**
     * Install request with apply=8, isZip=1 and lang=en fixed in the URL. The package is passed as
     * qname.
     */
    @GET("{protocol}://{ipaddress}:{port}/cgi-bin/application/appRequest.cgi?&apply=8&isZip=1&lang=en&subfunc=qpkg")
    Call<ResQpkgItemInstall> installQpkgItem(@Path("protocol") String protocol, @Path("ipaddress") String ip, @Path("port") String port, @Query("qname") String qpkgName, @Query("sid") String userSid);

    /**
     * vpnType is sent as the type query parameter of the config/show path.
     */
    @GET("{protocol}://{ipaddress}:{port}/qvpn/config/show")
    Call<ResConfigShow> getConfigForVpn(@Path("protocol") String protocol, @Path("ipaddress") String ip, @Path("port") String port, @Query("type") String vpnType, @Query("sid") String userSid);
}
