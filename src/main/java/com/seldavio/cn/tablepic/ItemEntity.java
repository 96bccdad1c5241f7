package com.seldavio.cn.tablepic;

/**
 * A row of the old picture-table lists (a post with its pictures). The old DynamicIssueFragment
 * only declares a list of them and calls no member, so the class holds none.
 */
public class ItemEntity {
}
