package com.alletix.library.util;

import android.content.Context;

/**
 * One vendor's push client (OPPO, Xiaomi, Huawei, Meizu, Umeng). Push0Context loads the one that
 * fits the phone by class name and forwards every call to it.
 */
public interface IPush0Client {

    void initContext(Context context);

    void register();

    void unRegister();

    void resetTag();

    void addTag(String tag);

    void deleteTag(String tag);

    void getTagList();

    void bindAlias(String alias);

    void unBindAlias(String alias);
}
