/*
 * Computes positions for a column of square map buttons anchored to the bottom-right corner of a
 * RelativeLayout parent. The constructor turns dimension resources into whole pixels.
 * measureHeight records the natural height of an optional view. layoutButtons stacks the buttons
 * upward from a bottom offset built from that height, the author flag and a line count. Views and
 * the context are held through weak references, so this helper does not keep them alive.
 * measureHeight must run before layoutButtons, because the offset reads the height it stores; if
 * it has not run, the last stored value is used, which starts at 0.
 */
package com.lorvinix.util.map;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.zenvabex.app.R;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.Nullable;

import unnamed.AppConfig;

public class MapButtonLayout {

    /**
     * The view whose natural height pushes the button column up. Its get() returns null once the
     * view is collected, and measureHeight then does nothing.
     */
    @Nullable
    private WeakReference<View> heightView;

    @Nullable
    private WeakReference<View> primaryView;

    @Nullable
    private WeakReference<Context> context;

    /**
     * Pixels from the dimension resource dp6. It serves as the right margin of every button and as
     * a vertical gap in the offsets.
     */
    private int rightMargin;

    /**
     * Side length in pixels of each square button, and the vertical step between stacked buttons.
     */
    private int buttonSize;

    /**
     * Extra pixels added to the base offset only in the author case.
     */
    private int cardWidth;

    /**
     * Height in pixels last recorded by measureHeight. It is 0 when the view was not visible.
     */
    private int measuredHeight;

    private int mapMargin;

    /**
     * Pixels from dp10. This is the smallest bottom offset, and it is repeated in the multi-line
     * offsets.
     */
    private int bottomPadding;

    @Nullable
    private String label;

    private int index;

    @Nullable
    private String text;


    @Nullable
    public final WeakReference<View> getHeightView() {
        return heightView;
    }

    public final void setHeightView(@Nullable WeakReference<View> weakReference) {
        heightView = weakReference;
    }

    @Nullable
    public final WeakReference<View> getPrimaryView() {
        return primaryView;
    }

    public final void setPrimaryView(@Nullable WeakReference<View> weakReference) {
        primaryView = weakReference;
    }

    /**
     * With a null context every dimension stays 0, so buttons get zero size and margins until the
     * setters supply values.
     */
    public MapButtonLayout(@Nullable Context context, @Nullable View primaryView,
                           @Nullable View heightView) {

        super();
        label = "";
        text = "";
        if (context != null) {
            this.context = new WeakReference<>(context);
            // getDimension returns a float pixel value. Adding 0.5 before the int cast rounds
            // positive values to the nearest pixel: 137.6 becomes 138.1, which truncates to 138.
            cardWidth = (int) (context.getResources().getDimension(R.dimen.dp50) + 0.5);
            buttonSize = (int) (context.getResources().getDimension(R.dimen.dp46) + 0.5);
            rightMargin = (int) (context.getResources().getDimension(R.dimen.dp6) + 0.5);
            bottomPadding = (int) (context.getResources().getDimension(R.dimen.dp10) + 0.5);
            mapMargin = (int) (context.getResources().getDimension(R.dimen.margin_f_map0) + 0.5);
        }
        if (primaryView != null) {
            this.primaryView = new WeakReference<>(primaryView);
        }
        if (heightView != null) {
            this.heightView = new WeakReference<>(heightView);
        }
    }

    /**
     * If the weak reference is unset or cleared, the method returns before the reset below, so the
     * previous measuredHeight stays in force.
     */
    public final void measureHeight() {
        checkDebug();
        View heightView_ = null;
        WeakReference<View> weakReference = heightView;
        if (weakReference != null) {
            heightView_ = weakReference.get();
        }
        if (heightView_ == null) {
            return;
        }
        // Reset first so an INVISIBLE or GONE view contributes 0 rather than a stale height.
        measuredHeight = 0;
        int visibility = heightView_.getVisibility();
        logDebug("visibility         =" + visibility + "  ：（View.VISIBLE=0,  GONE=8, INVISIBLE=4）");
        // Only a visible view contributes its height
        switch (visibility) {
            // The raw values 0, 4 and 8 are View.VISIBLE, View.INVISIBLE and View.GONE.
            case 0:
                // With UNSPECIFIED the view reports its natural height with no
                // parent constraint.
                heightView_.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                measuredHeight = heightView_.getMeasuredHeight();
                break;
            case 4:
                break;
            case 8:
            default:
                break;
        }
        logDebug("备注的高度          =" + measuredHeight);
        logDebug("dp46               =" + buttonSize);
        logDebug("dp6                =" + rightMargin);
        logDebug("回到全览  右间距     =" + mapMargin);
        logDebug("备注 与屏幕底部间距   =" + bottomPadding);
        checkDebug();
    }

    /**
     * Each non-null button gets a fresh LayoutParams, because each needs its own bottomMargin and
     * a shared instance would carry only the last value set. A null lineCount is treated as a
     * single line.
     */
    public final void layoutButtons(boolean is_author, @Nullable Integer lineCount,
                                    @Nullable RelativeLayout button1,
                                    @Nullable RelativeLayout button2,
                                    @Nullable RelativeLayout button3,
                                    @Nullable RelativeLayout button4,
                                    @Nullable RelativeLayout button5,
                                    @Nullable RelativeLayout button6) {
        int bottomMargin;
        logDebug("is_author          =" + is_author);
        logDebug("lineCount          =" + lineCount);
        // In the author case cardWidth is added, and the offset is used even when measuredHeight
        // is 0. With bottomPadding 10, measuredHeight 40, rightMargin 6 and cardWidth 50, two or
        // more lines give 10+40+6+50+10+10+6 = 132, and one line gives 10+40+6+50+6 = 112.
        if (is_author) {
            if (lineCount != null && lineCount >= 2) {
                bottomMargin = bottomPadding + measuredHeight + rightMargin + cardWidth + (bottomPadding
                        + bottomPadding + rightMargin);
                logDebug("2行or以上，补齐高度");
            } else {
                bottomMargin = bottomPadding + measuredHeight + rightMargin + cardWidth + rightMargin;
                logDebug("仅仅1行，正常");
            }
        } else if (measuredHeight <= 0) {
            bottomMargin = bottomPadding;
        } else if (lineCount != null && lineCount >= 2) {
            bottomMargin = bottomPadding + measuredHeight + (bottomPadding + rightMargin);
            logDebug("2行or以上，补齐高度");
        } else {
            bottomMargin = bottomPadding + measuredHeight + rightMargin;
            logDebug("仅仅1行，正常");
        }

        logDebug("bottomMargin_tem   =" + bottomMargin);

        // Buttons are stacked upwards from the bottom-right corner
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // bottomMargin counts up from
        // the parent's bottom edge.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.height = buttonSize;
        layoutParams.width = buttonSize;
        layoutParams.rightMargin = rightMargin;
        layoutParams.bottomMargin = bottomMargin;
        // button6 is the lowest button and sits exactly at the base offset.
        if (button6 != null) {
            button6.setLayoutParams(layoutParams);
        }

        // Only the author case places button4 one buttonSize above button6 and raises the base by
        // that step, which shifts every later button up. Otherwise button4 is hidden and its
        // existing params are left unchanged.
        if (is_author) {
            int bottomMargin_tem = bottomMargin + buttonSize;
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams2.height = buttonSize;
            layoutParams2.width = buttonSize;
            layoutParams2.rightMargin = rightMargin;
            layoutParams2.bottomMargin = bottomMargin_tem;
            if (button4 != null) {
                button4.setLayoutParams(layoutParams2);
            }
            if (button4 != null) {
                button4.setVisibility(View.VISIBLE);
            }
            bottomMargin = bottomMargin_tem;
        } else if (button4 != null) {
            button4.setVisibility(View.INVISIBLE);
        }


        // button3 sits exactly one buttonSize above the current base with no gap, so it touches
        // the button below it.
        int bottomMargin_tem = bottomMargin + buttonSize;
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams3.height = buttonSize;
        layoutParams3.width = buttonSize;
        layoutParams3.rightMargin = rightMargin;
        layoutParams3.bottomMargin = bottomMargin_tem;
        if (button3 != null) {
            button3.setLayoutParams(layoutParams3);
        }

        // From here each step adds buttonSize plus rightMargin, which leaves a gap. With a
        // non-author base of 56 and buttonSize 46, the offsets are button6 56, button3 102,
        // button2 154 and button1 206. An author base of 112 puts button4 at 158 and lifts the
        // others to 204, 256 and 308.
        bottomMargin_tem = bottomMargin_tem + (buttonSize + rightMargin);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Only the width is set, so the height keeps the WRAP_CONTENT given to the constructor.
        layoutParams4.width = buttonSize;
        layoutParams4.rightMargin = rightMargin;
        layoutParams4.bottomMargin = bottomMargin_tem;
        if (button2 != null) {
            button2.setLayoutParams(layoutParams4);
        }
        bottomMargin_tem = bottomMargin_tem + (buttonSize + rightMargin);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams5.width = buttonSize;
        layoutParams5.rightMargin = rightMargin;
        layoutParams5.bottomMargin = bottomMargin_tem;
        if (button1 != null) {
            button1.setLayoutParams(layoutParams5);
        }
    }

    public final void logDebug(@Nullable String string) {
        if (AppConfig.updateCheckEnabled) {
            string = " - - - " + string;
        }
    }

    public final void checkDebug() {
        boolean debug = AppConfig.updateCheckEnabled;
    }

    @Nullable
    public final WeakReference<Context> getContext() {
        return context;
    }

    public final void setContext(@Nullable WeakReference<Context> weakReference) {
        context = weakReference;
    }

    public final int getBottomPadding() {
        return bottomPadding;
    }

    /**
     * Values changed through these setters affect only later layoutButtons calls. Params already
     * applied keep the pixels computed at that time.
     */
    public final void setBottomPadding(int i) {
        bottomPadding = i;
    }

    public final int getButtonSize() {
        return buttonSize;
    }

    public final void setButtonSize(int i) {
        buttonSize = i;
    }

    public final int getCardWidth() {
        return cardWidth;
    }

    public final void setCardWidth(int i) {
        cardWidth = i;
    }

    public final int getRightMargin() {
        return rightMargin;
    }

    public final void setRightMargin(int i) {
        rightMargin = i;
    }

    public final int getMeasuredHeight() {
        return measuredHeight;
    }

    /**
     * Setting this directly replaces the value measureHeight would otherwise supply to
     * layoutButtons.
     */
    public final void setMeasuredHeight(int i) {
        measuredHeight = i;
    }

    @Nullable
    public final String getLabel() {
        return label;
    }

    public final void setLabel(@Nullable String string) {
        label = string;
    }

    public final int getMapMargin() {
        return mapMargin;
    }

    public final void setMapMargin(int i) {
        mapMargin = i;
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int i) {
        index = i;
    }

    @Nullable
    public final String getText() {
        return text;
    }

    public final void setText(@Nullable String string) {
        text = string;
    }

}
