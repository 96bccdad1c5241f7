package com.seldavio.cn.activity;

/**
 * Adds nothing to BaseActivity.
 */
public class DetailActivity extends BaseActivity{

}
