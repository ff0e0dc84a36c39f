package com.sytenex.mas24.Menu;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.ParseObjects.App.Elementos;

/**
 * One row of the side menu: the entry's icon and title on the group's background colour. The
 * entry travels with the row, so a click can tell which one it was.
 */
public class RTVEMenuItemView extends LinearLayout {

    private final Elementos mItem;

    private ImageView mIcon;

    /**
     * Icon from a URL; a missing or broken one leaves the icon space empty.
     */
    public RTVEMenuItemView(Context context, Elementos item, String title, String iconUrl, int background) {
        super(context);
        mItem = item;
        init(title, background);
        if (iconUrl != null && !iconUrl.isEmpty()) {
            InfGlide.with(context).load(iconUrl).into(mIcon);
        }
    }

    public RTVEMenuItemView(Context context, Elementos item, String title, @DrawableRes int icon, int background) {
        super(context);
        mItem = item;
        init(title, background);
        mIcon.setImageResource(icon);
    }

    private void init(String title, int background) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ContextCompat.getColor(getContext(), background));
        setClickable(true);
        setFocusable(true);
        int padding = dp(16);
        setPadding(padding, dp(12), padding, dp(12));

        mIcon = new ImageView(getContext());
        mIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mIcon, new LayoutParams(dp(24), dp(24)));

        TextView text = new TextView(getContext());
        text.setText(title != null ? title : "");
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        text.setTextColor(0xFF212121);
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        textParams.setMarginStart(padding);
        addView(text, textParams);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public Object getItem() {
        return mItem;
    }
}
