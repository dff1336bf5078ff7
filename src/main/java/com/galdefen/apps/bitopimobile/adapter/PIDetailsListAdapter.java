/*
 * Binds a list of PIDetailsModel items to rows of the pi_details_item_content layout, copying
 * eight values from each model into matching text views. The list is supplied through setDataset,
 * and a null list yields zero rows. The holder looks up only those eight text views. The other
 * view fields it declares are left unassigned by its constructor.
 */
package com.galdefen.apps.bitopimobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.data.POApiService;
import com.galdefen.apps.bitopimobile.model.PIDetailsModel;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.List;

public class PIDetailsListAdapter extends RecyclerView.Adapter<PIDetailsListAdapter.CustomHolder> {
    public static class CustomHolder extends RecyclerView.ViewHolder {
        public TextView tvPIID;
        public TextView tvPOID;
        public TextView tvPIValue;
        public TextView tvPIQty;
        public TextView tvUOM;
        public TextView tvPIRate;
        public TextView tvItemName;


        /**
         * The constructor below does not assign these fields, so they hold null unless something
         * else sets them.
         */
        public CheckBox chkSelect;
        public Button btAccept;
        public Button btReject;
            TextView tvNetPIValue;
        public RelativeLayout rlapproval;
        public RelativeLayout rv;
        public Button btnShowDetails;
        public SwipeHorizontalMenuLayout sml;
        public View view;

        public CustomHolder(View view) {
            super(view);
            tvPIID = view.findViewById(R.id.tvPIID);
            tvPOID = view.findViewById(R.id.tvPOID);
            tvPIValue = view.findViewById(R.id.tvPIValue);
            tvPIQty = view.findViewById(R.id.tvPIQty);
            tvUOM = view.findViewById(R.id.tvUOM);
            tvPIRate = view.findViewById(R.id.tvPIRate);
            tvItemName = view.findViewById(R.id.tvItemName);
            tvNetPIValue = view.findViewById(R.id.tvNetPIValue);

            // Keeps the row's root view so code holding the ViewHolder can reach the whole row.
            this.view = view;
        }
    }

    View contextView;
    POApiService api;
    private List<PIDetailsModel> mDataset;
    private boolean isChecked = false;
    private Context _context;
    private String _type;


    public PIDetailsListAdapter(Context context) {

        _context = context;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public List<PIDetailsModel> getDataset() {
        return mDataset;
    }

    /**
     * Stores the list reference without notifying the RecyclerView, so a caller that changes the
     * list after display must request the refresh.
     */
    public void setDataset(List<PIDetailsModel> mDataset) {
        this.mDataset = mDataset;
    }

    /**
     * setType and set_type both write the same _type field.
     */
    public void setType(String type) {
        this._type = type;
    }

    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pi_details_item_content, parent, false);
        return new CustomHolder(view);
    }


    public void set_type(String _type) {
        this._type = _type;
    }



    @Override
    public void onBindViewHolder(final CustomHolder holder, final int position) {
        // set the data in items
        final PIDetailsModel model = mDataset.get(position);

        // Each value goes to setText exactly as the model getter returns it, with no formatting.
        // Every bind overwrites all eight text views, so a recycled row keeps nothing from the
        // item it showed before.
        holder.tvPIID.setText( model.getPIID());
        holder.tvPOID.setText( model.getPOID());
        holder.tvPIValue.setText( model.getPIValue());
        holder.tvPIQty.setText( model.getPIQty());
        holder.tvUOM.setText( model.getUOM());
        holder.tvPIRate.setText( model.getPIRate());
        holder.tvItemName.setText( model.getItemName());
        holder.tvNetPIValue.setText( model.getNetPIValue());



    }

    @Override
    public int getItemCount() {
        // A null dataset counts as empty, so the RecyclerView binds no rows before setDataset has
        // been called.
        if (mDataset == null) {
            return 0;
        }
        return mDataset.size();
    }


}
