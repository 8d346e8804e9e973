package com.zendavel.tutkcontroller.exception;

/**
 * The cloud still answered 5xx after the retries.
 */
public class CloudHttp5XxException extends Exception {
}
