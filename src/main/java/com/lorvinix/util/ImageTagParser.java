/*
 * Turns inline image tags in article text into HTML img markup for a web page, shrinking wide
 * images to fit the screen and swapping small known icons for bundled pictures. replaceImgUrls and
 * replaceImgTagsWithAttr walk the caller's pattern over the original text while each pass rewrites
 * the first remaining tag with a fixed regex, so the pattern must find the same tags in the same
 * order. replaceImgUrlsInBatches feeds replaceImgUrls chunks of about ten tags. Image addresses
 * are collected into imageUrls only between clearImageUrls and takeImageUrls.
 */
package com.lorvinix.util;

import com.mvc.info.Info;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageTagParser {

    /**
     * Stays null, which turns collection off, until clearImageUrls creates it; takeImageUrls sets
     * it back to null.
     */
    public List<String> imageUrls = null;

    // Replaces the |imgurl=...-width=...-height=...-...| tags with HTML image markup
    // sized to fit the given screen width
    public String replaceImgUrls(String text, Pattern pattern, int phoneWid, int mode, String partner_id) {
        String bt = text;
        // The matcher stays bound to the original text while bt is replaced on each pass, so the
        // two only line up if tags are consumed strictly in order.
        Matcher matcher = pattern.matcher(bt);
        int len = 0;
        // Detects a closing |/imgurl| marker inside a path; such paths are rewritten through
        // resolveImageInfo.
        Pattern PATTERN_I = Pattern.compile("\\|\\/imgurl\\|", Pattern.CASE_INSENSITIVE);
        while (matcher.find()) {
            String path = matcher.group(1);
            String widStr = matcher.group(2);
            String heiStr = matcher.group(3);
            int width = 0;
            int height = 0;
            // If the width fails to parse it stays 0, which sends the tag into the icon branch
            // below.
            try {
                width = Integer.valueOf(widStr);
                height = Integer.valueOf(heiStr);
            } catch (Exception e) {
            }
            String picPath = "";
            int winWid = phoneWid;
            // Tags 30 pixels wide or less are icons: a path ending in one of the four known names,
            // compared case-insensitively, becomes a bundled picture under pic/, and any other
            // keeps its own path; regionMatches returns false for paths shorter than the name
            // instead of throwing.
            if (width <= 30) {
                // small icons are mapped to bundled pictures
                if (path.regionMatches(true, path.length() - 15, "weibo_link1.gif", 0, 15)) {
                    path = "weibo_link1.png";
                    picPath = "pic/";
                } else if (path.regionMatches(true, path.length() - 8, "ding.gif", 0, 8)) {
                    path = "ding.png";
                    picPath = "pic/";
                } else if (path.regionMatches(true, path.length() - 8, "q997.gif", 0, 8)) {
                    path = "x_72.gif";
                    picPath = "pic/";
                } else if (path.regionMatches(true, path.length() - 8, "sina.gif", 0, 8)) {
                    path = "sina.gif";
                    picPath = "pic/";
                }
                path = picPath + path;
                // 25 is the count of literal characters in a full tag (|imgurl= 8, -width= 7,
                // -height= 8, - 1, | 1); |imgurl=a.png-width=50-height=40-x| gives 25+5+2+2+1 =
                // 35. The loop stops if the tag is longer than the current text.
                len = 25 + matcher.group(1).length() + matcher.group(2).length() + matcher.group(3).length() + matcher.group(4).length();
                if (len > bt.length()) {
                    break;
                }
                bt = bt.replaceFirst("\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|",
                        "<span><img src='" + escapeAttr(path) + "' width='" + escapeAttr(widStr) + "' height='' /></span>");
            }
            else {
                len = 25 + matcher.group(1).length() + matcher.group(2).length() + matcher.group(3).length() + matcher.group(4).length();
                if (len > bt.length()) {
                    break;
                }
                //调整图片，尽可能充满屏幕的宽度
                if (mode == 2){
                    // In mode 2 images are fitted to 100 pixels less than the screen width; winWid
                    // is reset for each tag.
                    winWid -= 100;
                }

                // Only widths strictly below winWid keep their size; an equal or wider one is
                // scaled below. widStr is numeric here, since a failed parse would have left width
                // at 0.
                if (Integer.valueOf(widStr) <= winWid && Integer.valueOf(widStr) != winWid) {
                    Info r_imgInfo = resolveImageInfo(null, PATTERN_I, path, widStr, heiStr,partner_id);
                    // A null result means the path held no |/imgurl| marker, so the tag's own path
                    // is used.
                    if (r_imgInfo == null) {
                        if (imageUrls != null){
                            imageUrls.add(path);
                        }
                        // The image shows a placeholder first and keeps the real address in
                        // data-src; the link's href is partner_id followed by (img* and the
                        // address.
                        bt = bt.replaceFirst("\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|",
                                "<a class='imgA' href='"+partner_id+"(img*"+escapeAttr(path)+"'><img class='mainImg'  data-src='" + escapeAttr(path) + "' width='" + escapeAttr(widStr) + "' src='pic/web_pic_background.gif'  height='"+escapeAttr(heiStr)+"'"
                                        + "/></a>");
                    } else {
                        // The start-time field holds markup placed before the link and the
                        // back-time field the image address, as filled in by resolveImageInfo.
                        String resultBt = r_imgInfo.getStartTime();
                        String pointX = r_imgInfo.getBackTime();
                        if (imageUrls != null){
                            imageUrls.add(pointX);
                        }
                        bt = bt.replaceFirst("\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|",
                                resultBt + "<a class='imgA' href='"+partner_id+"(img*"+escapeAttr(pointX)+"'><img class='mainImg'  data-src='" + escapeAttr(pointX) + "' width='" + escapeAttr(widStr) + "' src='pic/web_pic_background.gif'  height='"+escapeAttr(heiStr)+"'"
                                        + "/></a>");
                    }
                } else {
                    // Scales height by the same ratio with integer division: 1000x500 on a 720
                    // window becomes 720x360.
                    height = height * winWid / width;
                    width = winWid;
                    Info r_imgInfo = resolveImageInfo(null, PATTERN_I, path, width + "", height + "",partner_id);
                    if (r_imgInfo == null) {
                        if (imageUrls != null){
                            imageUrls.add(path);
                        }
                        bt = bt.replaceFirst("\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|",
                                "<a class='imgA' href='"+partner_id+"(img*"+escapeAttr(path)+"'><img class='mainImg' data-src='" + escapeAttr(path) + "' width='" + width + "' src='pic/web_pic_background.gif'  height='" + height + "'"
                                        + "/></a>");
                    } else {
                        String resultBt = r_imgInfo.getStartTime();
                        String pointX = r_imgInfo.getBackTime();
                        if (imageUrls != null){
                            imageUrls.add(pointX);
                        }
                        bt = bt.replaceFirst("\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|",
                                resultBt + "<a class='imgA' href='"+partner_id+"(img*"+escapeAttr(pointX)+"'><img class='mainImg' data-src='" + escapeAttr(pointX) + "' width='" + width + "' src='pic/web_pic_background.gif'  height='" + height + "'"
                                        + "/></a>");
                    }
                }
            }
            // Also ends the loop once the last tag's length reaches the text's current length.
            if (len >= bt.length()) {
                break;
            }
        }
        return bt;
    }

    /**
     * 批量替代掉的图片数据
     */
    public String replaceImgUrlsInBatches(String text, Pattern pattern, int phoneWid, int mode, String partner_id){
        String bt = "";
        Matcher matcher = pattern.matcher(text);
        List<Info> sparseArray = new ArrayList<>();
        int len = 0;
        int index = -1;
        // Records a split point at the end of the 10th, 20th, 30th match and so on: index = len /
        // 10 grows by one there and only then differs from the number of points saved. With 25
        // tags, points fall after tags 10 and 20.
        while (matcher.find()){
            len+=1;
            index = len / 10;
            if (index > 0 ){ //每10个这样转换一次
                //如果是新数据, 则添加一个分割点
                if (sparseArray.size() != index){
                    //添加文章的分割点
                    Info info = new Info();
                    // The end offset is kept in an Info's partner back-time field and read back as
                    // an int below.
                    info.setPartner_backTime(matcher.end());
                    sparseArray.add(info);
                }
            }
        }
        // With fewer than 10 matches index is 0, or -1 with none, and the whole text goes through
        // one call.
        if (index > 0){
            bt = "";
            // Each chunk runs from the previous split point to the next, so each replaceImgUrls
            // call scans only its own tags.
            for (int i = 0; i < sparseArray.size(); i++) {
                String strLeft = null;
                if (i == 0){
                    strLeft = text.substring(0,(int)sparseArray.get(i).getPartner_backTime());
                } else {
                    strLeft = text.substring((int)sparseArray.get(i - 1).getPartner_backTime(),(int)sparseArray.get(i).getPartner_backTime());
                }
                bt+= replaceImgUrls(strLeft,pattern,phoneWid,mode,partner_id);
            }
            // The text after the last point is converted on its own; with 25 tags the chunks hold
            // 10, 10 and 5 tags.
            bt+=replaceImgUrls(text.substring((int)sparseArray.get(sparseArray.size() - 1).getPartner_backTime()),pattern,phoneWid,mode,partner_id);
        } else {
            bt = replaceImgUrls(text,pattern,phoneWid,mode,partner_id);
        }
        return bt;
    }

    /**
     * Same flow as replaceImgUrls, but the caller's pattern must also capture an attribute name
     * (group 4) and value (group 5) that are written into each img tag; paths point at the Android
     * asset folder, and addresses are only collected when replaceSiteImgUrls runs.
     */
    public String replaceImgTagsWithAttr(String text, Pattern pattern, int phoneWid, int mode, String partner_id) {
        String bt = text;
        Matcher matcher = pattern.matcher(bt);
        int len = 0;
        Pattern PATTERN_I = Pattern.compile("\\|\\/imgurl\\|", Pattern.CASE_INSENSITIVE);
        while (matcher.find()) {
            String path = matcher.group(1);
            String widStr = matcher.group(2);
            String heiStr = matcher.group(3);
            String key = matcher.group(4);
            // Characters that would end an attribute name are dropped.
            key = key.replaceAll("[\\s\"'<>/=]", "");
            String value = matcher.group(5);
            // Every = is stripped from the value, so none remains inside the quoted attribute.
            int ikey = value.indexOf("=");
            if (ikey != -1) {
                value = value.replaceAll("\\=", "");
            }
            int width = 0;
            int height = 0;
            try {
                width = Integer.valueOf(widStr);
                height = Integer.valueOf(heiStr);
            } catch (Exception e) {
            }
            String picPath = "";
            String infoStr = " edit wid=" + widStr + " phonewid=" + phoneWid;
            int winWid = phoneWid;
            if (width <= 30) {
                if (path.regionMatches(true, path.length() - 15, "weibo_link1.gif", 0, 15)) {
                    path = "weibo_link1.png";
                    picPath = "file:///android_asset/pic/";
                } else if (path.regionMatches(true, path.length() - 8, "ding.gif", 0, 8)) {
                    path = "ding.png";
                    picPath = "file:///android_asset/pic/";
                } else if (path.regionMatches(true, path.length() - 8, "q997.gif", 0, 8)) {
                    path = "x_72.gif";
                    picPath = "file:///android_asset/pic/";
                } else if (path.regionMatches(true, path.length() - 8, "sina.gif", 0, 8)) {
                    path = "sina.gif";
                    picPath = "file:///android_asset/pic/";
                }
                path = picPath + path;

                // Counts all five groups plus the same 25 literal characters.
                len = 25 + matcher.group(1).length() + matcher.group(2).length() + matcher.group(3).length() + matcher.group(4).length() + matcher.group(5).length();
                if (len > bt.length()) {
                    break;
                }
                // This fixed regex uses .+?, so each of its four groups needs at least one
                // character.
                bt = bt.replaceFirst("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(.+?)\\|",
                        "<span><img " + escapeAttr(key) + "=\"" + escapeAttr(value) + "\" src=\"" + escapeAttr(path) + "\" width='" + escapeAttr(widStr) + "' height='' /></span>");
            }
            else {
                len = 25 + matcher.group(1).length() + matcher.group(2).length() + matcher.group(3).length() + matcher.group(4).length() + matcher.group(5).length();
                if (len > bt.length()) {
                    break;
                }
                //调整图片，尽可能充满屏幕的宽度
                if (mode == 2){
                    winWid -= 100;
                }

                if (Integer.valueOf(widStr) <= winWid && Integer.valueOf(widStr) != winWid) {
                    Info r_imgInfo = resolveImageInfo(null, PATTERN_I, path, widStr, heiStr,partner_id);
                    if (r_imgInfo == null) {
                        // The right margin fills the rest of the window: width 500 on winWid 720
                        // gives margin-right:220px.
                        bt = bt.replaceFirst("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(.+?)\\|",
                                "<img " + escapeAttr(key) + "=\"" + escapeAttr(value) + "\" class='mainImg'  data-src=\"" + escapeAttr(path) + "\" width='" + escapeAttr(widStr) + "' src='file:///android_asset/pic/web_pic_background.gif'  height='" + escapeAttr(heiStr) + "'"
                                        + " style='margin-right:" + (winWid - width) + "px;'/>");

                    } else {
                        String resultBt = r_imgInfo.getStartTime();
                        String pointX = r_imgInfo.getBackTime();
                        bt = bt.replaceFirst("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(.+?)\\|",
                                resultBt + "<img " + escapeAttr(key) + "=\"" + escapeAttr(value) + "\" class='mainImg'  data-src=\"" + escapeAttr(pointX) + "\" width='" + escapeAttr(widStr) + "' src='file:///android_asset/pic/web_pic_background.gif'  height='" + escapeAttr(heiStr) + "'"
                                        + " style='margin-right:" + (winWid - width) + "px;'/>");
                    }
                } else {
                    // Scaled images fill winWid exactly, so they get no margin.
                    height = height * winWid / width;
                    width = winWid;
                    Info r_imgInfo = resolveImageInfo(null, PATTERN_I, path, width+"", height+"",partner_id);
                    if (r_imgInfo == null) {
                        bt = bt.replaceFirst("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(.+?)\\|",
                                "<img " + escapeAttr(key) + "=\"" + escapeAttr(value) + "\" class='mainImg' data-src=\"" + escapeAttr(path) + "\" width='" + width + "' src='file:///android_asset/pic/web_pic_background.gif'  height='" + height + "'"
                                        + "/>");

                    } else {
                        String resultBt = r_imgInfo.getStartTime();
                        String pointX = r_imgInfo.getBackTime();
                        bt = bt.replaceFirst("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(.+?)\\|",
                                resultBt + "<img " + escapeAttr(key) + "=\"" + escapeAttr(value) + "\" class='mainImg' data-src=\"" + escapeAttr(pointX) + "\" width='" + width + "' src='file:///android_asset/pic/web_pic_background.gif'  height='" + height + "'"
                                        + "/>");
                    }
                }
            }
            if (len >= bt.length()) {
                break;
            }
        }
        return bt;
    }

    /**
     * Must run before a replace method for addresses to be collected; an existing list is reused
     * by emptying it.
     */
    public void clearImageUrls() {
        if (imageUrls == null){
            imageUrls = new ArrayList<String>();
        } else {
            imageUrls.clear();
        }
    };

    /**
     * Returns a copy of the collected addresses, or null when none were gathered, and in both
     * cases sets the field to null, so nothing is collected until clearImageUrls runs again.
     */
    public List<String> takeImageUrls(){
        if (imageUrls == null
                || imageUrls.size() == 0){
            imageUrls = null;
            return null;
        }
        List<String> result = new ArrayList<>();
        for (int i = 0;i < imageUrls.size(); i++){
            result.add(imageUrls.get(i));
        }
        imageUrls.clear();
        imageUrls = null;
        return result;
    }

    /**
     * Returns null for a null, empty or "null" path, or one without the |/imgurl| marker.
     * Otherwise it wraps the path as |imgurl=path, rewrites its siteimgurl tags and splits at the
     * first |imgurl=; the wrapped text begins with that marker, so index is 0, the start-time part
     * is empty and the back-time part is the rewritten path.
     */
    public Info resolveImageInfo(Matcher matcher, Pattern PATTERN_I,String path, String widStr, String heiStr,String partner_id) {
        if (!"".equals(path)
                && path != null && !"null".equalsIgnoreCase(path)){
            if (PATTERN_I.matcher(path).find()){
                Info result = new Info();
                String bt = "|imgurl="+path;
                String sb = replaceSiteImgUrls(bt,widStr,partner_id);
                int index = sb.indexOf("|imgurl=");
                path = sb.substring(0,index);
                widStr = sb.substring(index + 8);
                result.setStartTime(path);
                result.setBackTime(widStr);
                return result;
            }
        }
        return null;
    }

    /**
     * Replaces each |siteimgurl=KEY|[图片]|/siteimgurl| tag, first remaining one per pass, with a
     * lazily loaded image link at full width, adding KEY to imageUrls when collection is on. The
     * loop ends early once the working text is under 43 characters.
     */
    public String replaceSiteImgUrls(String bt,String text,String partner_id){
        int index = 1;
        Matcher matcher = Pattern.compile("\\|siteimgurl\\=(.*?)\\|\\[图片\\]\\|\\/siteimgurl\\|", Pattern.CASE_INSENSITIVE).matcher(bt);
        while (matcher.find()) {
            String key = matcher.group(1);
            String pic = "第"+index+"个：" + key;
            index+=1;
            if (43 > bt.length()) {
                break;
            }
            if (imageUrls != null){
                imageUrls.add(key);
            }
            bt = bt.replaceFirst("\\|siteimgurl\\=(.*?)\\|\\[图片\\]\\|\\/siteimgurl\\|",
                    "<a class='imgA' href='"+partner_id+"(img*"+escapeAttr(key)+"'><img class='mainImg'  data-src='" + escapeAttr(key) + "' maxWidth='100%' src='pic/web_pic_background.gif'  height=''"
                            + "/></a>"
            );

        }
        return bt;
    }

    /**
     * Returns false without running the pattern for a null, empty or "null" path; otherwise
     * reports whether the pattern occurs anywhere in it.
     */
    public boolean matchesPattern(String path, Pattern pattern){
        if (!"".equals(path)
                && path != null && !"null".equalsIgnoreCase(path)){
            Matcher matcher = pattern.matcher(path);
            return matcher.find();
        }
        return  false;
    }

    /**
     * Escapes characters for HTML attributes, and also encodes $ and \ because the result becomes
     * part of a replaceFirst replacement string, where they would mean group references and
     * escapes. Returns null for null.
     */
    private static String escapeAttr(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                case '$': sb.append("&#36;"); break;
                case '\\': sb.append("&#92;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
