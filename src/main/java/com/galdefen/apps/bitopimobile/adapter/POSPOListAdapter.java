/*
 * Drives a RecyclerView of requisition models, copying each model's fields into a row and letting
 * the user approve or reject a requisition in one of two ways: from the row's expandable button,
 * or from a details panel that opens when the row is tapped. Both ways change the model's
 * REQStatus locally first. They then send the model in a one-item list through
 * POSPOApiService.SetPOSPOApproval. On a "Success" body the model is removed from mDataset and the
 * host tab is told whether the list is now empty; on any other body, or on a failure, the old
 * status is restored and the error is shown. The details panel is a view inside contextView, its
 * item list is handed to the POSPODetailsListAdapter, and it slides in and out while the tab bar
 * is hidden and then shown again. setChecked turns selection checkboxes on or off, and applyFilter
 * swaps mDataset for a filtered subset of a master list the caller supplies.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.activity.BaseActivity;
import com.galdefen.apps.bitopimobile.data.POSPOApiService;
import com.galdefen.apps.bitopimobile.fragment.posporequisition.iPOSPORequisition;
import com.galdefen.apps.bitopimobile.model.PORequisitionModel;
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
import retrofit2.Response;

/**
 * mDataset is held by reference: setDataset and applyFilter store whatever list they receive, and
 * a successful approval removes entries from that same list, so the caller's list shrinks as well.
 */
public class POSPOListAdapter extends RecyclerView.Adapter<POSPOListAdapter.CustomHolder> {
    private List<PORequisitionModel> mDataset;
    /**
     * Used for the save loader, for error display, and for the IsDetailsOpen flag that ShowPopup
     * and HidePopup set.
     */
    private BaseActivity _context;
    POSPOApiService api;
    /**
     * Root layout that holds the rlDetailsMaster panel and tab_layout; the popup and slide methods
     * look up their views through it.
     */
    View contextView;
    /**
     * Passed unchanged as the third argument to every SetPOSPOApproval call.
     */
    private String _ReqBased;
    POSPODetailsListAdapter _detailsListAdapter;
    /**
     * When true, onBindViewHolder shows each row's checkbox and restores it from the model; when
     * false, it hides the checkbox and clears the model's checked flag.
     */
    private boolean isChecked = false;
    /**
     * Receives ShowHideEmptyMsg after every successful removal and is dereferenced without a null
     * check, so setSelecteTab must be called before any approval can succeed.
     */
    private iPOSPORequisition selecteTab;
    /**
     * Caches a row's views; the constructor also builds the entries of the expandable
     * approve/reject button.
     */
    public static class CustomHolder extends RecyclerView.ViewHolder {
        public TextView tvRIval;
        public TextView tvSBVal;
        public TextView tvLDval;
        public TextView tvABval;
        public TextView tvPurval;
        public TextView tvAmount;
        public TextView tvCompany;
        public TextView tvStatus;
        public CheckBox chkSelect;
        public RelativeLayout rv;
        public Button btnShowDetails;
        public Button btAccept;
        public Button btReject;
         public View view;
         public SwipeHorizontalMenuLayout sml;
        public RelativeLayout rlapproval;

        public AllAngleExpandableButton btnAcceptReject;
        public CustomHolder(View v,Context context)
        {
            super(v);

            tvSBVal=(TextView) v.findViewById(R.id.tvSBVal);
            tvLDval=(TextView) v.findViewById(R.id.tvLDval);
            tvPurval=(TextView) v.findViewById(R.id.tvPurval);
            tvCompany=(TextView) v.findViewById(R.id.tvCompanyVal);
            tvABval=(TextView) v.findViewById(R.id.tvABval);
            tvAmount=(TextView) v.findViewById(R.id.tvAmount);
            tvStatus=(TextView) v.findViewById(R.id.tvStatus);

            chkSelect= (CheckBox) v.findViewById(R.id.chkSelect);
            tvRIval=(TextView) v.findViewById(R.id.tvRIval);
            rv= (RelativeLayout) v.findViewById(R.id.rlCashcontent);
            btnShowDetails=(Button) v.findViewById(R.id.btnShowDetails);

            this.view=v;

           btReject=(Button) v.findViewById(R.id.btReject);
            btAccept=(Button) v.findViewById(R.id.btAccept);

            sml=(SwipeHorizontalMenuLayout) v.findViewById(R.id.sml);
            btnAcceptReject=(AllAngleExpandableButton) v.findViewById(R.id.btnExpandable);
            // Builds three entries, pairing expandableDrawables[i] with buttonColors[i], so both
            // arrays must stay the same length. Index 0 is the main toggle, and indices 1 and 2
            // are the approve and reject entries that bindEvent's onButtonClicked matches by
            // number.
            List<ButtonData> buttonDatas = new ArrayList<>();
            int[] expandableDrawables = {
                    R.drawable.plus, R.drawable.checked, R.drawable.cancel
            };
            int[] buttonColors={R.color.blue,R.color.green,R.color.red};
            for (int i = 0; i < expandableDrawables.length; i++) {
                ButtonData buttonData;

                if (i == 0) {
                    buttonData = ButtonData.buildIconButton(context, expandableDrawables[i], 15);
                } else {
                    buttonData = ButtonData.buildIconButton(context, expandableDrawables[i], 15);
                }
                buttonData.setBackgroundColorId(context, buttonColors[i]);
                buttonDatas.add(buttonData);

            }
            btnAcceptReject.setButtonDatas(buttonDatas);
        }
    }
    /**
     * Calls no notify method itself, so rows already on screen change only when they are next
     * bound.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public List<PORequisitionModel> getDataset() {
        return mDataset;
    }
    /**
     * Stores the reference without notifying the RecyclerView; the caller must refresh.
     */
    public void setDataset(List<PORequisitionModel> mDataset) {
        this.mDataset = mDataset;
    }
    public void setSelecteTab(iPOSPORequisition selecteTab) {
        this.selecteTab = selecteTab;
    }

    /**
     * listDetailsLayout becomes contextView and must contain rlDetailsMaster and tab_layout;
     * _detailsListAdapter feeds the list inside the details panel.
     */
    public POSPOListAdapter(List<PORequisitionModel> myDataset, BaseActivity context, POSPOApiService api, View listDetailsLayout,String ReqBased,POSPODetailsListAdapter _detailsListAdapter) {
        mDataset = myDataset;
        _context=context;
        this.api=api;
        this.contextView=listDetailsLayout;
        this._ReqBased=ReqBased;
        this._detailsListAdapter=_detailsListAdapter;
    }
    @Override
    public POSPOListAdapter.CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pospo_item_content, parent, false);
        // The parent's context is passed so that ButtonData can resolve the drawables and colour
        // resources.
        POSPOListAdapter.CustomHolder vh = new POSPOListAdapter.CustomHolder(v, parent.getContext());
        return vh;
    }
    @Override
    public void onBindViewHolder(final POSPOListAdapter.CustomHolder holder, int position) {
            PORequisitionModel model = mDataset.get(position);
            holder.tvSBVal.setText(model.getAddedBy());
            holder.tvLDval.setText(model.getREQDate());
            holder.tvRIval.setText(model.getREQID());
            holder.tvPurval.setText(model.getSubject());
            holder.tvCompany.setText(model.getCompany());
            holder.tvAmount.setText(model.getReqQty());
            holder.tvStatus.setText(model.getREQStatus());

        if (this.isChecked) {
            holder.chkSelect.setVisibility(View.VISIBLE);
           // A null checked flag is stored as false, so the checkbox is never given a null.
           if(model.getChecked()==null)
             model.setChecked(false);
           // The listener is removed before setChecked so that restoring a recycled row's state
           // does not fire the listener left from an earlier bind and write into another model;
           // bindEvent attaches a fresh one afterwards.
           holder.chkSelect.setOnCheckedChangeListener(null);
           holder.chkSelect.setChecked(model.getChecked());
        }
        else
            {
            holder.chkSelect.setVisibility(View.GONE);
            // Leaving selection mode clears the flag on every model that gets bound, so earlier
            // selections do not survive for those rows.
            model.setChecked(false);
        }
            // Positions 0, 2, 4… get the even background and 1, 3, 5… the odd one; exactly one
            // branch runs per bind, so a recycled row always loses its old background.
            if (0 == position % 2) {
                holder.rv.setBackgroundResource(R.drawable.evenbackground);
            }

            if (0 != position % 2) {
                holder.rv.setBackgroundResource(R.drawable.oddbackground);
            } if(model.getType().equals("Submitted") || model.getType().equals("Rejected")|| model.getType().equals("Accepted"))
            holder.btnAcceptReject.setVisibility(View.GONE);
        else
            holder.btnAcceptReject.setVisibility(View.VISIBLE);

            // bindEvent gets the holder's adapter position, not the position argument, and uses it
            // to look up the model in mDataset.
            bindEvent(holder, holder.getAdapterPosition());
    }
    @Override
    public int getItemCount() {
        // A null dataset shows as an empty list rather than throwing.
        if (mDataset == null)
            return 0;
        return mDataset.size();
    }

    /**
     * Attaches the checkbox, action-button and row-click listeners, replacing any that an earlier
     * bind left on this recycled holder.
     */
    private void bindEvent(final POSPOListAdapter.CustomHolder holder, final int position) {

      final PORequisitionModel model = mDataset.get(position);

        holder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Looks the model up again at the captured position each time the box is toggled.
                PORequisitionModel model = mDataset.get(position);
                model.setChecked(b);
            }
        });
        holder.btnAcceptReject.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {

                // Saved so every error path can undo the status change made before the request.
                final String OldStatus=model.getREQStatus();
                // Index 1 approves: a status of "Recommend" or "Recommended" becomes "Approved";
                // any other status becomes "Recommended".
                if(index==1)
                {
                    if(model.getREQStatus().equals("Recommend") || model.getREQStatus().equals("Recommended"))
                    model.setREQStatus("Approved");
                       else
                        model.setREQStatus("Recommended");

                   // The API takes a list, so the single model is wrapped in a one-element list.
                   final List<PORequisitionModel> _updateReq = new ArrayList<>();
                    _updateReq.add(model);
                    _context.ShowSaveLoader();
                    // User code and name come from the CustomContext singleton; enqueue runs the
                    // call asynchronously, and Retrofit delivers the callback on the main thread
                    // on Android.
                    api.SetPOSPOApproval(_updateReq, CustomContext.getInstance().getUser().getUserCode(),_ReqBased,CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            String body=response.body();
                            // Comparing the constant with body also treats a null body, which
                            // Retrofit returns for unsuccessful responses, as a failure.
                            if ("Success".equals(body)) {
                                        // A Handler built with no looper uses the current thread's
                                        // looper; the row is removed 500 ms after the response
                                        // arrives.
                                        Handler handler=new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                _context.HideSaveLoader();
                                                // The model is found again with indexOf rather than
                                                // by the bound position, because removals or a
                                                // filter may have shifted the list during the
                                                // request; a result of -1 skips the removal.
                                                int at = mDataset.indexOf(model);
                                                if (at >= 0) {
                                                    mDataset.remove(at);
                                                    notifyItemRemoved(at);
                                                    // Rebinding from at to the end refreshes the
                                                    // positions captured by later rows' listeners and
                                                    // their even/odd backgrounds.
                                                    notifyItemRangeChanged(at, getItemCount());
                                                }
                                                if(mDataset.size()==0)
                                                    selecteTab.ShowHideEmptyMsg(true);
                                                else
                                                    selecteTab.ShowHideEmptyMsg(false);
                                            }
                                        },500);
                                    } else {
                                        try {
                                            // Throwing and catching wraps the body text in an
                                            // Exception so that ShowError receives one; a null
                                            // body gives a null message.
                                            throw new Exception(body);
                                        } catch (Exception e) {
                                            _context.ShowError(_context,e);
                                            model.setREQStatus(OldStatus);
                                            _context.HideSaveLoader();
                                        }
                                    }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                // The Throwable's message is rewrapped the same way so both error
                                // paths call ShowError with an Exception.
                                throw new Exception(t.getMessage());
                            } catch (Exception e) {
                                _context.HideSaveLoader();
                                _context.ShowError(_context,e);
                                model.setREQStatus(OldStatus);
                            }
                        }
                    });
                }
                else if(index==2)
                {
                    // Index 2 rejects: "Recommend" or "Recommended" becomes "Rejected"; any other
                    // status becomes "Not Recommended".
                    if(model.getREQStatus().equals("Recommend") || model.getREQStatus().equals("Recommended"))
                        model.setREQStatus("Rejected");
                        else
                            model.setREQStatus("Not Recommended");

                    final List<PORequisitionModel> _updateReq = new ArrayList<>();
                    _updateReq.add(model);
                    _context.ShowSaveLoader();
                    api.SetPOSPOApproval(_updateReq, CustomContext.getInstance().getUser().getUserCode(),_ReqBased,CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            String body=response.body();
                            // Same success handling as the approve branch: delayed removal, then
                            // an update to the empty message.
                            if ("Success".equals(body)) {
                                        Handler handler=new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                _context.HideSaveLoader();
                                                int at = mDataset.indexOf(model);
                                                if (at >= 0) {
                                                    mDataset.remove(at);
                                                    notifyItemRemoved(at);
                                                    notifyItemRangeChanged(at, getItemCount());
                                                }
                                                if(mDataset.size()==0)
                                                    selecteTab.ShowHideEmptyMsg(true);
                                                else
                                                    selecteTab.ShowHideEmptyMsg(false);
                                            }
                                        },500);
                                    } else {
                                        try {
                                            throw new Exception(body);
                                        } catch (Exception e) {
                                            _context.HideSaveLoader();
                                            _context.ShowError(_context,e);
                                            model.setREQStatus(OldStatus);
                                        }
                                    }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                throw new Exception(t.getMessage());
                            } catch (Exception e) {
                                _context.HideSaveLoader();
                                _context.ShowError(_context,e);
                                model.setREQStatus(OldStatus);
                            }
                        }
                    });
                }
            }

            @Override
            public void onExpand() {

            }

            @Override
            public void onCollapse() {

            }
        });
        // Captured so the click listener can pass this adapter on to ShowPopup and bindPopupEvent.
        POSPOListAdapter adapter=this;
        holder.rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the click happens, not when the row was bound.
                ShowPopup(model,holder.getAdapterPosition(),adapter);
            }
        });
    }

    /**
     * Marks the details panel open, hides the action menu for Rejected, Accepted or Submitted
     * types, hides the tab bar, loads the model's item details into the details adapter, slides
     * the panel up and binds the panel's listeners to this model.
     */
    private void ShowPopup(final PORequisitionModel model, final int position, final POSPOListAdapter adapter) {

        _context.IsDetailsOpen=true;
        View detailsLayout = contextView.findViewById(R.id.rlDetailsMaster);
        detailsLayout.setVisibility(View.VISIBLE);

        if(model.getType().equals("Rejected") || model.getType().equals("Accepted") || model.getType().equals("Submitted"))
            detailsLayout.findViewById(R.id.cycleMenuView).setVisibility(View.GONE);
        else
            detailsLayout.findViewById(R.id.cycleMenuView).setVisibility(View.VISIBLE);

        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);
        // The type is set before the data and the notify, so the detail rows bind with this
        // model's type.
        _detailsListAdapter.set_type(model.getType());
        _detailsListAdapter.setDataset(model.getItemDetails());
        _detailsListAdapter.notifyDataSetChanged();
        slideUp(detailsLayout);
        // Rebinding on every open replaces the previous listeners, so the menu always acts on the
        // model opened last.
        bindPopupEvent(detailsLayout,model,position,adapter);
    }
    /**
     * tab_layout stays hidden here; slideDown's onAnimationEnd shows it again, so the tab bar
     * comes back only after the slide finishes.
     */
    void HidePopup()
    {
        _context.IsDetailsOpen=false;
        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);
        View detailsLayout = contextView.findViewById(R.id.rlDetailsMaster);
        slideDown(detailsLayout);
    }
    private void bindPopupEvent(View detailsLayout, final PORequisitionModel model, final int position, final POSPOListAdapter adapter) {

        // Tapping the backdrop closes the panel without changing the model.
        RelativeLayout rlBackDrop=  detailsLayout.findViewById(R.id.rlPOSPODetailsBackDrop);

        rlBackDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HidePopup();
            }
        });
       final CycleMenuWidget cycleMenu= (CycleMenuWidget) detailsLayout.findViewById(R.id.cycleMenuView);
        cycleMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(final View view, int i) {
                // The loader is shown before the branch; each response and failure path below
                // hides it.
                final String OldStatus=model.getREQStatus();
                _context.ShowSaveLoader();
                // Menu index 0 approves and index 1 rejects, which differs from the row button
                // where approve and reject are indices 1 and 2. The status change follows the same
                // rules as the row button.
                if(i==0)
                {
                    if(model.getREQStatus().equals("Recommend") || model.getREQStatus().equals("Recommended"))
                        model.setREQStatus("Approved");
                        else
                        model.setREQStatus("Recommended");

                    final List<PORequisitionModel> _updateReq = new ArrayList<>();
                    _updateReq.add(model);

                    api.SetPOSPOApproval(_updateReq, CustomContext.getInstance().getUser().getUserCode(),_ReqBased,CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            String body=response.body();
                            // Unlike the row button, the row is removed right away with no 500 ms
                            // delay, and a toast confirms it.
                            if ("Success".equals(body)) {
                                _context.HideSaveLoader();
                                int at = mDataset.indexOf(model);
                                if (at >= 0) {
                                    mDataset.remove(at);
                                    notifyItemRemoved(at);
                                    notifyItemRangeChanged(at, getItemCount());
                                }
                                Toast.makeText(_context,"PO Accepted",Toast.LENGTH_SHORT).show();

                                if(mDataset.size()==0)
                                    selecteTab.ShowHideEmptyMsg(true);
                                else
                                    selecteTab.ShowHideEmptyMsg(false);
                            } else {
                                try {
                                    throw new Exception(body);
                                } catch (Exception e) {
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context,e);
                                    model.setREQStatus(OldStatus);
                                }
                            }
                            // The panel closes after both success and error responses.
                            HidePopup();
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                throw new Exception(t.getMessage());
                            } catch (Exception e) {
                                _context.HideSaveLoader();
                                _context.ShowError(_context,e);
                                model.setREQStatus(OldStatus);
                                HidePopup();
                            }
                        }
                    });
                }
                else if(i==1)
                {
                    // Reject: "Recommend" or "Recommended" becomes "Rejected"; any other status
                    // becomes "Not Recommend".
                    if(model.getREQStatus().equals("Recommend") || model.getREQStatus().equals("Recommended"))
                        model.setREQStatus("Rejected");
                    else
                        model.setREQStatus("Not Recommend");
                    final List<PORequisitionModel> _updateReq = new ArrayList<>();
                    _updateReq.add(model);

                    api.SetPOSPOApproval(_updateReq, CustomContext.getInstance().getUser().getUserCode(),_ReqBased,CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            String body=response.body();
                            if ("Success".equals(body)) {
                                _context.HideSaveLoader();
                                int at = mDataset.indexOf(model);
                                if (at >= 0) {
                                    mDataset.remove(at);
                                    notifyItemRemoved(at);
                                    notifyItemRangeChanged(at, getItemCount());
                                }

                                if(mDataset.size()==0)
                                    selecteTab.ShowHideEmptyMsg(true);
                                else
                                    selecteTab.ShowHideEmptyMsg(false);
                            } else {
                                try {
                                    throw new Exception(body);
                                } catch (Exception e) {
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context,e);
                                    model.setREQStatus(OldStatus);
                                }
                            }
                            // Closes the panel whether the server accepted or refused the change.
                            HidePopup();
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                throw new Exception(t.getMessage());
                            } catch (Exception e) {
                                _context.HideSaveLoader();
                                _context.ShowError(_context,e);
                                model.setREQStatus(OldStatus);
                                HidePopup();
                            }
                        }
                    });
                }
                // The menu closes as soon as the request is queued, without waiting for the
                // response.
                cycleMenu.close(true);
            }

            @Override
            public void onMenuItemLongClick(View view, int i) {
            }
        });
    }
    /**
     * Empty text restores OriginalResult itself, the same reference. Otherwise a model matches if
     * REQID contains the text case-sensitively, or if AddedBy, REQStatus or REQNo contain it
     * ignoring case. For example, "app" matches the status "Approved". The getters used must not
     * return null.
     */
    public void applyFilter(String SearchText, List<PORequisitionModel> OriginalResult) {
        List<PORequisitionModel> _filteredResult=new ArrayList<>();
        if(SearchText.length()!=0)
        {
            for(PORequisitionModel details : OriginalResult)
            {
                if(details.getREQID().contains(SearchText) || details.getAddedBy().toLowerCase().contains(SearchText.toLowerCase())|| details.getREQStatus().toLowerCase().contains(SearchText.toLowerCase()) || details.getAddedBy().toLowerCase().contains(SearchText.toLowerCase()) || details.getREQNo().toLowerCase().contains(SearchText.toLowerCase()))
                    _filteredResult.add(details);
            }
            setDataset(_filteredResult);
        }
        else
            setDataset(OriginalResult);

            // All rows are rebound because the whole list may have changed.
            notifyDataSetChanged();
    }

    /**
     * Makes rlDetails visible and moves it from its current height below its place up to its place
     * over 500 ms; setFillAfter keeps the final position after the animation ends.
     */
    public  void slideUp(View view) {

        View d=view.findViewById(R.id.rlDetails);
        d.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                d.getHeight(),
                0);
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
                                     }

        );
        animate.setDuration(500);
        animate.setFillAfter(true);
        d.startAnimation(animate);
    }
    /**
     * Moves rlDetails down by its height over 500 ms; when the animation ends, the outer panel
     * passed in is hidden and tab_layout is shown.
     */
    public  void slideDown(View view) {
       View d=view.findViewById(R.id.rlDetails);
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                d.getHeight());
        animate.setDuration(500);
            animate.setAnimationListener(new Animation.AnimationListener() {
                                             @Override
                                             public void onAnimationStart(Animation animation) {

                                             }

                                             @Override
                                             public void onAnimationEnd(Animation animation) {
                                                 // This hides the rlDetailsMaster passed in;
                                                 // rlDetails inside keeps its fill-after offset until
                                                 // the next slideUp starts a new animation.
                                                 view.setVisibility(View.GONE);
                                                 contextView.findViewById(R.id.tab_layout).setVisibility(View.VISIBLE);
                                             }

                                             @Override
                                             public void onAnimationRepeat(Animation animation) {

                                             }
                                         }

            );

            animate.setFillAfter(true);
            d.startAnimation(animate);
    }
}
