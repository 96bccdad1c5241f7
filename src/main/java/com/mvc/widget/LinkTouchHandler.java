/*
 * A movement method that handles taps on clickable spans itself and declines every other tap, so
 * the TextView's own touch handling carries on. One instance is created on the first request and
 * shared by every caller, since it keeps no per-view state.
 */
package com.mvc.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets links in a message text be tapped while a tap elsewhere still reaches the message view
 * (long press, item click).
 */
public class LinkTouchHandler extends LinkMovementMethod {

    private static LinkTouchHandler sharedInstance;

    public static LinkTouchHandler getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new LinkTouchHandler();
        }
        return sharedInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Converts view coordinates into text-layout coordinates by removing the padding and
            // adding the scroll, then finds the character under the finger.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length == 0) {
                // The finger is not on a link, so returning false leaves the touch unhandled here.
                return false;
            }
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            }
            // Consuming ACTION_DOWN on a link as well keeps the press from reaching the view,
            // while the span itself fires only on ACTION_UP.
            return true;
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
