package unnamed;

/** Folders of the app's own text caches (AppHelper.FileStore). */
public final class DirConstants {
    /** The cached profile of the logged-in user. */
    public static final String USER_INFO_DIR = "userinfo";
}
