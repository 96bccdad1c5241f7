// Stand-in for the Baidu Map SDK (not served; native + service): hands a search's answer to its listener (on the main thread when there is one).
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

public final class Results {
    private Results() {
    }

    public static void deliver(Runnable r) {
        Looper main = Looper.getMainLooper();
        if (main != null) {
            new Handler(main).post(r);
        } else {
            r.run();
        }
    }
}
