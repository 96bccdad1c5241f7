/*
 * Groups named integer status constants in which each name repeats its own value. Nothing here
 * ties them to meanings or checks them for overlap, so code that uses them must agree on the
 * values elsewhere.
 */
package unnamed;

public class StatusCodes {
    public static final int CODE_ERROR_666 = 666;
    public static final int CODE_110 = 110;
    public static final int CODE_111 = 111;
    public static final int CODE_112 = 112;
    public static final int CODE_113 = 113;
    public static final int CODE_114 = 114;
    public static final int CODE_115 = 115;
    public static final int CODE_116 = 116;
    public static final int CODE_117 = 117;
    public static final int CODE_201 = 201;
    public static final int CODE_202 = 202;
    public static final int CODE_203 = 203;

    public static final int CODE_16777732 = 16777732;
    public static final int CODE_16777733 = 16777733;
    public static final int CODE_16777734 = 16777734;
    public static final int CODE_16777735 = 16777735;

}
