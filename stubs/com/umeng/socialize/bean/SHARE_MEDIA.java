// Stand-in for Umeng Share (not served): the share platforms the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA
}
