/*
 * Draws a two-state switch to the right of the button's text and lets the user change it by
 * tapping or by dragging the thumb along the track. onMeasure builds text layouts for the on and
 * off labels and sizes the thumb and track from the wider label. onLayout pins the track to the
 * right edge and puts the thumb at the end that matches the checked state. onDraw then paints the
 * track, the thumb and the label for whichever half the thumb is in. onTouchEvent moves a gesture
 * from down to dragging once it passes the touch slop and updates thumbPosition, and finishDrag
 * picks the final state from fling speed or thumb position. These methods share thumbPosition, the
 * switch bounds and the thumbPadding rect, so measuring has to happen before layout, drawing and
 * dragging.
 */
package com.mvc.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;

import com.zenvabex.app.R;

/**
 * 自定义滑动按钮
 */
public class SwitchButton extends CompoundButton {

    //******************  Widget support   ****************//

    // 声明两个布局用于绘制开关通和关
    private Layout onLayout;
    /**
     * Both layouts are built lazily in onMeasure and set back to null by setTextOn/setTextOff, so
     * they stay null until the first measure pass.
     */
    private Layout offLayout;

    private Drawable thumbDrawable;    //滑块图片
    private Drawable trackDrawable;    //开关背景
    private int thumbMargin; //滑块和开关背景之间的间隔.
    /**
     * Scratch rect filled by getPadding on either drawable; every reader refills it first, so its
     * contents only hold for the drawable that was asked last.
     */
    private final Rect thumbPadding = new Rect();
    private int switchPadding;  //标题和开关之间间隔
    private int switchMinWidth;    //开关的最小宽度
    private TextPaint textPaint;    //在draw开关的时候用的画笔
    private ColorStateList textColors;    //文本颜色
    /**
     * Track size from the last onMeasure; the thumb travel range and the right compound padding
     * both depend on it.
     */
    private int switchWidth;
    private int switchHeight;
    /**
     * Width of the thumb without its drawable padding: the wider label plus thumbMargin on each
     * side.
     */
    private int thumbWidth;
    private CharSequence textOn;    //“开启”文本
    private CharSequence textOff;    //“关闭”文本
    /**
     * Track bounds in view coordinates, written together at the end of onLayout and read by onDraw
     * and isThumbHit.
     */
    private int switchLeft;
    private int switchTop;
    private int switchRight;
    private int switchBottom;

    ////////////////////////////////////////////////////////////////////////////////

    //******************  Animation support   ****************//

    private static final int TOUCH_MODE_NONE = 0;
    /**
     * DOWN means the press landed on the thumb but has not yet moved past touchSlop; DRAGGING
     * means it has, and from then on this view consumes the moves.
     */
    private static final int TOUCH_MODE_DOWN = 1;
    private static final int TOUCH_MODE_DRAGGING = 2;

    /**
     * 不同模式的时候对应的状态
     */
    private int touchMode = TOUCH_MODE_NONE;

    private int touchSlop;
    /**
     * Horizontal thumb offset from the left of the inner track, kept between 0 (off end) and
     * getThumbScrollRange() (on end).
     */
    private float thumbPosition;    //current position of the thumb drawable
    private int minFlingVelocity;
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Obtained once per view; every touch event is added to it, and it is cleared when a gesture
     * ends without a drag.
     */
    private VelocityTracker velocityTracker = VelocityTracker.obtain();
    /**
     * Kept for the fallback accessibility strings in populateAccessibilityEvent.
     */
    private Context context;

    //////////////////////////////////////////   end   /////////////////////////////////////////////


    /**
     * 构造SwichButton
     */
    public SwitchButton(Context context) {
        this(context, null);
        this.context = context;
    }

    /**
     * 使用默认样式构造
     */
    public SwitchButton(Context context, AttributeSet attrs) {
        // Passes R.attr.switchStyle1214 as the default style attribute, so a theme can style every
        // switch that is inflated without an explicit style.
        this(context, attrs, R.attr.switchStyle1214);
        this.context = context;
    }

    /**
     * 初始化工作
     */
    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);    //创建一个画笔，并开启抗锯齿
        textPaint.density = getResources().getDisplayMetrics().density;    //屏幕密度
        // The numeric indices passed to the getters below are positions in the SwitchButton1214
        // styleable array; missing values fall back to the defaults given in each call.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton1214, defStyle, 0);

        // 获取属性值并存入相应属性值
        thumbDrawable = typedArray.getDrawable(5);    //滑块图片
        trackDrawable = typedArray.getDrawable(7);    // 背景图片
        textOn = typedArray.getText(4);    //“开启”文本
        textOff = typedArray.getText(3);    //“关闭”文本
        thumbMargin = typedArray.getDimensionPixelSize(6, 0);    //滑块和背景的间隔
        switchMinWidth = typedArray.getDimensionPixelSize(0, 0);  //开关的最小宽度
        switchPadding = typedArray.getDimensionPixelSize(1, 0);
        int switchTextAppearance = typedArray.getResourceId(2, 0);
        if (switchTextAppearance != 0) {
            // Applied before recycle; it sets the text paint's colour, size and typeface that the
            // label layouts are measured with.
            setSwitchTextAppearance(context, switchTextAppearance);
        }
        typedArray.recycle();

        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // Touch slop is used twice: as extra margin around the thumb hit box and as the distance a
        // press must move before it becomes a drag.
        touchSlop = viewConfiguration.getScaledTouchSlop();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();

        //绘制默认可绘制状态
        refreshDrawableState();
        //设置默认Checked状态
        setChecked(isChecked());
    }

    /**
     * 获取关闭的文本
     */
    public CharSequence getTextOff() {
        return textOff;
    }

    /**
     * 设置关闭文本
     */
    public void setTextOff(CharSequence textOff) {
        this.textOff = textOff;
        // Clearing the layout makes the next onMeasure rebuild it with the new text; requestLayout
        // is needed because a wider label widens the whole switch.
        offLayout = null;
        requestLayout();
    }

    /**
     * 获取打开文本
     */
    public CharSequence getTextOn() {
        return textOn;
    }

    /**
     * 设置打开文本
     */
    public void setTextOn(CharSequence textOn) {
        this.textOn = textOn;
        // Same as setTextOff: the layout is rebuilt on the next measure pass.
        onLayout = null;
        requestLayout();
    }

    /**
     * Sends CompoundButton a cancelled copy of the event so its own press handling ends without a
     * click that would toggle the state a second time; only the copy is recycled.
     */
    private void cancelSuperTouch(MotionEvent motionEvent) {
        MotionEvent motionEvent1 = MotionEvent.obtain(motionEvent);
        motionEvent1.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(motionEvent1);
        motionEvent1.recycle();
    }


    //////////////////////////////  start :: touch 处理   ////////////////////////////////////////////

    private boolean isThumbHit(float x, float y) {
        // The hit box covers the full track height and the thumb's current horizontal span plus
        // its padding, widened by touchSlop on each side. Example: switchLeft 100, thumbPosition
        // 20.4, touchSlop 8, thumbWidth 40 and no padding give x1 112 and x2 160, both exclusive.
        thumbDrawable.getPadding(thumbPadding);
        //左上边界
        int y1 = switchTop - touchSlop;
        int x1 = switchLeft + (int) (thumbPosition + 0.5f) - touchSlop;
        //右下边界
        int x2 = thumbWidth + x1 + thumbPadding.left + thumbPadding.right + touchSlop;
        int y2 = switchBottom + touchSlop;
        return x > x1 && x < x2 && y > y1 && y < y2;
    }


    //////////////////////////////////////////   end   //////////////////////////////////////////////


    /**
     * 判断按钮是否已按下
     *
     * @return 如果已滑到按钮的一半多，返回true
     */
    private boolean getTargetCheckedState() {
        // Integer division: with a scroll range of 51, half is 25, so a thumb at 25.0 already
        // counts as checked.
        return thumbPosition >= (getThumbScrollRange() / 2);
    }

    /**
     * 设置选中状态
     */
    private void settleChecked(boolean checked) {
        // setChecked also snaps thumbPosition to the matching end, so the thumb jumps there
        // without animation.
        setChecked(checked);
    }

    /**
     * 获取滑块的路径范围
     */
    private int getThumbScrollRange() {
        // Without a track the thumb cannot move. Otherwise the result uses switchWidth and
        // thumbWidth from the last onMeasure; for example, a width of 120, a thumb of 50 and track
        // padding of 5 on each side leave 60 pixels of travel.
        if (trackDrawable == null) {
            return 0;
        } else {
            trackDrawable.getPadding(thumbPadding);
            int availableTrack = switchWidth - thumbWidth - thumbPadding.left - thumbPadding.right;
            return availableTrack;
        }
    }

    /**
     * 结束拖动，根据滑动速度或滑块位置确定最终状态。
     */
    private void finishDrag(MotionEvent motionEvent) {
        // Reset first so that later events of this gesture are no longer handled as a drag.
        touchMode = TOUCH_MODE_NONE;

        // Only a finger lift on an enabled view commits a new state; a cancel, or a disabled view,
        // returns the thumb to the current state.
        boolean commitChange = (motionEvent.getAction() == MotionEvent.ACTION_UP) && isEnabled();

        cancelSuperTouch(motionEvent);

        if (commitChange) {
            // The units argument of 1000 gives pixels per second, the same unit as
            // minFlingVelocity.
            velocityTracker.computeCurrentVelocity(1000);
            float xVelocity = velocityTracker.getXVelocity();
            boolean newState;
            if (Math.abs(xVelocity) > minFlingVelocity) {
                // A fast fling decides by direction (rightwards checks, leftwards unchecks); a
                // slower release uses which half the thumb rests in.
                newState = xVelocity > 0;
            } else {
                newState = getTargetCheckedState();
            }
            settleChecked(newState);
        } else {
            // Re-applying the current state snaps a half-dragged thumb back to its resting end.
            settleChecked(isChecked());
        }
    }

    @Override
    public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
        // Fills in only the on/off state text; the superclass dispatch is not called, so nothing
        // else is added here.
        populateAccessibilityEvent(event);
        return false;
    }

    @Override
    protected void drawableStateChanged() {
        // Pushes the view's current states, such as checked, pressed and enabled, to both
        // drawables so that state-list images change, then redraws.
        super.drawableStateChanged();
        int[] myDrawableState = getDrawableState();
        if (thumbDrawable != null) {
            thumbDrawable.setState(myDrawableState);
        }
        if (trackDrawable != null) {
            trackDrawable.setState(myDrawableState);
        }
        invalidate();
    }

    /**
     * 右侧的复合padding，包含开关的宽度.
     *
     * @return 父类右侧padding加上开关宽度，有文本时再加上标题和开关之间的间隔
     */
    @Override
    public int getCompoundPaddingRight() {
        // Reserving switchWidth as right padding stops the TextView text from running under the
        // switch that onLayout pins to the right edge.
        int padding = super.getCompoundPaddingRight() + switchWidth;
        if (!TextUtils.isEmpty(getText())) {
            //判断文本是否为空；不为空，再加多个间隔后padding
            //为空返回此时的padding
            padding += switchPadding;
        }
        return padding;
    }

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    /**
     * 刷新可画状态
     */
    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that the checked state can be merged into the array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    /**
     * 系统调用本方法进行view绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Local copies of the bounds stored by the last onLayout.
        int switchLeft = this.switchLeft;
        int switchTop = this.switchTop;
        int switchRight = this.switchRight;
        int switchBottom = this.switchBottom;

        //设置开关的边界
        trackDrawable.setBounds(switchLeft, switchTop, switchRight, switchBottom);
        trackDrawable.draw(canvas); //绘制开关

        // Saved so that the clip and translate below are undone by the restore at the end.
        canvas.save();

        //设置填充区域
        trackDrawable.getPadding(thumbPadding);
        // Inner track rectangle: the track bounds minus the track drawable's padding, filled into
        // thumbPadding just above.
        int switchInnerLeft = switchLeft + thumbPadding.left;
        int switchInnerTop = switchTop + thumbPadding.top;
        int switchInnerBottom = switchBottom - thumbPadding.bottom;
        int switchInnerRight = switchRight - thumbPadding.right;

        //按开关区域裁剪
        canvas.clipRect(switchInnerLeft, switchTop, switchInnerRight, switchBottom);
        //设置滑块的填充区域.
        thumbDrawable.getPadding(thumbPadding);
        // Rounded the same way as in isThumbHit, so the touch area follows the drawn thumb.
        int thumbPos = (int) (thumbPosition + 0.5f);
        // Example: inner left 105, thumb padding 3 on each side, thumbPos 20 and thumbWidth 40
        // give a thumb from 122 to 168, inset by one pixel on every edge when its bounds are set.
        int thumbLeft = switchInnerLeft - thumbPadding.left + thumbPos;
        int thumbRight = switchInnerLeft + thumbPos + thumbWidth + thumbPadding.right;

        //设置滑块的边界
        thumbDrawable.setBounds(thumbLeft + 1, switchTop + 1, thumbRight - 1, switchBottom - 1);
        //绘制滑块
        thumbDrawable.draw(canvas);

        //设置文本的颜色和绘制状态，并绘制
        if (textColors != null) {
            // Picks the label colour for the current drawable state, or the list's default colour
            // when no entry matches.
            textPaint.setColor(textColors.getColorForState(getDrawableState(), textColors.getDefaultColor()));
        }
        textPaint.drawableState = getDrawableState();

        //开关是否开启，设置相应的要绘制的布局
        Layout switchText = getTargetCheckedState() ? onLayout : offLayout;

        // Centres the label on the thumb horizontally and on the inner track vertically, so the
        // label moves with the thumb. While dragging, it switches to the on label as soon as the
        // thumb passes the midpoint.
        canvas.translate((thumbLeft + thumbRight) / 2 - switchText.getWidth() / 2
                , (switchInnerTop + switchInnerBottom) / 2 - switchText.getHeight() / 2);
        switchText.draw(canvas);

        // Drops the clip and translation so later drawing is unaffected.
        canvas.restore();
    }


    /**
     * onLayout是用来排版，确定控件的摆放位置
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each layout pass resets the thumb to the end matching the checked state, so a drag
        // position is not kept across relayouts.
        super.onLayout(changed, l, t, r, b);

        //通过判断checked状态，设置滑块位置
        if (isChecked()) {
            thumbPosition = getThumbScrollRange();
        } else {
            thumbPosition = 0.0f;
        }

        // The track is right-aligned inside the right padding, in the space reserved by
        // getCompoundPaddingRight.
        int switchRight = getWidth() - getPaddingRight();
        int switchLeft = switchRight - switchWidth;
        int switchTop = 0;
        int switchBottom = 0;
        // Only the vertical gravity bits are used, and any value other than center or bottom is
        // treated as top. Example for center: padding 10 at top and bottom, height 100 and
        // switchHeight 40 give top (10+100-10)/2-20 = 30 and bottom 70.
        switch (getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            default:
            case Gravity.TOP:
                switchTop = getPaddingTop();
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.CENTER_VERTICAL:
                switchTop = (getPaddingTop() + getHeight() - getPaddingBottom()) / 2 - switchHeight / 2;
                switchBottom = switchTop + switchHeight;
                break;

            case Gravity.BOTTOM:
                switchBottom = getHeight() - getPaddingBottom();
                switchTop = switchBottom - switchHeight;
                break;
        }

        this.switchLeft = switchLeft;
        this.switchTop = switchTop;
        this.switchBottom = switchBottom;
        this.switchRight = switchRight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Layouts are built here and not in the constructor, so text changes made before measuring
        // are picked up.
        if (onLayout == null) {
            onLayout = makeTextLayout(textOn);
        }
        if (offLayout == null) {
            offLayout = makeTextLayout(textOff);
        }

        // 获取开关背景的填充值
        trackDrawable.getPadding(thumbPadding);

        // 得到最大的束缚宽度，  thumbWidth = max + padding
        int maxTextWidth = Math.max(onLayout.getWidth(), offLayout.getWidth());
        // Room for two label slots, each with a margin on both sides, plus track padding, and
        // never less than switchMinWidth. Example: a widest label of 30, a margin of 4 and padding
        // of 2 on each side give 60+16+4 = 80.
        int switchWidth =
                Math.max(switchMinWidth, maxTextWidth * 2 + thumbMargin * 4 + thumbPadding.left + thumbPadding.right);
        //获取开关的高度.
        int switchHeight = trackDrawable.getIntrinsicHeight();

        // With the example above, the thumb is 38 wide, leaving 80-38-4 = 38 pixels of travel.
        thumbWidth = maxTextWidth + thumbMargin * 2;

        if (widthMode == MeasureSpec.AT_MOST) {
            //get the minimum of the two sizes
            widthSize = Math.min(widthSize, switchWidth);
        }
        if (heightMode == MeasureSpec.AT_MOST) {
            heightSize = Math.min(heightSize, switchHeight);
        }
        // Stored before super.onMeasure so that the superclass measurement sees the new width
        // through getCompoundPaddingRight.
        this.switchWidth = switchWidth;
        this.switchHeight = switchHeight;

        //调用父类测量方法设置控件高宽,
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //若测量高度小于开关高度，则更新高度
        if (getMeasuredHeight() < switchHeight) {
            // The view is always at least as tall as the track drawable.
            setMeasuredDimension(getMeasuredWidth(), switchHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every event is recorded, so the velocity read in finishDrag covers the whole gesture.
        velocityTracker.addMovement(motionEvent);
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // Only presses on the thumb of an enabled view start tracking; any other press
                // goes to the superclass, where a tap toggles the switch as a normal click.
                if (isEnabled() && isThumbHit(x, y)) {
                    touchMode = TOUCH_MODE_DOWN;
                    lastTouchX = x;
                    lastTouchY = y;
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A drag ends in finishDrag and the event is consumed, so the superclass never
                // sees it as a click.
                if (touchMode == TOUCH_MODE_DRAGGING) {
                    finishDrag(motionEvent);
                    return true;
                }
                touchMode = TOUCH_MODE_NONE;
                // Cleared so that the next gesture's velocity does not include this gesture's
                // movement.
                velocityTracker.clear();
                break;

            case MotionEvent.ACTION_MOVE:
                switch (touchMode) {
                    case TOUCH_MODE_NONE:
                        // Moves of a gesture that did not start on the thumb go on to the
                        // superclass.
                        break;

                    case TOUCH_MODE_DOWN: {
                        float x = motionEvent.getX();
                        float y = motionEvent.getY();
                        // Movement beyond touchSlop on either axis turns the press into a drag;
                        // smaller moves fall through to the superclass.
                        if (Math.abs(x - lastTouchX) > touchSlop || Math.abs(y - lastTouchY) > touchSlop) {
                            touchMode = TOUCH_MODE_DRAGGING;
                            // Stops a scrolling parent from taking over the gesture while the
                            // thumb is being dragged.
                            getParent().requestDisallowInterceptTouchEvent(true);
                            lastTouchX = x;
                            lastTouchY = y;
                            return true;
                        }
                        break;
                    }

                    case TOUCH_MODE_DRAGGING: {
                        float x = motionEvent.getX();
                        float dx = x - lastTouchX;
                        // Clamped to the track: with the thumb at 30, dx 15 and a range of 38, the
                        // new position is 38.
                        float newPos = Math.max(0, Math.min(thumbPosition + dx, getThumbScrollRange()));
                        // lastTouchX only advances when the thumb actually moves, so after the
                        // finger overshoots an end it must come back to where the thumb stopped
                        // before the thumb moves again.
                        if (newPos != thumbPosition) {
                            thumbPosition = newPos;
                            lastTouchX = x;
                            invalidate();
                        }
                        return true;
                    }
                }
                break;
        }

        return super.onTouchEvent(motionEvent);
    }

    /**
     * 初始化两种状态的 StaticLayout，Text的布局
     */
    private Layout makeTextLayout(CharSequence text) {
        // The wrapping width is the measured text width rounded up, so each label stays on one
        // line and the layout width equals the label width used in onMeasure.
        return new StaticLayout(text, textPaint, (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)),
                Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);
    }

    /**
     * 向辅助功能事件中填充当前开关状态的文本。
     *
     * @param event 正在填充的事件。
     */
    public void populateAccessibilityEvent(AccessibilityEvent event) {
        // Reads the text from the layouts built in onMeasure and falls back to the
        // switch_on/switch_off strings when the label is empty.
        if (isChecked()) {
            CharSequence text = onLayout.getText();
            if (TextUtils.isEmpty(text)) {
                //当文本为空，获取上下文的string值
                text = context.getString(R.string.switch_on);
            }
            event.getText().add(text);
        } else {
            CharSequence text = offLayout.getText();
            if (TextUtils.isEmpty(text)) {
                //当文本为空，获取上下文的string值
                text = context.getString(R.string.switch_off);
            }
            event.getText().add(text);
        }
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

        // Moves the thumb straight to the end for the new state; drawing and the accessibility
        // text follow from it.
        thumbPosition = checked ? getThumbScrollRange() : 0.0f;

        invalidate();
    }

    /**
     * 设置文字颜色，大小和样式
     */
    public void setSwitchTextAppearance(Context context, int resid) {
        this.context = context;
        // Reads a text appearance style; the indices are positions in the TextAppearanceSwitch1214
        // styleable array.
        TypedArray typedArray = context.obtainStyledAttributes(resid, R.styleable.TextAppearanceSwitch1214);

        ColorStateList colors = typedArray.getColorStateList(1);
        if (colors != null) {
            textColors = colors;
        } else {
            // Without a colour in the style, the label uses the TextView's own text colours.
            textColors = getTextColors();
        }
        float textSize = typedArray.getDimensionPixelSize(5, 0);
        // A size of 0 means the attribute is absent. A new size triggers relayout because label
        // widths set the switch width.
        if (textSize != 0 && textSize != textPaint.getTextSize()) {
            textPaint.setTextSize(textSize);
            requestLayout();
        }

        // -1 is the value used when an attribute is absent; applyTypefaceStyle turns that into no
        // family and no extra style.
        int typefaceIndex = typedArray.getInt(7, -1);
        int styleIndex = typedArray.getInt(6, -1);
        applyTypefaceStyle(typefaceIndex, styleIndex);

        typedArray.recycle();
    }

    /**
     * 设置字体样式
     */
    public void setSwitchTypeface(Typeface tf) {
        // Compared by reference, so only a different Typeface object causes a relayout.
        if (textPaint.getTypeface() != tf) {
            textPaint.setTypeface(tf);
            requestLayout();
            invalidate();
        }
    }

    /**
     * 设置字体样式，粗细
     */
    public void setSwitchTypeface(Typeface tf, int style) {
        // Any style bits the chosen typeface cannot supply are imitated on the paint. Example:
        // asking for bold and italic (3) from a typeface whose style is bold (1) leaves need = 2,
        // so only italic is faked with a -0.25 skew.
        if (style > 0) {
            if (tf == null) {
                tf = Typeface.defaultFromStyle(style);
            } else {
                tf = Typeface.create(tf, style);
            }

            setSwitchTypeface(tf);
            int typefaceStyle = tf != null ? tf.getStyle() : 0;
            int need = style & ~typefaceStyle;
            textPaint.setFakeBoldText((need & Typeface.BOLD) != 0);
            textPaint.setTextSkewX((need & Typeface.ITALIC) != 0 ? -0.25f : 0f);

        } else {
            // With no style requested, any earlier fake bold or skew is cleared before the
            // typeface is set.
            textPaint.setFakeBoldText(false);
            textPaint.setTextSkewX(0);
            setSwitchTypeface(tf);
        }
    }

    // 字体类型的属性值
    private static final int TYPEFACE_SANS = 1;
    /**
     * Family values read from the typeface attribute in setSwitchTextAppearance; any other value
     * selects no specific family.
     */
    private static final int TYPEFACE_SERIF = 2;
    private static final int TYPEFACE_MONOSPACE = 3;

    private void applyTypefaceStyle(int typefaceIndex, int styleIndex) {
        // An unmatched index leaves the typeface null, so setSwitchTypeface falls back to a
        // default typeface for the requested style.
        Typeface typeface = null;
        switch (typefaceIndex) {
            case TYPEFACE_SANS:
                typeface = Typeface.SANS_SERIF;
                break;

            case TYPEFACE_SERIF:
                typeface = Typeface.SERIF;
                break;

            case TYPEFACE_MONOSPACE:
                typeface = Typeface.MONOSPACE;
                break;
        }
        setSwitchTypeface(typeface, styleIndex);
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        // Accepts the thumb and track as the view's own drawables, so their invalidation requests
        // redraw this view.
        return super.verifyDrawable(who) || who == thumbDrawable || who == trackDrawable;
    }

}
