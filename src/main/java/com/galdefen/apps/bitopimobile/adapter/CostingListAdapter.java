package com.galdefen.apps.bitopimobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.activity.CostingActivity;
import com.galdefen.apps.bitopimobile.data.CostingApiService;
import com.galdefen.apps.bitopimobile.model.CostingModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The costings of one Costing tab. Each row shows the costing's reference, buyer, style, season,
 * order quantity, FOB, SAM, CM and status. In selection mode (setChecked(true)) every row shows
 * its checkbox, which writes the row's Checked flag; the activity's bulk Accept/Reject buttons
 * send the rows of getDataset() whose flag is set. Decisions are made only through those bulk
 * buttons: rows have no buttons or detail panel of their own.
 */
public class CostingListAdapter extends RecyclerView.Adapter<CostingListAdapter.CustomHolder> {

    /**
     * The list currently shown. applyFilter and setDataset replace it with another list.
     */
    private List<CostingModel> mDataset;
    private CostingActivity _context;
    /**
     * Selection mode. It only affects rows as they are bound, so callers notify after changing
     * it.
     */
    private boolean isChecked = false;

    public static class CustomHolder extends RecyclerView.ViewHolder {

        public TextView tvCostingRefVal, tvBuyerVal, tvStyleVal, tvSeasonVal,
                tvOrderQtyVal, tvFOBVal, tvSAMVal, tvCMVal, tvStatus;
        public CheckBox chkSelect;
        public LinearLayout rv;

        public CustomHolder(View view) {
            super(view);
            tvCostingRefVal = view.findViewById(R.id.tvCostingRefVal);
            tvBuyerVal = view.findViewById(R.id.tvBuyerVal);
            tvStyleVal = view.findViewById(R.id.tvStyleVal);
            tvSeasonVal = view.findViewById(R.id.tvSeasonVal);
            tvOrderQtyVal = view.findViewById(R.id.tvOrderQtyVal);
            tvFOBVal = view.findViewById(R.id.tvFOBVal);
            tvSAMVal = view.findViewById(R.id.tvSAMVal);
            tvCMVal = view.findViewById(R.id.tvCMVal);
            tvStatus = view.findViewById(R.id.tvStatus);
            chkSelect = view.findViewById(R.id.chkSelect);
            rv = view.findViewById(R.id.llCostingContent);
        }
    }

    /**
     * The api and the screen's root view are taken like the sibling adapters take them; the rows
     * of this list make no calls and open no panel, so they are not kept.
     */
    public CostingListAdapter(List<CostingModel> myDataset, CostingActivity ctx, CostingApiService api, View contextView) {
        mDataset = myDataset;
        _context = ctx;
    }

    public void setChecked(boolean _isChecked) {
        isChecked = _isChecked;
    }

    public List<CostingModel> getDataset() {
        return mDataset;
    }

    public void setDataset(List<CostingModel> mDataset) {
        this.mDataset = mDataset;
    }

    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.costing_item_content, parent, false);
        return new CustomHolder(v);
    }

    @Override
    public void onBindViewHolder(CustomHolder holder, int position) {
        try {
            final CostingModel mdl = mDataset.get(position);

            holder.tvCostingRefVal.setText(mdl.getCostingRef());
            holder.tvBuyerVal.setText(mdl.getBuyerName() != null ? mdl.getBuyerName() : mdl.getBuyer());
            holder.tvStyleVal.setText(mdl.getStyleId());
            holder.tvSeasonVal.setText(mdl.getSeason());
            holder.tvOrderQtyVal.setText(mdl.getOrderQty());
            holder.tvFOBVal.setText(mdl.getFOBStand());
            holder.tvSAMVal.setText(mdl.getSAM());
            holder.tvCMVal.setText(mdl.getCM());
            holder.tvStatus.setText(mdl.getApprovedStatus());

            // The old listener is dropped first, so setting the box for this row cannot write
            // into the row the holder showed before.
            holder.chkSelect.setOnCheckedChangeListener(null);
            if (isChecked) {
                holder.chkSelect.setVisibility(View.VISIBLE);
                if (mdl.getChecked() == null) {
                    mdl.setChecked(false);
                }
                holder.chkSelect.setChecked(mdl.getChecked());
            } else {
                // Leaving selection mode drops the selection of every row that is bound.
                holder.chkSelect.setVisibility(View.GONE);
                holder.chkSelect.setChecked(false);
                mdl.setChecked(false);
            }
            holder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    mdl.setChecked(checked);
                }
            });

            if (position % 2 == 0) {
                holder.rv.setBackgroundResource(R.drawable.evenbackground);
            } else {
                holder.rv.setBackgroundResource(R.drawable.oddbackground);
            }
        } catch (Exception ex) {
            _context.ShowError(_context, ex);
        }
    }

    @Override
    public int getItemCount() {
        return (mDataset == null) ? 0 : mDataset.size();
    }

    /**
     * An empty query shows source itself. Any other query shows, in a new list, the costings whose
     * reference, ID, buyer, style, season or status contains it, ignoring case; source is left as
     * it is.
     */
    public void applyFilter(String query, List<CostingModel> source) {
        if (query == null || query.length() == 0 || source == null) {
            setDataset(source);
        } else {
            String q = query.toLowerCase();
            List<CostingModel> filteredList = new ArrayList<>();
            for (CostingModel m : source) {
                if (contains(m.getCostingRef(), q)
                        || contains(m.getCostingID(), q)
                        || contains(m.getBuyerName(), q)
                        || contains(m.getBuyer(), q)
                        || contains(m.getStyleId(), q)
                        || contains(m.getSeason(), q)
                        || contains(m.getApprovedStatus(), q)) {
                    filteredList.add(m);
                }
            }
            setDataset(filteredList);
        }
        notifyDataSetChanged();
    }

    private static boolean contains(String field, String lowerQuery) {
        return field != null && field.toLowerCase().contains(lowerQuery);
    }
}
