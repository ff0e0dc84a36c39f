package com.sytenex.mas24.Interfaces;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore when the list is scrolled down to within visibleThreshold items of its end. It
 * counts pages and waits for the item count to grow before it asks again; a shrinking count (a
 * refreshed list) starts over from the first page. Grid managers widen the threshold by their
 * span count.
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener
{
    private int visibleThreshold = 5;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;
    private final int startingPageIndex = 0;

    private final RecyclerView.LayoutManager mLayoutManager;

    public EndlessRecyclerViewScrollListener(RecyclerView.LayoutManager layoutManager)
    {
        this.mLayoutManager = layoutManager;
        if (layoutManager instanceof GridLayoutManager)
        {
            visibleThreshold = visibleThreshold * ((GridLayoutManager) layoutManager).getSpanCount();
        }
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy)
    {
        if (mLayoutManager == null)
        {
            return;
        }

        int lastVisibleItemPosition = 0;
        int totalItemCount = mLayoutManager.getItemCount();

        if (mLayoutManager instanceof LinearLayoutManager)
        {
            // GridLayoutManager is a LinearLayoutManager.
            lastVisibleItemPosition = ((LinearLayoutManager) mLayoutManager).findLastVisibleItemPosition();
        }

        if (totalItemCount < previousTotalItemCount)
        {
            currentPage = startingPageIndex;
            previousTotalItemCount = totalItemCount;
            if (totalItemCount == 0)
            {
                loading = true;
            }
        }

        if (loading && totalItemCount > previousTotalItemCount)
        {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount)
        {
            currentPage++;
            onLoadMore(currentPage, totalItemCount, view);
            loading = true;
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
