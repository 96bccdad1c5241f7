package com.seldavio.cn.util;

import android.util.Log;

import com.mvc.info.Info;

import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlEditInClient {

	/**
	 * 将文本中的http://链接包裹成[url]标签，再处理https://链接；空文本返回""
	 */

	public String matchHttp(String strOrc) {
		if ("".equals(strOrc) || strOrc == null) {
			return "";
		}
		strOrc = strOrc + " ";

		String regex = "http://";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(strOrc);

		ArrayList<Info> list = new ArrayList<Info>();
		while (m.find()) {
			int end = m.end();
			int start = m.start();
			Info mInfo = new Info();
			mInfo.setStart_(start);
			mInfo.setStop_(end);
			list.add(mInfo);
		}
		int size = list.size();
		if (size != 0) {
			ArrayList<String> listStr = new ArrayList<String>();

			if (size == 1) {
				int end_ = list.get(0).getStop_();
				String subStr = strOrc.substring(end_);
				listStr.add(subStr);
			} else {
				// Each piece runs from the end of one match to the start of the next, and the last
				// one runs to the end of the text; matches ending at 7 and starting at 20 give
				// substring(7, 20).
				for (int i = 0; i < size; i++) {
					String subStr = "";
					if (i == (size - 1)) {
						int end = list.get(i).getStop_();
						subStr = strOrc.substring(end);
					} else {
						int end1 = list.get(i).getStop_();
						int start2 = list.get(i + 1).getStart_();
						subStr = strOrc.substring(end1, start2);
					}
					listStr.add(subStr);
				}
			}
			strOrc = changeHttpToUrl(strOrc, listStr,true);
		}

		
//		对https进行操作
		strOrc = matchHttps_(strOrc);
		
		return strOrc;

	}
	
	/**
	 * 将文本中的https://链接包裹成[url]标签；空文本返回""
	 * 
	 */
	public String matchHttps_(String strOrc) {
		// No space is added here, so when this runs on its own, a final link with nothing after it
		// is left untagged.
		if ("".equals(strOrc) || strOrc == null) {
			return "";
		}
		String regex = "https://";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(strOrc);

		ArrayList<Info> list = new ArrayList<Info>();
		while (m.find()) {
			Log.i("result4", " ** matcher.find()= ");
			int end = m.end();
			int start = m.start();
			Info mInfo = new Info();
			mInfo.setStart_(start);
			mInfo.setStop_(end);
			list.add(mInfo);
		}
		
		int size = list.size();
		Log.i("result4", " ** list.size()= "+list.size());
		if (size != 0) {
			
			ArrayList<String> listStr = new ArrayList<String>();
			
			if (size == 1) {
				Log.i("result4", " ** list.size()=1 ");
				int end_ = list.get(0).getStop_();
				String subStr = strOrc.substring(end_);
				listStr.add(subStr);
			} else {
				for (int i = 0; i < size; i++) {
					String subStr = "";
					if (i == (size - 1)) {
						System.out.println("j=size-1 :" + i);
						int end = list.get(i).getStop_();
						subStr = strOrc.substring(end);
						System.out.println("subStr=:" + subStr);
					} else {
						System.out.println("j=:" + i);
						int end1 = list.get(i).getStop_();
						int start2 = list.get(i + 1).getStart_();
						subStr = strOrc.substring(end1, start2);
						System.out.println("subStr=:" + subStr);
					}
					listStr.add(subStr);
				}
			}
			strOrc = changeHttpToUrl(strOrc, listStr,false);
		}

		return strOrc;
		
	}


	// 按长度从长到短，把每段链接替换成[url]...[/url]
		public static String changeHttpToUrl(String strOrc,
				ArrayList<String> list, boolean httpOrHttps) {
			if (list == null || list.size() == 0) {
				return strOrc;
			}
			ArrayList<Info> listSequential = new ArrayList<Info>();
			ArrayList<Integer> listReverse = new ArrayList<Integer>();
			for (int m = 0; m < list.size(); m++) {
				String subStr = list.get(m);
				if (!"".equals(subStr) && subStr != null) {
					toUrl(subStr, listSequential, listReverse);
				}
			}
			if(listSequential==null||listSequential.size()==0){
				return strOrc;
			}
			Collections.sort(listReverse, Collections.reverseOrder());
				for (int r = 0; r < listReverse.size(); r++) {
					
					int length_ = listReverse.get(r);
					for (int i = 0; i < listSequential.size(); i++) {
						
							Info info=listSequential.get(i);
							if(info.getCode()!=0&&length_!=0){
								if(info.getCode()==length_){
									String ss=info.getContent();
									try {
										
										if (httpOrHttps) {
											strOrc = strOrc.replaceAll(Pattern.quote("http://" + ss), Matcher.quoteReplacement("[url]ptth://" + ss +"[/url]"));
										} else {
											strOrc = strOrc.replaceAll(Pattern.quote("https://" + ss), Matcher.quoteReplacement("[url]sptth://" + ss +"[/url]"));
										}
										
									} catch (Exception e) {
										}
								}
							}
					}
								
				}
			// Only the reversed scheme right after an opening [url] tag is restored.
			if (httpOrHttps) {
				strOrc = strOrc.replace("[url]ptth://", "[url]http://");
			} else {
				strOrc = strOrc.replace("[url]sptth://", "[url]https://");
			}
			return strOrc;
		}

	// 切割到url
	public static void toUrl(String subStr, ArrayList<Info> ListSequential,
			ArrayList<Integer> ListReverse) {
		char[] ch = subStr.toCharArray();
		int mm = 0;
		for (int i = 0; i < ch.length; i++) {
			if (isChinese(ch[i])) {
				mm = i;
				break;
			} else if (isSpace(ch[i])) {
				mm = i;
				break;
			} else if ("\n".equals(ch[i])) {// 换行符
				mm = i;
				break;
			} else if (ch[i] == '@') {// 如果是AT、也切割
				mm = i;
				break;
			}
		}
		// mm stays 0 when no end is found or the piece starts with one, and such pieces yield no
		// link; "a.com 你好 " is cut at index 5 to "a.com", code 5.
		if (mm != 0) {
			String ss = subStr.substring(0, mm);// 截取
			Info userDefined = new Info();
			userDefined.setCode(ss.length());
			userDefined.setContent(ss);

			ListSequential.add(userDefined);
			// Lengths are added in step with the Info entries so changeHttpToUrl can sort them and
			// find each entry by its code.
			ListReverse.add(ss.length());
		}
	}

	/**
	 * 
	 * 判断汉字及中文标点
	 */
	public static boolean isChinese(char c) {
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		// Besides CJK ideographs, this counts CJK punctuation, full-width and half-width forms and
		// general punctuation, so any of these ends a link.
		return ((ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS)
				|| (ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS)
				|| (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A)
				|| (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B)
				|| (ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION)
				|| (ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) || (ub == Character.UnicodeBlock.GENERAL_PUNCTUATION));
	}

	/**
	 * 
	 * 判断空格或者换行符
	 */
	public static boolean isSpace(char c) {
		// \\s covers spaces, tabs and newlines.
		String regEx = "\\s|\r";// 空格或者换行符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(new StringBuilder().append(c).toString());
		return m.find();
	}

	/**
	 * 
	 * 判断tab制表符或者换行符
	 */
	public static boolean isTab(char c) {
		String regEx = "\t|\n";// 制表符或者换行符
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(new StringBuilder().append(c).toString());
		return m.find();
	}

	/**
	 * 将?替换为9009
	 */
	public static String questionMark(String ss) {
		// Each ? in ss becomes 9009; text without ? comes back unchanged.
		String regex = "\\?";
		Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(ss);

		while (matcher.find()) {
			System.out.println("kkkkkkkkk");
			ss = matcher.replaceAll("9009");
		}
		return ss;
	}

}
