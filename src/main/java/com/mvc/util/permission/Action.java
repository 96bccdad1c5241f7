package com.mvc.util.permission;

/**
 * The result of a permission request: the permissions granted or denied, or the file to install.
 */
public interface Action<T> {
    void onAction(T data);
}
