package unnamed;

/**
 * Entries of the main preferences file as the profile screen names them; each is the same entry
 * as its PrefKeys counterpart.
 */
public class SpConstants {
    public static final String SHAREDPREFERENCE_NAME = PrefKeys.PREFS_NAME;
    public static final String KEY_AVATAR = PrefKeys.AVATAR_URL;
    public static final String KEY_AVATAR_CHANGED = PrefKeys.AVATAR_UPDATED;
    public static final String KEY_USERNAME = PrefKeys.USERNAME;
    public static final String KEY_SIGNATURE = PrefKeys.SIGNATURE;
    public static final String KEY_RESIDE = PrefKeys.RESIDE_REGION_KEY;
    public static final String KEY_PROVINCE = PrefKeys.RESIDE_PROVINCE_KEY;
    public static final String KEY_CITY = PrefKeys.RESIDE_CITY_KEY;
    public static final String KEY_MEDAL_URL = PrefKeys.MEDAL_URL;
    public static final String KEY_LOGIN_TYPE = PrefKeys.LOGIN_TYPE;
    public static final String KEY_REGISTERED = PrefKeys.REGISTER_FLAG;
    public static final String KEY_DEVICE_ID = PrefKeys.MOBILE_ID;
}
