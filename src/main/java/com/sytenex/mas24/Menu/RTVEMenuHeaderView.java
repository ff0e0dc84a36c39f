/*
 * Builds the header in code. Every constructor calls init, which sets a fixed dark background and
 * equal padding on all sides. It then adds the launcher icon as a square and the app label in
 * white beside it, separated by the same padding.
 */
package com.sytenex.mas24.Menu;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Top of the side menu: the app's icon and name.
 */
public class RTVEMenuHeaderView extends LinearLayout {

    public RTVEMenuHeaderView(Context context) {
        super(context);
        init();
    }

    public RTVEMenuHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RTVEMenuHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0xFF1E3A5F);
        // Converts 16dp to pixels; at a density of 2.0 this is 32px.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        PackageManager pm = getContext().getPackageManager();
        ApplicationInfo info = getContext().getApplicationInfo();

        ImageView icon = new ImageView(getContext());
        // Icon and label come from the app's ApplicationInfo through the PackageManager, so they
        // follow the manifest.
        icon.setImageDrawable(info.loadIcon(pm));
        int size = Math.round(40 * getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(size, size));

        TextView name = new TextView(getContext());
        name.setText(info.loadLabel(pm));
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        name.setTextColor(0xFFFFFFFF);
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The gap between icon and name equals the outer padding; a start margin flips sides in
        // right-to-left layouts.
        nameParams.setMarginStart(padding);
        addView(name, nameParams);
    }
}
