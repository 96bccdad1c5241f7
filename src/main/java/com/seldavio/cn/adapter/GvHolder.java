/*
 * Bundles a single OriginImageView reference, iv_home_gv_item, in one small object.
 */
package com.seldavio.cn.adapter;

import com.seldavio.cn.application.OriginImageView;

final class GvHolder
{
	public OriginImageView iv_home_gv_item;
}
