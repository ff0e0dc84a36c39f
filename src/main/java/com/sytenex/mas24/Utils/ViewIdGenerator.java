package com.sytenex.mas24.Utils;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * Returns a new view id, using View.generateViewId() where the platform provides it.
     *
     * @return a generated ID value
     */
    public static int generateViewId() {
        // Below API 17 View.generateViewId is unavailable, so ids come from a shared counter. The
        // compare-and-set loop retries until no other thread has moved the counter in between.
        if (Build.VERSION.SDK_INT < 17) {
            for (;;) {
                final int result = sNextGeneratedId.get();
                // Keep generated ids within the lower 24 bits.
                int newValue = result + 1;
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (sNextGeneratedId.compareAndSet(result, newValue)) {
                    // Returns the value before the increment, so the first id handed out is 1.
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }
}
