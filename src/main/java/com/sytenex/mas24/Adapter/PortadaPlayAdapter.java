/*
 * Fills a RecyclerView with front-page collection rows, each described by a PortadaPlayObj whose
 * tipo string picks a square or a landscape layout. Binding a row sets its title. When the row has
 * a content URL, it fetches an RtveJson page on a one-off background executor, then on the main
 * thread builds the row's items from the first page entry: the featured item, then the collection
 * items, capped at mElementos. Square rows show the first item in a header image and the rest in a
 * nested vertical list, while landscape rows put every item in the nested list. Tapping an item
 * fetches its detail on a new thread; back on the main thread, audio or video opens the fragment's
 * detail page and a program opens SectionScreen_.
 */
package com.sytenex.mas24.Adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.Fragment.FragmentPortadaPlay;
import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.Network.Calls;
import com.sytenex.mas24.ParseObjects.App.PortadaPlayObj;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.ParseObjects.RtveJson.RtveJson;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.SectionScreen_;
import com.sytenex.mas24.Utils.ImageUtils;
import com.sytenex.mas24.Utils.StringUtils;
import com.sytenex.mas24.Views.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The row holders and nested adapters are inner classes, so they share mContext, mFragment,
 * mElementos and the inflate helper with this adapter.
 */
public class PortadaPlayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The view type ids are chained, so the three constants are 1, 2 and 3; getItemViewType maps
     * the tipo strings below onto them.
     */
    private static final int TIPO_COLECCION_CUADRADO = 1;
    private static final int TIPO_COLECCION_CUADRADO_PEQ = TIPO_COLECCION_CUADRADO + 1;
    public static final int TIPO_COLECCION_APAISADO = TIPO_COLECCION_CUADRADO_PEQ + 1;

    /**
     * These are the exact tipo values that getItemViewType recognises; the string switch compares
     * them case-sensitively.
     */
    private final static String TIPO_COLECCION_CUADRADO_STRING = "ColeccionCuadrado";
    private final static String TIPO_COLECCION_CUADRADO_PEQ_STRING = "ColeccionCuadradoPeq";
    private final static String TIPO_COLECCION_APAISADO_STRING = "ColeccionApaisado";

    private Context mContext;
    /**
     * The list is held by reference, not copied, and positions from the bind and type methods
     * index straight into it, so any change to it must be followed by the owner's notify call.
     */
    private List<PortadaPlayObj> mPortadaPlayList;
    /**
     * Receives loadDetailPage for audio and video taps; when it is null, every tap in every row
     * does nothing, because each click path checks it first.
     */
    private FragmentPortadaPlay mFragment;
    /**
     * Maximum number of items a row shows, counting the featured item. Square rows spend one of
     * them on the header, so a value of 4 gives a header plus three list entries.
     */
    private int mElementos;

    /**
     * Stores the four references as given; nothing is fetched until rows are bound.
     */
    public PortadaPlayAdapter(Context context, List<PortadaPlayObj> portadaPlayList, FragmentPortadaPlay fragment, int elementos) {
        mContext = context;
        mPortadaPlayList = portadaPlayList;
        mFragment = fragment;
        mElementos = elementos;
    }

    /**
     * Both square kinds share one layout and one holder class, so they differ only in their view
     * type id; landscape rows get their own layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view = null;

        switch (viewType) {

            case TIPO_COLECCION_CUADRADO_PEQ:
            case TIPO_COLECCION_CUADRADO:

                view = this.inflate(R.layout.coleccion_cuadrado_viewholder, parent);
                holder = new ColeccionCuadradoViewHolder(view);
                break;
            case TIPO_COLECCION_APAISADO:

                view = this.inflate(R.layout.coleccion_apaisado_viewholder, parent);
                holder = new ColeccionApaisadoViewHolder(view);
                break;
        }

        return holder;
    }

    /**
     * Inflates with attachToRoot false, because RecyclerView attaches the view itself and parent
     * only supplies the layout params.
     */
    private View inflate(int layout, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layout, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Dispatches on the holder's own type, which matches the position's type because
        // onCreateViewHolder built the holder for that type.
        switch (holder.getItemViewType()) {

            case TIPO_COLECCION_CUADRADO_PEQ:
            case TIPO_COLECCION_CUADRADO:

                ((ColeccionCuadradoViewHolder)holder).setData(mPortadaPlayList.get(position));
                break;
            case TIPO_COLECCION_APAISADO:

                ((ColeccionApaisadoViewHolder)holder).setData(mPortadaPlayList.get(position));
                break;
        }
    }

    /**
     * Returns 1, 2 or 3 for the recognised tipo strings, and -1 when tipo is null or has any other
     * value.
     */
    @Override
    public int getItemViewType(int position) {

        String tipo = mPortadaPlayList.get(position).getTipo();

        if (tipo != null) {

            switch (tipo) {

                case TIPO_COLECCION_CUADRADO_STRING:
                    return TIPO_COLECCION_CUADRADO;
                case TIPO_COLECCION_CUADRADO_PEQ_STRING:
                    return TIPO_COLECCION_CUADRADO_PEQ;
                case TIPO_COLECCION_APAISADO_STRING:
                    return TIPO_COLECCION_APAISADO;
            }
        }

        return -1;
    }

    /**
     * A null list counts as empty instead of throwing.
     */
    @Override
    public int getItemCount() {
        return mPortadaPlayList != null ? mPortadaPlayList.size() : 0;
    }

    /**
     * The id is the position itself, so an item that moves takes on the id of its new slot.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder for square rows. It shows a title, a header image that displays the first fetched
     * item and opens it on tap, a caption under that image, and a nested list for the remaining
     * items.
     */
    class ColeccionCuadradoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView mText1, mText2;
        private ImageView mImage;
        private RecyclerView mRecycler;

        /**
         * The portada this holder is currently bound to. The fetch callback compares its own
         * captured portada against it to discard results that arrive after the holder was rebound.
         */
        private PortadaPlayObj mPortada;

        /**
         * Looks up the four child views once, so the layout shared by both square types must
         * provide text1, text2, recycler and image.
         */
        public ColeccionCuadradoViewHolder(@NonNull View itemView) {
            super(itemView);
            mText1 = itemView.findViewById(R.id.text1);
            mText2 = itemView.findViewById(R.id.text2);
            mRecycler = itemView.findViewById(R.id.recycler);
            mImage = itemView.findViewById(R.id.image);
        }

        /**
         * Rebinding replaces mPortada before the new fetch starts, so a fetch still running for
         * the old portada finds a mismatch when it returns and leaves the views alone. Any
         * exception here, such as one from a null portada, is swallowed and leaves the row partly
         * filled.
         */
        public void setData(PortadaPlayObj portada) {
            try {
                mPortada = portada;
                mText1.setText(portada.getTitle() != null ? portada.getTitle() : "");

                // The listener is set on every bind, but onClick only acts once a fetch has stored
                // an Item in the image tag.
                mImage.setOnClickListener(this);

                if (portada.getUrlContent() != null) {

                    // A null content URL skips the fetch, so the header, caption and nested list
                    // keep whatever the previous binding left in them.
                    new GetColeccionCuadrado().execute(portada.getUrlContent());
                }
            }
            catch (Exception e) { }
        }

        /**
         * Reads the Item from the header image's tag. The tap is ignored when the tag is missing
         * or not an Item, which is the case before the fetch finishes or after it cleared the tag.
         */
        @Override
        public void onClick(View v) {

            if (v.getTag() != null && v.getTag() instanceof Item) {

                if (mFragment != null) {

                    Item item = (Item) v.getTag();

                    // Each tap starts its own thread for the detail lookup; views and navigation
                    // are touched only inside the Handler post to the main looper below.
                    new Thread(() -> {

                        Item itemRequest = null;

                        // When the item has a last multimedia, the lookup uses its id and content
                        // type: "audio" calls getAudioItem and "video" calls getVideoItem. Any
                        // other or null content type leaves itemRequest null, so the tap ends
                        // silently. Without a last multimedia, the item is treated as a program
                        // and looked up by its own id.
                        if (item.getLastMultimedia() != null) {

                            if (item.getLastMultimedia().getContentType() != null) {

                                switch (item.getLastMultimedia().getContentType()) {

                                    case "audio":
                                        itemRequest = Calls.getAudioItem(item.getLastMultimedia().getId());
                                        break;
                                    case "video":
                                        itemRequest = Calls.getVideoItem(item.getLastMultimedia().getId());
                                        break;
                                }
                            }

                        }
                        else {
                            itemRequest = Calls.getProgram(item.getId());
                        }

                        // A lookup that returns null ends the tap with no feedback.
                        if (itemRequest != null) {

                            Item finalItem = itemRequest;

                            new android.os.Handler(Looper.getMainLooper()).post(() -> {

                                // The branch is chosen by the tapped item, not the fetched one.
                                // Multimedia taps open the detail page in the fragment. Program
                                // taps start SectionScreen_ in json mode, passing the program's
                                // multimediasRef as the URL, its seccionesRef, and its long title,
                                // or an empty title when that is missing.
                                if (item.getLastMultimedia() != null) {

                                    mFragment.loadDetailPage(finalItem);
                                }
                                else {

                                    String url = finalItem.getMultimediasRef();

                                    SectionScreen_
                                            .intent(mContext)
                                            .mSectionType("json")
                                            .mSectionTitle(finalItem.getLongTitle() != null ? finalItem.getLongTitle() : "")
                                            .mSectionUrl(url)
                                            .mSeccionesRef(finalItem.getSeccionesRef())
                                            .start();
                                }
                            });
                        }
                    }).start();
                }
            }
        }

        /**
         * Nested adapter for the items after the header. It inflates through the outer adapter's
         * inflate and uses positions as ids, which fits the setHasStableIds(true) call made by the
         * fetch callback.
         */
        class ColeccionCuadradoItemAdapter extends RecyclerView.Adapter<ColeccionCuadradoItemAdapter.ColeccionCuadradoItemViewHolder> {

            private List<Item> mItemList;

            /**
             * Keeps the given list as its data, which is the subList passed in by the fetch
             * callback.
             */
            public ColeccionCuadradoItemAdapter(List<Item> itemList) {
                mItemList = itemList;
            }

            @NonNull
            @Override
            public ColeccionCuadradoItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                View view = inflate(R.layout.coleccion_cuadrado_item_viewholder, parent);
                return new ColeccionCuadradoItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull ColeccionCuadradoItemViewHolder holder, int position) {

                holder.setData(mItemList.get(position));
            }

            @Override
            public int getItemCount() {
                return mItemList != null ? mItemList.size() : 0;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            /**
             * Holder for one nested square item, showing an image, a title and a description, and
             * opening the item on tap.
             */
            class ColeccionCuadradoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

                private ImageView mImage;
                private TextView mText1, mText2;

                /**
                 * The last item bound here; onClick reads it, so a tap opens the item currently
                 * shown in this holder.
                 */
                private Item mItem;

                public ColeccionCuadradoItemViewHolder(@NonNull View itemView) {
                    super(itemView);

                    mImage = itemView.findViewById(R.id.image);
                    mText1 = itemView.findViewById(R.id.text1);
                    mText2 = itemView.findViewById(R.id.text2);
                }

                /**
                 * Multimedia items show the multimedia's title and its description with HTML
                 * stripped; program items show the item's name and stripped description. Missing
                 * texts become empty strings, and any exception is swallowed.
                 */
                public void setData(Item item) {
                    try {
                        mItem = item;

                        if (item.getLastMultimedia() != null) {

                            // Posted to the image view so that getWidth and getHeight are read on
                            // a later pass of the UI thread and passed to
                            // ImageUtils.getUrlResizer. Audio and video ids use different square
                            // address patterns, and any other content type leaves url null.
                            mImage.post(() -> {

                                if (item.getLastMultimedia().getContentType() != null) {

                                    String url = null;

                                    switch (item.getLastMultimedia().getContentType()) {

                                        case "audio":
                                            url = ImageUtils.getUrlResizer(mContext, String.format("http://img.rtve.es/a/%s/square", item.getLastMultimedia().getId()), mImage.getWidth(), mImage.getHeight());
                                            break;
                                        case "video":
                                            url = ImageUtils.getUrlResizer(mContext, String.format("http://img.rtve.es/v/%s/square", item.getLastMultimedia().getId()), mImage.getWidth(), mImage.getHeight());
                                            break;
                                    }

                                    try {
                                        InfGlide.with(mContext).load(url).into(mImage);
                                    }
                                    catch (Exception e) { }
                                }
                            });

                            mText1.setText(item.getLastMultimedia().getTitle() != null ? item.getLastMultimedia().getTitle() : "");
                            mText2.setText(item.getLastMultimedia().getDescription() != null ? StringUtils.stripHtml(item.getLastMultimedia().getDescription()) : "");
                        }
                        else {
                            // Program items build their image address from the item's own id and
                            // size it the same way as multimedia images.
                            mImage.post(() -> {
                                try {
                                    InfGlide.with(mContext).load(ImageUtils.getUrlResizer(mContext, String.format("http://img.rtve.es/p/%s?imgProgApi=imgBackground", item.getId()), mImage.getWidth(), mImage.getHeight())).into(mImage);
                                }
                                catch (Exception e) { }
                            });
                            mText1.setText(item.getName() != null ? item.getName() : "");
                            mText2.setText(item.getDescription() != null ? StringUtils.stripHtml(item.getDescription()) : "");
                        }

                        // The listener is set on the whole row, so the entire item is the tap
                        // target.
                        itemView.setOnClickListener(this);
                    }
                    catch (Exception e) { }
                }

                @Override
                public void onClick(View v) {

                    // The tap is ignored until setData has stored an item. The item is read once
                    // here, and the worker thread and the posted callback use that same item.
                    Item item = mItem;
                    if (item != null && mContext != null && mFragment != null) {

                        // Uses the same lookup and dispatch as the header tap: audio or video
                        // detail goes to loadDetailPage, and a program opens SectionScreen_.
                        new Thread(() -> {

                            Item itemRequest = null;

                            if (item.getLastMultimedia() != null) {

                                if (item.getLastMultimedia().getContentType() != null) {

                                    switch (item.getLastMultimedia().getContentType()) {

                                        case "audio":
                                            itemRequest = Calls.getAudioItem(item.getLastMultimedia().getId());
                                            break;
                                        case "video":
                                            itemRequest = Calls.getVideoItem(item.getLastMultimedia().getId());
                                            break;
                                    }
                                }
                            }
                            else {
                                itemRequest = Calls.getProgram(item.getId());
                            }

                            if (itemRequest != null) {

                                Item finalItem = itemRequest;

                                new android.os.Handler(Looper.getMainLooper()).post(() -> {

                                    if (item.getLastMultimedia() != null) {

                                        mFragment.loadDetailPage(finalItem);
                                    }
                                    else {

                                        String url = finalItem.getMultimediasRef();

                                        SectionScreen_
                                                .intent(mContext)
                                                .mSectionType("json")
                                                .mSectionTitle(finalItem.getLongTitle() != null ? finalItem.getLongTitle() : "")
                                                .mSectionUrl(url)
                                                .mSeccionesRef(finalItem.getSeccionesRef())
                                                .start();
                                    }
                                });
                            }
                        }).start();
                    }
                }
            }
        }

        /**
         * Loads a square row's collection with one background fetch per call, and applies every
         * view change on the main thread.
         */
        class GetColeccionCuadrado {

            public void execute(String urlContent) {

                if (urlContent != null) {

                    // Each call creates a fresh single-thread executor. Shutting it down as the
                    // task's first step lets it finish this one task and then stop, because
                    // shutdown does not interrupt a task that is already running.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    // Captured on the calling thread so the result can be matched against whatever
                    // the holder is bound to when it arrives.
                    PortadaPlayObj portada = mPortada;
                    executor.execute(() -> {

                        executor.shutdown();
                        RtveJson rtveJson = Calls.getRtveJson(urlContent);

                        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                        handler.post(() -> {

                            // This is a reference comparison: if the holder was rebound, even to
                            // an equal but different object, the stale result is dropped.
                            if (portada != mPortada) {
                                return;
                            }
                            // Clears the previous content before filling, so a failed or empty
                            // fetch leaves the header, caption and list blank instead of showing
                            // the last row's items; the title from setData stays.
                            mImage.setTag(null);
                            mText2.setText("");
                            mImage.setImageDrawable(null);
                            mRecycler.setAdapter(null);

                            try {
                                List<Item> itemList = new ArrayList<>();

                                // Only the first page entry is used, and it must have a non-empty
                                // collection, otherwise the row stays cleared. An empty items list
                                // makes get(0) throw, and the catch below turns that into the same
                                // cleared state.
                                if (rtveJson != null && rtveJson.getPage() != null && rtveJson.getPage().getItems() != null && rtveJson.getPage().getItems().get(0).getCollectionItems() != null && !rtveJson.getPage().getItems().get(0).getCollectionItems().isEmpty()) {

                                    // The featured item, when present, goes first so it becomes
                                    // the header.
                                    if (rtveJson.getPage().getItems().get(0).getItemDestacado() != null) {

                                        itemList.add(rtveJson.getPage().getItems().get(0).getItemDestacado());
                                    }

                                    // Collection items follow in the order the page lists them.
                                    itemList.addAll(rtveJson.getPage().getItems().get(0).getCollectionItems());

                                    // Caps the combined list. For example, a featured item plus 5
                                    // collection items with mElementos 4 gives 6 items, cut to the
                                    // first 4: the header and three list entries. A cap of 0
                                    // leaves the list empty, so get(0) throws and the row stays
                                    // cleared; a negative cap makes subList throw, with the same
                                    // result.
                                    if (itemList.size() > mElementos) {

                                        itemList = itemList.subList(0, mElementos);
                                    }

                                    // The first item fills the header image; the rest go to the list
                                    mImage.setTag(itemList.get(0));

                                    // The header follows the same image rules as a nested square
                                    // item: a square image for audio or video, and the program
                                    // image otherwise. The caption gets only the multimedia title
                                    // or the item name, with no description.
                                    if (itemList.get(0).getLastMultimedia() != null) {

                                        List<Item> finalItemList = itemList;
                                        mImage.post(() -> {

                                            if (finalItemList.get(0).getLastMultimedia().getContentType() != null) {

                                                String url = null;

                                                switch (finalItemList.get(0).getLastMultimedia().getContentType()) {

                                                    case "audio":
                                                        url = ImageUtils.getUrlResizer(mContext, String.format("http://img.rtve.es/a/%s/square", finalItemList.get(0).getLastMultimedia().getId()), mImage.getWidth(), mImage.getHeight());
                                                        break;
                                                    case "video":
                                                        url = ImageUtils.getUrlResizer(mContext, String.format("http://img.rtve.es/v/%s/square", finalItemList.get(0).getLastMultimedia().getId()), mImage.getWidth(), mImage.getHeight());
                                                        break;
                                                }

                                                try {
                                                    InfGlide.with(mContext).load(url).into(mImage);
                                                }
                                                catch (Exception e) { }
                                            }
                                        });

                                        mText2.setText(itemList.get(0).getLastMultimedia().getTitle() != null ? itemList.get(0).getLastMultimedia().getTitle() : "");
                                    }
                                    else {
                                        List<Item> finalItemList = itemList;
                                        mImage.post(() -> {
                                            try {
                                                InfGlide.with(mContext).load(ImageUtils.getUrlResizer(mContext, String.format("http://img.rtve.es/p/%s?imgProgApi=imgBackground", finalItemList.get(0).getId()), mImage.getWidth(), mImage.getHeight())).into(mImage);
                                            }
                                            catch (Exception e) { }
                                        });

                                        mText2.setText(itemList.get(0).getName() != null ? itemList.get(0).getName() : "");
                                    }

                                    // A new vertical layout manager is set on every successful
                                    // fetch.
                                    WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(mContext, WrapContentLinearLayoutManager.VERTICAL, false);
                                    mRecycler.setLayoutManager(llm);

                                    // subList(1, size) is a view backed by the capped list that
                                    // holds every item after the header, and it is empty when only
                                    // the header exists.
                                    ColeccionCuadradoItemAdapter itemAdapter = new ColeccionCuadradoItemAdapter(itemList.subList(1, itemList.size()));
                                    itemAdapter.setHasStableIds(true);
                                    mRecycler.setAdapter(itemAdapter);
                                }
                            }
                            catch (Exception e) { }
                        });
                    });
                }
            }
        }
    }

    /**
     * Holder for landscape rows: a title and a nested list holding every fetched item, with no
     * header image.
     */
    class ColeccionApaisadoViewHolder extends RecyclerView.ViewHolder {

        private TextView mText1;
        private RecyclerView mRecycler;

        /**
         * Used for the same stale-result check as in the square holder.
         */
        private PortadaPlayObj mPortada;

        public ColeccionApaisadoViewHolder(@NonNull View itemView) {
            super(itemView);

            mText1 = itemView.findViewById(R.id.text1);
            mRecycler = itemView.findViewById(R.id.recycler);
        }

        /**
         * Follows the same binding steps as the square holder, without the header image and
         * caption; a null content URL keeps the previous nested list.
         */
        public void setData(PortadaPlayObj portada) {
            try {
                mPortada = portada;

                mText1.setText(portada.getTitle() != null ? portada.getTitle() : "");

                if (portada.getUrlContent() != null) {

                    new GetColeccionApaisado().execute(portada.getUrlContent());
                }
            }
            catch (Exception e) { }
        }

        /**
         * Nested adapter for landscape items; it mirrors the square one but inflates the landscape
         * item layout.
         */
        class ColeccionApaisadoItemAdapter extends RecyclerView.Adapter<ColeccionApaisadoItemAdapter.ColeccionApaisadoItemViewHolder> {

            private List<Item> mItemList;

            public ColeccionApaisadoItemAdapter(List<Item> itemList) {
                mItemList = itemList;
            }

            @NonNull
            @Override
            public ColeccionApaisadoItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                View view = inflate(R.layout.coleccion_apaisado_item_viewholder, parent);
                return new ColeccionApaisadoItemViewHolder(view);
            }

            @Override
            public void onBindViewHolder(@NonNull ColeccionApaisadoItemViewHolder holder, int position) {

                holder.setData(mItemList.get(position));
            }

            @Override
            public int getItemCount() {
                return mItemList != null ? mItemList.size() : 0;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            class ColeccionApaisadoItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

                private ImageView mImage;
                private TextView mText1, mText2;

                private Item mItem;

                public ColeccionApaisadoItemViewHolder(@NonNull View itemView) {
                    super(itemView);

                    mImage = itemView.findViewById(R.id.image);
                    mText1 = itemView.findViewById(R.id.text1);
                    mText2 = itemView.findViewById(R.id.text2);
                }

                public void setData(Item item) {
                    try {
                        mItem = item;

                        if (item.getLastMultimedia() != null) {

                            // The image addresses here leave out the square segment used by square
                            // items, and as there, any other content type leaves url null.
                            mImage.post(() -> {

                                if (item.getLastMultimedia().getContentType() != null) {

                                    String url = null;

                                    switch (item.getLastMultimedia().getContentType()) {

                                        case "audio":
                                            url = ImageUtils.getUrlResizer(mContext, String.format("http://img.rtve.es/a/%s", item.getLastMultimedia().getId()), mImage.getWidth(), mImage.getHeight());
                                            break;
                                        case "video":
                                            url = ImageUtils.getUrlResizer(mContext, String.format("http://img.rtve.es/v/%s", item.getLastMultimedia().getId()), mImage.getWidth(), mImage.getHeight());
                                            break;
                                    }

                                    try {
                                        InfGlide.with(mContext).load(url).into(mImage);
                                    }
                                    catch (Exception e) { }
                                }
                            });

                            // Landscape multimedia items show the item's name above the multimedia
                            // title, whereas square items show the multimedia title and
                            // description.
                            mText1.setText(item.getName() != null ? item.getName() : "");
                            mText2.setText(item.getLastMultimedia().getTitle() != null ? item.getLastMultimedia().getTitle() : "");
                        }
                        else {
                            mImage.post(() -> {
                                try {
                                    InfGlide.with(mContext).load(ImageUtils.getUrlResizer(mContext, String.format("http://img.rtve.es/p/%s?imgProgApi=imgBackground", item.getId()), mImage.getWidth(), mImage.getHeight())).into(mImage);
                                }
                                catch (Exception e) { }
                            });
                            mText1.setText(item.getName() != null ? item.getName() : "");
                            mText2.setText(item.getDescription() != null ? StringUtils.stripHtml(item.getDescription()) : "");
                        }

                        itemView.setOnClickListener(this);
                    }
                    catch (Exception e) { }
                }

                @Override
                public void onClick(View v) {

                    // Uses the same read-once gating as the nested square item, then the same
                    // lookup and dispatch.
                    Item item = mItem;
                    if (item != null && mContext != null && mFragment != null) {

                        new Thread(() -> {

                            Item itemRequest = null;

                            if (item.getLastMultimedia() != null) {

                                if (item.getLastMultimedia().getContentType() != null) {

                                    switch (item.getLastMultimedia().getContentType()) {

                                        case "audio":
                                            itemRequest = Calls.getAudioItem(item.getLastMultimedia().getId());
                                            break;
                                        case "video":
                                            itemRequest = Calls.getVideoItem(item.getLastMultimedia().getId());
                                            break;
                                    }
                                }
                            }
                            else {
                                itemRequest = Calls.getProgram(item.getId());
                            }

                            if (itemRequest != null) {

                                Item finalItem = itemRequest;

                                new android.os.Handler(Looper.getMainLooper()).post(() -> {

                                    if (item.getLastMultimedia() != null) {

                                        mFragment.loadDetailPage(finalItem);
                                    }
                                    else {

                                        String url = finalItem.getMultimediasRef();

                                        SectionScreen_
                                                .intent(mContext)
                                                .mSectionType("json")
                                                .mSectionTitle(finalItem.getLongTitle() != null ? finalItem.getLongTitle() : "")
                                                .mSectionUrl(url)
                                                .mSeccionesRef(finalItem.getSeccionesRef())
                                                .start();
                                    }
                                });
                            }
                        }).start();
                    }
                }
            }
        }

        /**
         * Landscape counterpart of GetColeccionCuadrado, with the same executor, stale-result
         * check and list building; the whole capped list then goes to the nested adapter.
         */
        class GetColeccionApaisado {

            public void execute(String urlContent) {

                if (urlContent != null) {

                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    PortadaPlayObj portada = mPortada;
                    executor.execute(() -> {

                        executor.shutdown();
                        RtveJson rtveJson = Calls.getRtveJson(urlContent);

                        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                        handler.post(() -> {

                            if (portada != mPortada) {
                                return;
                            }
                            // Only the nested list is cleared, because landscape rows have no
                            // header or caption and the title set in setData stays.
                            mRecycler.setAdapter(null);

                            try {
                                List<Item> itemList = new ArrayList<>();

                                if (rtveJson != null && rtveJson.getPage() != null && rtveJson.getPage().getItems() != null && rtveJson.getPage().getItems().get(0).getCollectionItems() != null && !rtveJson.getPage().getItems().get(0).getCollectionItems().isEmpty()) {

                                    if (rtveJson.getPage().getItems().get(0).getItemDestacado() != null) {

                                        itemList.add(rtveJson.getPage().getItems().get(0).getItemDestacado());
                                    }

                                    itemList.addAll(rtveJson.getPage().getItems().get(0).getCollectionItems());

                                    // For example, a featured item plus 3 collection items with
                                    // mElementos 10 keeps all 4, while mElementos 2 keeps only the
                                    // featured item and the first collection item.
                                    if (itemList.size() > mElementos) {

                                        itemList = itemList.subList(0, mElementos);
                                    }

                                    WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(mContext, WrapContentLinearLayoutManager.VERTICAL, false);
                                    mRecycler.setLayoutManager(llm);

                                    // Unlike square rows, no item is set aside for a header, so
                                    // the adapter gets the full capped list.
                                    ColeccionApaisadoItemAdapter itemAdapter = new ColeccionApaisadoItemAdapter(itemList);
                                    itemAdapter.setHasStableIds(true);
                                    mRecycler.setAdapter(itemAdapter);
                                }
                            }
                            catch (Exception e) { }
                        });
                    });
                }
            }
        }
    }
}
