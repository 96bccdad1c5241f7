package unnamed;

/**
 * Names of the regions that count as domestic (China with Hong Kong, Macau and Taiwan).
 */
public class RegionConstants {
    public static final String[] DOMESTIC_REGIONS;

    static {
        String[] extra = {"香港特别行政区", "澳门特别行政区", "台湾省"};
        DOMESTIC_REGIONS = new String[PrefKeys.CHINA_PROVINCES.length + extra.length];
        System.arraycopy(PrefKeys.CHINA_PROVINCES, 0, DOMESTIC_REGIONS, 0, PrefKeys.CHINA_PROVINCES.length);
        System.arraycopy(extra, 0, DOMESTIC_REGIONS, PrefKeys.CHINA_PROVINCES.length, extra.length);
    }
}
