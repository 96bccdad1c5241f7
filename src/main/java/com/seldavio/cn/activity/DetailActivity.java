/*
 * Declares an activity with no members, extending com.mvc.activity.BaseActivity.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

public class DetailActivity extends BaseActivity{

}
