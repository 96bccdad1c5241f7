/*
 * A Drawable base class that forwards its calls to wrappedDrawable whenever one is set. With no
 * wrapped drawable, most overrides fall back to the Drawable superclass. applyTheme,
 * jumpToCurrentState, setFilterBitmap and both hotspot setters do nothing in that case, and
 * getColorFilter returns null. obtainAttributes reads XML attributes for subclasses and resolves
 * theme references when a theme is given. Some calls go through DrawableCompat rather than
 * straight to the wrapped drawable.
 */
package com.lorvinix.util.vector;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.graphics.drawable.TintAwareDrawable;
import android.util.AttributeSet;

abstract class VectorDrawableCommon extends Drawable implements TintAwareDrawable {
  /**
   * When this is non-null, every override here delegates to it. When it is null, this object
   * behaves as a plain Drawable.
   */
  Drawable wrappedDrawable;

  protected static TypedArray obtainAttributes(
      Resources res, Resources.Theme theme, AttributeSet attrs, int[] attrs_defined) {
    // Without a theme, attributes are read unresolved from res. With a theme, they are read as
    // styled attributes with no default style attribute or resource (both 0). The caller must
    // recycle the returned TypedArray.
    return (theme == null)
        ? res.obtainAttributes(attrs, attrs_defined)
        : theme.obtainStyledAttributes(attrs, attrs_defined, 0, 0);
  }

  @Override
  public void applyTheme(Resources.Theme t) {
    if (wrappedDrawable != null) {
      DrawableCompat.applyTheme(wrappedDrawable, t);
    }
  }

  @Override
  public void clearColorFilter() {
    if (wrappedDrawable != null) {
      wrappedDrawable.clearColorFilter();
    } else {
      super.clearColorFilter();
    }
  }

  @Override
  public ColorFilter getColorFilter() {
    if (wrappedDrawable != null) {
      // Unlike most methods here, this does not fall back to the superclass: with no wrapped
      // drawable it returns null.
      return DrawableCompat.getColorFilter(wrappedDrawable);
    }
    return null;
  }

  @Override
  public Drawable getCurrent() {
    if (wrappedDrawable != null) {
      return wrappedDrawable.getCurrent();
    }
    return super.getCurrent();
  }

  @Override
  public int getMinimumHeight() {
    if (wrappedDrawable != null) {
      return wrappedDrawable.getMinimumHeight();
    } else {
      return super.getMinimumHeight();
    }
  }

  @Override
  public int getMinimumWidth() {
    if (wrappedDrawable != null) {
      return wrappedDrawable.getMinimumWidth();
    } else {
      return super.getMinimumWidth();
    }
  }

  @Override
  public boolean getPadding(Rect padding) {
    if (wrappedDrawable != null) {
      return wrappedDrawable.getPadding(padding);
    } else {
      return super.getPadding(padding);
    }
  }

  @Override
  public int[] getState() {
    if (wrappedDrawable != null) {
      return wrappedDrawable.getState();
    } else {
      return super.getState();
    }
  }

  @Override
  public Region getTransparentRegion() {
    if (wrappedDrawable != null) {
      return wrappedDrawable.getTransparentRegion();
    } else {
      return super.getTransparentRegion();
    }
  }

  @Override
  public void jumpToCurrentState() {
    // With no wrapped drawable this call is ignored; nothing runs in the superclass.
    if (wrappedDrawable != null) {
      DrawableCompat.jumpToCurrentState(wrappedDrawable);
    }
  }

  @Override
  protected void onBoundsChange(Rect bounds) {
    if (wrappedDrawable != null) {
      // The wrapped drawable is given the same rect, so it draws where this drawable is placed.
      wrappedDrawable.setBounds(bounds);
    } else {
      super.onBoundsChange(bounds);
    }
  }

  @Override
  protected boolean onLevelChange(int level) {
    if (wrappedDrawable != null) {
      // The wrapped drawable's answer on whether the level changed its look becomes this
      // drawable's answer.
      return wrappedDrawable.setLevel(level);
    }
    return super.onLevelChange(level);
  }

  @Override
  public void setChangingConfigurations(int configs) {
    if (wrappedDrawable != null) {
      wrappedDrawable.setChangingConfigurations(configs);
    } else {
      super.setChangingConfigurations(configs);
    }
  }

  @Override
  public void setColorFilter(int color, PorterDuff.Mode mode) {
    if (wrappedDrawable != null) {
      wrappedDrawable.setColorFilter(color, mode);
    } else {
      super.setColorFilter(color, mode);
    }
  }

  @Override
  public void setFilterBitmap(boolean filter) {
    if (wrappedDrawable != null) {
      wrappedDrawable.setFilterBitmap(filter);
    }
  }

  @Override
  public void setHotspot(float x, float y) {
    if (wrappedDrawable != null) {
      DrawableCompat.setHotspot(wrappedDrawable, x, y);
    }
  }

  @Override
  public void setHotspotBounds(int left, int top, int right, int bottom) {
    if (wrappedDrawable != null) {
      DrawableCompat.setHotspotBounds(wrappedDrawable, left, top, right, bottom);
    }
  }

  @Override
  public boolean setState(int[] stateSet) {
    if (wrappedDrawable != null) {
      // In this branch the superclass is not called, so this object's own state is left unchanged.
      // getState above reads the wrapped drawable's state for the same reason.
      return wrappedDrawable.setState(stateSet);
    } else {
      return super.setState(stateSet);
    }
  }
}
