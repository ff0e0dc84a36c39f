package com.sytenex.mas24.Views;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.Utils.LogUtils;

/**
 * A LinearLayoutManager for recyclers nested in other lists, whose adapters can change while a
 * layout is under way: the inconsistency RecyclerView reports then is dropped and the next layout
 * pass catches up.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager
{
    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout)
    {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        try
        {
            super.onLayoutChildren(recycler, state);
        }
        catch (IndexOutOfBoundsException e)
        {
            LogUtils.e("WrapContentLinearLayoutManager", e.getMessage());
        }
    }
}
