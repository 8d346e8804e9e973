package com.zendavel.exceptions.dbexceptions;

/**
 * Thrown when a column named as a table's primary key is not that table's primary key.
 */
public class NoSuchPrimaryKeyException extends Exception {
    public NoSuchPrimaryKeyException(String message) {
        super(message);
    }
}
