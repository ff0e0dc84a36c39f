package com.sytenex.mas24;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * The entry point Glide's processor generates from InfGlideModule, written by hand with the calls
 * the app makes. Without the generated module registry Glide hands out plain RequestManagers, so
 * that is what these return.
 */
public final class InfGlide
{
    private InfGlide()
    {
    }

    public static RequestManager with(Context context)
    {
        return Glide.with(context);
    }

    public static RequestManager with(FragmentActivity activity)
    {
        return Glide.with(activity);
    }

    public static RequestManager with(Fragment fragment)
    {
        return Glide.with(fragment);
    }
}
