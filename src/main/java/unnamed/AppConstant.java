package unnamed;

/**
 * Names used by the top navigation of the home feed.
 */
public final class AppConstant {
    /** Ids of the nav bubbles already shown, joined by "|" (the same entry as the clicked bubbles). */
    public static final String SHOWN_BUBBLE_IDS = PrefKeys.CLICKED_BUBBLE_IDS;
    /** Region type a nav item of the top navigation is opened with. */
    public static final String TOP_NAV_TYPE = "topnav";

    private AppConstant() {
    }
}
