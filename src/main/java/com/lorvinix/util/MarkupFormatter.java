/*
 * Converts the forum's pipe- and bracket-delimited markup into HTML for display, and separately
 * into plain text. convert chains the markup passes, innermost call first, and ends with toHtml;
 * each pass takes the text returned by the one before and rewrites one tag family into anchors,
 * quote blocks, image spans or line breaks. Most passes share one loop shape: a Matcher walks the
 * text handed in, and each hit drives one replaceFirst on a working copy, so tags are rewritten
 * left to right using that match's groups. Link targets come from the baseUrl and pathSeparator
 * fields, and image tags go to replaceImgUrls and related calls.
 */
package com.lorvinix.util;

import com.selvirix.ArticleConstants;
import com.mvc.info.Info;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.PrefKeys;

public class MarkupFormatter extends ImageTagParser {

    /**
     * Prefix that starts every href built here except the post-link form; a link is baseUrl +
     * route word + pathSeparator + value, so route tid with value 88 gives baseUrl + "tid" +
     * pathSeparator + "88".
     */
    private String baseUrl = PrefKeys.LINK_PREFIX;
    /**
     * Goes between the route word and the captured value in those hrefs; the methods here only
     * read this field and baseUrl, never write them.
     */
    private String pathSeparator = PrefKeys.LINK_SEPARATOR;

    public MarkupFormatter() {

    }

    /**
     * Rewrites each |yiqi=a-b|c|/yiqi| tag into an anchor. The matcher walks the unpadded input,
     * while each hit calls replaceFirst on the padded copy; that call rewrites the first tag still
     * left, so the captured groups and the rewritten tag stay paired from left to right. Any room
     * value other than 1, 2 or 3 matches no case and leaves every tag as it was.
     */
    public String replacePartnerLinks(String content, Pattern pattern, int room) {
        Matcher matcher = pattern.matcher(content);
        StringBuilder sb1 = new StringBuilder();
        // padding appended so the length checks do not stop before the last tag; removed again at the end
        String padding = "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
        sb1.append(content);
        sb1.append(padding);
        String ncontent = sb1.toString();
        while (matcher.find()) {
            String matchStr1 = matcher.group(1);
            String userName = matcher.group(2);
            String userId = matcher.group(3);
            // frameNum is the full tag length, 15 fixed characters plus the groups: for
            // |yiqi=7-ann|Ann|/yiqi| it is 15 + 1 + 3 + 3 = 22, the tag's exact length.
            int frameNum = 15 + matcher.group(1).length() + matcher.group(2).length() + matcher.group(3).length();

            // Stops once the working text is shorter than the tag just found; any tags after that
            // point stay unconverted.
            if (frameNum > ncontent.length()) {
                break;
            }

            switch (room) {
                case 1:
                    // Room 1 links the partner route with group 2 as value and group 3 as text.
                    // quoteReplacement keeps $ and backslashes in the captured text literal rather
                    // than reading them as group references.
                    ncontent = ncontent.replaceFirst("\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/yiqi\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "partner" + pathSeparator + userName + "'>" + userId + "</a>"));
                    break;
                case 2:
                case 3:
                    // Rooms 2 and 3 link the guide route and use group 3 as both value and text.
                    ncontent = ncontent.replaceFirst("\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/yiqi\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "guide" + pathSeparator + userId + "'>" + userId + "</a>"));
                  break;
            }

            // Checked again after the rewrite because the replacement changes the working length;
            // a result no longer than the tag ends the loop.
            if (frameNum >= ncontent.length()) {
                break;
            }
        }
        // The padding is letters only, so as a regex it matches itself literally, and every copy
        // of it is stripped from the result.
        ncontent = ncontent.replaceAll(padding, "");

        return ncontent;

    }

    /**
     * With the pattern convert passes, group 1 is the type, group 2 the id and group 3 the title
     * of |wenda=type-id|title|/wenda|. The replaceFirst regex below has two groups and no dash,
     * yet it still consumes the whole tag because its first group spans type-id; the anchor itself
     * is built from the matcher's groups.
     */
    public String replaceWendaLinks(String content, Pattern pattern, int room) {
        // Null and empty input both return an empty string; the null test comes second, but equals
        // on a null argument returns false, so that test is still reached.
        if ("".equals(content) || content==null) {
            return "";
        }
        Matcher matcher = pattern.matcher(content);
        StringBuilder sb1 = new StringBuilder();
        String padding = "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
        sb1.append(content);
        sb1.append(padding);
        String ncontent = sb1.toString();

        String url = "";

        while (matcher.find()) {
            String type = matcher.group(1);
            String wendaId = matcher.group(2);
            String wendaTitle = matcher.group(3);
            // 17 fixed characters: |wenda= (7), the dash, the bar before the title and |/wenda|
            // (8). |wenda=question-5|Why|/wenda| gives 17 + 8 + 1 + 3 = 29.
            int frameNum = 17 + matcher.group(1).length() + matcher.group(2).length() + matcher.group(3).length();

            if (frameNum > ncontent.length()) {
                break;
            }

            switch (room) {
                case 1:
                    // Room 1 links tags, question and answer to a route named after the type, with
                    // the id as value and the title as text; an unknown type replaces the whole
                    // tag with its bare title.
                    if ("tags".equals(type)) {
                        url = "http://wenda.travelforum.example/tags/" + wendaId + ".html";
                        ncontent = ncontent.replaceFirst("\\|wenda\\=(.+?)\\|(.+?)\\|\\/wenda\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "tags" + pathSeparator + wendaId + "'>" + wendaTitle + "</a>"));
                    } else if ("question".equals(type)) {
                        url = "http://wenda.travelforum.example/question/" + wendaId + ".html";
                        ncontent = ncontent.replaceFirst("\\|wenda\\=(.+?)\\|(.+?)\\|\\/wenda\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "question" + pathSeparator + wendaId + "'>" + wendaTitle + "</a>"));

                    } else if ("answer".equals(type)) {
                        ncontent = ncontent.replaceFirst("\\|wenda\\=(.+?)\\|(.+?)\\|\\/wenda\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "answer" + pathSeparator + wendaId + "'>" + wendaTitle + "</a>"));
                    } else {
                        ncontent = ncontent.replaceFirst("\\|wenda\\=(.+?)\\|(.+?)\\|\\/wenda\\|", Matcher.quoteReplacement(wendaTitle));
                    }
                    break;
                case 2:
                case 3:
                    // Rooms 2 and 3 send everything to the guide route: tags and question pass the
                    // full web address built from the id, answer passes the title, and other types
                    // again collapse to the bare title.
                    if ("tags".equals(type)) {
                        url = "http://wenda.travelforum.example/tags/" + wendaId + ".html";
                        ncontent = ncontent.replaceFirst("\\|wenda\\=(.+?)\\|(.+?)\\|\\/wenda\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "guide" + pathSeparator + url + "'>" + wendaTitle + "</a>"));

                    } else if ("question".equals(type)) {
                        url = "http://wenda.travelforum.example/question/" + wendaId + ".html";
                        ncontent = ncontent.replaceFirst("\\|wenda\\=(.+?)\\|(.+?)\\|\\/wenda\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "guide" + pathSeparator + url + "'>" + wendaTitle + "</a>"));

                    } else if ("answer".equals(type)) {
                        ncontent = ncontent.replaceFirst("\\|wenda\\=(.+?)\\|(.+?)\\|\\/wenda\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "guide" + pathSeparator + wendaTitle + "'>" + wendaTitle + "</a>"));
                    } else {
                        ncontent = ncontent.replaceFirst("\\|wenda\\=(.+?)\\|(.+?)\\|\\/wenda\\|", Matcher.quoteReplacement(wendaTitle));
                    }
                    break;
            }

            if (frameNum >= ncontent.length()) {
                break;
            }
        }

        ncontent = ncontent.replaceAll(padding, "");

        return ncontent;
    }

    /**
     * Wraps the text of each |quote|...|/quote| in a quote div whose author line is a fixed dash
     * string. No padding is added; the matcher keeps reading the original string, because
     * reassigning content does not rebind it.
     */
    public String replaceQuotes(String content, Pattern pattern) {
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {

            String matchStr2 = matcher.group(1);

            // 15 = |quote| (7) + |/quote| (8). For |quote|hi|/quote| frameNum is 17, equal to the
            // tag length, so a lone tag still passes the first check (17 > 17 is false).
            int frameNum = 15 + matcher.group(1).length();

            if (frameNum > content.length()) {
                break;
            }

            // Must run after replaceQuotesWithAuthor; otherwise this regex would take an author
            // tag whole and print its |quer| markers inside the quote text.
            content = content.replaceFirst("\\|quote\\|(.+?)\\|\\/quote\\|", Matcher.quoteReplacement("<div class='quote'><p class='quoteContent'>" + matchStr2 + "</p><p class='quoteAuthor'>---</p></div>"));

            if (frameNum >= content.length()) {
                break;
            }
        }
        return content;
    }


    /**
     * Handles the author form |quote|text|quer|name|/quer||/quote|, putting group 1 in
     * quoteContent and group 2 in quoteAuthor.
     */
    public String replaceQuotesWithAuthor(String content, Pattern pattern) {
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {

            String matchStr2 = matcher.group(1);

            String matchStr3 = matcher.group(2);


            // 28 fixed characters: |quote| 7, |quer| 6, |/quer| 7 and |/quote| 8.
            int frameNum = 28 + matcher.group(1).length() + matcher.group(2).length();

            if (frameNum > content.length()) {
                break;
            }

            content = content.replaceFirst("\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|", Matcher.quoteReplacement("<div class='quote'><p class='quoteContent'>" + matchStr2 + "</p><p class='quoteAuthor'>" + matchStr3 + "</p></div>"));

            if (frameNum >= content.length()) {
                break;
            }
        }
        return content;
    }

    /**
     * Rewrites |tid=id|text|/tid| into a link on the tid route. The padded copy is built first,
     * but the matcher is created on the unpadded input.
     */
    public String replaceTidLinks(String content, Pattern pattern) {

        StringBuilder sb1 = new StringBuilder();
        String padding = "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
        sb1.append(content);
        sb1.append(padding);
        String ncontent = sb1.toString();

        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String cUrl = matcher.group(1);

            String matchStr3 = matcher.group(2);

            // 12 = |tid= (5) + the middle bar (1) + |/tid| (6). The convert pattern allows empty
            // groups, so |tid=||/tid| counts as 12.
            int frameNum = 12 + matcher.group(1).length() + matcher.group(2).length();
            if (frameNum > ncontent.length()) {
                break;
            }

            ncontent = ncontent.replaceFirst("\\|tid\\=(.*?)\\|(.*?)\\|\\/tid\\|",
                    Matcher.quoteReplacement("<a href='" + baseUrl + "tid" + pathSeparator + cUrl + "'>" + matchStr3 + "</a>"));

            if (frameNum >= ncontent.length()) {
                break;
            }
        }
        ncontent = ncontent.replaceAll(padding, "");
        return ncontent;
    }


    /**
     * Same loop as replacePartnerLinks for |live=a-b|title|/live|: room 1 links the live route
     * with group 2, and rooms 2 and 3 link the guide route with the title as both value and text.
     */
    public String replaceLiveLinks(String content, Pattern pattern, int room) {
        Matcher matcher = pattern.matcher(content);
        StringBuilder sb1 = new StringBuilder();
        String padding = "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
        sb1.append(content);
        sb1.append(padding);
        String ncontent = sb1.toString();
        while (matcher.find()) {
            String matchStr1 = matcher.group(1);
            String bbsNo = matcher.group(2);
            String bbsTitle = matcher.group(3);
            // 15 = |live= 6 + dash + bar + |/live| 7; group 1 only adds to this length and appears
            // in no link.
            int frameNum = 15 + matcher.group(1).length() + matcher.group(2).length() + matcher.group(3).length();

            if (frameNum > ncontent.length()) {
                break;
            }

            switch (room) {
                case 1:
                    ncontent = ncontent.replaceFirst("\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/live\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "live" + pathSeparator + bbsNo + "'>" + bbsTitle + "</a>"));
                    break;
                case 2:
                case 3:
                    ncontent = ncontent.replaceFirst("\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/live\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "guide" + pathSeparator + bbsTitle + "'>" + bbsTitle + "</a>"));
                    break;
            }


            if (frameNum >= ncontent.length()) {
                break;
            }
        }
        ncontent = ncontent.replaceAll(padding, "");

        return ncontent;

    }


    /**
     * Same shape for |fuli=a-b|title|/fuli| tags: room 1 links the welfare route with group 2, and
     * rooms 2 and 3 link the guide route with the title.
     */
    public String replaceWelfareLinks(String content, Pattern pattern, int room) {
        Matcher matcher = pattern.matcher(content);
        StringBuilder sb1 = new StringBuilder();
        String padding = "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
        sb1.append(content);
        sb1.append(padding);
        String ncontent = sb1.toString();
        while (matcher.find()) {
            String matchStr1 = matcher.group(1);
            String bbsNo = matcher.group(2);
            String bbsTitle = matcher.group(3);
            // 15 = |fuli= 6 + dash + bar + |/fuli| 7.
            int frameNum = 15 + matcher.group(1).length() + matcher.group(2).length() + matcher.group(3).length();

            if (frameNum > ncontent.length()) {
                break;
            }

            switch (room) {
                case 1:
                    ncontent = ncontent.replaceFirst("\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/fuli\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "welfare" + pathSeparator + bbsNo + "'>" + bbsTitle + "</a>"));
                    break;
                case 2:
                case 3:
                    ncontent = ncontent.replaceFirst("\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/fuli\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "guide" + pathSeparator + bbsTitle + "'>" + bbsTitle + "</a>"));
                    break;
            }


            if (frameNum >= ncontent.length()) {
                break;
            }
        }
        ncontent = ncontent.replaceAll(padding, "");

        return ncontent;

    }


    /**
     * The group order differs from the other passes: in |bbs=title|type-no|url|/bbs| group 1 is
     * the title and group 2 picks the route.
     */
    public String replaceBbsLinks(String content, Pattern pattern, int room) {
        Matcher matcher = pattern.matcher(content);
        StringBuilder sb1 = new StringBuilder();
        String padding = "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
        sb1.append(content);
        sb1.append(padding);
        String ncontent = sb1.toString();
        while (matcher.find()) {
            String tname = matcher.group(2);
            String bbsNo = matcher.group(3);
            String bbsTitle = matcher.group(1);
            String bbsUrl = matcher.group(4);
            // 14 = |bbs= 5 + bar + dash + bar + |/bbs| 6; group 4 only adds to this length.
            int frameNum = 14 + matcher.group(1).length() + matcher.group(2).length() + matcher.group(3).length() + matcher.group(4).length();

            if (frameNum > ncontent.length()) {
                break;
            }

            switch (room) {
                case 1:
                    // Room 1 picks the route by type: weather and exchangerate (mapped to rate)
                    // link by number, so |bbs=Sun|weather-42|u|/bbs| becomes an anchor on baseUrl
                    // + weather + pathSeparator + 42 with text Sun; any other type falls back to
                    // guide with the title.
                    if ("weather".equals(tname)) {
                        ncontent = ncontent.replaceFirst("\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "weather" + pathSeparator + bbsNo + "'>" + bbsTitle + "</a>"));
                    } else if ("exchangerate".equals(tname)) {
                        ncontent = ncontent.replaceFirst("\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "rate" + pathSeparator + bbsNo + "'>" + bbsTitle + "</a>"));
                    } else {
                        ncontent = ncontent.replaceFirst("\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "guide" + pathSeparator + bbsTitle + "'>" + bbsTitle + "</a>"));
                    }
                    break;
                case 2:
                case 3:
                    // Rooms 2 and 3 ignore the type and always link guide with the title.
                    ncontent = ncontent.replaceFirst("\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "guide" + pathSeparator + bbsTitle + "'>" + bbsTitle + "</a>"));
                    break;
            }


            if (frameNum >= ncontent.length()) {
                break;
            }

        }
        ncontent = ncontent.replaceAll(padding, "");

        return ncontent;
    }


    /**
     * Splits the text into chunks of ten image tags, passes each chunk to replaceImgUrls with the
     * same arguments, and joins the results in their original order.
     */
    @Override
    public String replaceImgUrlsInBatches(String content, Pattern pattern, int isAdd, int imgClk, String page) {

        Matcher matcher = pattern.matcher(content);
        String endreplace = "";
        List<Info> pageControl = new ArrayList<>();
        Info infoB;
        int totalimgNum = 0;
        int r = 0;

        // remember the end offset of every tenth match so the content is processed in chunks
        while (matcher.find()) {
            // r counts whole tens so far; it grows by one exactly when a tenth, twentieth, and so
            // on match is found, and the size test then records that match's end only once.
            totalimgNum++;


            r = totalimgNum / 10;

            // Example: 25 matches record the ends of matches 10 and 20, so r ends at 2 and the
            // text is cut into [0, end10), [end10, end20) and the tail from end20.
            if (r > 0 && pageControl.size() != r) {
                infoB = new Info();
                // The offsets are kept in Info's partner_backTime field and read back below with
                // an int cast.
                infoB.setPartner_backTime(matcher.end());
                pageControl.add(infoB);

            }
        }
        String replace = "";
        // With fewer than ten matches r stays 0, and the whole text goes through replaceImgUrls in
        // one call.
        if (r > 0) {
            for (int i = 0; i < pageControl.size(); i++) {
                replace = i != 0 ? content.substring((int) pageControl.get(i - 1).getPartner_backTime(), (int) pageControl.get(i).getPartner_backTime()) : content.substring(0, (int) pageControl.get(i).getPartner_backTime());
                endreplace = endreplace + replaceImgUrls(replace, pattern, isAdd, imgClk, page);
            }
            // The tail after the last recorded offset is always processed, even when it is empty,
            // as when exactly ten matches end the text.
            endreplace = endreplace + replaceImgUrls(content.substring((int) pageControl.get(pageControl.size() - 1).getPartner_backTime()), pattern, isAdd, imgClk, page);
        } else {
            endreplace = replaceImgUrls(content, pattern, isAdd, imgClk, page);
        }


        return endreplace;
    }

    /**
     * Narrower forms run before broader patterns that would also match them: the author quote
     * before the plain quote, the four-part guide before the three-part guide, and the article url
     * form before the plain [url=...]. The link passes get a literal room of 1; the room argument
     * reaches only replaceLists, replaceImgUrlsInBatches and, as a string, replaceSiteImgUrls.
     */
    public String convert(String markup, int room) {
        clearImageUrls();
        // toHtml is outermost, so the |space| inside the emoticon form :c|space|(name): is
        // consumed by replaceEmoticons before toHtml turns the remaining |space| markers into
        // spaces.
        return
                toHtml(
                        replaceSmileys(
                                replaceSiteImgUrls(
                                        replaceImgUrlsInBatches(
                                                this.replaceLists(
                                                        this.replaceEmoticons(
                                                                this.replaceHeadImgLinks(
                                                                        this.replacePostLinks(
                                                                                this.replaceBbsLinks(this.replaceWelfareLinks(this.replacePartnerLinks(this.replaceLiveLinks(this.replaceTidLinks(this.replaceUrlLinks(this.replaceBracketUrls(this.replaceArticleUrls(this.replaceIeLinks(
                                                                                        this.replaceAnchorLinks(
                                                                                                this.replaceWendaLinks(this.replaceSimpleGuideLinks(this.replaceMapLinks(this.replaceGuideLinks(this.replaceQuotes(this.replaceQuotesWithAuthor(markup,
                                                                                                        Pattern.compile("\\|quote\\|(.+?)\\|quer\\|(.+?)\\|\\/quer\\|\\|\\/quote\\|")),
                                                                                                        Pattern.compile("\\|quote\\|(.+?)\\|\\/quote\\|")),
                                                                                                        Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|"), 1),
                                                                                                        Pattern.compile("\\|map\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/map\\|"), 1),
                                                                                                        Pattern.compile("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|")),
                                                                                                        Pattern.compile("\\|wenda\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/wenda\\|"), 1),
                                                                                        Pattern.compile("\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|")),
                                                                                Pattern.compile("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]")),
                                                                                Pattern.compile(
                                                                                        "\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\]([.\\s\\S]*?)\\[\\/url\\]")),
                                                                                Pattern.compile("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]")),
                                                                                Pattern.compile("\\|url\\=(.*?)\\|(.*?)\\|\\/url\\|")),
                                                                                Pattern.compile("\\|tid\\=(.*?)\\|(.*?)\\|\\/tid\\|")),
                                                                                Pattern.compile("\\|live\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/live\\|"), 1),
                                                                                Pattern.compile(
                                                                                        "\\|yiqi\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/yiqi\\|"), 1),
                                                                                Pattern.compile(
                                                                                        "\\|fuli\\=(.+?)\\-(.+?)\\|(.+?)\\|\\/fuli\\|"), 1),
                                                                                Pattern.compile(
                                                                                        "\\|bbs\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/bbs\\|"), 1),
                                                                        Pattern.compile(
                                                                                "\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|")),
                                                                Pattern.compile(
                                                                        "\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|")),
                                                        Pattern.compile("\\:c\\|space\\|\\((.+?)\\)\\:")), room, 1, ArticleConstants.emptyUrl),
                                                Pattern.compile(
                                                        "\\|imgurl\\=(.*?)\\-width\\=(.*?)\\-height\\=(.*?)\\-(.*?)\\|"), room, 1, ArticleConstants.emptyUrl),
                                        "" + room, ArticleConstants.emptyUrl),
                                Pattern
                                        .compile("(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|")))
                ;
    }

    /**
     * Strips bold, space, line-break and paragraph markers for text output, turning spaces and
     * breaks into single spaces. On an exception the text is returned as rewritten up to that
     * step.
     */
    public String removeFormatting(String content) {
        try {
            content = content.replaceAll("\\|strong\\|", "");
            content = content.replaceAll("\\|\\/strong\\|", "");

            content = content.replaceAll("\\|space\\|", " ");

            // The escaped carriage return pattern runs before the plain |enter| rule, so a CR
            // followed by |enter| becomes one space rather than a leftover CR and a space.
            content = content.replaceAll("\\\r\\|enter\\|", " ");
            content = content.replaceAll("\\|enter\\|", " ");
            // &#92; is the numeric HTML entity for a backslash, so this turns an entity-escaped
            // backslash-n into a space.
            content = content.replaceAll("&#92;n", " ");

            // Paragraph tags, including the spaced closing form, also become single spaces.
            content = content.replaceAll("\\<\\/p\\>", " ");
            content = content.replaceAll("\\<p\\>", " ");
            content = content.replaceAll("\\< \\/p\\>", " ");
        } catch (Exception e) {
            return content;
        }

        return content;
    }

    /**
     * Removes opening and closing tag markers but keeps everything between them, so
     * |guide=Park|3-1|Go|/guide| reads Park|3-1|Go. Emoticon and smiley tags still become image
     * spans before removeFormatting runs.
     */
    public String toPlainText(String content) {
        content = content.replaceAll("\\|quote\\|", "");
        content = content.replaceAll("\\|\\/quote\\|", "");

        content = content.replaceAll("\\|quer\\|", "");
        content = content.replaceAll("\\|\\/quer\\|", "");
        content = content.replaceAll("\\|guide\\=", "");
        content = content.replaceAll("\\|\\/guide\\|", "");

        content = content.replaceAll("\\|wenda\\=", "");
        content = content.replaceAll("\\|\\/wenda\\|", "");

        content = content.replaceAll("\\|a\\=", "");
        content = content.replaceAll("\\|\\/a\\|", "");
        content = content.replaceAll("\\[ie\\=", "");
        content = content.replaceAll("\\[\\/ie\\]", "");

        content = content.replaceAll("\\[url\\=", "");
        content = content.replaceAll("\\[\\/url\\]", "");
        content = content.replaceAll("\\|url\\=", "");
        content = content.replaceAll("\\|\\/url\\|", "");

        content = content.replaceAll("\\|live\\=", "");
        content = content.replaceAll("\\|\\/live\\|", "");

        content = content.replaceAll("\\|bbs\\=", "");
        content = content.replaceAll("\\|\\/bbs\\|", "");

        content = content.replaceAll("\\|uid\\=", "");
        content = content.replaceAll("\\|\\/uid\\|", "");
        content = content.replaceAll("\\|imgurl\\=", "");


        content = removeFormatting(replaceSmileys(replaceEmoticons(content, Pattern.compile("\\:c\\|space\\|\\((.+?)\\)\\:")), Pattern.compile("(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|")));


        try {
            if (content != null) {
                // Trims up to three trailing slashes, longest run first: abc// becomes abc, and
                // abc//// loses three and keeps abc/.
                if (content.endsWith("///")) {
                    content = content.substring(0, content.length() - 3);
                } else if (content.endsWith("//")) {
                    content = content.substring(0, content.length() - 2);
                } else if (content.endsWith("/")) {
                    content = content.substring(0, content.length() - 1);
                }
            }
        } catch (Exception e) {

        }


        return content;
    }

    /**
     * Processes blockquote, ol and ul elements in that order, each described by an Info: startTime
     * is a temporary opening marker, backTime the closing tag, tempdcp the element name and
     * content the regex. The image tags inside each element are rewritten, and the element is
     * written back with the marker in place of its opening tag.
     */
    public String replaceLists(String content, int roomId, int method, String page) {
        List<Info> innerMatch_params_list = new ArrayList<>();

        Info info3 = new Info();
        info3.setStartTime("<1blockquote");
        info3.setBackTime("</blockquote>");
        info3.setTempdcp("blockquote");
        info3.setContent("\\<blockquote(.*?)\\<\\/blockquote\\>");
        innerMatch_params_list.add(info3);


        Info info1 = new Info();
        info1.setStartTime("<1ol");
        info1.setBackTime("</ol>");
        info1.setTempdcp("ol");
        info1.setContent("\\<ol(.*?)\\<\\/ol\\>");
        innerMatch_params_list.add(info1);


        Info info2 = new Info();
        info2.setStartTime("<1ul");
        info2.setBackTime("</ul>");
        info2.setTempdcp("ul");
        info2.setContent("\\<ul(.*?)\\<\\/ul\\>");
        innerMatch_params_list.add(info2);

        String replace = content;
        for (int i1 = 0; i1 < innerMatch_params_list.size(); i1++) {
            info3 = innerMatch_params_list.get(i1);
            // Compiled case-insensitive but without DOTALL, so an element whose body crosses a
            // line break is not found.
            Pattern pattern = Pattern.compile(info3.getContent(), Pattern.CASE_INSENSITIVE);

            // The matcher stays on the string as it is at this point; rewrites go to replace, and
            // each find still lines up with the next element that has not been rewritten.
            Matcher matcher = pattern.matcher(replace);
            while (matcher.find()) {
                // Group 1 holds everything after the element name up to the closing tag, including
                // attributes and the closing >.
                String matchStr1 = matcher.group(1);

                if (info3.getContent().length() > replace.length()) {
                    break;
                }
                String newstr = matchStr1;

                // Method 1 converts plain imgurl tags through replaceImgUrls, and method 2
                // converts only tags whose last part starts with imgid or aid through
                // replaceImgTagsWithAttr; both pass 2 where convert's batch call passes 1. With
                // any other method the body is written back unchanged.
                if (method == 1) {
                    pattern = Pattern.compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(.+?)\\|", Pattern.CASE_INSENSITIVE);
                    matchesPattern(newstr, pattern);
                    pattern = Pattern.compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(.+?)\\|");
                    newstr = replaceImgUrls(newstr, pattern, roomId, 2, page);
                } else if (method == 2) {
                    pattern = Pattern.compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(imgid|aid)(.+?)\\|", Pattern.CASE_INSENSITIVE);
                    matchesPattern(newstr, pattern);
                    pattern = Pattern.compile("\\|imgurl\\=(.+?)\\-width\\=(.+?)\\-height\\=(.+?)\\-(imgid|aid)(.+?)\\|");
                    newstr = replaceImgTagsWithAttr(newstr, pattern, roomId, 2, page);
                }

                try {
                    // Writing <1ol instead of <ol means the regex, which needs <ol, skips the
                    // rewritten element, so the next replaceFirst reaches the next one. An
                    // exception here leaves that element as it was.
                    replace = replace.replaceFirst("" + info3.getContent(), Matcher.quoteReplacement(info3.getStartTime() + newstr + info3.getBackTime()));
                } catch (Exception exx) {
                }
            }
            // Once every element of this kind is done, the temporary markers become the real
            // opening tag again.
            replace = replace.replaceAll("\\<1" + info3.getTempdcp(), "<" + info3.getTempdcp());
        }



        return replace;
    }

    /**
     * Turns [url=type_s_i|u]text[/url] into an article link whose value packs the four parts
     * between fixed markers. Null, empty, or the word null in any case returns an empty string.
     */
    public String replaceArticleUrls(String content, Pattern pattern) {
        if (content == null || "".equalsIgnoreCase(content) || "null".equalsIgnoreCase(content)) {
            return "";
        }
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String matchStr1 = matcher.group(1);
            String matchStr2 = matcher.group(2);
            String matchStr3 = matcher.group(3);
            String matchStr4 = matcher.group(4);
            String matchStr5 = matcher.group(5);
            // round is 24 plus all group lengths. No second length check follows the rewrite, so
            // the loop runs until the matcher is exhausted or this test fails.
            int round = 24 + matcher.group(1).length() + matcher.group(2).length() + matcher.group(3).length() + matcher.group(4).length() + matcher.group(5).length();

            if (round > content.length()) {
                break;
            }


            // Example: [url=news_12_abc|x]Read[/url] gives groups news, 12, abc, x and Read, so
            // mat is t_newss_12i_abcu_xend and the anchor text is Read.
            String mat = "t_" + matchStr1 + "s_" + matchStr2 + "i_" + matchStr3 + "u_" + matchStr4 + "end";
            content = content.replaceFirst("\\[url\\=(\\w+?)\\_(\\w+?)\\_(.*?)\\|(.*?)\\](.*?)\\[\\/url\\]", Matcher.quoteReplacement("<a href='" + baseUrl + "articleurl" + pathSeparator + mat + "'>" + matchStr5 + "</a>"));
        }
        return content;
    }


    /**
     * Final pass: bold markers become a bold span, |space| becomes a space, and line-break markers
     * become <br/> or <br>. On an exception the partly converted text is returned.
     */
    public String toHtml(String markup) {
        try {

            markup = markup.replaceAll("\\|strong\\|", "<span class='bold'>");
            markup = markup.replaceAll("\\|\\/strong\\|", "</span>");

            markup = markup.replaceAll("\\|space\\|", " ");

            // A CR followed by |enter| becomes a single break before the plain |enter| rule runs,
            // so no stray CR is left in front of the tag.
            markup = markup.replaceAll("\\\r\\|enter\\|", "<br/>");
            markup = markup.replaceAll("\\|enter\\|", "<br/>");
            markup = markup.replaceAll("&#92;n", "<br>");

        } catch (Exception e) {
            return markup;
        }


        return markup;
    }


    /**
     * Handles four-part tags |guide=title|type-pos|text|/guide|. Here content itself becomes the
     * padded copy, while the matcher created just before still reads the unpadded input.
     */
    public String replaceGuideLinks(String content, Pattern pattern, int room) {
        Matcher matcher = pattern.matcher(content);
        StringBuilder sb1 = new StringBuilder();
        String padding = "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
        sb1.append(content);
        sb1.append(padding);
        content = sb1.toString();

        while (matcher.find()) {

            String type = matcher.group(2);
            String no_pos = matcher.group(3);
            String title1 = matcher.group(1);
            String title2 = matcher.group(4);

            // 18 = |guide= 7 + bar + dash + bar + |/guide| 8. For |guide=Park|3-12,34|Go|/guide|
            // that is 18 + 4 + 1 + 5 + 2 = 30.
            int frameNum = 18 + matcher.group(1).length() + matcher.group(2).length() + matcher.group(3).length() + matcher.group(4).length();

            if (frameNum > content.length()) {
                break;
            }

            switch (room) {
                case 1:
                    // Room 1 routes to coord with the position, an m, then the type, so the
                    // example gives 12,34m3 with text Go. Rooms 2 and 3 link the guide route with
                    // the first title as both value and text.
                    content = content.replaceFirst("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "coord" + pathSeparator + no_pos + "m" + type + "'>" + title2 + "</a>"));
                    break;
                case 2:
                case 3:
                    content = content.replaceFirst("\\|guide\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/guide\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "guide" + pathSeparator + title1 + "'>" + title1 + "</a>"));
                    break;
            }

            if (frameNum >= content.length()) {
                break;
            }
        }
        content = content.replaceAll(padding, "");

        return content;
    }


    /**
     * Turns |ptid=a&b|text|/ptid| into an anchor whose href is the literal form (pid*a)b; it does
     * not use baseUrl.
     */
    public String replacePostLinks(String content, Pattern pattern) {
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String matchStr1 = matcher.group(1);
            String matchStr2 = matcher.group(2);
            String matchStr3 = matcher.group(3);

            // 15 = |ptid= 6 + the ampersand + bar + |/ptid| 7. |ptid=5&9|Post|/ptid| gives 21 and
            // the href (pid*5)9.
            int frameNum = 15 + matchStr2.length() + matchStr1.length() + matchStr3.length();

            if (frameNum > content.length()) {
                break;
            }

            content = content.replaceFirst("\\|ptid\\=(.+?)\\&(.+?)\\|(.+?)\\|\\/ptid\\|", Matcher.quoteReplacement("<a href='(pid*" + matchStr1 + ")" + matchStr2 + "'>" + matchStr3 + "</a>"));

            if (frameNum >= content.length()) {
                break;
            }
        }
        return content;

    }


    /**
     * Turns |uid=id|name|/uid| into a link on the headImg route. The 6 + 6 counts |uid= with its
     * bar and the closing |/uid|.
     */
    public String replaceHeadImgLinks(String content, Pattern pattern) {
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String uid = matcher.group(1);
            String userName = matcher.group(2);

            int frameNum = uid.length() + 6 + userName.length() + 6;

            if (frameNum > content.length()) {
                break;
            }

            content = content.replaceFirst("\\|uid\\=(.+?)\\|(.+?)\\|\\/uid\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "headImg" + pathSeparator + uid + "'>" + userName + "</a>"));


            if (frameNum >= content.length()) {
                break;
            }
        }
        return content;

    }


    /**
     * Maps each smiley tag to a local image path under pic/. For FACE names starting with f, %20
     * is removed, ( becomes _ and ) is dropped, so f(3) gives pic/f_3.gif. Other FACE names get an
     * f2_ prefix and xiaolang names an x_ prefix; both folder names match in any case.
     */
    public String replaceSmileys(String content, Pattern pattern) {
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String icourl = matcher.group(1);
            String icourl2 = matcher.group(2);
            String url = "pic/";

            if ("FACE".equalsIgnoreCase(icourl)) {
                if ("f".equals(icourl2.substring(0, 1))) {
                    icourl2 = icourl2.replaceAll("\\%20", "").replaceAll("\\(", "_").replaceAll("\\)", "");
                    url = "pic/" + icourl2 + ".gif";
                } else {
                    url = "pic/f2_" + icourl2 + ".gif";
                }
            } else if ("xiaolang".equalsIgnoreCase(icourl)) {
                url = "pic/" + "x_" + icourl2 + ".gif";
            }

            // 34 fixed characters: |icourl=static/image/smiley/ is 28, then the slash between the
            // groups and .gif| (5).
            int frameNum = 34 + icourl.length() + icourl2.length();

            if (frameNum > content.length()) {
                break;
            }

            content = content.replaceFirst("(?i)\\|icourl\\=static\\/image\\/smiley\\/(FACE|xiaolang)\\/(.+?).gif\\|", "<span><img src=\"" + url + "\"/></span>");

            if (frameNum >= content.length()) {
                break;
            }
        }
        return content;

    }


    /**
     * Turns :c|space|(name): into an image from the Android asset path pic/c_name.gif; the 12
     * counts :c|space|( and ):.
     */
    public String replaceEmoticons(String content, Pattern pattern) {
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String faceName1 = matcher.group(1);
            String url = "file:///android_asset/pic/c_" + faceName1 + ".gif";
            int frameNum = 12 + faceName1.length();
            if (frameNum > content.length()) {
                break;
            }

            content = content.replaceFirst("\\:c\\|space\\|\\((.+?)\\)\\:", "<span><img src=\"" + url + "\"/></span>");

            if (frameNum >= content.length()) {
                break;
            }
        }

        return content;
    }

    /**
     * Turns |a=value|text|/a| into a link on the a route. The .*? groups allow empty parts, and 4
     * + 4 counts |a= with its bar and |/a|.
     */
    public String replaceAnchorLinks(String content, Pattern pattern) {
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String cid1 = matcher.group(1);
            String cid2 = matcher.group(2);
            int frameNum = cid1.length() + 4 + cid2.length() + 4;
            if (frameNum > content.length()) {
                break;
            }

            content = content.replaceFirst("\\|a\\=(.*?)\\|(.*?)\\|\\/a\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "a" + pathSeparator + cid1 + "'>" + cid2 + "</a>"));

            if (frameNum >= content.length()) {
                break;
            }
        }

        return content;
    }

    /**
     * Handles three-part |guide=id|x|text|/guide| tags: the href uses group 1, the text group 3,
     * and group 2 only adds to the length. convert runs this after replaceGuideLinks because this
     * pattern also fits the four-part form.
     */
    public String replaceSimpleGuideLinks(String content, Pattern pattern) {
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String cid1 = matcher.group(1);
            String cid3 = matcher.group(3);
            int frameNum = 17 + cid1.length() + matcher.group(2).length() + cid3.length();

            if (frameNum > content.length()) {
                break;
            }

            content = content.replaceFirst("\\|guide\\=(.+?)\\|(.+?)\\|(.+?)\\|\\/guide\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "guide" + pathSeparator + cid1 + "'>" + cid3 + "</a>"));

            if (frameNum >= content.length()) {
                break;
            }
        }

        return content;
    }


    /**
     * Turns [ie=value]text[/ie] into a link on the same a route as |a=| tags; the 5 + 5 counts
     * [ie= with ] and [/ie].
     */
    public String replaceIeLinks(String content, Pattern pattern) {
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String cid1 = matcher.group(1);
            String cid2 = matcher.group(2);

            int frameNum = cid1.length() + 5 + cid2.length() + 5;
            if (frameNum > content.length()) {
                break;
            }

            content = content.replaceFirst("\\[ie\\=(.*?)\\](.*?)\\[\\/ie\\]", Matcher.quoteReplacement("<a href='" + baseUrl + "a" + pathSeparator + cid1 + "'>" + cid2 + "</a>"));


            if (frameNum >= content.length()) {
                break;
            }
        }

        return content;
    }


    /**
     * Turns [url=value]text[/url] into a link on the articleurl route with the raw value, not the
     * packed form replaceArticleUrls builds. convert runs it after that method, so article-form
     * tags are already rewritten.
     */
    public String replaceBracketUrls(String content, Pattern pattern) {
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String cid1 = matcher.group(1);
            String cid2 = matcher.group(2);
            int frameNum = cid1.length() + 6 + cid2.length() + 6;
            if (frameNum > content.length()) {
                break;
            }

            content = content.replaceFirst("\\[url\\=(.*?)\\](.*?)\\[\\/url\\]", Matcher.quoteReplacement("<a href='" + baseUrl + "articleurl" + pathSeparator + cid1 + "'>" + cid2 + "</a>"));

            if (frameNum >= content.length()) {
                break;
            }
        }

        return content;
    }


    /**
     * Turns |url=value|text|/url| into a link on the a route; the 6 + 6 counts |url= with its bar
     * and |/url|.
     */
    public String replaceUrlLinks(String content, Pattern pattern) {
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            String cid1 = matcher.group(1);
            String cid2 = matcher.group(2);
            int frameNum = cid1.length() + 6 + cid2.length() + 6;
            if (frameNum > content.length()) {
                break;
            }

            content = content.replaceFirst("\\|url\\=(.*?)\\|(.*?)\\|\\/url\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "a" + pathSeparator + cid1 + "'>" + cid2 + "</a>"));

            if (frameNum >= content.length()) {
                break;
            }
        }

        return content;
    }


    /**
     * Turns |map=title|x-y|z|/map| into a guide link with the title as both value and text. Rooms
     * 1, 2 and 3 give the same anchor, and any other room leaves the tag. The 14 counts |map= 5,
     * three separators and |/map| 6.
     */
    public String replaceMapLinks(String content, Pattern pattern, int room) {
        Matcher matcher = pattern.matcher(content);
        StringBuilder sb1 = new StringBuilder();
        String padding = "fannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaffannaf";
        sb1.append(content);
        sb1.append(padding);
        String ncontent = sb1.toString();
        while (matcher.find()) {
            String mapTitle = matcher.group(1);
            int frameNum = 14 + matcher.group(1).length() + matcher.group(2).length() + matcher.group(3).length() + matcher.group(4).length();

            if (frameNum > ncontent.length()) {
                break;
            }

            switch (room) {
                case 1:
                    ncontent = ncontent.replaceFirst("\\|map\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/map\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "guide" + pathSeparator + mapTitle + "'>" + mapTitle + "</a>"));
                    break;
                case 2:
                case 3:
                    ncontent = ncontent.replaceFirst("\\|map\\=(.+?)\\|(.+?)\\-(.+?)\\|(.+?)\\|\\/map\\|", Matcher.quoteReplacement("<a href='" + baseUrl + "guide" + pathSeparator + mapTitle + "'>" + mapTitle + "</a>"));
                    break;
            }

            if (frameNum >= ncontent.length()) {
                break;
            }
        }
        ncontent = ncontent.replaceAll(padding, "");

        return ncontent;
    }

}
