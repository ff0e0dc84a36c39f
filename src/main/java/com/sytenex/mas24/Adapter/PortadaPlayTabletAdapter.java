/*
 * Renders a tablet front page as a vertical list of titled collection blocks, each with its own
 * nested vertical RecyclerView of items fetched from the block's content URL. getItemViewType maps
 * each PortadaPlayObj's type string to a view type, and onCreateViewHolder and onBindViewHolder
 * use it to choose the square or the landscape holder. Binding a holder stores the block in
 * mPortada, sets its title and starts a background fetch. The fetch result is applied on the main
 * thread only if the holder still shows that same block. Clicking a nested item fetches the full
 * item on a new thread, then either opens the fragment's detail page or starts a section screen
 * for a program.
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

import androidx.recyclerview.widget.LinearLayoutManager;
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
 * The nested adapters and holders are inner classes, so they all read this outer instance's
 * mContext, mFragment and mElementos and call its inflate helper.
 */
public class PortadaPlayTabletAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each type string is matched exactly and case-sensitively against PortadaPlayObj.getTipo() in
     * getItemViewType; any other string maps to -1.
     */
    private static final String TIPO_COLECCION_CUADRADO_STRING = "ColeccionCuadrado";
    private static final int TIPO_COLECCION_CUADRADO = 1;
    private static final String TIPO_COLECCION_CUADRADO_PEQ_STRING = "ColeccionCuadradoPeq";
    private static final int TIPO_COLECCION_CUADRADO_PEQ = 2;
    private static final String TIPO_COLECCION_APAISADO_STRING = "ColeccionApaisado";
    public static final int TIPO_COLECCION_APAISADO = 3;
    
    private Context mContext;
    private List<PortadaPlayObj> mPortadaPlayList;
    private FragmentPortadaPlay mFragment;
    /**
     * Upper limit on how many items each nested list shows. For example, with mElementos 4, a
     * featured item plus 5 collection items makes a merged list of 6, which is cut to the first 4.
     */
    private int mElementos;

    public PortadaPlayTabletAdapter(
            Context context,
            List<PortadaPlayObj> portadaPlayList,
            FragmentPortadaPlay fragmentPortadaPlay,
            int elementos) {
        this.mContext = context;
        this.mPortadaPlayList = portadaPlayList;
        this.mFragment = fragmentPortadaPlay;
        this.mElementos = elementos;
    }

    /**
     * Both square types produce the same holder and layout, so the small-square type looks exactly
     * like the regular square type in this adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TIPO_COLECCION_CUADRADO:
            case TIPO_COLECCION_CUADRADO_PEQ:
                return new ColeccionCuadradoViewHolder(inflate(R.layout.coleccion_cuadrado_viewholder, parent));
            case TIPO_COLECCION_APAISADO:
                return new ColeccionApaisadoViewHolder(inflate(R.layout.coleccion_apaisado_viewholder, parent));
            default:
                return null;
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; the parent only supplies
     * layout params. The nested item adapters use this helper too.
     */
    private View inflate(int layout, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layout, parent, false);
    }

    /**
     * Each cast matches the holder that onCreateViewHolder created for the same view type, so the
     * two switches must list the same cases.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TIPO_COLECCION_CUADRADO:
            case TIPO_COLECCION_CUADRADO_PEQ:
                ((ColeccionCuadradoViewHolder) holder).setData(
                        mPortadaPlayList.get(
                                position
                        )
                );
                break;
            case TIPO_COLECCION_APAISADO:
                ((ColeccionApaisadoViewHolder) holder).setData(
                        mPortadaPlayList.get(
                                position
                        )
                );
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null type and an unknown type both give -1, which matches none of the cases in
        // onCreateViewHolder or onBindViewHolder.
        String tipo = mPortadaPlayList.get(position).getTipo();
        if (tipo != null) {
            switch (tipo) {
                case TIPO_COLECCION_CUADRADO_STRING:
                    return TIPO_COLECCION_CUADRADO;
                case TIPO_COLECCION_CUADRADO_PEQ_STRING:
                    return TIPO_COLECCION_CUADRADO_PEQ;
                case TIPO_COLECCION_APAISADO_STRING:
                    return TIPO_COLECCION_APAISADO;
                default:
                    return -1;
            }
        } else return -1;
    }

    @Override
    public int getItemCount() {
        return (mPortadaPlayList != null) ? mPortadaPlayList.size() : 0;
    }

    /**
     * The id is just the position, so it names a slot and not a piece of content. The nested
     * adapters return the same kind of id and also turn on stable ids.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holder for both square collection types: a title plus a nested list filled asynchronously
     * from the block's content URL.
     */
    class ColeccionCuadradoViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mRecycler;
        private TextView mText1;
        /**
         * The block this holder was last bound to. Fetch callbacks compare their request against
         * it, so results for a block the holder no longer shows are dropped.
         */
        private PortadaPlayObj mPortada;

        public ColeccionCuadradoViewHolder(View itemView) {
            super(itemView);
            mRecycler = itemView.findViewById(R.id.recycler);
            mText1 = itemView.findViewById(R.id.text1);
        }

        /**
         * Any exception is swallowed. For example, a null portada throws on getTitle(), so the
         * title stays unchanged and no fetch starts. Rebinding the same object starts another
         * fetch, and both results pass the identity check.
         */
        public void setData(PortadaPlayObj portada) {
            try {
                mPortada = portada;
                // An empty string clears a title left behind by the view's previous use.
                mText1.setText((portada.getTitle() != null) ? portada.getTitle() : "");
                if (portada.getUrlContent() != null) {
                    new GetColeccionCuadrado().execute(portada.getUrlContent());
                }
            } catch (Exception e) {
            }
        }

        /**
         * Adapter over the items of one square collection, built by GetColeccionCuadrado with a
         * list already capped at mElementos.
         */
        class ColeccionCuadradoItemAdapter extends RecyclerView.Adapter<ColeccionCuadradoItemAdapter.ColeccionCuadradoItemViewHolder> {

            private List<Item> mItemList;

            public ColeccionCuadradoItemAdapter(List<Item> itemList) {
                mItemList = itemList;
            }

            @Override
            public ColeccionCuadradoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ColeccionCuadradoItemViewHolder(inflate(R.layout.coleccion_cuadrado_item_viewholder, parent));
            }

            @Override
            public void onBindViewHolder(ColeccionCuadradoItemViewHolder holder, int position) {
                holder.setData(mItemList.get(position));
            }

            @Override
            public int getItemCount() {
                return (mItemList != null) ? mItemList.size() : 0;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            /**
             * Row for one collection item; the row is its own click listener, so a click always
             * acts on the item most recently bound.
             */
            class ColeccionCuadradoItemViewHolder
                    extends RecyclerView.ViewHolder
                    implements View.OnClickListener {

                private ImageView mImage;
                private TextView mText1;
                private TextView mText2;
                private Item mItem;

                public ColeccionCuadradoItemViewHolder(View itemView) {
                    super(itemView);
                    mImage = itemView.findViewById(R.id.image);
                    mText1 = itemView.findViewById(R.id.text1);
                    mText2 = itemView.findViewById(R.id.text2);
                }

                public void setData(Item item) {
                    try {
                        mItem = item;
                        // Items with a latest multimedia show that episode's image and texts;
                        // other items take the program branch, which uses the item's own id, name
                        // and description.
                        if (item.getLastMultimedia() != null) {
                            // The image work is posted so that it runs after layout, when
                            // getWidth() and getHeight() give the measured size passed to the
                            // resizer.
                            mImage.post(() -> {
                                if (item.getLastMultimedia().getContentType() != null) {
                                    String imagenUrl = null;
                                    // Only "video" and "audio" build an image URL. Any other
                                    // content type leaves imagenUrl null, and that null is passed
                                    // to load.
                                    switch (item.getLastMultimedia().getContentType()) {
                                        case "video":
                                            // The square variant adds a "/square" segment to the
                                            // image path before resizing; the landscape holder
                                            // uses the path without it.
                                            imagenUrl = String.format("http://img.broadcaster.example/v/%s/square", item.getLastMultimedia().getId());
                                            imagenUrl = ImageUtils.getUrlResizer(mContext, imagenUrl, mImage.getWidth(), mImage.getHeight());
                                            break;
                                        case "audio":
                                            imagenUrl = String.format("http://img.broadcaster.example/a/%s/square", item.getLastMultimedia().getId());
                                            imagenUrl = ImageUtils.getUrlResizer(mContext, imagenUrl, mImage.getWidth(), mImage.getHeight());
                                            break;
                                        default:
                                            break;
                                    }
                                    // Image loading failures are swallowed, so a bad URL leaves
                                    // the image unchanged without breaking the bind.
                                    try {
                                        InfGlide.with(mContext)
                                                .load(imagenUrl)
                                                .into(mImage);
                                    } catch (Exception e) {}
                                }
                            });
                            // The texts are set at once rather than in the posted block. The
                            // description has its HTML stripped, and missing values become empty
                            // strings so recycled text is cleared.
                            mText1.setText((item.getLastMultimedia().getTitle() != null) ? item.getLastMultimedia().getTitle() : "");
                            mText2.setText((item.getLastMultimedia().getDescription() != null) ? StringUtils.stripHtml(item.getLastMultimedia().getDescription()) : "");
                        } else { // Asumimos programa sin episodios
                            mImage.post(() -> {
                                try {
                                    // For programs, the image URL is built from the item id with a
                                    // background-image query and resized to the measured view
                                    // size.
                                    String imagenUrl = ImageUtils.getUrlResizer(mContext, String.format("http://img.broadcaster.example/p/%s?imgProgApi=imgBackground", item.getId()), mImage.getWidth(), mImage.getHeight());
                                    InfGlide.with(mContext)
                                            .load(imagenUrl)
                                            .into(mImage);
                                } catch (Exception e) {}
                            });
                            mText1.setText(item.getName() != null ? item.getName() : "");
                            mText2.setText(item.getDescription() != null ? StringUtils.stripHtml(item.getDescription()) : "");
                        }
                        // The same listener (this) is set on every bind; onClick reads mItem, so
                        // it follows the latest setData call.
                        itemView.setOnClickListener(this);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onClick(View v) {
                    // All three are needed: mItem picks what to fetch, and mContext and mFragment
                    // are used in the main-thread callback.
                    if (mItem != null && mContext != null && mFragment != null) {
                        // The item is captured before the thread starts, so a rebind that changes
                        // mItem during the fetch does not change what is loaded or opened.
                        final Item pulsado = mItem;
                        // The Calls lookups run on a new background thread for each click, keeping
                        // network work off the main thread.
                        new Thread(() -> {
                            Item itm = null; // Item completo (video, audio o programa) pedido al servidor
                            // Video and audio are fetched by the latest multimedia id, and
                            // programs by the item's own id. Other content types leave itm null,
                            // so the click does nothing.
                            if (pulsado.getLastMultimedia() != null) {
                                if (pulsado.getLastMultimedia().getContentType() != null) {
                                    switch (pulsado.getLastMultimedia().getContentType()) {
                                        case "video":
                                            itm = Calls.getVideoItem(pulsado.getLastMultimedia().getId());
                                            break;
                                        case "audio":
                                            itm = Calls.getAudioItem(pulsado.getLastMultimedia().getId());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } else { // Asumimos programa sin episodios
                                itm = Calls.getProgram(pulsado.getId());
                            }
                            // An effectively final copy is needed because the lambda below
                            // captures it; itm itself is reassigned.
                            Item itemCompuesto = itm;
                            // A null result, for example from a failed request, ends the click
                            // silently.
                            if (itemCompuesto != null)
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if (pulsado.getLastMultimedia() != null) {
                                        // Episode items open in the hosting fragment's detail page
                                        // with the full item just fetched.
                                        mFragment.loadDetailPage(itemCompuesto);
                                    } else { // Asumimos programa sin episodios
                                        // Programs open a section screen in "json" mode. The
                                        // program's multimedias reference is the section URL, its
                                        // long title (or empty) is the title, and its secciones
                                        // reference is passed along.
                                        String url = itemCompuesto.getMultimediasRef();
                                        SectionScreen_
                                                .intent(mContext)
                                                .mSectionType("json")
                                                .mSectionTitle((itemCompuesto.getLongTitle() != null) ? itemCompuesto.getLongTitle() : "")
                                                .mSectionUrl(url)
                                                .mSeccionesRef(itemCompuesto.getSeccionesRef())
                                                .start();
                                    }
                                });
                        }).start();
                    }
                }
            }
        }

        /**
         * Loads a square block's collection and installs the nested adapter; each call starts its
         * own fetch.
         */
        class GetColeccionCuadrado {
            public void execute(String url) {
                if (url != null) {
                    // Snapshot of the block this request is for; it is compared with mPortada when
                    // the result arrives.
                    final PortadaPlayObj pedido = mPortada;
                    ExecutorService service;
                    // A single-thread executor is made for each fetch; calling shutdown after
                    // submitting lets the queued task finish and then frees the thread.
                    service = Executors.newSingleThreadExecutor();
                    service.execute(() -> {
                        // A blocking network call on the executor thread. A null result falls
                        // through to the empty nested list.
                        final RtveJson rtveJson = Calls.getRtveJson(url);
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // The comparison is by reference. If the holder was rebound to another
                            // block while this fetch ran, the result is discarded so it cannot
                            // overwrite the newer block's list.
                            if (pedido != mPortada) return;
                            // A failed or empty fetch leaves the nested list empty.
                            mRecycler.setAdapter(null);
                            try {
                                List<Item> list = new ArrayList<>();
                                // Only the first page item is used, and it must have a non-empty
                                // collection. An empty items list makes get(0) throw, which the
                                // catch absorbs, and the nested list then stays empty.
                                if (rtveJson != null && rtveJson.getPage() != null && rtveJson.getPage().getItems() != null && rtveJson.getPage().getItems().get(0).getCollectionItems() != null && !rtveJson.getPage().getItems().get(0).getCollectionItems().isEmpty()) {
                                    // The featured item, if present, is placed first, before the
                                    // collection items.
                                    Item destacado = rtveJson.getPage().getItems().get(0).getItemDestacado();
                                    if (destacado != null) list.add(destacado);
                                    list.addAll(rtveJson.getPage().getItems().get(0).getCollectionItems());
                                    // subList returns a view of the first mElementos items of the
                                    // merged list rather than a new list.
                                    List<Item> listLimited = (list.size() > mElementos)
                                            ? list.subList(0, mElementos)
                                            : list;
                                    // Each fetch installs a fresh vertical layout manager before
                                    // the new adapter.
                                    WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                                    mRecycler.setLayoutManager(llm);
                                    ColeccionCuadradoItemAdapter adapter = new ColeccionCuadradoItemAdapter(listLimited);
                                    // With stable ids on, each row's id is its position, as
                                    // getItemId returns.
                                    adapter.setHasStableIds(true);
                                    mRecycler.setAdapter(adapter);
                                }
                            } catch (Exception e) {
                            }
                        });
                    });
                    // Shutdown does not cancel the task already submitted above; it only stops the
                    // executor from taking new work.
                    service.shutdown();
                }
            }
        }
    }

    /**
     * Holder for the landscape type, with the same bind, fetch and click flow as the square holder
     * but different layouts, image paths and row texts.
     */
    class ColeccionApaisadoViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mRecycler;
        private TextView mText1;
        /**
         * Last bound block, used by GetColeccionApaisado to drop results for a block this holder
         * no longer shows.
         */
        private PortadaPlayObj mPortada;

        public ColeccionApaisadoViewHolder(View itemView) {
            super(itemView);
            mText1 = itemView.findViewById(R.id.text1);
            mRecycler = itemView.findViewById(R.id.recycler);
        }

        public void setData(PortadaPlayObj portada) {
            try {
                mPortada = portada;
                mText1.setText((portada.getTitle() != null) ? portada.getTitle() : "");
                if (portada.getUrlContent() != null) {
                    new GetColeccionApaisado().execute(portada.getUrlContent());
                }
            } catch (Exception e) {
            }
        }

        /**
         * Adapter over the items of one landscape collection, capped at mElementos by
         * GetColeccionApaisado.
         */
        class ColeccionApaisadoItemAdapter extends RecyclerView.Adapter<ColeccionApaisadoItemAdapter.ColeccionApaisadoItemViewHolder> {

            private List<Item> mItemList;

            public ColeccionApaisadoItemAdapter(List<Item> itemList) {
                mItemList = itemList;
            }

            @Override
            public ColeccionApaisadoItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ColeccionApaisadoItemViewHolder(inflate(R.layout.coleccion_apaisado_item_viewholder, parent));
            }

            @Override
            public void onBindViewHolder(ColeccionApaisadoItemViewHolder holder, int position) {
                holder.setData(mItemList.get(position));
            }

            @Override
            public int getItemCount() {
                return (mItemList != null) ? mItemList.size() : 0;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            class ColeccionApaisadoItemViewHolder
                    extends RecyclerView.ViewHolder
                    implements View.OnClickListener {

                private TextView mText1;
                private TextView mText2;
                private ImageView mImage;
                private Item mItem;

                public ColeccionApaisadoItemViewHolder(View itemView) {
                    super(itemView);
                    mImage = itemView.findViewById(R.id.image);
                    mText1 = itemView.findViewById(R.id.text1);
                    mText2 = itemView.findViewById(R.id.text2);
                }

                /**
                 * Same branching as the square row: items with a latest multimedia use its content
                 * type and id, and all other items use the program image and texts.
                 */
                public void setData(Item item) {
                    try {
                        mItem = item;
                        if (item.getLastMultimedia() != null) {
                            // After layout, the image URL is built from the multimedia id without
                            // the square segment and resized to the view's measured size; content
                            // types other than video and audio leave it null.
                            mImage.post(() -> {
                                if (item.getLastMultimedia().getContentType() != null) {
                                    String imagenUrl = null;
                                    switch (item.getLastMultimedia().getContentType()) {
                                        case "video":
                                            imagenUrl = ImageUtils.getUrlResizer(mContext, String.format("http://img.broadcaster.example/v/%s", item.getLastMultimedia().getId()), mImage.getWidth(), mImage.getHeight());
                                            break;
                                        case "audio":
                                            imagenUrl = ImageUtils.getUrlResizer(mContext, String.format("http://img.broadcaster.example/a/%s", item.getLastMultimedia().getId()), mImage.getWidth(), mImage.getHeight());
                                            break;
                                        default:
                                            break;
                                    }
                                    try {
                                        InfGlide.with(mContext)
                                                .load(imagenUrl)
                                                .into(mImage);
                                    } catch (Exception e) {}


                                }
                            });
                            // Unlike the square row, text1 shows the item's name and text2 shows
                            // the episode title, with no description.
                            mText1.setText(item.getName() != null ? item.getName() : "");
                            mText2.setText(item.getLastMultimedia().getTitle() != null ? item.getLastMultimedia().getTitle() : "");
                        } else { // Asumimos programa sin episodios
                            mImage.post(() -> {
                                try {
                                    String imagenUrl = ImageUtils.getUrlResizer(mContext, String.format("http://img.broadcaster.example/p/%s?imgProgApi=imgBackground", item.getId()), mImage.getWidth(), mImage.getHeight());
                                    InfGlide.with(mContext)
                                            .load(imagenUrl)
                                            .into(mImage);
                                } catch (Exception e) {}
                            });
                            // In the program branch, text1 is the name and text2 the description
                            // with HTML stripped, as in the square row.
                            mText1.setText(item.getName() != null ? item.getName() : "");
                            mText2.setText(item.getDescription() != null ? StringUtils.stripHtml(item.getDescription()) : "");
                        }
                        itemView.setOnClickListener(this);
                    } catch (Exception e) {
                    }
                }

                /**
                 * Same flow as the square row's onClick: the item is captured, fetched on a new
                 * thread by content type, and opened on the main thread.
                 */
                @Override
                public void onClick(View v) {
                    if (mItem != null && mContext != null && mFragment != null) {
                        final Item pulsado = mItem;
                        new Thread(() -> {
                            Item itm = null; // Item completo (video, audio o programa) pedido al servidor
                            if (pulsado.getLastMultimedia() != null) {
                                if (pulsado.getLastMultimedia().getContentType() != null) {
                                    switch (pulsado.getLastMultimedia().getContentType()) {
                                        case "video":
                                            itm = Calls.getVideoItem(pulsado.getLastMultimedia().getId());
                                            break;
                                        case "audio":
                                            itm = Calls.getAudioItem(pulsado.getLastMultimedia().getId());
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            } else { // Asumimos programa sin episodios
                                itm = Calls.getProgram(pulsado.getId());
                            }
                            Item itemCompuesto = itm;
                            if (itemCompuesto != null)
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    if (pulsado.getLastMultimedia() != null) {
                                        mFragment.loadDetailPage(itemCompuesto);
                                    } else { // Asumimos programa sin episodios
                                        String url = itemCompuesto.getMultimediasRef();
                                        SectionScreen_
                                                .intent(mContext)
                                                .mSectionType("json")
                                                .mSectionTitle((itemCompuesto.getLongTitle() != null) ? itemCompuesto.getLongTitle() : "")
                                                .mSectionUrl(url)
                                                .mSeccionesRef(itemCompuesto.getSeccionesRef())
                                                .start();
                                    }
                                });
                        }).start();
                    }
                }
            }
        }

        /**
         * Landscape counterpart of GetColeccionCuadrado; only the adapter type it installs
         * differs.
         */
        class GetColeccionApaisado {
            public void execute(String url) {
                if (url != null) {
                    final PortadaPlayObj pedido = mPortada;
                    ExecutorService service;
                    service = Executors.newSingleThreadExecutor();
                    service.execute(() -> {
                        final RtveJson rtveJson = Calls.getRtveJson(url);
                        new Handler(Looper.getMainLooper()).post(() -> {
                            // Stale-result guard: the result is ignored unless the holder still
                            // shows the block it was requested for.
                            if (pedido != mPortada) return;
                            mRecycler.setAdapter(null);
                            try {
                                List<Item> list = new ArrayList<>();
                                // Only the first page item's collection is used, and the same null
                                // and emptiness checks decide whether a list is installed.
                                if (rtveJson != null && rtveJson.getPage() != null && rtveJson.getPage().getItems() != null && rtveJson.getPage().getItems().get(0).getCollectionItems() != null && !rtveJson.getPage().getItems().get(0).getCollectionItems().isEmpty()) {
                                    Item destacado = rtveJson.getPage().getItems().get(0).getItemDestacado();
                                    if (destacado != null) list.add(destacado);
                                    list.addAll(rtveJson.getPage().getItems().get(0).getCollectionItems());
                                    // For example, with mElementos 3 and a featured item plus 2
                                    // collection items, all 3 items are kept.
                                    List<Item> listLimited = (list.size() > mElementos)
                                            ? list.subList(0, mElementos)
                                            : list;
                                    WrapContentLinearLayoutManager llm = new WrapContentLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                                    mRecycler.setLayoutManager(llm);
                                    ColeccionApaisadoItemAdapter adapter = new ColeccionApaisadoItemAdapter(listLimited);
                                    adapter.setHasStableIds(true);
                                    mRecycler.setAdapter(adapter);
                                }
                            } catch (Exception e) {
                            }
                        });
                    });
                    // Frees the executor once its single fetch has run.
                    service.shutdown();
                }
            }
        }
    }
}
