/*
 * Declares an activity with no members, reusing BaseActivity behaviour unchanged.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

public class ReplyActivity extends BaseActivity {
}
