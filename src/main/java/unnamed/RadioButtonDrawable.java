/*
 * Animated radio-button indicator drawable: a stroked ring when unchecked, and a ring plus a
 * filled centre dot when checked, with a two-phase morph between the two. The host feeds view
 * state into onStateChange, which updates checked and the colour from the ColorStateList and calls
 * start(). start resets the clock and schedules update every 16 ms, and update advances progress
 * from elapsed time until it reaches 1. draw picks drawChecked or drawUnchecked, which read
 * progress, startColor and currentColor. Instances come only from the nested Builder.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;

import com.rey.material.R;

public class RadioButtonDrawable
        extends Drawable
        implements Animatable
{
    /**
     * Fraction of the animation done, from 0 to 1. update sets it from elapsed time,
     * resetAnimation sets it to 0, and the draw methods read it only while running.
     */
    private float progress;
    private int duration;
    private Paint paint;
    /**
     * SystemClock.uptimeMillis() at the last start; update measures elapsed time from it.
     */
    private long startTime;
    /**
     * Set true by the scheduleSelf override, and false by update once progress reaches 1 or by
     * stop. The draw methods use it to choose animated or static geometry.
     */
    private boolean running = false;

    /**
     * startColor is the colour a transition starts from in the blend toward currentColor;
     * onStateChange makes it equal currentColor whenever no animation is running.
     */
    private int startColor;
    private int currentColor;

    private boolean checked = false;
    /**
     * When true, a change of checked state switches the picture without animating.
     */
    private boolean suppressStart = false;
    private boolean enabled = true;

    private int outerRadius;
    private int innerRadius;
    private int strokeWidth;

    private int intrinsicWidth;
    private int intrinsicHeight;

    private ColorStateList colors;

    /**
     * One shared Runnable, so that unscheduleSelf in stop cancels exactly the frame that is
     * pending.
     */
    private final Runnable updateRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            update();
        }
    };

    private void drawChecked(Canvas canvas)
    {
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();

        if(isRunning())
        {
            // Splits progress between the two phases by the radial distance each one covers. With
            // the Builder defaults (outerRadius 18, strokeWidth 4, innerRadius 10), this is 16 /
            // (16 + 4) = 0.8, so the first 80% of the animation is phase one.
            float outerRadiusFromInnerAnimStart = (outerRadius - strokeWidth / 2.0f) / (outerRadius - strokeWidth / 2.0f + outerRadius - strokeWidth - innerRadius);

            if(progress < outerRadiusFromInnerAnimStart)//inner circle animation
            {
                float stage = progress / outerRadiusFromInnerAnimStart;
                // Phase one draws a band as a stroke of width outer minus inner, centred at their
                // midpoint. With the defaults, the band goes from outer 20 / inner 16 at stage 0
                // to outer 18 / inner 0 at stage 1, so the ring thickens into a full disc.
                float outerRadius = this.outerRadius + strokeWidth / 2.0f * (1.0f - stage);
                float innerRadius = (this.outerRadius - strokeWidth / 2.0f) * (1.0f - stage);

                // Colour is ColorUtils.blend of startColor and currentColor at the same stage, so
                // any colour change plays out only during this phase.
                paint.setColor(ColorUtils.blend(startColor, currentColor, stage));
                paint.setStrokeWidth(outerRadius - innerRadius);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, (outerRadius + innerRadius) / 2, paint);
            }
            else//outer radius circle animation
            {
                // Phase two: the fill shrinks from outerRadius - strokeWidth (14) to innerRadius
                // (10), while the ring's centre line moves from 16 to 18. This ends on exactly the
                // static checked picture below.
                float stage = (progress - outerRadiusFromInnerAnimStart) / (1.0f - outerRadiusFromInnerAnimStart);

                paint.setColor(currentColor);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, this.innerRadius * stage + (outerRadius - strokeWidth) * (1.0f - stage), paint);

                float radius = this.outerRadius + stage * strokeWidth / 2.0f;
                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, radius - strokeWidth / 2.0f, paint);
            }
        }
        else
        {
            // Static checked picture: a ring centred on outerRadius (spanning 16 to 20 with the
            // defaults) plus a dot of innerRadius.
            paint.setColor(currentColor);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, outerRadius, paint);

            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, innerRadius, paint);
        }
    }

    private void drawUnchecked(Canvas canvas)
    {
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();

        if(isRunning())
        {
            // Mirror split for unchecking. With the defaults it is (18 - 4 - 10) / 20 = 0.2, so
            // the dot phase takes the first 20%.
            float innerRadiusFromInnerAnimStart = (outerRadius - strokeWidth - innerRadius) / (outerRadius - strokeWidth / 2.0f + outerRadius - strokeWidth - innerRadius);

            if(progress < innerRadiusFromInnerAnimStart)//inner radius circle animation
            {
                // Phase one reverses checked's phase two: the dot grows from 10 to 14 and the
                // ring's centre line moves from 18 to 16, with the colour blended by stage.
                float stage = progress / innerRadiusFromInnerAnimStart;

                paint.setColor(ColorUtils.blend(startColor, currentColor, stage));
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, this.innerRadius * (1.0f - stage) + (outerRadius - strokeWidth) * stage, paint);

                float radius = this.outerRadius + (1.0f - stage) * strokeWidth / 2.0f;
                paint.setStrokeWidth(strokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, radius - strokeWidth / 2.0f, paint);

            }
            else//outer radius circle animation
            {
                // Phase two widens the band from a full disc (outer 18, inner 0) out to outer 20 /
                // inner 16, a width-4 ring around 18. That matches the static unchecked ring.
                float stage = (progress - innerRadiusFromInnerAnimStart) / (1.0f - innerRadiusFromInnerAnimStart);
                float outerRadius = this.outerRadius + strokeWidth / 2.0f * stage;
                float innerRadius = (this.outerRadius - strokeWidth / 2.0f) * stage;

                paint.setColor(currentColor);
                paint.setStrokeWidth(outerRadius - innerRadius);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(cx, cy, (outerRadius + innerRadius) / 2, paint);
            }
        }
        else
        {
            paint.setColor(currentColor);
            paint.setStrokeWidth(strokeWidth);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, this.outerRadius, paint);
        }
    }

    private void resetAnimation()
    {
        startTime = SystemClock.uptimeMillis();
        progress = 0.0f;
    }

    private void update()
    {
        // Progress is elapsed time divided by duration, capped at 1. For example, with duration
        // 400 and 100 ms elapsed, progress is 0.25; the cap makes late frames land exactly on 1.
        progress = Math.min(1.0f, (float)(SystemClock.uptimeMillis() - startTime) / duration);

        if(progress == 1.0f)
        {
            running = false;
        }

        if(isRunning())
        {
            // Reschedules about every 16 ms only while running. The scheduleSelf override also
            // sets running back to true.
            scheduleSelf(updateRunnable, SystemClock.uptimeMillis() + 16);
        }

        // Requests a redraw so that draw picks up the new progress, including the final static
        // frame.
        invalidateSelf();
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    @Override
    public void draw(Canvas canvas)
    {
        if(checked)
            drawChecked(canvas);
        else
            drawUnchecked(canvas);
    }

    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    /**
     * Only onStateChange reads this flag; start() called directly still animates.
     */
    public void setSuppressStart(boolean suppress)
    {
        this.suppressStart = suppress;
    }

    @Override
    public int getIntrinsicHeight()
    {
        return intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth()
    {
        return intrinsicWidth;
    }

    /**
     * The minimum size equals the intrinsic size, so the host cannot ask for less than the
     * Builder's width and height.
     */
    @Override
    public int getMinimumHeight()
    {
        return intrinsicHeight;
    }

    @Override
    public int getMinimumWidth()
    {
        return intrinsicWidth;
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean isRunning()
    {
        return running;
    }


    /**
     * Returning true makes the framework pass state changes to onStateChange, which drives both
     * the checked flag and the colour.
     */
    @Override
    public boolean isStateful()
    {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state)
    {
        boolean newCheckedState = StateUtils.hasState(state, android.R.attr.state_checked);
        // When no entry in the list matches the state set, the current colour is kept.
        int newActiveColor = colors.getColorForState(state, currentColor);

        boolean stateChanged = false;

        if(checked != newCheckedState)
        {
            checked = newCheckedState;
            // Animates only when enabled and not suppressed. Otherwise checked still flips, and
            // the next draw shows the static picture for the new state.
            if(!suppressStart && enabled)
            {
                start();
            }

            stateChanged = true;
        }

        if(currentColor != newActiveColor)
        {
            // start() in the block above runs first, so when checked and colour change together,
            // running is already true: startColor keeps the old colour and the blend is visible. A
            // colour-only change while idle jumps straight to the new colour.
            startColor = isRunning() ? currentColor : newActiveColor;
            currentColor = newActiveColor;

            stateChanged = true;
        }
        else if(!isRunning())
        {
            startColor = newActiveColor;
        }

        // Returning true tells the framework the appearance changed, so the drawable gets redrawn.
        return stateChanged;
    }

    @Override
    public void scheduleSelf(Runnable what, long when)
    {
        // Marks running before posting, so isRunning() is true from the moment start() schedules
        // its first frame.
        running = true;
        super.scheduleSelf(what, when);
    }

    @Override
    public void setAlpha(int alpha)
    {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {
        paint.setColorFilter(cf);
    }

    @Override
    public void start()
    {
        // Resets the clock, schedules the first update one frame later, and draws frame zero
        // straight away.
        resetAnimation();
        scheduleSelf(updateRunnable, SystemClock.uptimeMillis() + 16);
        invalidateSelf();
    }

    @Override
    public void stop()
    {
        // progress is left where it stopped; since running is now false, draw shows the static
        // picture for the current checked state.
        running = false;
        unscheduleSelf(updateRunnable);
        invalidateSelf();
    }

    /**
     * The Builder's radius becomes outerRadius. A single anti-aliased Paint serves every draw
     * call, and each circle sets its own colour, style and stroke width before drawing.
     */
    private RadioButtonDrawable(int intrinsicWidth, int intrinsicHeight, int strokeWidth, ColorStateList colorStateList, int outerRadius, int innerRadius, int duration)
    {
        this.duration = duration;
        this.strokeWidth = strokeWidth;
        this.intrinsicWidth = intrinsicWidth;
        this.intrinsicHeight = intrinsicHeight;
        this.outerRadius = outerRadius;
        this.innerRadius = innerRadius;
        this.colors = colorStateList;

        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * The field defaults are pixel values and apply unchanged when the no-argument constructor is
     * used.
     */
    public static class Builder
    {
        private int strokeWidth = 4;
        private int duration = 400;
        private int width = 64;
        private int height = 64;
        private int radius = 18;
        private int innerRadius = 10;
        private ColorStateList colors;

        public Builder()
        {
        }

        public Builder(Context context, int resId)
        {
            this(context, null, 0, resId);
        }

        /**
         * Reads sizes from styled attributes, with dp defaults converted by ThemeAttrs.dpToPx: 32
         * x 32, stroke 2, radius 10, inner radius 5. The duration falls back to the platform's
         * config_mediumAnimTime.
         */
        public Builder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
        {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadioButtonDrawable, defStyleAttr, defStyleRes);
            setWidth(a.getDimensionPixelSize(R.styleable.RadioButtonDrawable_rbd_width, ThemeAttrs.dpToPx(context, 32)));
            setHeight(a.getDimensionPixelSize(R.styleable.RadioButtonDrawable_rbd_height, ThemeAttrs.dpToPx(context, 32)));
            setStrokeWidth(a.getDimensionPixelSize(R.styleable.RadioButtonDrawable_rbd_strokeSize, ThemeAttrs.dpToPx(context, 2)));
            setRadius(a.getDimensionPixelSize(R.styleable.RadioButtonDrawable_rbd_radius, ThemeAttrs.dpToPx(context, 10)));
            setInnerRadius(a.getDimensionPixelSize(R.styleable.RadioButtonDrawable_rbd_innerRadius, ThemeAttrs.dpToPx(context, 5)));
            setColors(a.getColorStateList(R.styleable.RadioButtonDrawable_rbd_strokeColor));
            setDuration(a.getInt(R.styleable.RadioButtonDrawable_rbd_animDuration, context.getResources().getInteger(android.R.integer.config_mediumAnimTime)));
            // Recycled only after every value has been read from the TypedArray.
            a.recycle();

            // Without an rbd_strokeColor attribute, a two-state list is built. The negative
            // state_checked entry matches any state set without checked and takes the theme's
            // control-normal colour; checked takes the control-activated colour. Opaque black is
            // passed as the fallback for each.
            if(colors == null)
            {
                int[][] states = new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                };

                int[] colors = new int[]{
                        ThemeAttrs.getColorControlNormal(context, 0xFF000000),
                        ThemeAttrs.getColorControlActivated(context, 0xFF000000)
                };

                setColors(new ColorStateList(states, colors));
            }
        }

        public Builder setDuration(int duration)
        {
            this.duration = duration;
            return this;
        }

        public RadioButtonDrawable build()
        {
            // Opaque black for all states when no colours were given, for example with the
            // no-argument constructor.
            if(colors == null)
                colors = ColorStateList.valueOf(0xFF000000);

            return new RadioButtonDrawable(width, height, strokeWidth, colors, radius, innerRadius, duration);
        }

        public Builder setHeight(int height)
        {
            this.height = height;
            return this;
        }

        public Builder setInnerRadius(int innerRadius)
        {
            this.innerRadius = innerRadius;
            return this;
        }

        public Builder setRadius(int radius)
        {
            this.radius = radius;
            return this;
        }

        /**
         * Replaces any previously set list with a single colour used for every state.
         */
        public Builder setColor(int color)
        {
            colors = ColorStateList.valueOf(color);
            return this;
        }

        public Builder setColors(ColorStateList colors)
        {
            this.colors = colors;
            return this;
        }

        public Builder setStrokeWidth(int strokeWidth)
        {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder setWidth(int width)
        {
            this.width = width;
            return this;
        }
    }
}
