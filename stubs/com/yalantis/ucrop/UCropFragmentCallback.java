// Stand-in for a class the served uCrop 2.2.0 lacks (2.2.1+): the callback of a crop fragment.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
