/*
 * Rewrites a fixed list of Chinese words and phrases in a string into asterisks, look-alike
 * characters, spacing marks, Latin text or nothing. Null and empty input come back unchanged.
 * Other input goes through one case-sensitive replace-all pass per entry, each pass working on the
 * previous pass's output, and the last result is returned. The class holds no state, so one
 * instance can be shared.
 */
package com.lorvinix.util;

import org.jetbrains.annotations.Nullable;

/**
 * 敏感词替换
 */
public final class TextSanitizer {

    public final @Nullable String sanitize(@Nullable String text) {
        // Comparing to "" ignoring case is the same as an empty check; whitespace-only text still
        // goes through every pass.
        if (text == null || kotlin.text.StringsKt.equals("", text, true)) {
            return text;
        }
        String s = text;
        // 按顺序依次替换
        s = kotlin.text.StringsKt.replace(s, "中央", "***", false);
        // Longer phrases containing 主席 or 总理 must run before those two entries: "毛主席" becomes
        // "***" here, whereas running 主席 first would leave "毛**".
        s = kotlin.text.StringsKt.replace(s, "周恩来", "***", false);
        s = kotlin.text.StringsKt.replace(s, "周总理", "***", false);
        s = kotlin.text.StringsKt.replace(s, "毛主席", "***", false);
        s = kotlin.text.StringsKt.replace(s, "毛泽东", "***", false);
        s = kotlin.text.StringsKt.replace(s, "主席", "**", false);
        s = kotlin.text.StringsKt.replace(s, "总理", "**", false);
        s = kotlin.text.StringsKt.replace(s, "钓鱼台", "钓渔台", false);
        // Runs before the "观音" entry; the inserted middle dots break that match, so "观音桥" ends as
        // "观·音·桥" rather than "**桥".
        s = kotlin.text.StringsKt.replace(s, "观音桥", "观·音·桥", false);
        s = kotlin.text.StringsKt.replace(s, "礼佛", "礼*", false);
        s = kotlin.text.StringsKt.replace(s, "佛祖", "**", false);
        s = kotlin.text.StringsKt.replace(s, "观音", "**", false);
        s = kotlin.text.StringsKt.replace(s, "菩萨", "**", false);
        s = kotlin.text.StringsKt.replace(s, "佛国", "**", false);
        s = kotlin.text.StringsKt.replace(s, "求签", "", false);
        s = kotlin.text.StringsKt.replace(s, "清真", "*真*", false);
        s = kotlin.text.StringsKt.replace(s, "真主", "*真*", false);
        s = kotlin.text.StringsKt.replace(s, "伊斯兰", "***", false);
        // Order matters for the church terms: "天主教堂" becomes "*主*教堂" here, then "*主**堂*", and
        // neither 主教 nor 教 is left. "主教" alone becomes "***" before the single-character 教 rule
        // could turn it into "主救".
        s = kotlin.text.StringsKt.replace(s, "天主", "*主*", false);
        s = kotlin.text.StringsKt.replace(s, "教堂", "*堂*", false);
        s = kotlin.text.StringsKt.replace(s, "耶稣", "***", false);
        s = kotlin.text.StringsKt.replace(s, "基督", "***", false);
        s = kotlin.text.StringsKt.replace(s, "圣母", "***", false);
        s = kotlin.text.StringsKt.replace(s, "主教", "***", false);
        s = kotlin.text.StringsKt.replace(s, "教", "救", false);
        s = kotlin.text.StringsKt.replace(s, "十字架", "十資架", false);
        s = kotlin.text.StringsKt.replace(s, "总统", "*统*", false);
        s = kotlin.text.StringsKt.replace(s, "烈士", "*列*", false);
        s = kotlin.text.StringsKt.replace(s, "鲁迅", "lu*xun", false);
        // "民国" is handled here, before "民主" and the single "民" rule, so it becomes "**".
        s = kotlin.text.StringsKt.replace(s, "民国", "**", false);
        s = kotlin.text.StringsKt.replace(s, "中山", "*山*", false);
        s = kotlin.text.StringsKt.replace(s, "起义", "***", false);
        s = kotlin.text.StringsKt.replace(s, "张学良", "张*良", false);
        s = kotlin.text.StringsKt.replace(s, "战役", "**", false);
        s = kotlin.text.StringsKt.replace(s, "事变", "**变", false);
        s = kotlin.text.StringsKt.replace(s, "避难", "**难", false);
        s = kotlin.text.StringsKt.replace(s, "四行", "四**", false);
        s = kotlin.text.StringsKt.replace(s, "主义", "**", false);
        s = kotlin.text.StringsKt.replace(s, "民主", "**主", false);
        s = kotlin.text.StringsKt.replace(s, "李宗仁", "李**", false);
        s = kotlin.text.StringsKt.replace(s, "台儿庄", "台**", false);
        s = kotlin.text.StringsKt.replace(s, "游击", "**", false);
        s = kotlin.text.StringsKt.replace(s, "大别山", "大**", false);
        s = kotlin.text.StringsKt.replace(s, "革命", "***", false);
        s = kotlin.text.StringsKt.replace(s, "烈士", "**", false);
        s = kotlin.text.StringsKt.replace(s, "先烈", "**", false);
        s = kotlin.text.StringsKt.replace(s, "纪念", "**", false);
        // Single-character entries hit every word that contains them, e.g. "人民" becomes "人*" and,
        // below, "讲解" becomes "*解".
        s = kotlin.text.StringsKt.replace(s, "民", "*", false);
        s = kotlin.text.StringsKt.replace(s, "侨", "*", false);
        s = kotlin.text.StringsKt.replace(s, "伪满", "*", false);
        s = kotlin.text.StringsKt.replace(s, "领事", "*领*", false);
        s = kotlin.text.StringsKt.replace(s, "沦陷", "**", false);
        s = kotlin.text.StringsKt.replace(s, "监狱", "", false);
        s = kotlin.text.StringsKt.replace(s, "李鸿章", "李烘章", false);
        s = kotlin.text.StringsKt.replace(s, "淮系", "", false);
        s = kotlin.text.StringsKt.replace(s, "红色", "", false);
        s = kotlin.text.StringsKt.replace(s, "万岁", "万*", false);
        s = kotlin.text.StringsKt.replace(s, "皇家", "", false);
        s = kotlin.text.StringsKt.replace(s, "山陕甘", "***", false);
        s = kotlin.text.StringsKt.replace(s, "明清", "", false);
        s = kotlin.text.StringsKt.replace(s, "八路军", "", false);
        s = kotlin.text.StringsKt.replace(s, "新四军", "", false);
        s = kotlin.text.StringsKt.replace(s, "讲", "*", false);
        s = kotlin.text.StringsKt.replace(s, "海关", "海*", false);
        s = kotlin.text.StringsKt.replace(s, "口岸", "囗岸", false);
        s = kotlin.text.StringsKt.replace(s, "通关", "通咲", false);
        s = kotlin.text.StringsKt.replace(s, "过关", "过咲", false);
        s = kotlin.text.StringsKt.replace(s, "代表", "", false);
        s = kotlin.text.StringsKt.replace(s, "租界", "株界", false);
        s = kotlin.text.StringsKt.replace(s, "会议", "", false);
        s = kotlin.text.StringsKt.replace(s, "解放", "", false);
        s = kotlin.text.StringsKt.replace(s, "执勤", "", false);
        s = kotlin.text.StringsKt.replace(s, "枪械", "蔷斜", false);
        s = kotlin.text.StringsKt.replace(s, "靶", "粑", false);
        s = kotlin.text.StringsKt.replace(s, "舰", "**", false);
        s = kotlin.text.StringsKt.replace(s, "航母", "航*", false);
        s = kotlin.text.StringsKt.replace(s, "部队", "部*", false);
        s = kotlin.text.StringsKt.replace(s, "空军", "空*", false);
        s = kotlin.text.StringsKt.replace(s, "海军", "海*", false);
        s = kotlin.text.StringsKt.replace(s, "陆军", "陆*", false);
        s = kotlin.text.StringsKt.replace(s, "水师", "水*", false);
        s = kotlin.text.StringsKt.replace(s, "兵营", "*营", false);
        s = kotlin.text.StringsKt.replace(s, "军营", "*营", false);
        s = kotlin.text.StringsKt.replace(s, "炮台", "**台", false);
        s = kotlin.text.StringsKt.replace(s, "队长", "*长", false);
        s = kotlin.text.StringsKt.replace(s, "卫士", "**", false);
        s = kotlin.text.StringsKt.replace(s, "哨", "*", false);
        s = kotlin.text.StringsKt.replace(s, "军事", "*事", false);
        s = kotlin.text.StringsKt.replace(s, "弹", "*", false);
        s = kotlin.text.StringsKt.replace(s, "碉", "*", false);
        s = kotlin.text.StringsKt.replace(s, "陪葬", "", false);
        s = kotlin.text.StringsKt.replace(s, "兵", "*", false);
        s = kotlin.text.StringsKt.replace(s, "远东", "远冻", false);
        s = kotlin.text.StringsKt.replace(s, "警察", "police", false);
        s = kotlin.text.StringsKt.replace(s, "军校", "", false);
        s = kotlin.text.StringsKt.replace(s, "情人", "*人", false);
        s = kotlin.text.StringsKt.replace(s, "纸币", "*纸*", false);
        s = kotlin.text.StringsKt.replace(s, "开埠", "开*", false);
        s = kotlin.text.StringsKt.replace(s, "台湾", "台*", false);
        s = kotlin.text.StringsKt.replace(s, "垦丁", "*丁", false);
        s = kotlin.text.StringsKt.replace(s, "镰仓", "*仓", false);
        // Substring matching means "第10" becomes "第I0" and "第2" becomes "第II".
        s = kotlin.text.StringsKt.replace(s, "第一", "第I", false);
        s = kotlin.text.StringsKt.replace(s, "第1", "第I", false);
        s = kotlin.text.StringsKt.replace(s, "第2", "第II", false);
        s = kotlin.text.StringsKt.replace(s, "公众号", "", false);
        // Applies everywhere in the text, e.g. "最美" becomes "醉美".
        s = kotlin.text.StringsKt.replace(s, "最", "醉", false);
        s = kotlin.text.StringsKt.replace(s, "税", "兑", false);
        // Removing "政府" first means it disappears entirely rather than becoming "正府" through the
        // next entry.
        s = kotlin.text.StringsKt.replace(s, "政府", "", false);
        s = kotlin.text.StringsKt.replace(s, "政", "正", false);
        s = kotlin.text.StringsKt.replace(s, "点评", "", false);
        // The result can be shorter than the input, since several entries map to "".
        return s;
    }

}
