package com.seldavio.cn.sw;

/**
 * Callbacks fired after a slide item has finished opening or closing.
 */
public interface SlideItemListener {
	/**
	 * 这个item展开之后回调
	 * @param position
	 * @param fromUser 是否为用户的触摸的交互
	 */
	void onOpend(int position, boolean fromUser);

	/**
	 * 这个item合拢之后回调
	 * @param position
	 * @param fromUser
	 */
	void onClosed(int position, boolean fromUser);
}
