/*
 * Adapter for a RecyclerView that shows the lines of a requisition (item name, group, quantity,
 * rate and unit) and, when the type is "Approvals", an editable approved quantity that is written
 * back into the row's model. onBindViewHolder fills the views, sets the approved-quantity field to
 * the requested quantity and then calls bindEvent, which attaches a watcher tied to that row's
 * model. The type and the dataset must both be set before any row is bound.
 */
package com.galdefen.apps.bitopimobile.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.data.POApiService;
import com.galdefen.apps.bitopimobile.model.PORequisitionDetailsModel;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.List;

public class POSPODetailsListAdapter extends RecyclerView.Adapter<POSPODetailsListAdapter.CustomHolder> {
    private List<PORequisitionDetailsModel> mDataset;
    private Context _context;
    POApiService api;
    View contextView;
    private String _type;
    private boolean isChecked = false;

    public POSPODetailsListAdapter(Context context) {
        this._context = context;

    }

    public void setChecked(boolean isChecked) {

        this.isChecked = isChecked;
    }


    public List<PORequisitionDetailsModel> getDataset() {
        return mDataset;
    }

    /**
     * The list is stored as given, and no change notification is sent here, so rows redraw only
     * when the caller notifies the adapter.
     */
    public void setDataset(List<PORequisitionDetailsModel> mDataset) {
        this.mDataset = mDataset;
    }

    public void setType(String type) {
        _type = type;
    }

    /**
     * Writes the same field as setType, so either call sets the row mode.
     */
    public void set_type(String type) {
        _type = type;
    }

    @Override
    public POSPODetailsListAdapter.CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pospo_details_item_content, parent, false);

        POSPODetailsListAdapter.CustomHolder vh = new POSPODetailsListAdapter.CustomHolder(v);

        return vh;
    }




    @Override
    public void onBindViewHolder(POSPODetailsListAdapter.CustomHolder holder, int position) {

        // The dataset must not be null here; getItemCount returns 0 for a null list, so no bind is
        // asked for in that case.
        PORequisitionDetailsModel requisitionModel = mDataset.get(position);

        // Drops the watcher of the item bound before, so the texts set here write into no item;
        // bindEvent adds the one for this item
        holder.etApprovedQty.removeTextChangedListener(holder.approvedQtyWatcher);
        holder.tvItemNameVal.setText(requisitionModel.getItemName());
        holder.tvItemGroup.setText(requisitionModel.getItemGroup());
        holder.tvQty.setText(requisitionModel.getQty());
        // The approved field starts at the requested quantity. No watcher is attached yet, so this
        // text does not reach the model, which gets an approved quantity only once the user types.
        holder.etApprovedQty.setText(requisitionModel.getQty());
        holder.tvRate.setText(requisitionModel.getRate());
        holder.tvUOM.setText(requisitionModel.getUOM());


        // The approved quantity is only shown and editable for approvals
        if (! _type.equals("Approvals"))
        {
            holder.etApprovedQty.setVisibility(View.GONE);
            holder.tvApprovedQty.setVisibility(View.GONE);

        }
        else
        {
            holder.etApprovedQty.setVisibility(View.VISIBLE);
            holder.tvApprovedQty.setVisibility(View.VISIBLE);
        }

        // The item is looked up again by adapter position, and the watcher it adds stays on the
        // holder until the next bind removes it.
        bindEvent(holder, holder.getAdapterPosition());

    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        if (mDataset == null)
            return 0;
        else
            return mDataset.size();
    }



    /**
     * A new watcher is made on each bind and captures this row's model, so edits go to the row now
     * shown in the holder.
     */
    private void bindEvent(POSPODetailsListAdapter.CustomHolder holder, final int position) {
        PORequisitionDetailsModel requisitionModel = mDataset.get(position);

        holder.approvedQtyWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Empty text is skipped. Typing "12" then deleting both digits stores "1", "12",
                // "1", and the last delete leaves "1" in the model.
                if (!s.toString().equals("")) {
                    requisitionModel.setApprovedQty(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.etApprovedQty.addTextChangedListener(holder.approvedQtyWatcher);


    }

    /**
     * Caches the row's views. The constructor looks up seven of them plus the root view, and the
     * other view fields are left null here.
     */
    public static class CustomHolder extends RecyclerView.ViewHolder {

        public TextView tvItemNameVal;
        public TextView tvQty;
        public TextView tvRate, tvItemGroup, tvUOM,tvApprovedQty;
        public CheckBox chkSelect;
        EditText etApprovedQty;
        public Button btAccept, btReject, btnShowDetails;
        public RelativeLayout rv;
        public RelativeLayout rlapproval;
        public View view;
        public SwipeHorizontalMenuLayout sml;
        /**
         * Holds the watcher attached to etApprovedQty so that the next bind can detach it.
         */
        TextWatcher approvedQtyWatcher;

        public CustomHolder(View itemView) {
            super(itemView);

            tvItemNameVal = itemView.findViewById(R.id.tvItemNameVal);
            tvQty = itemView.findViewById(R.id.tvQty);
            etApprovedQty = itemView.findViewById(R.id.etApprovedQty);
            tvItemGroup = itemView.findViewById(R.id.tvItemGroup);
            tvUOM = itemView.findViewById(R.id.tvUOM);
            tvRate = itemView.findViewById(R.id.tvRate);
            tvApprovedQty = itemView.findViewById(R.id.tvApprovedQty);

            this.view = itemView;
        }

    }
}
