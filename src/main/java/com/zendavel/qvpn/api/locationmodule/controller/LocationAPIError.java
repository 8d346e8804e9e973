/*
 * Error markers; LocationResponse treats only ERROR_MESSAGE, compared case-insensitively, as
 * failure.
 */
package com.zendavel.qvpn.api.locationmodule.controller;

public interface LocationAPIError {
    String ERROR_MESSAGE = "ERROR_MESSAGE";
    String ERROR_DOMAIN_MESSAGE= "ERROR_DOMAIN_MESSAGE";
}
