/*
 * Holds one shared string constant, built from two concatenated literals.
 */
package unnamed;

public class ClickConstants {

    public static final String CLICK_ITEM_TAG = "clickItem" + "0731";

}
