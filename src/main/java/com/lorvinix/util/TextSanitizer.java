package com.lorvinix.util;

import org.jetbrains.annotations.Nullable;

/**
 * 敏感词替换
 */
public final class TextSanitizer {

    /**
     * A null input is returned as null. Otherwise the text goes through one fixed chain of calls,
     * where each call takes the previous call's result, and the last result is returned.
     */
    public final @Nullable String sanitize(@Nullable String text) {
        if (text == null || kotlin.text.i.I1("", text, true)) {
            return text;
        }
        String s = text;
        // 按顺序依次替换
        s = kotlin.text.i.g2(s, "中央", "***", false, 4, null);
        s = kotlin.text.i.g2(s, "周恩来", "***", false, 4, null);
        s = kotlin.text.i.g2(s, "周总理", "***", false, 4, null);
        s = kotlin.text.i.g2(s, "毛主席", "***", false, 4, null);
        s = kotlin.text.i.g2(s, "毛泽东", "***", false, 4, null);
        s = kotlin.text.i.g2(s, "主席", "**", false, 4, null);
        s = kotlin.text.i.g2(s, "总理", "**", false, 4, null);
        s = kotlin.text.i.g2(s, "钓鱼台", "钓渔台", false, 4, null);
        s = kotlin.text.i.g2(s, "观音桥", "观·音·桥", false, 4, null);
        s = kotlin.text.i.g2(s, "礼佛", "礼*", false, 4, null);
        s = kotlin.text.i.g2(s, "佛祖", "**", false, 4, null);
        s = kotlin.text.i.g2(s, "观音", "**", false, 4, null);
        s = kotlin.text.i.g2(s, "菩萨", "**", false, 4, null);
        s = kotlin.text.i.g2(s, "佛国", "**", false, 4, null);
        s = kotlin.text.i.g2(s, "求签", "", false, 4, null);
        s = kotlin.text.i.g2(s, "清真", "*真*", false, 4, null);
        s = kotlin.text.i.g2(s, "真主", "*真*", false, 4, null);
        s = kotlin.text.i.g2(s, "伊斯兰", "***", false, 4, null);
        s = kotlin.text.i.g2(s, "天主", "*主*", false, 4, null);
        s = kotlin.text.i.g2(s, "教堂", "*堂*", false, 4, null);
        s = kotlin.text.i.g2(s, "耶稣", "***", false, 4, null);
        s = kotlin.text.i.g2(s, "基督", "***", false, 4, null);
        s = kotlin.text.i.g2(s, "圣母", "***", false, 4, null);
        s = kotlin.text.i.g2(s, "主教", "***", false, 4, null);
        // No entry below this line contains 教. A new word containing it must go above this line to
        // be seen intact.
        s = kotlin.text.i.g2(s, "教", "救", false, 4, null);
        s = kotlin.text.i.g2(s, "十字架", "十資架", false, 4, null);
        s = kotlin.text.i.g2(s, "总统", "*统*", false, 4, null);
        s = kotlin.text.i.g2(s, "烈士", "*列*", false, 4, null);
        s = kotlin.text.i.g2(s, "鲁迅", "lu*xun", false, 4, null);
        s = kotlin.text.i.g2(s, "民国", "**", false, 4, null);
        s = kotlin.text.i.g2(s, "中山", "*山*", false, 4, null);
        s = kotlin.text.i.g2(s, "起义", "***", false, 4, null);
        s = kotlin.text.i.g2(s, "张学良", "张*良", false, 4, null);
        s = kotlin.text.i.g2(s, "战役", "**", false, 4, null);
        s = kotlin.text.i.g2(s, "事变", "**变", false, 4, null);
        s = kotlin.text.i.g2(s, "避难", "**难", false, 4, null);
        s = kotlin.text.i.g2(s, "四行", "四**", false, 4, null);
        s = kotlin.text.i.g2(s, "主义", "**", false, 4, null);
        s = kotlin.text.i.g2(s, "民主", "**主", false, 4, null);
        s = kotlin.text.i.g2(s, "李宗仁", "李**", false, 4, null);
        s = kotlin.text.i.g2(s, "台儿庄", "台**", false, 4, null);
        s = kotlin.text.i.g2(s, "游击", "**", false, 4, null);
        s = kotlin.text.i.g2(s, "大别山", "大**", false, 4, null);
        s = kotlin.text.i.g2(s, "革命", "***", false, 4, null);
        // 烈士 already appears in an earlier entry, so this one runs on that entry's output.
        s = kotlin.text.i.g2(s, "烈士", "**", false, 4, null);
        s = kotlin.text.i.g2(s, "先烈", "**", false, 4, null);
        s = kotlin.text.i.g2(s, "纪念", "**", false, 4, null);
        // The single character 民 comes after every entry that contains it.
        s = kotlin.text.i.g2(s, "民", "*", false, 4, null);
        s = kotlin.text.i.g2(s, "侨", "*", false, 4, null);
        s = kotlin.text.i.g2(s, "伪满", "*", false, 4, null);
        s = kotlin.text.i.g2(s, "领事", "*领*", false, 4, null);
        s = kotlin.text.i.g2(s, "沦陷", "**", false, 4, null);
        s = kotlin.text.i.g2(s, "监狱", "", false, 4, null);
        s = kotlin.text.i.g2(s, "李鸿章", "李烘章", false, 4, null);
        s = kotlin.text.i.g2(s, "淮系", "", false, 4, null);
        s = kotlin.text.i.g2(s, "红色", "", false, 4, null);
        s = kotlin.text.i.g2(s, "万岁", "万*", false, 4, null);
        s = kotlin.text.i.g2(s, "皇家", "", false, 4, null);
        s = kotlin.text.i.g2(s, "山陕甘", "***", false, 4, null);
        s = kotlin.text.i.g2(s, "明清", "", false, 4, null);
        s = kotlin.text.i.g2(s, "八路军", "", false, 4, null);
        s = kotlin.text.i.g2(s, "新四军", "", false, 4, null);
        // A single-character entry such as 讲 or 最 touches every word containing that character,
        // not only the word it was added for.
        s = kotlin.text.i.g2(s, "讲", "*", false, 4, null);
        s = kotlin.text.i.g2(s, "海关", "海*", false, 4, null);
        s = kotlin.text.i.g2(s, "口岸", "囗岸", false, 4, null);
        s = kotlin.text.i.g2(s, "通关", "通咲", false, 4, null);
        s = kotlin.text.i.g2(s, "过关", "过咲", false, 4, null);
        s = kotlin.text.i.g2(s, "代表", "", false, 4, null);
        s = kotlin.text.i.g2(s, "租界", "株界", false, 4, null);
        s = kotlin.text.i.g2(s, "会议", "", false, 4, null);
        s = kotlin.text.i.g2(s, "解放", "", false, 4, null);
        s = kotlin.text.i.g2(s, "执勤", "", false, 4, null);
        s = kotlin.text.i.g2(s, "枪械", "蔷斜", false, 4, null);
        s = kotlin.text.i.g2(s, "靶", "粑", false, 4, null);
        s = kotlin.text.i.g2(s, "舰", "**", false, 4, null);
        s = kotlin.text.i.g2(s, "航母", "航*", false, 4, null);
        s = kotlin.text.i.g2(s, "部队", "部*", false, 4, null);
        s = kotlin.text.i.g2(s, "空军", "空*", false, 4, null);
        s = kotlin.text.i.g2(s, "海军", "海*", false, 4, null);
        s = kotlin.text.i.g2(s, "陆军", "陆*", false, 4, null);
        s = kotlin.text.i.g2(s, "水师", "水*", false, 4, null);
        s = kotlin.text.i.g2(s, "兵营", "*营", false, 4, null);
        s = kotlin.text.i.g2(s, "军营", "*营", false, 4, null);
        s = kotlin.text.i.g2(s, "炮台", "**台", false, 4, null);
        s = kotlin.text.i.g2(s, "队长", "*长", false, 4, null);
        s = kotlin.text.i.g2(s, "卫士", "**", false, 4, null);
        s = kotlin.text.i.g2(s, "哨", "*", false, 4, null);
        s = kotlin.text.i.g2(s, "军事", "*事", false, 4, null);
        s = kotlin.text.i.g2(s, "弹", "*", false, 4, null);
        s = kotlin.text.i.g2(s, "碉", "*", false, 4, null);
        s = kotlin.text.i.g2(s, "陪葬", "", false, 4, null);
        s = kotlin.text.i.g2(s, "兵", "*", false, 4, null);
        s = kotlin.text.i.g2(s, "远东", "远冻", false, 4, null);
        s = kotlin.text.i.g2(s, "警察", "police", false, 4, null);
        s = kotlin.text.i.g2(s, "军校", "", false, 4, null);
        s = kotlin.text.i.g2(s, "情人", "*人", false, 4, null);
        s = kotlin.text.i.g2(s, "纸币", "*纸*", false, 4, null);
        s = kotlin.text.i.g2(s, "开埠", "开*", false, 4, null);
        s = kotlin.text.i.g2(s, "台湾", "台*", false, 4, null);
        s = kotlin.text.i.g2(s, "垦丁", "*丁", false, 4, null);
        s = kotlin.text.i.g2(s, "镰仓", "*仓", false, 4, null);
        // 第一 and 第1 map to the same 第I, and 第2 maps to 第II.
        s = kotlin.text.i.g2(s, "第一", "第I", false, 4, null);
        s = kotlin.text.i.g2(s, "第1", "第I", false, 4, null);
        s = kotlin.text.i.g2(s, "第2", "第II", false, 4, null);
        s = kotlin.text.i.g2(s, "公众号", "", false, 4, null);
        s = kotlin.text.i.g2(s, "最", "醉", false, 4, null);
        s = kotlin.text.i.g2(s, "税", "兑", false, 4, null);
        s = kotlin.text.i.g2(s, "政府", "", false, 4, null);
        s = kotlin.text.i.g2(s, "政", "正", false, 4, null);
        // Every call passes the same trailing arguments (false, 4, null). New entries should keep
        // them, so that they behave like the rest.
        s = kotlin.text.i.g2(s, "点评", "", false, 4, null);
        return s;
    }

}
