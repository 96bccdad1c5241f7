package unnamed;

/**
 * The logged-in user: the same object as UserSession.getInstance().
 */
public class UserDataUtil {
    public static UserSession getInstance() {
        return UserSession.getInstance();
    }
}
