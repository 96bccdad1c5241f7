/*
 * Holds public string constants used as keys, plus two matching values, for entries the rest of
 * the program stores and looks up; the class has no methods or state of its own.
 */
package unnamed;

public class ConfigKeys {

    /**
     * Each of these two keys is paired with the value declared right after it; both values are the
     * same string, so a stored value alone cannot tell which flag set it.
     */
    public static final String onceOnlyKey = "onceonly";
    public static final String onceOnlyValue = "1";
    public static final String isRepeatKey = "isrepeat";
    public static final String isRepeatValue = "1";


    /**
     * As public static final String constants these are compile-time constants copied into calling
     * classes, so changing a literal needs those callers recompiled, and any entries already
     * stored under the old literal are no longer found.
     */
    public static final String masterIdKey = "masterid0730";
    public static final String pDetailKey = "pdetail731";
    public static final String pDetailTypeKey = "pdetailty731";
    public static final String pDetailIdKey = "pdetailid731";

    public static final String apiRecordStatusKey = "Apirecordstatus";

    public static final String xwSameKey = "xwsame";

    public static final String streamXwNumKey = "stream_xw_num";
    public static final String streamXwNumTimeKey = "stream_xw_numtime";

    public static final String xwReItemKey = "xwreitem";
    public static final String xwReItemPKey = "xwreitemp";

    public static final String nodeKey = "node";
    public static final String pblStatusKey = "pblsttastus";
    public static final String lParamNumKey = "lparaum0427";
    public static final String lParamIdKey = "lparaid0427";
    public static final String lTimeKey = "ltime0427";
    public static final String lTimeHeadKey = "ltimehead0427";

    public static final String readMapKey = "ReadMap0715";

    public static final String clickMapCardKey = "ClickMapCard1030";
    public static final String clickMapCardMaxKey = "ClickMapCardMax";


    public static final String noLazyMapKey = "NoLazyMap1127";
    public static final String bAlHsMapClickKey = "BAlHSMapClick";

}
