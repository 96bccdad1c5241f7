package com.mvc.callback;

/**
 * One general callback with three free arguments (a result tag such as "Granted", and extras).
 */
public interface BatmanInterface {
    void batmanFuction0(Object first, Object second, Object third);
}
