// Stand-in for a class the served Tencent lbssearch (map SDK 4.3.9.9) lacks: the ids of a place-details request.
package com.tencent.lbssearch.object.param;

import com.tencent.lbssearch.object.RequestParams;

public class SearchIDParam implements ParamObject {
    private String ids;

    public SearchIDParam searchIds(String ids) {
        this.ids = ids;
        return this;
    }

    @Override
    public boolean checkParams() {
        return ids != null && !ids.isEmpty();
    }

    @Override
    public RequestParams buildParameters() {
        RequestParams params = new RequestParams();
        params.put("id", ids);
        return params;
    }
}
