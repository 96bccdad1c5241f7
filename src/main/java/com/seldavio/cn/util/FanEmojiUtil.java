package com.seldavio.cn.util;

import com.mvc.util.DetailCache;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FanEmojiUtil {
	Context context = null;
	DetailCache mDetailCache = null;

	public FanEmojiUtil(Context context) {
		this.context = context;
		mDetailCache = new DetailCache(context);
	}

	private void init(String message, EditText et_issue_title) {
		Log.i("result4", "  listener issue  : " + message);
		try {
			// 将utf-8字节按utf-32解码
			String str = new String((message.getBytes("utf-8")), "utf-32");
			InputStream is = new ByteArrayInputStream(message.getBytes("utf-8"));
			byte[] buff = new byte[1024];
			int len = -1;
			while (true) {
				len = is.read(buff);
				if (-1 == len) {
					break;
				}
				String stro = new String(buff, 0, len);
				Log.i("result4", "  listener buff   :" + stro);

			}
			Log.i("result4", "  listener issue  str: " + 128513);

			toastMsg(str);
			String tit = new String(Character.toChars(128514));
			tit = tit.replace("^[\u0000-\uFFFF]", "");
			et_issue_title.setText(tit);
			et_issue_title.setText("U+1f604");
			et_issue_title.setText("☀");

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		byte[] bb = new byte[4];
		bb[0] = Character.getDirectionality(0xf0);
		bb[1] = Character.getDirectionality(0x9f);
		bb[2] = Character.getDirectionality(0x98);
		bb[3] = Character.getDirectionality(0x81);
		try {
			et_issue_title.setText(new String(bb, Charset.forName("utf-8")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		et_issue_title.setText("&#9786");

		try {
			// 获取字符串中索引1处的码点
			String str = new String(message.getBytes("utf-8"), "utf-8");
			int mInt = Character.codePointAt(message, 1);
			mDetailCache.saveFile(mInt + "m", "xxxxx", "", "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (!"".equals(message)) {

		}

	}

	public void testIN(String message, EditText et) {
		if (!"".equals(message) && message != null) {
			char[] mm = message.toCharArray();
			Log.i("result2", "  mm.length=" + mm.length);
			Log.i("result2", "Stirng  nn1=" + new String(Character.toChars(32771)));
			Log.i("result2", "Stirng  nn2=" + new String(Character.toChars(0x1f602)));
			Log.i("result2", "Stirng  nn2=" + Integer.toOctalString(0x1f602));

			et.setText("0x" + Integer.toHexString(0x1f602));

			et.setText(new String(Character.toChars(0x1f602)));
			for (int index = 0; index < message.length(); index++) {
				char currentCharacter = message.charAt(index);
				int nn = Character.codePointAt(message, index);
				Log.i("result2", "第" + index + "个 nn=" + nn);
			}
		}
	}

	/**
	 * 判断字符串中是否含有表情
	 * 
	 * @param str
	 * @return
	 */

	public boolean withEmoji(String str) {
		boolean isEmoji = false;
		if (!"".equals(str) && str != null && !"null".equalsIgnoreCase(str)) {
			for (int i = 0; i < str.length(); i++) {
				// 获取索引i处的码点
				int codePoint = str.codePointAt(i);

				isEmoji = judgeEmojiCodePoint(codePoint);
				if (isEmoji) {
					break;
				}

			}
		}
		return isEmoji;
	}

	/**
	 * 检测表情，并替换为特殊字符
	 * 
	 */

	public String sendEmoji(String str) {
		String strTem = "";
		if (!"".equals(str) && str != null) {
			strTem = str;
			for (int i = 0; i < str.length(); i++) {
				// 获取索引i处的码点
				char c = str.charAt(i);
				int codePoint = str.codePointAt(i);
				boolean isEmoji = judgeEmojiCodePoint(codePoint);
				if (isEmoji) {
					String reg = null;
					try {
						if ((i + 1) == str.length()) {
							reg = str.substring(i);
						} else {
							int codePointNext = str.codePointAt(i + 1);

							if (codePointNext >= 56320 && codePointNext <= 57343) {
								reg = str.substring(i, i + 2);
							} else {
								reg = str.substring(i, i + 1);
							}

						}
					} catch (Exception e) {
					}
					if (!"".equals(reg) && reg != null) {
						String hexTem = Integer.toHexString(codePoint);
						if (!"".equals(hexTem) && hexTem != null) {
							hexTem = hexTem.toUpperCase();
						}

						strTem = strTem.replaceAll(reg, "[emoji=" + hexTem + "=" + codePoint + "]");
					}
				}
			}
		}
		return strTem;
	}

	/**
	 * 将特殊字符转换为表情
	 * 
	 */
	public String changeEmojiToHex(String str) {
		String strTem = "";
		if (!"".equals(str) && str != null) {
			strTem = str;
			// 创建正则表达式对象，还有一个Pattern.CASE_INSENSITIVE，使整个表达式忽略大小写
			Pattern pattern = Pattern.compile("\\[emoji\\=(.+?)\\=(.+?)\\]", 2);
			Matcher matcher = pattern.matcher(str);
			while (matcher.find()) {
				String keyHex = matcher.group(1);
				String keyInt = matcher.group(2);
				String keyTem = "";
				try {
					if (!"".equals(keyHex) && keyHex != null && keyHex.length() == 10) {
						String key1_5 = keyHex.substring(0, 5);
						String key6_10 = keyHex.substring(5);
						keyTem = new String(Character.toChars(Integer.valueOf(key1_5, 16).intValue()))
								+ new String(Character.toChars(Integer.valueOf(key6_10, 16).intValue()));
					} else {
						keyTem = new String(Character.toChars(Integer.valueOf(keyInt).intValue()));
					}
				} catch (Exception e) {
				}
				try {
					strTem = strTem.replaceAll("\\[emoji=" + keyHex + "=" + keyInt + "\\]", keyTem);
				} catch (Exception e) {
				}
			}
		}
		return strTem;
	}

	// 普通字符化为16进制储存
	private static String hexString = "0123456789ABCDEF";

	private String emojiToHex(String str) {
		String strTem = "";
		if (!"".equals(str) && str != null) {
			byte[] bytes = str.getBytes();
			StringBuilder stringB = new StringBuilder(bytes.length * 2);
			for (int i = 0; i < bytes.length; i++) {
				try {
					stringB.append(hexString.charAt((bytes[i] & 0xF0) >> 4));
					stringB.append(hexString.charAt((bytes[i] & 0x0F) >> 0));
				} catch (Exception e) {

				}
			}
			return stringB.toString();

		}
		return strTem;
	}

	/**
	 * 16进制转String 
	 * 
	 */
	public static String toStringHex(String s) {
		byte[] baKeyword = new byte[s.length() / 2];
		for (int i = 0; i < baKeyword.length; i++) {
			try {
				baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			s = new String(baKeyword, "utf-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return s;
	}

	/**
	 * 16进制转String 
	 * 
	 */
	public static String toStringHex2(String s) {
		byte[] baKeyword = new byte[s.length() / 2];
		for (int i = 0; i < baKeyword.length; i++) {
			try {
				baKeyword[i] = (byte) (0xff & Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			s = new String(baKeyword, "utf-8");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return s;
	}

	/**
	 * 判断表情，并返回boolean
	 * 
	 */
	private boolean judgeEmojiCodePoint(int codePoint) {
		boolean isEmoji = false;
		if ((codePoint >= 0x2100) && (codePoint <= 0x218B)) {
			isEmoji = true;
		} else if ((codePoint >= 0x2190) && (codePoint <= 0x2199)) {
			isEmoji = true;
		} else if ((codePoint == 0x2328)) {
			isEmoji = true;
		} else if ((codePoint >= 0x2460) && (codePoint <= 0x24FF)) {
			isEmoji = true;
		} else if ((codePoint >= 0x25A0) && (codePoint <= 0x25FF)) {
			isEmoji = true;
		} else if ((codePoint >= 0x2600) && (codePoint <= 0x27BF)) {
			isEmoji = true;
		} else if ((codePoint >= 0x2B00) && (codePoint <= 0x2B2F)) {
			isEmoji = true;
		} else if ((codePoint >= 0x2B50) && (codePoint <= 0x2B59)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F000) && (codePoint <= 0x1F02B)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F0A0) && (codePoint <= 0x1F0AE)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F0B1) && (codePoint <= 0x1F0BE)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F0C1) && (codePoint <= 0x1F0CF)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F0D1) && (codePoint <= 0x1F0DF)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F100) && (codePoint <= 0x1F10A)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F110) && (codePoint <= 0x1F12E)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F130) && (codePoint <= 0x1F16B)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F170) && (codePoint <= 0x1F19A)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F200) && (codePoint <= 0x1F202)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F210) && (codePoint <= 0x1F23A)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F240) && (codePoint <= 0x1F248)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F250) && (codePoint <= 0x1F251)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F300) && (codePoint <= 0x1F3FA)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F400) && (codePoint <= 0x1F64F)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F680) && (codePoint <= 0x1F6D0)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F6E0) && (codePoint <= 0x1F6EC)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F6F0) && (codePoint <= 0x1F6F3)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F910) && (codePoint <= 0x1F918)) {
			isEmoji = true;
		} else if ((codePoint >= 0x1F980) && (codePoint <= 0x1F984)) {
			isEmoji = true;
		} else if ((codePoint == 0x1F9C0)) {
			isEmoji = true;
		} else {
			isEmoji = false;
		}

		return isEmoji;

	}

	/**
	 * Toast提醒
	 * 
	 */
	private void toastMsg(String str) {
		Toast.makeText(context, str, Toast.LENGTH_SHORT).show();

	}

	private void testII() {
		String[] ss = { "\uD83D\uDE04", "\uD83D\uDE02", "\u263A", "\u270C", "\u2639" };
	}

	private void iniiin() {
		String regex = "\\[emoji\\=\\w{0,5}\\]";

		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher("");
	}

}
