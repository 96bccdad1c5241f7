package unnamed;

import android.taobao.windvane.base.m;
import android.taobao.windvane.extra.service.b;

import com.uc.webview.export.internal.interfaces.INetworkDecider;

public class WsNetworkDecider implements INetworkDecider {
	@Override
    public int chooseNetwork(String url) {
        if (!url.startsWith("ws://") && !url.startsWith("wss://")) {
            b service = m.a().f(b.class);
            if (service != null && service.b()) {
                return 2;
            }
            return 0;
        }
        return 0;
    }

}
