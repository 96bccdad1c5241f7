/*
 * An EditText that hides the cursor after copy and after the input-method switch entry is chosen,
 * removes that switch entry from its context menu, and toggles cursor visibility on presses over a
 * selection. cursorStart records the selection start while the cursor is shown by a press and is
 * -1 otherwise. A key press resets it to -1 and hides the cursor once no text is selected.
 */
package com.seldavio.cn.util;

import android.content.Context;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

public class MyTextView extends EditText {

	int cursorStart = -1;

	public MyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected MovementMethod getDefaultMovementMethod() {
		return super.getDefaultMovementMethod();
	}

	/**
	 * 屏蔽切换输入法，复制后隐藏光标
	 */
	@Override
	public boolean onTextContextMenuItem(int id) {
		setCursorVisible(true);
		boolean consumed = false;
		switch (id) {
		case android.R.id.switchInputMethod:
			// The switch-input-method action is reported as not consumed and never reaches the
			// superclass.
			consumed = false;
			setCursorVisible(false);
			break;
		default:
			consumed = super.onTextContextMenuItem(id);
			if (id == android.R.id.copy) {
				setCursorVisible(false);
			}
			break;
		}
		return consumed;
	}

	@Override
	protected void onCreateContextMenu(ContextMenu menu) {
		super.onCreateContextMenu(menu);
		if (isInputMethodTarget()) {
			menu.removeItem(android.R.id.switchInputMethod);
		}
	}

	/**
	 * 按下时若有选中内容，切换光标显示
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean flag = super.onTouchEvent(event);
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (hasSelection()) {
				if (cursorStart == -1) {
					setCursorVisible(true);
					cursorStart = getSelectionStart();
				} else {
					setCursorVisible(false);
					cursorStart = -1;
				}
			}
		}
		return flag;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = super.onKeyDown(keyCode, event);
		if (!hasSelection()) {
			setCursorVisible(false);
			cursorStart = -1;
		}
		return flag;
	}
}
