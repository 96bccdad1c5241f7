/*
 * Integer error codes kept as public constants, each named after its own value, with zero marking
 * success; nothing here computes or checks them.
 */
package unnamed;

// Error code constants.
public class ErrorCodes {
    /**
     * The only code named for an outcome rather than its number; every other name repeats its
     * value, so callers may compare against either.
     */
    public static final int ERROR_CODE_SUCCESS = 0;

    public static final int ERROR_CODE_3120 = 3120;
    public static final int ERROR_CODE_3121 = 3121;
    public static final int ERROR_CODE_3121001 = 3121001;
    public static final int ERROR_CODE_3122 = 3122;
    public static final int ERROR_CODE_3122001 = 3122001;
    public static final int ERROR_CODE_3123 = 3123;
    public static final int ERROR_CODE_3124 = 3124;
    public static final int ERROR_CODE_3125 = 3125;
    public static final int ERROR_CODE_3125001 = 3125001;
    public static final int ERROR_CODE_3126 = 3126;
    public static final int ERROR_CODE_3127 = 3127;
    public static final int ERROR_CODE_3128 = 3128;
    public static final int ERROR_CODE_3129 = 3129;
    public static final int ERROR_CODE_3130 = 3130;
    public static final int ERROR_CODE_3131 = 3131;
    public static final int ERROR_CODE_3132 = 3132;
    public static final int ERROR_CODE_3133 = 3133;
    public static final int ERROR_CODE_3134 = 3134;
    public static final int ERROR_CODE_66 = 66;
    public static final int ERROR_CODE_77 = 77;
    public static final int ERROR_CODE_88 = 88;
}
