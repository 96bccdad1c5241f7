// Stand-in for the Pangle SDK's network-type enum (not served; only its minified name is known), used by unnamed/NetworkUtils2.
package com.bytedance.k.p.f.p;

public enum p_2 {
    NONE, MOBILE, MOBILE_2G, MOBILE_3G, MOBILE_4G, WIFI
}
