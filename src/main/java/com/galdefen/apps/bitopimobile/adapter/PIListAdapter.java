/*
 * Binds a list of PI records to recycler rows and runs their approve and reject workflow against
 * the remote API. Each row shows the record's fields, an optional selection checkbox and an
 * alternating background. A tap on a row loads that PI's detail lines into the shared details
 * adapter and slides a details panel up inside contextView; the panel's cycle menu approves or
 * rejects the record, while the row's expandable button approves it directly. After a "Success"
 * reply from SetPIApproval the record is removed from mDataset and the activity's empty-list
 * message is updated; any other reply or a failure goes to the activity's ShowError. applyFilter
 * swaps mDataset for a filtered list, so later removals act on that list.
 */
package com.galdefen.apps.bitopimobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.activity.PIActivity;
import com.galdefen.apps.bitopimobile.data.PIApiService;
import com.galdefen.apps.bitopimobile.model.PIDetailsModel;
import com.galdefen.apps.bitopimobile.model.PIModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.cleveroad.sy.cyclemenuwidget.CycleMenuWidget;
import com.cleveroad.sy.cyclemenuwidget.OnMenuItemClickListener;
import com.fangxu.allangleexpandablebutton.ButtonData;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PIListAdapter extends RecyclerView.Adapter<PIListAdapter.CustomHolder> {
    /**
     * Selection mode flag read on every bind; a change through setChecked shows only as rows are
     * next bound, since nothing here notifies the adapter.
     */
    private boolean isChecked = false;
    PIApiService api;
    private PIActivity _context;
    /**
     * Backing list the rows read from; null is treated as empty by getItemCount. It is replaced by
     * setDataset and applyFilter, and successful approvals remove items from it in place.
     */
    private List<PIModel> mDataset;
    /**
     * Receives the detail lines loaded in ShowPopup; this adapter only sets its data and asks it
     * to redraw.
     */
    PIDetailsListAdapter _detailsListAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Root view searched for the details panel (rlDetailsMaster) when the popup opens or closes.
     */
    View contextView;
    /**
     * Caches a row's child views once per inflated row so each bind reuses them instead of
     * repeating the lookups.
     */
    public static class CustomHolder extends RecyclerView.ViewHolder {
        public TextView tvPIID;
        public TextView tvPIREF;
        public TextView tvPIDate;
        public TextView tvPIShipDate;
        public TextView tvBBLCOpdenDate;
        public TextView tvShipMode;
        public TextView tvPIValue;
        public CheckBox chkSelect;
        public TextView tvAddedBy;
        public TextView tvSupplierName;
        public TextView tvCompnay;
        public RelativeLayout rv;
        public RelativeLayout rlapproval;
        public Button btnShowDetails;
        public Button btReject;
        public Button btAccept;
        public Button btnAcceptReject;
        public View view;
        public SwipeHorizontalMenuLayout sml;
        /**
         * Finds each child view by id in the row layout; the context is used only to build the
         * icon button data.
         */
        public CustomHolder(View v, Context _context){
            super(v);
            tvPIID = (TextView) v.findViewById(R.id.tvPIID);
            tvPIREF = (TextView) v.findViewById(R.id.tvPIREF);
            tvPIDate = (TextView) v.findViewById(R.id.tvPIDate);
            tvPIShipDate = (TextView) v.findViewById(R.id.tvPIShipDate);
            tvBBLCOpdenDate = (TextView) v.findViewById(R.id.tvBBLCOpdenDate);
            tvShipMode = (TextView) v.findViewById(R.id.tvShipMode);
            tvPIValue = (TextView) v.findViewById(R.id.tvPIValue);
            chkSelect = (CheckBox) v.findViewById(R.id.chkSelect);
            tvAddedBy = (TextView) v.findViewById(R.id.tvAddedBy);
            tvSupplierName = (TextView) v.findViewById(R.id.tvSupplierName);
            tvCompnay = (TextView) v.findViewById(R.id.tvCompnay);
            rv = (RelativeLayout) v.findViewById(R.id.rlpitcontent);
            btnShowDetails = (Button) v.findViewById(R.id.btnShowDetails);
            this.view = v;
            btReject = (Button) v.findViewById(R.id.btReject);
            btAccept = (Button) v.findViewById(R.id.btAccept);
            sml = (SwipeHorizontalMenuLayout) v.findViewById(R.id.sml);
            btnAcceptReject = (Button) v.findViewById(R.id.btnExpandable);

            // Pairs drawables and colors by index: plus with blue, checked with green, cancel with
            // red, each icon built at size 15f.
            List<ButtonData> buttonsData = new ArrayList<>();
            int buttonResIds[] = {R.drawable.plus, R.drawable.checked, R.drawable.cancel};
            int buttonColorIds[] = {R.color.blue, R.color.green, R.color.red};
            for (int i = 0; i < buttonResIds.length; i++) {
                ButtonData buttonData = null;
                if (i == 0) {
                    buttonData = ButtonData.buildIconButton(_context, buttonResIds[i], 15f);
                } else {
                    buttonData = ButtonData.buildIconButton(_context, buttonResIds[i], 15f);
                }
                buttonData.setBackgroundColorId(_context, buttonColorIds[i]);

                buttonsData.add(buttonData);
            }
        }
    }
    /**
     * Switches selection mode for all rows; the new value applies to each row as it is next bound.
     */
    public void setChecked(boolean value) {
        isChecked = value;
    }
    public List<PIModel> getDataset() {
        return mDataset;
    }

    /**
     * Replaces the backing list without notifying; callers must trigger a redraw themselves, as
     * applyFilter does.
     */
    public void setDataset(List<PIModel> mPiDataset) {
        mDataset = mPiDataset;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    /**
     * Stores myDataset by reference, so removals made after an approval also change the caller's
     * list object.
     */
    public PIListAdapter(List<PIModel> myDataset, PIActivity _context, PIApiService api, View contextView, PIDetailsListAdapter detailsAdapter, SwipeRefreshLayout swipeRefreshLayout){
        mDataset = myDataset;
        this._context = _context;
        this.api = api;
        this.contextView = contextView;
        this._detailsListAdapter = detailsAdapter;
        this.swipeRefreshLayout = swipeRefreshLayout;

    }

    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent's
        // context also builds the holder's button data.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pi_item_content, parent, false);
        return new PIListAdapter.CustomHolder(v,parent.getContext());
    }

    @Override
    public void onBindViewHolder(PIListAdapter.CustomHolder holder, int position) {
        PIModel currentItem = mDataset.get(position);
        holder.tvPIID.setText(currentItem.getPIID());
        holder.tvPIREF.setText(currentItem.getPIRef());
        holder.tvPIDate.setText(currentItem.getPIDate());
        holder.tvPIShipDate.setText(currentItem.getShipmentDate());
        holder.tvPIValue.setText(currentItem.getTotalPIValue());
        holder.tvAddedBy.setText(currentItem.getAddedBy());
        holder.tvSupplierName.setText(currentItem.getSupplierName());
        holder.tvCompnay.setText(currentItem.getCompanyName());
        holder.tvShipMode.setText(currentItem.getShipMode());
        holder.tvBBLCOpdenDate.setText(currentItem.getBBLCOpenDate());

        // In selection mode a null checked flag is first set to false. The old listener is
        // detached before setChecked because a recycled holder's listener still points at its
        // earlier position and would otherwise write this row's state into that item.
        if (isChecked) {
            holder.chkSelect.setVisibility(View.VISIBLE);
            if (currentItem.getChecked() == null) {
                currentItem.setChecked(false);
            }
            holder.chkSelect.setOnCheckedChangeListener(null);
            holder.chkSelect.setChecked(currentItem.getChecked());
        } else {
            holder.chkSelect.setVisibility(View.GONE);
            currentItem.setChecked(false);
        }

        // Background follows position parity: rows 0 and 2 get the even drawable, rows 1 and 3 the
        // odd one; a background is set on every bind because recycled holders keep the last one.
        if (position%2 == 0){
            holder.rv.setBackgroundResource(R.drawable.evenbackground);
        }
        if (position%2 != 0){
            holder.rv.setBackgroundResource(R.drawable.oddbackground);
        }

        // Listeners are reattached on each bind so they capture this row's model and position
        // rather than those of the holder's earlier item.
        bindEvent(holder, holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        if (mDataset == null) {
            return 0;
        }
        return mDataset.size();
    }

    /**
     * Attaches the row's handlers: the checkbox writes its state into the dataset, the expandable
     * button approves the model directly, and a tap on the content opens the details popup.
     */
    private void bindEvent(PIListAdapter.CustomHolder holder, int position) {
        // The model is captured for the click handlers, which find it again with indexOf when a
        // reply arrives, because earlier removals may have shifted its index.
        final PIModel model = mDataset.get(position);
        holder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Uses the position captured at bind time, so it updates whichever item sits at
                // that index when the box is toggled.
                mDataset.get(position).setChecked(isChecked);
            }
        });

        holder.btnAcceptReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a one-element list marked Approved with the current user's code and name;
                // the save loader stays up until a callback hides it.
                List<PIModel> pimodels = new ArrayList<>();
                model.setSelected("Approved");
                pimodels.add(model);
                _context.ShowSaveLoader();
                api.SetPIApproval(pimodels, CustomContext.getInstance().getUser().getUserCode(),
                        CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        String result = response.body();
                        // Only the exact body "Success" counts as success; a null body, as
                        // Retrofit returns for an error status, falls to the error branch.
                        if ("Success".equals(result)) {
                            // On success the removal is posted 500 ms later; a Handler built with
                            // no argument uses the calling thread's looper, which for Retrofit
                            // callbacks on Android is the main thread.
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            _context.HideSaveLoader();
                                            // A negative index means the model is already gone, so
                                            // nothing is removed. notifyItemRangeChanged rebinds
                                            // the rows from that index on, so their listeners
                                            // capture the shifted positions.
                                            int at = mDataset.indexOf(model);
                                            if (at >= 0) {
                                                mDataset.remove(at);
                                                notifyItemRemoved(at);
                                                notifyItemRangeChanged(at, getItemCount());
                                            }
                                            // The empty-list message follows the list size after
                                            // any removal.
                                            if (mDataset.size() == 0) {
                                                _context.ShowHideNoMessage(true);
                                            } else
                                                _context.ShowHideNoMessage(false);
                                        }
                                    },
                                    500);
                        } else {
                            // The reply text becomes the message of an Exception that is handed to
                            // ShowError after the loader is hidden.
                            try {
                                throw new Exception(result);
                            } catch (Exception ex) {
                                _context.HideSaveLoader();
                                _context.ShowError(_context, ex);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Network or conversion failure: the throwable's message is passed to
                        // ShowError the same way, after the loader is hidden.
                        try {
                            throw new Exception(t.getMessage());
                        } catch (Exception ex) {
                            _context.HideSaveLoader();
                            _context.ShowError(_context, ex);
                        }
                    }
                });

            }
        });

        // Captured because this inside the listener would be the anonymous class, not the adapter.
        final PIListAdapter adapter = this;
        holder.rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the adapter position at click time rather than bind time, so it reflects
                // removals made since the row was bound.
                ShowPopup(model, holder.getAdapterPosition(), adapter);
            }
        });
    }

    /**
     * Marks the details as open on the activity and shows the panel at once, then requests the
     * PI's detail lines by reference. The panel slides up and its handlers are bound only when a
     * response arrives; on failure only the spinner is cleared and the panel stays visible without
     * new lines.
     */
    private void ShowPopup(PIModel model, int position, PIListAdapter adapter) {
        _context.IsDetailsOpen = true;
        View view = contextView.findViewById(R.id.rlDetailsMaster);
        view.setVisibility(View.VISIBLE);

        Call<List<PIDetailsModel>> call = api.GetPIDetails(model.getPIRef());
        // The swipe refresh spinner serves as the loading indicator for the detail request.
        swipeRefreshLayout.setRefreshing(true);
        call.enqueue(new Callback<List<PIDetailsModel>>() {
            @Override
            public void onResponse(Call<List<PIDetailsModel>> call, Response<List<PIDetailsModel>> response) {
                List<PIDetailsModel> products = response.body();
                // The details adapter is refilled and redrawn before the slide so the panel opens
                // with the new lines.
                _detailsListAdapter.setDataset(products);
                _detailsListAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);

                slideUp(view);
                // Handlers are bound again on each opening, replacing the previous popup's
                // listeners, so the menu acts on this model.
                bindPopupEvent(view, model, position, adapter);
            }

            @Override
            public void onFailure(Call<List<PIDetailsModel>> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Clears the activity's open flag and slides the panel down; slideDown hides rlDetailsMaster
     * once the animation ends.
     */
    void HidePopup(){
        _context.IsDetailsOpen = false;
        View view = contextView.findViewById(R.id.rlDetailsMaster);
        slideDown(view);
    }
    /**
     * A tap on the backdrop closes the popup. In the cycle menu item 0 approves and item 1 rejects
     * the model through SetPIApproval; any other index only closes the menu.
     */
    private void bindPopupEvent(View view, PIModel model, int position, PIListAdapter adapter){
        RelativeLayout rlPIDetailsBackDrop = view.findViewById(R.id.rlPIDetailsBackDrop);
        rlPIDetailsBackDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HidePopup();
            }
        });

        final CycleMenuWidget cycleMenu = (CycleMenuWidget) view.findViewById(R.id.cycleMenuView);
        cycleMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(View view, int index) {
                // Approval from the popup removes the model as soon as "Success" arrives and shows
                // a short toast, while the row button waits 500 ms and shows none.
                if (index == 0) {
                    List<PIModel> pimodels = new ArrayList<>();
                    model.setSelected("Approved");
                    pimodels.add(model);
                    _context.ShowSaveLoader();
                    api.SetPIApproval(pimodels, CustomContext.getInstance().getUser().getUserCode(),
                            CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            String result = response.body();
                            if ("Success".equals(result)) {
                                _context.HideSaveLoader();
                                int at = mDataset.indexOf(model);
                                if (at >= 0) {
                                    mDataset.remove(at);
                                    notifyItemRemoved(at);
                                    notifyItemRangeChanged(at, getItemCount());
                                }
                                Toast.makeText(_context, "PI Accepted", Toast.LENGTH_SHORT).show();
                                if (mDataset.size() == 0) {
                                    _context.ShowHideNoMessage(true);
                                } else
                                    _context.ShowHideNoMessage(false);
                            } else {
                                try {
                                    throw new Exception(result);
                                } catch (Exception ex) {
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context, ex);
                                }
                            }
                            // The popup closes after every reply, whether or not it was "Success".
                            HidePopup();
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                throw new Exception(t.getMessage());
                            } catch (Exception ex) {
                                _context.HideSaveLoader();
                                _context.ShowError(_context, ex);
                            }
                            HidePopup();
                        }
                    });
                } else if (index == 1){
                    List<PIModel> pimodels = new ArrayList<>();
                    model.setSelected("Rejected");
                    pimodels.add(model);
                    _context.ShowSaveLoader();
                    api.SetPIApproval(pimodels, CustomContext.getInstance().getUser().getUserCode(),
                            CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            String result = response.body();
                            if ("Success".equals(result)) {
                                _context.HideSaveLoader();
                                int at = mDataset.indexOf(model);
                                if (at >= 0) {
                                    mDataset.remove(at);
                                    notifyItemRemoved(at);
                                    notifyItemRangeChanged(at, getItemCount());
                                }
                                if (mDataset.size() == 0) {
                                    _context.ShowHideNoMessage(true);
                                } else
                                    _context.ShowHideNoMessage(false);
                            } else {
                                try {
                                    throw new Exception(result);
                                } catch (Exception ex) {
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context, ex);
                                }
                            }
                            HidePopup();
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                throw new Exception(t.getMessage());
                            } catch (Exception ex) {
                                _context.HideSaveLoader();
                                _context.ShowError(_context, ex);
                            }
                            HidePopup();
                        }
                    });
                }
                // The menu closes with animation right after the request is queued, before any
                // reply.
                cycleMenu.close(true);
            }

            @Override
            public void onMenuItemLongClick(View view, int i) {

            }
        });

    }
    /**
     * Filters filterList, not the current dataset, so each call starts again from the list passed
     * in. PIID must contain the filter as typed, while PIRef, AddedBy and Buyer match ignoring
     * case: filter "ab" keeps a record whose PIRef is "XAB-12". An empty filter restores
     * filterList itself. The result replaces mDataset and every row is redrawn.
     */
    public void applyFilter(String filter, List<PIModel>filterList) {
        List<PIModel> filteredProductList = new ArrayList<>();
        if(filter.length() != 0) {
            for (PIModel pi : filterList) {
                if(pi.getPIID().contains(filter) ||
                        pi.getPIRef().toLowerCase().contains(filter.toLowerCase()) ||
                        pi.getAddedBy().toLowerCase().contains(filter.toLowerCase()) ||
                        pi.getBuyer().toLowerCase().contains(filter.toLowerCase())
                ){
                    filteredProductList.add(pi);
                }
            }
            setDataset(filteredProductList);
        } else {
            setDataset(filterList);
        }
        notifyDataSetChanged();
    }
    /**
     * Makes rlDetails visible and animates it from its own height below up to its resting place
     * over 500 ms; fillAfter keeps the end position. Before layout getHeight is 0, so the panel
     * then appears without moving.
     */
    public void slideUp(View view){
        final View rlDetails = view.findViewById(R.id.rlDetails);
        rlDetails.setVisibility(View.VISIBLE);

        int height = rlDetails.getHeight();

        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                height,
                0);

        animate.setDuration(500 );
        animate.setAnimationListener(new Animation.AnimationListener() {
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
        animate.setFillAfter(true);
        rlDetails.startAnimation(animate);
    }

    /**
     * Moves rlDetails down by its height over 500 ms. When the animation ends it hides the view
     * passed in, which from HidePopup is rlDetailsMaster rather than rlDetails; fillAfter holds
     * rlDetails at the offset until slideUp starts a new animation.
     */
    public void slideDown(View view){
        final View rlDetails = view.findViewById(R.id.rlDetails);

        int height = rlDetails.getHeight();
        // Creating TranslateAnimation object
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                height);
        animate.setDuration(500 );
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
}
