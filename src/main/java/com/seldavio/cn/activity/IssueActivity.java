/*
 * Empty activity; IssueAlbumActivity names it as the target of the result intent that carries a
 * picked image.
 */
package com.seldavio.cn.activity;

import com.mvc.activity.BaseActivity;

public class IssueActivity extends BaseActivity {
}
