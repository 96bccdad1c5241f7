package com.mvc.util;

/**
 * {@link RegionUtil} under the name the live and ad parts use: UserInfoManager.getInstance() is
 * RegionUtil's instance (current feed, saved region, region lookups).
 */
public class UserInfoManager extends RegionUtil {

    private UserInfoManager() {
    }
}
