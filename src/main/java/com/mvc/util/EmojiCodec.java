/*
 * Converts emoji in text to and from a bracketed tag form [emoji=HEX=DECIMAL]. encodeEmojiTags
 * writes the tags, and decodeEmojiTags, also reached through decode and format, turns them back
 * into characters. encodeEmojiTags and containsEmoji both decide what counts as emoji through
 * isEmojiCodePoint, which tests a code point against a fixed list of ranges. The static hex
 * helpers turn pairs of hex digits into bytes and decode those bytes as UTF-8. Each instance keeps
 * the application context and a DetailCache.
 */
package com.mvc.util;

import android.content.Context;
import android.widget.EditText;

import com.mvc.application.FanApplication;
import com.lorvinix.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiCodec {
    private static String HEX_CHARS = "0123456789ABCDEF";
    Context context = null;
    DetailCache eventReporter;

    /**
     * Uses the application instance as context; the context argument is not stored.
     */
    public EmojiCodec(Context context) {
        this.context = FanApplication.getInstance();
        eventReporter = new DetailCache(this.context);
    }

    /**
     * Shares an existing DetailCache instead of creating a new one.
     */
    public EmojiCodec(DetailCache eventReporter2) {
        this.context = FanApplication.getInstance();
        this.eventReporter = eventReporter2;
    }

    private String toHex(String str) {
        String reStr = "";
        if ("".equals(str)||str==null) {
            return reStr;
        }
        byte data[] = str.getBytes();
        reStr = "";
        StringBuilder ret = new StringBuilder(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            try {
                ret.append(HEX_CHARS.charAt((data[i] & 0xF0)) >> 4);
                ret.append(HEX_CHARS.charAt((data[i] & 0x0F)) >> 0);
            } catch (Exception e) {
            }
        }
        reStr = ret.toString();
        return reStr;
    }

    private void checkEmojiPattern() {
        StringBuffer patternSb = new StringBuffer();
        patternSb.append("\\[emoji\\=\\w{0,5}\\]");
        Pattern pl = Pattern.compile(patternSb.toString(), 0);
        Matcher m = pl.matcher("");
    }

    private void testEmojiText(String str, EditText edTest) {
        String status = "";
        status = "  listener issue  : " + str;
        try {
            String utf32Text = new String(str.getBytes("utf-8"), "utf-32");
            InputStream in = new ByteArrayInputStream(str.getBytes("utf-8"));
            byte buff[] = new byte[1024];
            int len = 0;
            while (-1 != (len = in.read(buff))) {
                String status2 = "  listener buff   :" + new String(buff, 0, len);
            }
            ToastUtil.getInstance().showShortToastBottom(utf32Text);
            char[] tt = Character.toChars(128514);
            String s2 = new String(tt);
            s2 = s2.replace("^[\0-\uffff]", "");
            edTest.setText(s2);
            String ss3 = "U+1f604";
            edTest.setText(ss3);
            ss3 = "\u2600";
            edTest.setText(ss3);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] arr = new byte[] {
                Character.getDirectionality(0xF0),
                Character.getDirectionality(0x9f),
                Character.getDirectionality(0x98),
                Character.getDirectionality(0x81)
        };
        String status3;
        try {
            status3 = new String(arr, Charset.forName("utf-8"));
            edTest.setText(status3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        status3 = "&#9786";
        edTest.setText(status3);
        try {
            String comfromutf8 = new String(str.getBytes("utf-8"), "utf-8");
            int yieldvalue = Character.codePointAt(str, 1);
            String ssss = String.valueOf(yieldvalue) + "m";
            String ssss2 = "xxxxx";
            eventReporter.writeLookFile(ssss, ssss2, "", "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if ("".equals(str)) {
            return;
        }
    }

    /**
     * Parses each pair of hex digits into one byte and decodes the bytes as UTF-8; for example,
     * "4142" gives bytes 0x41 0x42. A trailing odd digit is ignored, a pair that fails to parse
     * leaves a zero byte, and null input throws NullPointerException.
     */
    public static String hexToUtf8(String hexstr) {
        String ss = hexstr;
        int len = hexstr.length() / 2;
        byte[] barr = new byte[len];
        for (int i = 0; i < len; i++) {
            int begin = i * 2;
            int end = begin + 2;
            try {
                int value = Integer.parseInt(hexstr.substring(begin, end), 16);
                barr[i] = (byte) ((value) & 0xff);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            ss = new String(barr, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ss;
    }

    /**
     * Same steps and same result as hexToUtf8.
     */
    public static String hexStringToUtf8(String hexstr) {
        String ss = hexstr;
        int len = hexstr.length() / 2;
        byte[] barr = new byte[len];
        for (int i = 0; i < len; i++) {
            int begin = i * 2;
            int end = begin + 2;
            try {
                int value = Integer.parseInt(hexstr.substring(begin, end), 16);
                barr[i] = (byte) ((value) & 0xff);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            ss = new String(barr, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ss;
    }

    /**
     * Replaces each [emoji=A=B] tag, matched case-insensitively, with the character or characters
     * it names, and returns the new text; null or empty input gives an empty string. Example:
     * [emoji=1F600=128512] has a 5-character A, so B is read as the decimal code point 128512,
     * which becomes one supplementary character stored as a surrogate pair.
     */
    public String decodeEmojiTags(String inputStr) {
        String outStr = "";
        if ("".equals(inputStr)||inputStr==null) {
            return outStr;
        }
        Pattern pl = Pattern.compile("\\[emoji\\=(.+?)\\=(.+?)\\]", Pattern.CASE_INSENSITIVE);
        Matcher matcher2 = pl.matcher(inputStr);
        while (matcher2.find()) {
            String emojihexchars = matcher2.group(1);
            String emojiint = matcher2.group(2);
            String emojiuni = "";
            try {
                // Only a 10-character A is read as hex: it is split into two 5-digit code points
                // joined side by side. For example, 1F1E81F1F3 becomes 1F1E8 followed by 1F1F3.
                // Any other length falls back to the decimal B.
                if (!"".equals(emojihexchars)&&emojihexchars!=null&&emojihexchars.length()==10) {
                    String emojihexchars_part1 = emojihexchars.substring(0, 5);// 0-4 
                    String emojihexchars_part2 = emojihexchars.substring(5);
                    String emojihexchars_part1_str = new String(Character.toChars(Integer.valueOf(emojihexchars_part1, 16)));
                    String emojihexchars_part2_str = new String(Character.toChars(Integer.valueOf(emojihexchars_part2, 16)));
                    emojiuni = emojihexchars_part1_str + emojihexchars_part2_str;
                } else {
                    // If parsing throws, emojiuni stays empty, so the tag below is replaced with
                    // nothing.
                    emojiuni = new String(Character.toChars(Integer.valueOf(emojiint)));
                }
            } catch (Exception e) {
            }

            try {
                // The tag is rebuilt from its groups as a regex, so every identical tag in the
                // text is replaced at once. matcher2 keeps scanning the original input, so a
                // repeated tag is found again, but its replacement then changes nothing.
                String patternSb = "\\[emoji\\=" + emojihexchars + "\\=" + emojiint + "\\]";
                inputStr = inputStr.replaceAll(patternSb, emojiuni);
            } catch (Exception e) {
            }
        }
        return inputStr;
    }

    /**
     * Replaces each emoji found by isEmojiCodePoint with [emoji=HEX=DECIMAL], where HEX is the
     * uppercase code point; code point 128512 becomes [emoji=1F600=128512], which decodeEmojiTags
     * reads back through the decimal part. Null or empty input gives an empty string.
     */
    public String encodeEmojiTags(String inputStr) {
        String outStr = "";
        if ("".equals(inputStr)||inputStr==null) {
            return outStr;
        }
        char ch;
        int nn;
        String emoji_str = "";
        String emoji_str_hex = "";
        String newString_target = "";
        outStr = inputStr;
        // The loop walks char indexes. At the high half of a surrogate pair, codePointAt returns
        // the full code point. At the low half it returns the lone surrogate value, which lies
        // outside every range and is skipped.
        for (int j = 0; j < inputStr.length(); j++) {
            ch = inputStr.charAt(j);
            nn = inputStr.codePointAt(j);
            if (isEmojiCodePoint(nn)) {
                emoji_str = null;
                try {
                    // A match on the last char takes just that char.
                    if (j + 1 == inputStr.length()) {
                        emoji_str = inputStr.substring(j);
                    } else {
                        // codePointAt on a lone low surrogate returns its char value, so this
                        // range test tells whether position j starts a surrogate pair.
                        int next = inputStr.codePointAt(j + 1);
                        if (next >= 0xDC00 && next <= 0xDFFF) {
                            // low surrogates
                            emoji_str = inputStr.substring(j, j + 2);
                        } else {
                            emoji_str = inputStr.substring(j, j + 1);
                        }
                    }

                } catch (Exception e) {
                }
                if ("".equals(emoji_str)||emoji_str==null) {
                    continue;
                }

                nn = inputStr.codePointAt(j);
                emoji_str_hex = Integer.toHexString(nn);
                if (!"".equals(emoji_str_hex)&&emoji_str_hex!=null) emoji_str_hex = emoji_str_hex.toUpperCase();
                newString_target = "[emoji=" + emoji_str_hex + "=" + nn + "]";
                // replaceAll treats emoji_str as a regex and replaces every copy in outStr.
                // inputStr is unchanged, so later copies of the same emoji are visited again but
                // no longer match.
                outStr = outStr.replaceAll(emoji_str, newString_target);
            }
        }
        return outStr;
    }

    /**
     * Returns true as soon as any char index yields a code point in isEmojiCodePoint's ranges.
     * Null, empty and the text "null" in any letter case return false.
     */
    public boolean containsEmoji(String source) {
        if ("".equals(source)||source==null||"null".equalsIgnoreCase(source)) {
            return false;
        }
        int len = source.length();
        for (int i = 0; i < len; i++) {
            if (isEmojiCodePoint(source.codePointAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Membership test against a fixed list of inclusive decimal code point ranges: BMP ranges no
     * higher than 11097, and supplementary ranges from 126976 to 129472. Surrogate char values
     * fall between those and return false. A range added here changes both encodeEmojiTags and
     * containsEmoji.
     */
    private boolean isEmojiCodePoint(int tt) {
        if (
        (tt >= 8448 && tt <= 8587)
                || (tt >= 8592 && tt <= 8601)
                || (tt == 9000)
                || (tt >= 9312 && tt <= 9471)
                || (tt >= 9632 && tt <= 9727)
                || (tt >= 9728 && tt <= 10175)
                || (tt >= 11008 && tt <= 11055)
                || (tt >= 11088 && tt <= 11097)
                || (tt >= 126976 && tt <= 127019)
                || (tt >= 127136 && tt <= 127150)
                || (tt >= 127153 && tt <= 127166)
                || (tt >= 127169 && tt <= 127183)
                || (tt >= 127185 && tt <= 127199)
                || (tt >= 127232 && tt <= 127242)
                || (tt >= 127248 && tt <= 127278)
                || (tt >= 127280 && tt <= 127339)
                || (tt >= 127344 && tt <= 127386)
                || (tt >= 127488 && tt <= 127490)
                || (tt >= 127504 && tt <= 127546)
                || (tt >= 127552 && tt <= 127560)
                || (tt == 127568)
                || (tt == 127569)
                || (tt >= 127744 && tt <= 127994)
                || (tt >= 128000 && tt <= 128591)
                || (tt >= 128640 && tt <= 128720)
                || (tt >= 128736 && tt <= 128748)
                || (tt >= 128752 && tt <= 128755)
                || (tt >= 129296 && tt <= 129304)
                || (tt >= 129408 && tt <= 129412)
                || (tt >= 129472 && tt <= 129472)
        ) return true;
        return false;
    }

    public void debugEmojiText(String inputStr, EditText editText) {
        if ("".equals(inputStr)||inputStr==null) {
            return;
        }
        char ch;
        int nn;
        
        char[] mm = inputStr.toCharArray();
        String status = "";
        status = "  mm.length=" + mm.length;
        String nn1 = "Stirng  nn1=" + (new String(Character.toChars(32771)));
        String nn2 = "Stirng  nn2=" + (new String(Character.toChars(128514)));
        String nn3 = "Stirng  nn2=" + (Integer.toOctalString(128514));
        editText.setText("0x" + Integer.toHexString(128514));
        editText.setText(new String(Character.toChars(128514)));
        for (int j = 0; j < inputStr.length(); j++) {
            ch = inputStr.charAt(j);
            nn = inputStr.codePointAt(j);
            status = "\u7b2c" + j + "\u4e2a nn=" + nn;
        }
    }

    private void cleanup() {

    }

    /** decodeEmojiTags under the names the parsers and adapters use. */
    public String decode(String inputStr) {
        return decodeEmojiTags(inputStr);
    }

    public String format(String inputStr) {
        return decodeEmojiTags(inputStr);
    }
}
