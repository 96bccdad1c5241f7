/*
 * No-op helper: reset and handleEvent accept any input, null included, and do nothing.
 */
package com.lorvinix.presenter;

import org.jetbrains.annotations.Nullable;

public final class EmptyHelper {
    public final void reset() {}

    public final void handleEvent( @Nullable Object event,
                                  @Nullable Object data) {}
}
