// Stand-in for the QQ Connect SDK (not served): callback of a QQ sign-in, share or user-info request.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();

    void onWarning(int code);
}
