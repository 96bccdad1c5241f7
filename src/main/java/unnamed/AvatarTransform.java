package unnamed;

/**
 * Picasso transformation for user avatars: a circle crop.
 */
public class AvatarTransform extends CircleTransform {

    @Override
    public String key() {
        return "avatar_circle";
    }
}
