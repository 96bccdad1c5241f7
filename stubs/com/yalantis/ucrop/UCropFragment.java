// Stand-in for a class the served uCrop 2.2.0 lacks (2.2.1+): the crop fragment type and its result
// (the app crops through the served UCropActivity).
package com.yalantis.ucrop;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class UCropFragment extends Fragment {
    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}
