/*
 * A ListPopupWindow whose show() first applies the offsets and style stored by the two setters.
 * Once the window exists, it reaches the private mPopup field by reflection to give the content's
 * parent a background, then clears the list dividers. The setters take effect only on the next
 * show().
 */
package com.selvirix;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;

import com.zenvabex.app.R;

import java.lang.reflect.Field;

public class ArticlePopupMenu extends ListPopupWindow {
    private Drawable divider;
    public ArticlePopupMenu(Context context) {
        super(context);
        divider = context.getResources().getDrawable(R.drawable.article_pop_menu_divider);
    }

    public ArticlePopupMenu(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	private int horizontalOffset = 0;
    private int verticalOffset = -1;
    private int popupStyle = 2;

    /**
     * dpt scales a fixed -300, so dpt 2 gives -600 and shifts the popup to the left of its anchor.
     */
    public void setHorizontalOffsetAndStyle(float dpt, int popupStyle) {
        this.horizontalOffset = (int) (-300 * dpt);
        this.popupStyle = popupStyle;
    }
    
    /**
     * The cast truncates, so 2.7 gives 2. Because -1 means keep the default offset, any input that
     * truncates to -1, such as -1.5, is ignored by show().
     */
    public void setVerticalOffsetValue(float dpt) {
        this.verticalOffset = (int)dpt;
    }

    @Override
    public void show() {
        setHorizontalOffset(horizontalOffset);
        if (-1 != verticalOffset) {
            setVerticalOffset(verticalOffset);
        }
        // Style 1 adds the scale animation and 1111 picks the yellow background below; the default
        // 2 gets neither.
        if (popupStyle == 1) {
            setAnimationStyle(R.style.ArticleScaleStyle);
        }
        // The reflective background and getListView() need the popup built by super.show(), so
        // they must come after it.
        super.show();
        applyPopupBackground();
        getListView().setDivider(null);
    }

    // Reaches the internal PopupWindow of ListPopupWindow via reflection to set its background
    private void applyPopupBackground() {
        Field field = null;
        PopupWindow popup = null;
        try {
            // If the field is absent, field stays null and the method returns at the popup null
            // check.
            field = ListPopupWindow.class.getDeclaredField("mPopup");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (field != null) {
            field.setAccessible(true);
            try {
                popup = (PopupWindow) field.get(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

            if (popup != null) {
                popup.isAboveAnchor();
            } else {
                return;
            }
        }

        if (popup == null) {
            return;
        }
        View content = popup.getContentView();
        View parent = null;
        if(null != content) {
            ViewParent p = content.getParent();
            parent = content;
            if(p instanceof View) {
                parent = (View) p;
            }
        }
        if(null != parent) {
        	if(1111 == popupStyle) {
        		parent.setBackgroundResource(R.drawable.pop_yellow_bg);
        	} else {
        		parent.setBackgroundResource(R.drawable.article_pop_background);
        	}
        }
    }
}
