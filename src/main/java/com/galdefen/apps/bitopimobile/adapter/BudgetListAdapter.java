/*
 * Lists procurement budget lines in a RecyclerView with striped row backgrounds and opens a shared
 * detail panel when a row is tapped. The panel is the rlDetailsMaster view found inside the
 * contextView given to the constructor. ShowPopup fills it with the row's DMM and HOD checker
 * names, sets the activity's IsDetailsOpen flag and slides it up. Tapping the panel's backdrop
 * runs HidePopup, which clears the flag and slides it down. applyFilter swaps the dataset for a
 * filtered list built from a source list and refreshes every row.
 */
package com.galdefen.apps.bitopimobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.activity.BudgetActivity;
import com.galdefen.apps.bitopimobile.data.BudgetApiService;
import com.galdefen.apps.bitopimobile.model.ProcurementApprovalDBModel;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class BudgetListAdapter extends RecyclerView.Adapter<BudgetListAdapter.CustomHolder> {


    /**
     * May be null, which getItemCount treats as empty. applyFilter replaces it with either the
     * source list itself or a new filtered list.
     */
    private List<ProcurementApprovalDBModel> mDataset;
    BudgetApiService api;
    private BudgetActivity _context;
    /**
     * The view that holds the detail panel shared by all rows; the panel is looked up inside it on
     * every show and hide.
     */
    View contextView;
    private boolean isChecked=false;

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Caches lookups of the budget_item_content views. rv is the tappable row container that also
     * takes the striped background.
     */
    public static class CustomHolder extends RecyclerView.ViewHolder {


        public TextView tvItemGroup;
        public TextView tvItemCategory;
        public TextView tvSubCategory;
        public TextView tvConsQty;
        public TextView tvWastage;
        public TextView tvTotalQty;
        public TextView tvUOM;
        public TextView tvRate;
        public TextView tvUpCharge;
        public TextView tvGroup;
        public TextView tvDescription;
        public TextView tvRemarks;
        public RelativeLayout rv;
        public TextView tvReason;
        public Button btnShowDetails;
        public RelativeLayout rlapproval;
        public SwipeHorizontalMenuLayout sml;

        View view;

        public CustomHolder(View v) {
            super(v);

            tvItemGroup = v.findViewById(R.id.tvItemGroup);
            tvItemCategory = v.findViewById(R.id.tvItemCategory);
            tvSubCategory = v.findViewById(R.id.tvSubCategory);
            tvConsQty = v.findViewById(R.id.tvConsQty);
            tvWastage = v.findViewById(R.id.tvWastage);
            tvTotalQty = v.findViewById(R.id.tvTotalQty);
            tvUOM = v.findViewById(R.id.tvUOM);
            tvRate = v.findViewById(R.id.tvRate);
            tvUpCharge =v.findViewById(R.id.tvUpCharge);
            tvGroup = v.findViewById(R.id.tvGroup);
            tvDescription = v.findViewById(R.id.tvDescription);
            tvRemarks = v.findViewById(R.id.tvRemarks);
            tvReason=v.findViewById(R.id.tvReason);
            rv = v.findViewById(R.id.rlbudgettcontent);
            btnShowDetails = v.findViewById(R.id.btnShowDetails);
            view=v;
            sml=v.findViewById(R.id.sml);
        }
    }

    public List<ProcurementApprovalDBModel> getDataset() {
        return mDataset;
    }

    /**
     * Swaps the list without notifying the RecyclerView; applyFilter calls notifyDataSetChanged
     * after using it.
     */
    public void setDataset(List<ProcurementApprovalDBModel> mDataset) {
        this.mDataset = mDataset;
    }
    public BudgetListAdapter(List<ProcurementApprovalDBModel> mDataset, BudgetActivity cnt,BudgetApiService api,View cp) {
        super();
        this.mDataset = mDataset;
        this._context = cnt;
        this.api=api;
        contextView =cp;

    }
    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.budget_item_content, parent, false);
        CustomHolder ch = new CustomHolder(v);
        return ch;
    }

    @Override
    public void onBindViewHolder(CustomHolder holder, final int position) {
        final ProcurementApprovalDBModel model = mDataset.get(position);

        holder.tvItemGroup.setText( model.getItemGroup());
        holder.tvConsQty.setText( model.getConsumptionQty());
        holder.tvItemCategory.setText(model.getItemCategory());
        holder.tvDescription.setText( model.getTemplateDescription());
        holder.tvGroup.setText(model.getItemGroupName());
        holder.tvRate.setText(model.getRate());
        holder.tvRemarks.setText(model.getRemarks());
        holder.tvReason.setText(model.getReason());
        holder.tvUpCharge.setText(model.getUpCharge());
        holder.tvTotalQty.setText(model.getTotalConsQty());
        holder.tvWastage.setText(model.getWastagePer());
        holder.tvUOM.setText(model.getPerGmtUOM());
        holder.tvSubCategory.setText(model.getItemSubCategoryName());

        // Even positions get one background and odd positions the other, so rows 0, 2 and 4 share
        // evenbackground while rows 1 and 3 get oddbackground. One of the two is set on every
        // bind, so a recycled row always receives the stripe for its current position.
        if(position %2 == 0)
            holder.rv.setBackgroundResource(R.drawable.evenbackground);
    if(position %2 == 1)
      holder.rv.setBackgroundResource(R.drawable.oddbackground);
        // Attaches this row's tap handler, passing the holder's adapter position rather than the
        // bind position argument.
        bindEvent(holder,holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {

        // A null list is shown as empty instead of failing.
        if(mDataset == null)
            return 0;
        else
        return mDataset.size();
    }

    /**
     * The model is read once here, at bind time. The position handed to ShowPopup is read when the
     * tap happens, so it reflects any changes made since binding.
     */
    private void bindEvent(CustomHolder holder, int position) {
        final ProcurementApprovalDBModel model = mDataset.get(position);
        final BudgetListAdapter adapter=this;

        holder.rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
             ShowPopup(model,holder.getAdapterPosition(),adapter);
            }
        });
    }
    /**
     * Makes the panel visible, fills both checker names from this model, slides the inner details
     * area up and wires the backdrop to close the panel. IsDetailsOpen is set first, so the
     * activity sees the panel as open while it is still animating.
     */
    private void ShowPopup(ProcurementApprovalDBModel model, int adapterPosition,BudgetListAdapter adapter) {

        _context.IsDetailsOpen=true;
        final View collapseWindow = contextView.findViewById(R.id.rlDetailsMaster);

        collapseWindow.setVisibility(View.VISIBLE);

        PopupWindow popupWindow = new PopupWindow(collapseWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


        TextView tvDMMCheckedBy = (TextView) collapseWindow.findViewById(R.id.tvDMMCheckedBy);
        tvDMMCheckedBy.setText(model.getDMMCheckedby());

        TextView tvHODCheckedBy = (TextView) collapseWindow.findViewById(R.id.tvHODCheckedBy);
        tvHODCheckedBy.setText(model.getHODCheckedBy());
        slideUp(collapseWindow);
        bindPopupEvent(collapseWindow,model,adapterPosition,adapter);

    }

    /**
     * Clears IsDetailsOpen at once, before the slide-down ends. The outer panel is set GONE only
     * when that animation finishes.
     */
    void HidePopup()
    {
        _context.IsDetailsOpen=false;
        final View collapseWindow = contextView.findViewById(R.id.rlDetailsMaster);

        slideDown(collapseWindow);
    }

    /**
     * Filters from source, not from the current dataset, so narrowing and then widening a query
     * always works against the full list. An empty query restores source itself. Item group is
     * matched case-sensitively, while group name and checker names are lowercased first. For
     * example, the query "fab" keeps a row whose group name is "Fabric" but not a row whose only
     * match is the item group "Fabric". Matching rows keep their source order.
     */
    public void applyFilter(String query, List<ProcurementApprovalDBModel> source) {
        List<ProcurementApprovalDBModel> updatedDataHolder = new ArrayList<>();

        if (query.length() != 0) {
            for (final ProcurementApprovalDBModel model : source) {
                //Does the item group, group name or a checker contain the query?
                if ((model.getItemGroup().contains(query)) ||
                        (model.getItemGroupName().toLowerCase().contains(query.toLowerCase())) ||
                        (model.getDMMCheckedby().toLowerCase().contains(query.toLowerCase())) ||
                        (model.getHODCheckedBy().toLowerCase().contains(query.toLowerCase()))) {
                    updatedDataHolder.add(model);
                }
            }
            //Setting the new list with the only the necessary items
            setDataset(updatedDataHolder);
        } else {
            setDataset(source);
        }
        notifyDataSetChanged();
    }
    /**
     * Shows rlDetails and moves it from one of its own heights below its place up to that place
     * over 500 ms, and setFillAfter keeps the end position. If rlDetails has not been laid out
     * yet, getHeight returns 0 and the panel appears without moving.
     */
    public void slideUp(final View view){
        View rlDetails=view.findViewById(R.id.rlDetails);
        rlDetails.setVisibility(View.VISIBLE);
        TranslateAnimation mAnimation = new TranslateAnimation(
                0, 0, rlDetails.getHeight(), 0);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mAnimation.setDuration(500);
        mAnimation.setFillAfter(true);
        rlDetails.startAnimation(mAnimation);

    }
    /**
     * Moves rlDetails down by its own height over 500 ms, and the listener then hides the outer
     * view that was passed in. Because setFillAfter keeps rlDetails shifted down and slideUp
     * starts from that same offset, the next show still animates up.
     */
    public void slideDown(final View view){
        View rlDetails=view.findViewById(R.id.rlDetails);
        TranslateAnimation animate = new TranslateAnimation(
                0,0,0,rlDetails.getHeight());
        animate.setDuration(500);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animate.setFillAfter(true);
        rlDetails.startAnimation(animate);

    }
    /**
     * Only the backdrop tap is wired, so tapping outside the details area closes the panel. The
     * listener is set again each time the panel is shown.
     */
    private void bindPopupEvent(View view, final ProcurementApprovalDBModel model, final int adapterPosition,BudgetListAdapter adp) {

        RelativeLayout rlBackdrop =view.findViewById(R.id.rlBudgetDetailsBackDrop);
        rlBackdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HidePopup();
            }
        });
    }
}
