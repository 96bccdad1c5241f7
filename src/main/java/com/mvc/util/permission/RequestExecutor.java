package com.mvc.util.permission;

/**
 * Continues (execute) or abandons (cancel) a permission request held by a rationale.
 */
public interface RequestExecutor {
    void execute();

    void cancel();
}
