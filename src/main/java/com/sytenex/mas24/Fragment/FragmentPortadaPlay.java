/*
 * Shows one section with two lists: a vertical list of its front-page rows, filtered by type, and
 * a horizontal list with the program now on its schedule. A click plays the section's audio asset.
 * afterViews reads the Seccion from the arguments and starts both loads. Each load fetches through
 * Calls and passes the result to postLoadPortadaPlay or setNowAndNextAdapter, which build an
 * adapter only if the matching RecyclerView is still bound. In the FragmentPortadaPlay_ subclass
 * the loads run on a background thread, and those two methods are sent back to the main thread.
 */
package com.sytenex.mas24.Fragment;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.sytenex.mas24.Adapter.PortadaPlayAdapter;
import com.sytenex.mas24.Adapter.PortadaPlayTabletAdapter;
import com.sytenex.mas24.Adapter.Tablet.AdapterNowAndNextViewAdapter;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.App.DirectoRadio;
import com.sytenex.mas24.ParseObjects.App.NowAndNext;
import com.sytenex.mas24.ParseObjects.App.PortadaPlay;
import com.sytenex.mas24.ParseObjects.App.PortadaPlayObj;
import com.sytenex.mas24.ParseObjects.App.Seccion;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.Screen.MainScreen;
import com.sytenex.mas24.Screen.MediaScreen;
import com.sytenex.mas24.Screen.PlayerCore.ZtnerUtils;
import com.sytenex.mas24.Storage.Constants;
import com.sytenex.mas24.Utils.DetailUtils;
import com.sytenex.mas24.Utils.DeviceUtils;
import com.sytenex.mas24.Utils.ImageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentPortadaPlay extends FragmentBase implements View.OnClickListener
{
    /**
     * Argument key for the Seccion. afterViews casts the stored value back to Seccion.
     */
    public static final String ARGUMENTS_SECTION_KEY = "com.sytenex.mas24.arguments_section_key";
    public Seccion mSection;
    public RecyclerView mRecyclerView;
    public RecyclerView mNowAndNextRecycler;
    /**
     * Assigned in afterViews and null until then. The adapters, the tablet check and click
     * handling all read it.
     */
    private Context mContext;

    public void afterViews()
    {
        mContext = getContext();

        // Without arguments, mSection stays null, nothing loads, and onClick does nothing.
        if (getArguments() != null)
        {
            mSection = (Seccion) getArguments().get(ARGUMENTS_SECTION_KEY);
            loadItems();
            loadNowAndNext();
        }
    }

    public void loadItems()
    {
        if (mSection != null && mSection.getFeed() != null)
        {
            // No request is made when the section has no feed. elementos is passed to the adapter
            // unchanged.
            postLoadPortadaPlay(Calls.getPortadaPlay(mSection.getFeed()), mSection.getElementos());
        }
    }

    public void postLoadPortadaPlay(PortadaPlay portadaPlay, int elementos)
    {
        try
        {
            // A null recycler means the view is gone, so the fetched result is dropped.
            if (mRecyclerView != null)
            {
                // A null or empty result leaves any current adapter in place.
                if (portadaPlay != null && portadaPlay.getRows() != null && !portadaPlay.getRows().isEmpty())
                {
                    List<PortadaPlayObj> elementosLiveTvSinParrilla = new ArrayList<>();

                    for (PortadaPlayObj obj : portadaPlay.getRows())
                    {
                        // Rows with no type, or with a type outside the allowed set, are skipped.
                        // For example, three rows where one has no type and one has an unlisted
                        // type give a list of one.
                        if (obj.getTipo() != null && Constants.PORTADA_PLAY_TYPES_ALLOWED.contains(obj.getTipo()))
                            elementosLiveTvSinParrilla.add(obj);
                    }

                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
                    // Tablets get the tablet adapter. Both adapters take the same filtered list,
                    // this fragment as callback, and the element count.
                    RecyclerView.Adapter adapter = DeviceUtils.isTablet(mContext) ? new PortadaPlayTabletAdapter(mContext, elementosLiveTvSinParrilla, FragmentPortadaPlay.this, elementos) : new PortadaPlayAdapter(mContext, elementosLiveTvSinParrilla, FragmentPortadaPlay.this, elementos);
                    // Must be called before setAdapter, because RecyclerView refuses to change
                    // stable ids once the adapter has observers.
                    adapter.setHasStableIds(true);
                    mRecyclerView.setAdapter(adapter);
                    ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    public void loadNowAndNext()
    {
        if (mSection != null && mSection.getParrilla() != null)
        {
            // The schedule is only requested when the section names one.
            NowAndNext nowAndNext = Calls.getNowAndNext(mSection.getParrilla());

            if (nowAndNext != null)
                setNowAndNextAdapter(nowAndNext);
        }
    }

    public void setNowAndNextAdapter(NowAndNext nowAndNext)
    {
        try
        {
            if (mNowAndNextRecycler != null)
            {
                if (nowAndNext != null && nowAndNext.getProgramaActual() != null)
                {
                    mNowAndNextRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                    // Only the current program is shown, as a one-item list. If there is no
                    // current program, the list is left untouched.
                    mNowAndNextRecycler.setAdapter(new AdapterNowAndNextViewAdapter(mContext, Collections.singletonList(nowAndNext.getProgramaActual()), FragmentPortadaPlay.this));
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    public void loadDetailPage(Item item)
    {
        try
        {
            // mContext must be a MediaScreen. The call passes the section title (an empty string
            // when there is no section), the item's id and the item's content type.
            DetailUtils.loadDetailPage(mContext, (MediaScreen) mContext, mSection != null ? mSection.getTitulo() : "", item.getId(), item.getContentType(), null, null, 0, null, null);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Plays the section's live audio stream.
     */
    @Override
    public void onClick(View view)
    {
        if (mSection != null)
        {
            DirectoRadio directoRadio = new DirectoRadio();
            directoRadio.setAsset(mSection.getAssetAudio());
            directoRadio.setTitulo(mSection.getTitulo());
            directoRadio.setLogo(ImageUtils.getAudioImageUrlResizer(mSection.getAssetAudio()));
            ZtnerUtils ztnerUtils = ZtnerUtils.getInstance(mContext, ((MainScreen) mContext));
            // The last argument is true only when the MainScreen host has a cast object that
            // reports itself connected. mContext must be a MainScreen.
            ztnerUtils.resolveAudioUrl(mContext, directoRadio, ((MainScreen) mContext).getCasty() != null && ((MainScreen) mContext).getCasty().isConnected());
        }
    }
}
