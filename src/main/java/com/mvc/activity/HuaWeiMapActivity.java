package com.mvc.activity;

/**
 * Declares no members; everything comes from BaseActivity.
 */
public class HuaWeiMapActivity extends BaseActivity {
}
