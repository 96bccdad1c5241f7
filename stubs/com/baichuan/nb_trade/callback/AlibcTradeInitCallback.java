// Stand-in for the Alibaba Baichuan trade SDK (not served; shopping service): the callback of SDK start-up.
package com.baichuan.nb_trade.callback;

public interface AlibcTradeInitCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
