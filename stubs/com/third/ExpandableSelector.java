// Stand-in for ExpandableSelector (repackaged as com.third, not served): a row of item buttons that shows when expanded and hides when collapsed.
package com.third;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import java.util.List;

public class ExpandableSelector extends LinearLayout {
    private OnExpandableItemClickListener listener;
    private boolean expanded;

    public ExpandableSelector(Context context) {
        this(context, null);
    }

    public ExpandableSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void showExpandableItems(List<ColorItem> items) {
        removeAllViews();
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            ImageButton button = new ImageButton(getContext());
            button.setBackgroundResource(items.get(i).getResourceId());
            button.setVisibility(expanded || i == 0 ? View.VISIBLE : View.GONE);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onExpandableItemClickListener(index, v);
                    }
                }
            });
            addView(button);
        }
    }

    public void setOnExpandableItemClickListener(OnExpandableItemClickListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Buttons show or hide at once with no animation, unlike the library, which animates the items
     * open and closed.
     */
    public void expand() {
        expanded = true;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    public void collapse() {
        expanded = false;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
