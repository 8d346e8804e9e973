package com.lanmetro.customerportallibrary.tutkcontroller.exception;

/** The cloud service kept failing (HTTP 5xx) after the retries. */
public class CloudHttp5XxException extends Exception {
}
