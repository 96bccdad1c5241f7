package unnamed;

/**
 * Picasso transformation for cover images: rounded corners, 8 px unless a radius is given.
 */
public class ImageRoundTransform extends RoundedCornersTransform {

    public ImageRoundTransform() {
        super(8);
    }

    public ImageRoundTransform(int radius) {
        super(radius);
    }

    public ImageRoundTransform(float radius) {
        super(radius);
    }

    @Override
    public String key() {
        return "image_round_" + super.key();
    }
}
