/*
 * Link handling for a TextView: when the finger lifts, it finds the URL span under the touch point
 * and opens its URL through CustomTabsUtils with the stored context, instead of the default link
 * handling.
 */
package com.sytenex.mas24.Utils;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class MovementCheckUtils extends LinkMovementMethod {

    private Context mContext;

    public MovementCheckUtils(Context context) {
        this.mContext = context;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();

        // Only the lift is handled here; every other action goes to LinkMovementMethod.
        if(action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns the view-relative touch point into layout coordinates by removing padding and
            // adding the scroll offset, so a tap on scrolled text maps to the right character.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

            if (link.length != 0) {
                CustomTabsUtils.launchCustomTabItem(mContext, link[0].getURL());
            }

            // Returns true even when no link was hit, so the lift is consumed either way.
            return true;
        } else
            return super.onTouchEvent(widget, buffer, event);
    }
}
