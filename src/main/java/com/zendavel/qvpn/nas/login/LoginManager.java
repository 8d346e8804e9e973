/*
 * Declares a class with no fields, methods or behavior.
 */
package com.zendavel.qvpn.nas.login;

public class LoginManager {
}
