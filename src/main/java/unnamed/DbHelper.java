package unnamed;

/**
 * The app database (fan.sqlite) helpers of LocalDatabaseUtil, under the name the article screen
 * uses.
 */
public class DbHelper extends LocalDatabaseUtil {
}
