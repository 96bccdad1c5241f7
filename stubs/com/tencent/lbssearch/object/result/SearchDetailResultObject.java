// Stand-in for a class the served Tencent lbssearch (map SDK 4.3.9.9) lacks: the answer of a place-details request.
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.BaseObject;

import java.util.List;

public class SearchDetailResultObject extends BaseObject {
    public int count;
    public List<SearchResultObject.SearchResultData> data;
}
