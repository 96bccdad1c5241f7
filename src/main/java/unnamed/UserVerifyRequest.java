package unnamed;

/**
 * The request UserUtil.verifyUser asks whether the user is a manager with.
 */
public class UserVerifyRequest extends DraftsCache {
}
