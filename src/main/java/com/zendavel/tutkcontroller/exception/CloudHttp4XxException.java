package com.zendavel.tutkcontroller.exception;

/**
 * The cloud answered 4xx with an empty body.
 */
public class CloudHttp4XxException extends Exception {
}
