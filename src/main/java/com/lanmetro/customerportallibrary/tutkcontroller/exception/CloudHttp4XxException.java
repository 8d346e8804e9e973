package com.lanmetro.customerportallibrary.tutkcontroller.exception;

/** The cloud service refused a request (HTTP 4xx) without a body. */
public class CloudHttp4XxException extends Exception {
}
