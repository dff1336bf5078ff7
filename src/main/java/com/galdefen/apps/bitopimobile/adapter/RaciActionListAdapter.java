/*
 * Shows a read-only list of RACI action detail rows. onCreateViewHolder inflates the item layout,
 * CustomHolder finds its seven TextViews, and onBindViewHolder copies the model's fields into
 * them. getItemCount reports zero until setDataset supplies a list, and setDataset stores the list
 * without notifying, so the caller must trigger the refresh.
 */
package com.galdefen.apps.bitopimobile.adapter;

import android.content.Context;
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
import com.galdefen.apps.bitopimobile.model.RaciActionDetailsModel;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.List;

public class RaciActionListAdapter extends RecyclerView.Adapter<RaciActionListAdapter.CustomHolder> {
    private List<RaciActionDetailsModel> mDataset;
    private boolean isChecked = false;
    POApiService api;
    View contextView;
    private Context _context;
    private String _type;
    /**
     * Only the seven TextViews and view are assigned by the constructor; every other field stays
     * null.
     */
    public static class CustomHolder extends RecyclerView.ViewHolder {
        public TextView tvWorkOrderNo;
        public TextView tvRaci;
        public TextView tvDesignation;
        public TextView tvActorRemarks;
        public TextView tvInstruction;
        public TextView tvEmployee;
        public TextView tvIsComplete;
        public RelativeLayout rv;
        public Button btnShowDetails;
        public View view;
        public Button btAccept;
        public Button btReject;
        public SwipeHorizontalMenuLayout sml;
        public RelativeLayout rlapproval;
        EditText etApprovedQty;
        public CheckBox chkSelect;
        public CustomHolder(View v)
        {
            super(v);

            tvWorkOrderNo=(TextView) v.findViewById(R.id.tvWorkOrderNo);
            tvRaci=(TextView) v.findViewById(R.id.tvRaci);
            tvIsComplete=(TextView) v.findViewById(R.id.tvIsComplete);
            tvEmployee=(TextView) v.findViewById(R.id.tvEmployee);
            tvInstruction=(TextView) v.findViewById(R.id.tvInstruction);
            tvDesignation=(TextView) v.findViewById(R.id.tvDesignation);
            tvActorRemarks=(TextView) v.findViewById(R.id.tvActorRemarks);
           this.view=v;

        }
    }
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public List<RaciActionDetailsModel> getDataset() {
        return mDataset;
    }
    public void setDataset(List<RaciActionDetailsModel> mDataset) {
        this.mDataset = mDataset;
    }

    /**
     * Takes only a context; mDataset stays null until setDataset is called.
     */
    public RaciActionListAdapter(Context context) {
        _context=context;
    }
    public void setType(String type) {
        this._type=type;
    }
    public void set_type(String _type) {
        this._type = _type;
    }
    @Override
    public RaciActionListAdapter.CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.raci_details_item_content, parent, false);
        RaciActionListAdapter.CustomHolder vh = new RaciActionListAdapter.CustomHolder(v);
        return vh;
    }
    @Override
    public void onBindViewHolder(final RaciActionListAdapter.CustomHolder holder, int position) {

        // Each getter's value is set directly as the TextView's text.
        RaciActionDetailsModel model = mDataset.get(position);
        holder.tvWorkOrderNo.setText(model.getWorkOrderNo());
        holder.tvRaci.setText(model.getRACI());
        holder.tvIsComplete.setText(model.getIsComplete());
        holder.tvInstruction.setText(model.getInstruction());
        holder.tvDesignation.setText(model.getDesignation());
        holder.tvActorRemarks.setText(model.getActorRemarks());
        holder.tvEmployee.setText(model.getEmployeeName());

    }
    @Override
    public int getItemCount() {
        // A null dataset shows as an empty list.
        if (mDataset == null)
            return 0;
        return mDataset.size();
    }

    }
