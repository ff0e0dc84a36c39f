/*
 * Binds a list of SiguientesPrograma entries to RecyclerView rows inflated from
 * adapter_now_and_next. Each row shows the program's name and short description, a fixed live
 * label and a visible play icon. Its root view forwards clicks to the single listener passed to
 * the constructor. The list is held by reference, so changes to it show only after the owner
 * notifies the adapter.
 */
package com.sytenex.mas24.Adapter.Tablet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenex.mas24.ParseObjects.App.SiguientesPrograma;
import com.sytenex.mas24.R;

import java.util.List;

public class AdapterNowAndNextViewAdapter extends RecyclerView.Adapter<AdapterNowAndNextViewAdapter.RadioItemViewHolder> {

    private Context mContext;
    private List<SiguientesPrograma> mProgramas;
    private View.OnClickListener mOnClickListener;

    public AdapterNowAndNextViewAdapter(Context context, List<SiguientesPrograma> programas,
                                            View.OnClickListener clickListener) {
        this.mContext = context;
        this.mProgramas = programas;
        this.mOnClickListener = clickListener;
    }

    @NonNull
    @Override
    public RadioItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView add the row itself while the
        // parent still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_now_and_next, parent, false);
        return new RadioItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RadioItemViewHolder holder, int position) {
        // A null list binds nothing, which matches getItemCount reporting zero rows in that case.
        if (holder != null && mProgramas != null) {
            holder.setData(mProgramas.get(position));
        }
    }

    @Override
    public int getItemCount() {
        if (mProgramas == null) return 0;
        return mProgramas.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the adapter position, so it changes whenever rows are inserted or removed
        // above it.
        return position;
    }

    public class RadioItemViewHolder extends RecyclerView.ViewHolder {
        private SiguientesPrograma mPrograma;
        private TextView mRadioTimeInfo;
        private TextView mRadioProgramName;
        private TextView mRadioProgramDesc;
        private ImageView mRadioPlayIcon;
        private ImageView mRadioLogoInfo;
        private View mRoot;

        public RadioItemViewHolder(@NonNull View itemView) {
            super(itemView);
            mRadioPlayIcon = itemView.findViewById(R.id.radioPlayIcon);
            mRadioTimeInfo = itemView.findViewById(R.id.radioTimeInfo);
            mRadioProgramName = itemView.findViewById(R.id.radioProgramName);
            mRadioProgramDesc = itemView.findViewById(R.id.radioProgramDesc);
            mRadioLogoInfo = itemView.findViewById(R.id.radioLogoInfo);
            mRoot = itemView.findViewById(R.id.root);
        }

        public void setData(SiguientesPrograma programa) {
            mPrograma = programa;
            if (mPrograma != null) {
                // Every row gets the same live label and play icon; the program data fills only
                // the name and description.
                mRadioTimeInfo.setText(R.string.now_in_live);
                mRadioPlayIcon.setVisibility(View.VISIBLE);
                // A null name or description becomes an empty string.
                mRadioProgramName.setText(mPrograma.getNombre() != null ? mPrograma.getNombre() : "");
                mRadioProgramDesc.setText(mPrograma.getDescripcionCorta() != null ? mPrograma.getDescripcionCorta() : "");
                // Without a listener, the root keeps whatever click handler it already had.
                if (mOnClickListener != null) {
                    mRoot.setOnClickListener(mOnClickListener);
                }
            }
        }
    }

}
