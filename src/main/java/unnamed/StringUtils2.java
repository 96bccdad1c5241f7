/*
 * Holds one static blank-string check.
 */
package unnamed;

public class StringUtils2 {
    /**
     * 如果是空，返回true。null，"" ," ","  "，都返回true；str.trim().isEmpty();
     */
    public static final boolean isBlank(String str) {
        // trim strips only characters up to U+0020, so U+00A0 counts as content.
        return "".equals(str)||str==null||str.trim().length() <= 0;
    }

}
