/*
 * Authentication types, each pairing a display label with a lookup key.
 */
package com.zendavel.qvpn.quwan

enum class AuthTypes(val authName: String, val key: String) {
    LDAP("LDAP/AD", "ldap"),
    AD("LDAP/AD", "ad"),
    STANDARD("QuWAN", "standard"),
    AZURE("SAML SSO", "azure")
}
