// Stand-in for the Baidu Map SDK (not served; native + service): the input-suggestion service; with no service every request answers "result not found".
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.Results;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final OnGetSuggestionResultListener l = listener;
        if (l == null) {
            return false;
        }
        Results.deliver(new Runnable() {
            @Override
            public void run() {
                l.onGetSuggestionResult(new SuggestionResult());
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
