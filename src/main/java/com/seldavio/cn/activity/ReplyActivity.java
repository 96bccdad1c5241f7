package com.seldavio.cn.activity;

public class ReplyActivity extends BaseActivity {
}
