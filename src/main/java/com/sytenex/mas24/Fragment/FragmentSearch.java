/*
 * Searches the programme items held in MemoryStorage for a query and lists the matches. newSearch
 * remembers the query, empties the list and shows it, then find checks each item's short title,
 * long title, description and text. The check is a substring match after normalize strips accents
 * and upper-cases. addToList adds an item only when the query is the same object as the latest
 * one. afterViews has to run first, because newSearch uses the adapter without a check. A tapped
 * result opens a section screen built from the item's multimedias reference.
 */
package com.sytenex.mas24.Fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sytenex.mas24.Adapter.SearchListAdapter;
import com.sytenex.mas24.ParseObjects.RtveJson.Item;
import com.sytenex.mas24.R;
import com.sytenex.mas24.Screen.SectionScreen_;
import com.sytenex.mas24.Storage.MemoryStorage;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;

public class FragmentSearch extends FragmentBase implements AdapterView.OnItemClickListener {

    public String mSectionTitle;

    public ListView mResultadosBusqueda;

    private SearchListAdapter mAdapter;

    /**
     * The query of the latest search. A search still running for an earlier query adds nothing.
     */
    private String mQuery;

    public void afterViews(){
        // Starts empty; results are added one item at a time by addToList.
        mAdapter = new SearchListAdapter(getContext(), R.layout.search_item_layout, new ArrayList<Item>());
        mResultadosBusqueda.setAdapter(mAdapter);
        mResultadosBusqueda.setOnItemClickListener(this);
    }

    public void newSearch(String title){
        // Cleared first, and the new query remembered, so results from the previous query don't mix
        // with the new ones.
        mQuery = title;
        // Fails if afterViews has not run yet, since mAdapter is then null.
        mAdapter.clear();
        mAdapter.notifyDataSetChanged();
        if(mResultadosBusqueda != null){
            mResultadosBusqueda.setVisibility(View.VISIBLE);
        }
        find(title);
    }

    public void find(String title){
        List<Item> items = MemoryStorage.getItemsProgramas();
        if(items != null){
            for(Item item : items){
                // Each item is added at most once even if several fields match; an empty query
                // matches every item with any non-null field.
                if((item.getShortTitle() != null && normalize(item.getShortTitle()).contains(normalize(title))) || (item.getLongTitle() != null && normalize(item.getLongTitle()).contains(normalize(title))) || (item.getDescription() != null && normalize(item.getDescription()).contains(normalize(title))) || (item.getText() != null && normalize(item.getText()).contains(normalize(title)))){
                    addToList(item, title);
                }
            }
        }
    }

    /**
     * Calling find directly with a different String object than mQuery adds nothing.
     */
    public void addToList(Item item, String query){
        // Compared as the same object, so a search that repeats the earlier text is still a new one.
        if(query != mQuery){
            return;
        }
        mAdapter.add(item);
        mAdapter.notifyDataSetChanged();
    }

    public String normalize(String text){
        // NFD splits accented letters into a base letter and a mark, and the mark is removed as
        // non-ASCII; for example "Canción" becomes "CANCION", which matches "cancion".
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").toUpperCase();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Only rows whose tag is the adapter's ViewHolder are handled, and only items with a
        // multimedias reference open anything.
        if(view != null && view.getTag() != null && view.getTag() instanceof SearchListAdapter.ViewHolder){
            Item item = ((SearchListAdapter.ViewHolder)view.getTag()).item;
            if(item != null && item.getMultimediasRef() != null){
                String multimediasRef = item.getMultimediasRef();
                // Opened as a "json" section; the title falls back to an empty string when the
                // long title is null.
                SectionScreen_.intent(this).mSectionType("json").mSectionTitle(item.getLongTitle() != null ? item.getLongTitle() : "").mSectionUrl(multimediasRef).start();
            }
        }
    }
}
