/*
 * Shows work orders in a list and lets the user accept or reject them, either from a row's
 * expandable button or from a sliding details panel that opens when a row is tapped. Each action
 * first changes the model's status in place. It then sends that one model through
 * WorkOrderApiService.Set, along with the current user's code and name. On a "Success" reply the
 * row is removed, and the activity's selected tab is told whether the list is now empty. Any other
 * reply, or a network failure, restores the old status and shows the error through the activity.
 * The details panel and tab strip belong to the passed root view and are shared by all rows, so
 * opening and closing always go through ShowPopup and HidePopup, which toggle the activity's
 * IsDetailsOpen flag and slide the panel.
 */
package com.galdefen.apps.bitopimobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.activity.WorkOrderActivity;
import com.galdefen.apps.bitopimobile.data.WorkOrderApiService;
import com.galdefen.apps.bitopimobile.model.WorkOrderModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.cleveroad.sy.cyclemenuwidget.CycleMenuWidget;
import com.cleveroad.sy.cyclemenuwidget.OnMenuItemClickListener;
import com.fangxu.allangleexpandablebutton.AllAngleExpandableButton;
import com.fangxu.allangleexpandablebutton.ButtonData;
import com.fangxu.allangleexpandablebutton.ButtonEventListener;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class WorkOrderListAdapter extends RecyclerView.Adapter<WorkOrderListAdapter.CustomHolder> {

    /**
     * Every row is bound from this list. Successful actions remove entries from it directly, and
     * applyFilter replaces it, so every position in this class refers to this list.
     */
    private List<WorkOrderModel> mDataset;
    /**
     * Selection mode for the whole list. When false, every checkbox is hidden and every bound
     * model is unchecked. When true, each checkbox shows its model's own flag.
     */
    private boolean isChecked = false;
    /**
     * The hosting activity, used for the save loader, error display, toasts, the IsDetailsOpen
     * flag and the selected tab's empty message.
     */
    private WorkOrderActivity _context;
    WorkOrderApiService api;
    /**
     * Root view that holds the shared details panel rlDetailsMaster and the tab_layout strip,
     * which is hidden while the panel is open.
     */
    View contextView;


    public WorkOrderListAdapter(List<WorkOrderModel> myDataset, WorkOrderActivity context, WorkOrderApiService _api, View _contextView) {
        mDataset = myDataset;
        _context = context;
        api = _api;
        contextView = _contextView;
    }

    /**
     * Only stores the flag. Rows pick up the new mode the next time they are bound, so callers
     * must refresh the adapter to see it.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public List<WorkOrderModel> getDataset() {
        return mDataset;
    }

    /**
     * Swaps the list without notifying the view. applyFilter follows this with
     * notifyDataSetChanged.
     */
    public void setDataset(List<WorkOrderModel> mDataset) {
        this.mDataset = mDataset;
    }

    @NonNull
    @Override
    public CustomHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.workorder_item_content, parent, false);
        // The activity is passed as the context so the holder can build the icons and colours of
        // its expandable button.
        return new CustomHolder(v, _context);
    }

    @Override
    public void onBindViewHolder(CustomHolder holder, int position) {

        try {
            final WorkOrderModel model = mDataset.get(position);
            holder.tvWorkOrderID.setText(model.getWorkOrderID());
            holder.tvAmount.setText(model.getWorkOrderAmt());
            holder.tvCompany.setText(model.getCompanyShortName());
            holder.tvDate.setText(model.getWorkOrderDate());
            holder.tvType.setText(model.getWorkOrderType());
            holder.tvCurrency.setText(model.getCurrency());
            holder.tvStatus.setText(model.getWOStatus());

            // Leaving selection mode also clears each bound model's flag, so a later return to
            // selection mode starts with those rows unticked.
            if (!isChecked) {
                holder.chkSelect.setVisibility(View.GONE);
                model.setChecked(false);
            } else {
                holder.chkSelect.setVisibility(View.VISIBLE);
                // The stored flag can be null. It is set to false first so the checkbox always
                // receives a real value.
                if (model.getChecked() == null)
                    model.setChecked(false);
                holder.chkSelect.setOnCheckedChangeListener(null);
                holder.chkSelect.setChecked(model.getChecked());
            }

            // Rows alternate backgrounds by position: 0, 2 and 4 get the even drawable, and 1, 3
            // and 5 get the odd one. This is why removals below rebind the rows that follow.
            if (position % 2 == 0) {
                holder.rv.setBackgroundResource(R.drawable.evenbackground);
            }
            if (position % 2 != 0) {
                holder.rv.setBackgroundResource(R.drawable.oddbackground);
            }

            // Only rows of type "Approvals" offer the accept/reject button. The same test decides
            // whether the details panel shows its cycle menu.
            if (model.getType().equals("Approvals"))
                holder.btnAcceptReject.setVisibility(View.VISIBLE);
            else
                holder.btnAcceptReject.setVisibility(View.GONE);

            // Listeners are attached on every bind because holders are reused for other rows, and
            // each listener must act on the model now shown.
            bindEvent(holder, holder.getAdapterPosition());
        } catch (Exception ex) {
            // Any exception while binding, including a null type string, is reported through the
            // activity instead of stopping the list.
            _context.ShowError(_context, ex);
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the adapter can exist before any data is set.
        if (mDataset == null) {
            return 0;
        }
        return mDataset.size();
    }

    /**
     * Every listener attached here closes over the model and position read at bind time; a row
     * removed after a reply is found again by its model.
     */
    private void bindEvent(final CustomHolder holder, final int position) {
        final WorkOrderModel model = mDataset.get(position);
        final WorkOrderListAdapter adapter = this;

        holder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the tick back into the list entry at the bound position, so the selection
                // survives scrolling and rebinding.
                mDataset.get(position).setChecked(isChecked);
            }
        });

        holder.btnAcceptReject.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                // button 1 accepts, button 2 rejects
                final String oldStatus = model.getWOStatus();
                // Accept moves the status one step: "Recommended" becomes "Approved", and "New"
                // becomes "Recommended". Any other status is sent unchanged.
                if (index == 1) {
                    if (model.getWOStatus().equals("Recommended"))
                        model.setWOStatus("Approved");
                    else if (model.getWOStatus().equals("New"))
                        model.setWOStatus("Recommended");

                    // The service takes a list, so the single model is wrapped in a one-element
                    // list.
                    final List<WorkOrderModel> models = new ArrayList<>();
                    models.add(model);
                    // The loader stays up until the reply or failure handler hides it.
                    _context.ShowSaveLoader();
                    api.Set(models, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            final String msg = response.body();
                            // Only the exact reply text "Success" counts as saved. Any other body
                            // is treated as an error message.
                            if (msg.equals("Success")) {
                                // After a success, the row removal and loader hiding wait 500 ms,
                                // posted to the looper of the thread running this callback.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        _context.HideSaveLoader();
                                        // The model's entry is looked up now, since the list may
                                        // have been filtered or changed meanwhile. After removing
                                        // it, notifyItemRangeChanged rebinds the rows that moved
                                        // up, so their alternating backgrounds and captured
                                        // positions match their new index. For example, removing
                                        // row 2 of 5 rebinds old rows 3 and 4 as rows 2 and 3.
                                        int at = mDataset.indexOf(model);
                                        if (at >= 0) {
                                            mDataset.remove(at);
                                            notifyItemRemoved(at);
                                            notifyItemRangeChanged(at, getItemCount());
                                        }

                                        // The selected tab shows its empty message once the last
                                        // row is gone and hides it otherwise.
                                        if (mDataset.size() == 0)
                                            _context.selecteTab.ShowHideEmptyMsg(true);
                                        else
                                            _context.selecteTab.ShowHideEmptyMsg(false);
                                    }
                                }, 500);

                            } else {
                                try {
                                    // Throwing and catching at once wraps the reply text in an
                                    // Exception, so ShowError can present it like any other error.
                                    throw new Exception(msg);
                                } catch (Exception ex) {
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context, ex);
                                    // The row stays in the list, and its model gets back the
                                    // status it had before the tap.
                                    model.setWOStatus(oldStatus);
                                }

                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                // The same wrapping is used for a network failure, taking the
                                // Throwable's message.
                                throw new Exception(t.getMessage());
                            } catch (Exception ex) {
                                _context.ShowError(_context, ex);
                                model.setWOStatus(oldStatus);
                                _context.HideSaveLoader();
                            }
                        }
                    });
                } else if (index == 2) {
                    // Reject moves "Recommended" to "Rejected" and "New" to "Not Recommended". The
                    // two tests are separate ifs, but a status set by the first never matches the
                    // second, so at most one step happens.
                    if (model.getWOStatus().equals("Recommended"))
                        model.setWOStatus("Rejected");

                    if (model.getWOStatus().equals("New"))
                        model.setWOStatus("Not Recommended");

                    // The request and reply handling match the accept branch, including the 500 ms
                    // delayed removal and the status restore on failure.
                    final List<WorkOrderModel> models = new ArrayList<>();
                    models.add(model);
                    _context.ShowSaveLoader();
                    api.Set(models, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            final String msg = response.body();
                            if (msg.equals("Success")) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        _context.HideSaveLoader();
                                        int at = mDataset.indexOf(model);
                                        if (at >= 0) {
                                            mDataset.remove(at);
                                            notifyItemRemoved(at);
                                            notifyItemRangeChanged(at, getItemCount());
                                        }

                                        if (mDataset.size() == 0)
                                            _context.selecteTab.ShowHideEmptyMsg(true);
                                        else
                                            _context.selecteTab.ShowHideEmptyMsg(false);
                                    }
                                }, 500);

                            } else {
                                try {
                                    throw new Exception(msg);
                                } catch (Exception ex) {
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context, ex);
                                    model.setWOStatus(oldStatus);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                throw new Exception(t.getMessage());
                            } catch (Exception ex) {
                                _context.ShowError(_context, ex);
                                model.setWOStatus(oldStatus);
                                _context.HideSaveLoader();
                            }
                        }
                    });
                }
            }

            // Expand and collapse events need no handling here.
            @Override
            public void onExpand() {

            }

            @Override
            public void onCollapse() {
            }
        });

        // Tapping the row body opens the details panel. The position is read at tap time, not
        // taken from the bind.
        holder.rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPopup(model, holder.getAdapterPosition(), adapter);
            }
        });
    }

    /**
     * Fills the shared details panel from the model, shows or hides its sections by status and
     * type, hides the tab strip, slides the panel up, then binds the panel's listeners for this
     * model and position. Any exception is shown through the activity.
     */
    private void ShowPopup(final WorkOrderModel model, int position, final WorkOrderListAdapter adapter) {
        try {

            // The activity reads this flag. It is set here and cleared in HidePopup.
            _context.IsDetailsOpen = true;
            // The panel is one view inside contextView, not part of the row, so every row fills
            // and reuses the same views.
            View rl = contextView.findViewById(R.id.rlDetailsMaster);
            rl.setVisibility(View.VISIBLE);
            new PopupWindow(rl, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            ((TextView) rl.findViewById(R.id.tvWorkOrderID)).setText(model.getWorkOrderID());
            ((TextView) rl.findViewById(R.id.tvCompany)).setText(model.getCompanyShortName());
            ((TextView) rl.findViewById(R.id.tvDate)).setText(model.getWorkOrderDate());

            // A "New" order has no recommender yet, so the recommendation section is hidden. Every
            // other status shows tvRecommendBy.
            if (model.getWOStatus().equals("New")) {
                rl.findViewById(R.id.rlRecommend).setVisibility(View.GONE);
            } else {
                rl.findViewById(R.id.rlRecommend).setVisibility(View.VISIBLE);
                ((TextView) rl.findViewById(R.id.tvRecommendBy)).setText(model.getRecommendedBy());
            }

            ((TextView) rl.findViewById(R.id.tvStatus)).setText(model.getWOStatus());
            ((TextView) rl.findViewById(R.id.tvAmount)).setText(model.getWorkOrderAmt());
            ((TextView) rl.findViewById(R.id.tvCurrency)).setText(model.getCurrency());
            ((TextView) rl.findViewById(R.id.tvSubject)).setText(model.getSubject());


            // The accept/reject cycle menu is offered only for "Approvals", matching the row
            // button.
            if (model.getType().equals("Approvals"))
                rl.findViewById(R.id.cycleMenuView).setVisibility(View.VISIBLE);
            else
                rl.findViewById(R.id.cycleMenuView).setVisibility(View.GONE);

            // The tab strip stays hidden while the panel is open. slideDown's end handler shows it
            // again.
            contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);
            slideUp(rl);
            // Listeners are rebound on each opening, replacing those from the previous opening, so
            // they act on this model and position.
            bindPopupEvent(rl, model, position, adapter);
        } catch (Exception ex) {
            _context.ShowError(_context, ex);
        }


    }

    /**
     * Clears the open flag and slides the panel down. If run is not null, it executes when the
     * slide ends, before the panel is set to GONE. Callers use this to delay row removal and error
     * display until the panel has closed.
     */
    void HidePopup(Runnable run) {
        _context.IsDetailsOpen = false;
        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);
        slideDown(contextView.findViewById(R.id.rlDetailsMaster), run);
    }

    /**
     * Wires the panel's backdrop tap to close it. It also wires the cycle menu's items to accept
     * (index 0) or reject (index 1) the model, using the same status steps and request as the row
     * button.
     */
    private void bindPopupEvent(final View rlParent, final WorkOrderModel model, final int position, WorkOrderListAdapter workOrderListAdapter) {
        rlParent.findViewById(R.id.rlWorkOrderDetailsBackDrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the backdrop closes the panel with no follow-up action.
                HidePopup(null);
            }
        });

        final CycleMenuWidget cycleMenu = (CycleMenuWidget) rlParent.findViewById(R.id.cycleMenuView);
        cycleMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(View v, int menuIndex) {
                try {
                    // Captured before the change so every failure path can restore it.
                    String oldStatus = model.getWOStatus();
                    if (menuIndex == 0) {
                        // Accept from the panel uses the same steps as the row button:
                        // "Recommended" becomes "Approved", and "New" becomes "Recommended". Only
                        // one of the two ifs can fire.
                        if (model.getWOStatus().equals("Recommended"))
                            model.setWOStatus("Approved");
                        if (model.getWOStatus().equals("New"))
                            model.setWOStatus("Recommended");

                        final List<WorkOrderModel> models = new ArrayList<>();
                        models.add(model);
                        _context.ShowSaveLoader();
                        api.Set(models, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (response.body() == null) {
                                    onFailure(call, new HttpException(response));
                                    HidePopup(null);
                                    return;
                                }
                                final String msg = response.body();
                                if (msg.equals("Success")) {
                                    // Here there is no 500 ms delay. The loader hides at once, and
                                    // the row removal waits for the 500 ms slide-down to finish
                                    // instead.
                                    _context.HideSaveLoader();
                                    HidePopup(new Runnable() {
                                        @Override
                                        public void run() {
                                            int at = mDataset.indexOf(model);
                                            if (at >= 0) {
                                                mDataset.remove(at);
                                                notifyItemRemoved(at);
                                                notifyItemRangeChanged(at, getItemCount());
                                            }
                                            // Only acceptance from the panel shows a toast.
                                            Toast.makeText(_context, "WorkOrder Accepted", Toast.LENGTH_SHORT).show();

                                            if (mDataset.size() == 0)
                                                _context.selecteTab.ShowHideEmptyMsg(true);
                                            else
                                                _context.selecteTab.ShowHideEmptyMsg(false);
                                        }
                                    });


                                } else {
                                    try {
                                        throw new Exception(msg);
                                    } catch (final Exception ex) {
                                        _context.HideSaveLoader();
                                        // For a non-success reply, the panel closes first. The
                                        // error display and status restore happen when the slide
                                        // ends.
                                        HidePopup(new Runnable() {
                                            @Override
                                            public void run() {
                                                _context.ShowError(_context, ex);
                                                model.setWOStatus(oldStatus);
                                            }
                                        });

                                    }

                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    // When an accept fails in transport, the panel stays open, and
                                    // the error display and status restore happen at once.
                                    throw new Exception(t.getMessage());
                                } catch (Exception ex) {
                                    _context.ShowError(_context, ex);
                                    model.setWOStatus(oldStatus);
                                    _context.HideSaveLoader();
                                }
                            }
                        });

                    } else if (menuIndex == 1) {
                        // Reject from the panel uses the same steps as the row button:
                        // "Recommended" becomes "Rejected", and "New" becomes "Not Recommended".
                        if (model.getWOStatus().equals("Recommended"))
                            model.setWOStatus("Rejected");
                        if (model.getWOStatus().equals("New"))
                            model.setWOStatus("Not Recommended");

                        final List<WorkOrderModel> models = new ArrayList<>();
                        models.add(model);
                        _context.ShowSaveLoader();
                        api.Set(models, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (response.body() == null) {
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                final String msg = response.body();
                                if (msg.equals("Success")) {
                                    _context.HideSaveLoader();
                                    HidePopup(new Runnable() {
                                        @Override
                                        public void run() {
                                            int at = mDataset.indexOf(model);
                                            if (at >= 0) {
                                                mDataset.remove(at);
                                                notifyItemRemoved(at);
                                                notifyItemRangeChanged(at, getItemCount());
                                            }

                                            if (mDataset.size() == 0)
                                                _context.selecteTab.ShowHideEmptyMsg(true);
                                            else
                                                _context.selecteTab.ShowHideEmptyMsg(false);
                                        }
                                    });


                                } else {
                                    try {
                                        throw new Exception(msg);
                                    } catch (final Exception ex) {
                                        // On this reject path, the loader hides only after the
                                        // slide-down ends, together with the error display and
                                        // restore.
                                        HidePopup(new Runnable() {
                                            @Override
                                            public void run() {
                                                _context.HideSaveLoader();
                                                _context.ShowError(_context, ex);
                                                model.setWOStatus(oldStatus);
                                            }
                                        });

                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    throw new Exception(t.getMessage());
                                } catch (final Exception ex) {
                                    // A reject that fails in transport closes the panel before
                                    // showing the error, unlike the accept failure above.
                                    HidePopup(new Runnable() {
                                        @Override
                                        public void run() {
                                            _context.HideSaveLoader();
                                            _context.ShowError(_context, ex);
                                            model.setWOStatus(oldStatus);
                                        }
                                    });

                                }
                            }
                        });
                    }

                    // The menu closes right after the request is queued, without waiting for the
                    // reply.
                    cycleMenu.close(true);
                } catch (Exception ex) {
                    // Exceptions thrown while changing the status or queueing the request are
                    // reported through the activity.
                    _context.ShowError(_context, ex);
                }
            }

            @Override
            public void onMenuItemLongClick(View v, int position) {

            }
        });
    }

    /**
     * Looks up one row's views once per inflated row and sets up the three entries of the row's
     * expandable button.
     */
    public static class CustomHolder extends RecyclerView.ViewHolder {


        public TextView tvWorkOrderID;
        public TextView tvCompany;
        public TextView tvDate;
        public TextView tvType;
        public TextView tvAmount;
        public TextView tvStatus;
        public CheckBox chkSelect;
        public TextView tvCurrency;
        public TextView tvSubject;
        public Button btnShowDetails;
        public Button btReject;
        public Button btAccept;
        public RelativeLayout rlapproval;
        public SwipeHorizontalMenuLayout sml;
        public AllAngleExpandableButton btnAcceptReject;
        public RelativeLayout rv;
        public View view;


        public CustomHolder(View v, Context context) {
            super(v);

            tvWorkOrderID = (TextView) v.findViewById(R.id.tvWorkOrderID);
            tvCompany = (TextView) v.findViewById(R.id.tvCompany);
            tvDate = (TextView) v.findViewById(R.id.tvDate);
            tvType = (TextView) v.findViewById(R.id.tvType);
            tvSubject = (TextView) v.findViewById(R.id.tvSubject);
            tvAmount = (TextView) v.findViewById(R.id.tvAmount);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            chkSelect = (CheckBox) v.findViewById(R.id.chkSelect);
            tvCurrency = (TextView) v.findViewById(R.id.tvCurrency);
            rv = (RelativeLayout) v.findViewById(R.id.rlworkordertcontent);
            view = v;
            btnAcceptReject = (AllAngleExpandableButton) v.findViewById(R.id.btnExpandable);

            // Three entries in index order: 0 is the plus icon on blue, 1 the checked icon on
            // green, 2 the cancel icon on red. The listener in bindEvent treats indexes 1 and 2 as
            // accept and reject.
            final List<ButtonData> buttonDatas = new ArrayList<>();
            int[] drawable = {R.drawable.plus, R.drawable.checked, R.drawable.cancel};
            int[] color = {R.color.blue, R.color.green, R.color.red};
            for (int i = 0; i < drawable.length; i++) {
                ButtonData buttonData;
                if (i == 0) {
                    buttonData = ButtonData.buildIconButton(context, drawable[i], 15);
                } else {
                    buttonData = ButtonData.buildIconButton(context, drawable[i], 15);
                }
                // The colour is given as a resource id and resolved with the passed context.
                buttonData.setBackgroundColorId(context, color[i]);
                buttonDatas.add(buttonData);
            }
            btnAcceptReject.setButtonDatas(buttonDatas);
        }


    }

    /**
     * Replaces the shown list with the items of models that match query, then redraws everything.
     * The work order ID must contain the query exactly as typed. Type, status, contact name and
     * company short name match regardless of case, so "app" matches status "Approved", but "wo"
     * does not match an ID "WO-1". An empty query shows models itself. A non-empty query builds a
     * new list, so later removals change only that list, not models.
     */
    public void applyFilter(String query, List<WorkOrderModel> models) {
        List<WorkOrderModel> filteredModelList = new ArrayList<>();
        if (query.length() != 0) {
            for (WorkOrderModel item : models) {
                if (item.getWorkOrderID().contains(query)
                        || item.getWorkOrderType().toLowerCase().contains(query.toLowerCase())
                        || item.getWOStatus().toLowerCase().contains(query.toLowerCase())
                        || item.getContactName().toLowerCase().contains(query.toLowerCase())
                        || item.getCompanyShortName().toLowerCase().contains(query.toLowerCase())) {
                    filteredModelList.add(item);
                }
            }

            setDataset(filteredModelList);
        } else {
            setDataset(models);
        }
        notifyDataSetChanged();
    }

    /**
     * Makes the inner rlDetails view visible and animates it up to its place over 500 ms, starting
     * its own height below. For example, with a height of 800 it starts 800 px lower. Fill-after
     * keeps it at the end position.
     */
    public void slideUp(View view) {
        View rl = view.findViewById(R.id.rlDetails);
        rl.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                rl.getHeight(),
                0);
        // The listener takes no action at any stage of the slide-up.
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
        animate.setDuration(500);
        animate.setFillAfter(true);
        rl.startAnimation(animate);
    }

    /**
     * Animates rlDetails down by its own height over 500 ms. Fill-after keeps it there until the
     * end handler hides the outer view.
     */
    public void slideDown(final View view, final Runnable run) {
        View rl = view.findViewById(R.id.rlDetails);

        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                rl.getHeight());
        animate.setDuration(500);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The follow-up runs before anything is hidden, so removals or error messages
                // happen just as the slide finishes.
                if (run != null)
                    run.run();
                // The outer view passed in is hidden, not only the animated rlDetails, so the
                // backdrop inside it disappears too.
                view.setVisibility(View.GONE);

                // Restores the tab strip that ShowPopup and HidePopup hid.
                contextView.findViewById(R.id.tab_layout).setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animate.setFillAfter(true);
        rl.startAnimation(animate);
    }
}
