/*
 * Declares a request type with no fields or methods, so instances carry no data.
 */
package com.zendavel.qvpn.api.nas.qpkg.qth;

public class ReqConfigModify
{
}
