/*
 * Same shape as GvHolder: one OriginImageView field, iv_home_gv_item, in its own type.
 */
package com.seldavio.cn.adapter;

import com.seldavio.cn.application.OriginImageView;

final class GvHolder1
{
	public OriginImageView iv_home_gv_item;
}
