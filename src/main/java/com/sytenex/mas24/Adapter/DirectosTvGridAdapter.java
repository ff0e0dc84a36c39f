/*
 * Binds a list of Item objects into grid cells, using one of two ways to fill the same cell layout
 * depending on the showcase key given at construction. With KEY_SHOWCASE_URL_SCREEN a cell shows a
 * thumbnail URL built from the asset id, a short title and an event description, and hides the
 * logo, antetitle, live progress and coming-soon card. With KEY_SHOWCASE_URL_SCREEN_DIRECTOS_TV it
 * loads an image and a logo, shows the texts, and then shows either a coming-soon label (today,
 * tomorrow or weekday plus day) computed against the mNow instant, or a live progress bar. Any
 * other showcase value, a null item or a null context returns the cell untouched, so a recycled
 * view keeps what it showed before. Image loads are posted to each view's queue, so they start
 * after getView returns.
 */
package com.sytenex.mas24.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.sytenex.mas24.InfGlide;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;

import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

public class DirectosTvGridAdapter extends BaseAdapter {

    private Context mContext;
    private final List<Item> mItems;
    private String mContentShowcase;
    /**
     * Reference instant for the today and tomorrow labels; it is fixed at construction, so labels
     * are computed against it rather than the clock at bind time.
     */
    private DateTime mNow;
    public final static String KEY_SHOWCASE_URL_SCREEN = "com.sytenex.mas24.KEY_SHOWCASE_URL_SCREEN";
    public final static String KEY_SHOWCASE_URL_SCREEN_DIRECTOS_TV = "com.sytenex.mas24.KEY_SHOWCASE_URL_SCREEN_DIRECTOS_TV";

    public DirectosTvGridAdapter(Context context, List<Item> items, String showcase, DateTime now) {
        this.mContext = context;
        this.mItems = items;
        mContentShowcase = showcase;
        mNow = now;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a position in that case.
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mItems != null ? mItems.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, final ViewGroup viewGroup) {

        View grid;

        LayoutInflater inflater = LayoutInflater.from(mContext);

        if (view == null) {
            grid = inflater.inflate(R.layout.directo_grid_adapter, null);
        } else {
            grid = view;
        }

        // Wrapping the cell makes every aq.id(...) lookup below find children of this cell only.
        final AQuery aq = new AQuery(grid);


        final Item item = mItems.get(i);

        grid.setTag(item);

        // If either is null, nothing below runs and a recycled cell keeps the previous item's
        // views.
        if ((item != null) && (mContext != null)) {
            if ((mContentShowcase != null) && (mContentShowcase.equals(KEY_SHOWCASE_URL_SCREEN))) {
                aq.id(R.id.not_live_comingsoon_card).gone();
                aq.id(R.id.antetitle).gone();
                aq.id(R.id.progress_live).gone();


                if (item.getAsset() != null && item.getAsset().getId() != null) {
                    final ImageView imageView = aq.id(R.id.image).getImageView();
                    // Each bind stores a fresh object under the R.id.image tag key; the posted
                    // runnable compares by reference, so only the runnable from the latest bind of
                    // this ImageView passes the check.
                    final Object token = new Object();
                    imageView.setTag(R.id.image, token);
                    // The load runs in a later pass on the UI thread, once the current bind has
                    // returned, unless the cell was bound again meanwhile.
                    imageView.post(new Runnable() {
                        public void run() {
                            if (imageView.getTag(R.id.image) != token) {
                                return;
                            }

                            // The asset id is put between the fixed prefix and suffix; an id of
                            // 123 gives a path ending in H_123.jpg.
                            String imgurl = "http://img.media.example/resources/thumbslive/H_" + item.getAsset().getId() + ".jpg";
                            // The memory and disk caches are both skipped, so every bind fetches
                            // the image again; a failed load shows the placeholder drawable.
                            InfGlide.with(mContext).load(imgurl)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                                    .error(R.drawable.placeholder)
                                    .into(imageView);

                        }
                    });
                } else {
                    // Drops a pending or running load of the cell's previous item.
                    aq.id(R.id.image).getImageView().setTag(R.id.image, null);
                    // Clearing the tag makes any posted runnable bail out, and clear stops a load
                    // that has already started, so a late result cannot overwrite the placeholder
                    // set next.
                    InfGlide.with(mContext).clear(aq.id(R.id.image).getImageView());
                    aq.id(R.id.image).image(R.drawable.placeholder);
                }

                // A null short title becomes empty text, and both null and empty hide the view.
                aq.id(R.id.title).text(item.getShortTitle() != null ? item.getShortTitle() : "").visibility((item.getShortTitle() != null && !item.getShortTitle().isEmpty()) ? View.VISIBLE : View.GONE);

                aq.id(R.id.logo).gone();
                // The logo is hidden because this mode never loads one, and the same cell may have
                // shown a logo in the other mode.
                aq.id(R.id.description).text(item.getEventDescription()).visibility((item.getEventDescription() != null && !item.getEventDescription().isEmpty()) ? View.VISIBLE : View.GONE);

            } else if ((mContentShowcase != null) && (mContentShowcase.equals(KEY_SHOWCASE_URL_SCREEN_DIRECTOS_TV))) {
                // The thumb is used only when it is non-null and isThumbnailer() is true;
                // otherwise the load uses getImagen(). Any exception thrown while starting the
                // load is swallowed and leaves the view as it was.
                final ImageView imageView = aq.id(R.id.image).getImageView();
                imageView.post(new Runnable() {
                    public void run() {
                        try {
                            InfGlide.with(mContext)
                                    .load(item.getThumb() != null && item.isThumbnailer() ? item.getThumb() : item.getImagen()).skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(imageView);
                        } catch (Exception e) {

                        }
                    }
                });

                // Made visible again because the first mode hides the logo on cells that may be
                // recycled here.
                final ImageView imageViewLogo = aq.id(R.id.logo).visible().getImageView();
                imageViewLogo.post(new Runnable() {
                    public void run() {

                        try {

                            InfGlide.with(mContext).load(item.getLogo()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageViewLogo);

                        } catch (Exception e) {

                        }


                    }
                });


                aq.id(R.id.antetitle).text(item.getAntetitulo()).visibility((item.getAntetitulo() != null && !item.getAntetitulo().isEmpty()) ? View.VISIBLE : View.GONE);


                aq.id(R.id.title).text(item.getTitulo()).visibility((item.getTitulo() != null && !item.getTitulo().isEmpty()) ? View.VISIBLE : View.GONE);
                // The description shows only when it is non-empty and tipo is either null or
                // "peticion"; any other tipo hides it even if the text exists.
                aq.id(R.id.description).text(item.getDescripcion()).visibility((item.getDescripcion() != null && !item.getDescripcion().isEmpty()) && (item.getTipo() == null || item.getTipo() != null && item.getTipo().equals("peticion")) ? View.VISIBLE : View.GONE);

                // Non-live items and "peticion" items get the coming-soon card; only live items
                // with another or null tipo fall to the progress branch.
                if (!item.isLive() || item.getTipo() != null && item.getTipo().equals("peticion")) {
                    // For a live "peticion" item the card is INVISIBLE, keeping its space, while
                    // the labels below are still filled; a non-live item gets a VISIBLE card.
                    aq.id(R.id.not_live_comingsoon_card).visibility((item.isLive() && item.getTipo() != null && item.getTipo().equals("peticion")) ? View.INVISIBLE : View.VISIBLE);
                    try {
                        // The start time is read in the Europe/Madrid zone. A null or unparsable
                        // value lands in the catch, and the labels are cleared.
                        DateTime dateStart = new DateTime(DateTimeFormat.forPattern("dd-MM-yyyy HH:mm:ss").withZone(DateTimeZone.forID("Europe/Madrid")).parseDateTime(item.getInicio()));
                        int year = dateStart.getYear();
                        int month = dateStart.getMonthOfYear();
                        int day = dateStart.getDayOfMonth();
                        int currentYear = mNow.getYear();
                        int currentMont = mNow.getMonthOfYear();
                        int currentDay = mNow.getDayOfMonth();
                        // plusDays handles month and year rollover, so when mNow is the last day
                        // of a month, tomorrow is the first of the next month.
                        DateTime tomorrow = mNow.plusDays(1);
                        // Only the calendar date is compared, so any start time on mNow's day
                        // yields the today label, even one that has already passed.
                        if (year == currentYear && month == currentMont && day == currentDay) {
                            aq.id(R.id.not_live_comingsoon_text).text(mContext.getString(R.string.today));
                            aq.id(R.id.not_live_comingsoon_text_hour).text(dateStart.toString("HH:mm"));
                        } else if (year == tomorrow.getYear() && month == tomorrow.getMonthOfYear() && day == tomorrow.getDayOfMonth()) {
                            aq.id(R.id.not_live_comingsoon_text).text(mContext.getString(R.string.tomorrow));
                            aq.id(R.id.not_live_comingsoon_text_hour).text(dateStart.toString("HH:mm"));
                        } else {
                            // Dates other than today and tomorrow, past ones included, show the
                            // Spanish weekday name and a two-digit day, such as "viernes 07" for a
                            // start on a Friday the 7th.
                            aq.id(R.id.not_live_comingsoon_text).text(dateStart.dayOfWeek().getAsText(new Locale("es", "ES")) + " " + dateStart.toString("dd"));
                            aq.id(R.id.not_live_comingsoon_text_hour).text(dateStart.toString("HH:mm"));
                        }
                    } catch (Exception e) {
                        aq.id(R.id.not_live_comingsoon_text).text("");
                        aq.id(R.id.not_live_comingsoon_text_hour).text("");
                    }
                    // The card and progress bar are kept exclusive: the card branch always hides
                    // the bar.
                    aq.id(R.id.progress_live).gone();

                } else {
                    aq.id(R.id.not_live_comingsoon_card).gone();
                    // A percentage of zero or below hides the bar; a positive value such as 40 is
                    // passed to setProgress unchanged.
                    if (item.getPorcentaje() > 0) {
                        aq.id(R.id.progress_live).visible();
                        aq.id(R.id.progress_live).getProgressBar().setProgress((item.getPorcentaje()));
                    } else {
                        aq.id(R.id.progress_live).gone();
                    }
                }
            }
        }


        return grid;
    }

    public void addItems(List<Item> items) {
        // This appends into the same list object given to the constructor, so that list must be
        // non-null and modifiable, and the caller's list grows too.
        mItems.addAll(items);
        notifyDataSetChanged();
    }


}
