package com.seldavio.cn.activity;

/**
 * Target class named in the result intent built by IssueAlbumActivity; it adds nothing of its own.
 */
public class IssueActivity extends BaseActivity {
}
