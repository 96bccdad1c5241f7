/*
 * Gives static access to three MemoryInfo totals that exist only on newer Android releases. A
 * static initializer picks the implementation once, by SDK level. On KitKat and later, each getter
 * forwards to the matching MemoryInfo method. On older releases, every getter returns -1. Callers
 * never need to check the version themselves.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Debug.MemoryInfo;

public class MemoryStats {

    static LegacyMemoryStats impl = null;

    static {
        // This runs once when the class loads, so ModernMemoryStats is created only where the
        // MemoryInfo methods it calls exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // KITKAT
            impl = new ModernMemoryStats();
        } else {
            impl = new LegacyMemoryStats();
        }
    }

    public static int getTotalPrivateClean(MemoryInfo memInfo) {
        return impl.getTotalPrivateClean(memInfo);
    }

    public static int getTotalSharedClean(MemoryInfo memInfo) {
        return impl.getTotalSharedClean(memInfo);
    }

    public static int getTotalSwappablePss(MemoryInfo memInfo) {
        return impl.getTotalSwappablePss(memInfo);
    }

    private static class LegacyMemoryStats {

        public int getTotalPrivateClean(MemoryInfo memInfo) {
            // -1 means the value is unavailable, not a measured size.
            return -1;
        }

        public int getTotalSharedClean(MemoryInfo memInfo) {
            return -1;
        }

        public int getTotalSwappablePss(MemoryInfo memInfo) {
            return -1;
        }
    }

    @TargetApi(19)
    private static class ModernMemoryStats extends LegacyMemoryStats {

        @Override
        public int getTotalPrivateClean(MemoryInfo memInfo) {
            return memInfo.getTotalPrivateClean();
        }

        @Override
        public int getTotalSharedClean(MemoryInfo memInfo) {
            return memInfo.getTotalSharedClean();
        }

        @Override
        public int getTotalSwappablePss(MemoryInfo memInfo) {
            return memInfo.getTotalSwappablePss();
        }
    }

}
