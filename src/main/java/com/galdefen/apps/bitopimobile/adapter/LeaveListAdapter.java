/*
 * Shows a list of leave requests as swipeable cards and lets the user approve or reject each one,
 * either from the card's expandable button or from a details panel that slides up over the list.
 * Each decision sets one stage flag on the LeaveModel: the approval flag when there is no
 * recommender ("N/A") or the request is already recommended, otherwise the recommendation flag.
 * The model is then sent as a one-item list to LeaveApiService.SetLeaveApproval. A "Success" reply
 * removes the row after a short delay; any other reply or a failure restores both flags and
 * reports the error through LeaveActivity. The shown list can be replaced by applyFilter, and the
 * card and panel handlers look the model up again in that list before removing it.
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

import androidx.recyclerview.widget.RecyclerView;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.activity.LeaveActivity;
import com.galdefen.apps.bitopimobile.data.LeaveApiService;
import com.galdefen.apps.bitopimobile.model.LeaveModel;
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

public class LeaveListAdapter extends RecyclerView.Adapter<LeaveListAdapter.CustomHolder> {

    /**
     * The rows currently shown. After applyFilter with a non-empty search this is a new filtered
     * list, not the source list the caller passed in.
     */
    private List<LeaveModel> mDataset;
    /**
     * Activity that owns the save loader, the error display, the IsDetailsOpen flag and the
     * selected tab's empty-list message, all of which the request callbacks drive.
     */
    private LeaveActivity _context;
    LeaveApiService api;
    /**
     * Root view searched for the shared details panel (rlDetailsMaster) and the tab_layout. The
     * panel is a single view reused for every row, not one per card.
     */
    View contextView;
    // Provide a suitable constructor (depends on the kind of dataset)
    public LeaveListAdapter(List<LeaveModel> myDataset, LeaveActivity context,LeaveApiService api,View contextView) {
        // The list is kept as given, so removals after a successful decision also change the
        // caller's list when no filter has replaced it.
        mDataset = myDataset;
        _context = context;
        this.api=api;
        this.contextView=contextView;
    }


    // Create new views (invoked by the layout manager)
    @Override
    public LeaveListAdapter.CustomHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.leave_item_content, parent, false);

        // The parent's context is passed on because the holder needs it to build the icon and
        // colour data for the expandable button.
        return new CustomHolder(v,parent.getContext());
    }


    /**
     * Turns the selection checkboxes on or off for all rows. Nothing here asks for a rebind, so
     * the change shows only when rows are bound again.
     */
    public void setChecked(boolean isChecked)
    {
        this.isChecked=isChecked;
    }

    /**
     * Selection mode flag read in onBindViewHolder. It is false by default, so checkboxes start
     * hidden and every bound model is unchecked.
     */
    private boolean isChecked=false;

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final CustomHolder holder, final int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        final LeaveModel model = mDataset.get(position);

        // The date strings must contain a comma: the part before the first comma of the start date
        // is kept and a dash is added. For example, a start of "a,y" and an end of "b,y" give
        // "a-b,y". An end date with no comma throws an index error.
        String fromDate=model.getFromDate().split(",",0)[0];
        fromDate=fromDate + "-";

        String toDate=model.getToDate();

        String dayMonth = toDate.split(",",0)[0];
        // Only the first two comma-separated parts of the end date are kept and rejoined with one
        // comma. The part after the comma keeps any leading space.
        String year= toDate.split(",",0)[1];
        toDate = dayMonth+","+year;

        final String date=fromDate + toDate;
        holder.tvSBVal.setText(model.getEmployeeName());
        holder.tvLDval.setText(date);
        holder.tvLTval.setText(model.getLeaveTypeID());
        holder.tvPurval.setText(model.getLeaveReason());
        holder.tvRBval.setText(model.getRecomendor());
        holder.tvABval.setText(model.getApprovedBy());

        // The count is zero-padded to two digits and pluralised above one. For example, 5 gives
        // "05 Days", 1 gives "01 Day" and 12 gives "12 Days".
        String daysCount=model.getDays() < 10 ? "0" : "";
        daysCount+= Integer.toString(model.getDays()) ;
        daysCount+= model.getDays() > 1 ? " Days" : " Day";
        holder.tvDayCount.setText(daysCount);
        holder.tvStatus.setText(model.getStatus());

        if(this.isChecked) {
            holder.chkSelect.setVisibility(View.VISIBLE);
            // A null flag becomes false so that setChecked below gets a real boolean instead of
            // unboxing null.
            if (model.getChecked() == null)
                model.setChecked(false);
            // The recycled holder still carries the listener bound for its previous row. Clearing
            // it first stops setChecked from writing this row's state into that other model;
            // bindEvent attaches a fresh listener afterwards.
            holder.chkSelect.setOnCheckedChangeListener(null);
            holder.chkSelect.setChecked(model.getChecked());
        }
        else
        {
            holder.chkSelect.setVisibility(View.GONE);
            // Leaving selection mode clears every bound model's flag, so hidden rows cannot stay
            // selected.
            model.setChecked(false);
        }

        // Rows alternate backgrounds by position. For example, position 0 gets the even drawable
        // and position 3 gets the odd one. Rebinding after a removal keeps the pattern in step.
        int colorPos = position % 2;
        if (colorPos == 0) {
            holder.rv.setBackgroundResource(R.drawable.evenbackground);

        }
        if (colorPos != 0) {
            holder.rv.setBackgroundResource(R.drawable.oddbackground);
        }

        // Requests already submitted, rejected or accepted get no decision button. Every other
        // type shows it. The comparison is exact and case-sensitive.
        if(model.getType().equals("Submitted")||model.getType().equals("Rejected")||model.getType().equals("Accepted"))
        {
            holder.btnAcceptReject.setVisibility(View.GONE);
        }
        else {

            holder.btnAcceptReject.setVisibility(View.VISIBLE);
        }
        // Handlers are attached on every bind because holders are reused for different models.
        bindEvent(holder,holder.getAdapterPosition());

    }

    // return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null dataset counts as empty, so the list shows no rows instead of failing.
        if(this.mDataset==null)
            return 0;

        return mDataset.size();
    }

    public List<LeaveModel> getDataset()
    {
        return this.mDataset;
    }


    /**
     * Replaces the list reference only and does not notify the RecyclerView; applyFilter does that
     * after calling this.
     */
    public void setDataset(List<LeaveModel> mDataset)
    {
        this.mDataset=mDataset;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class CustomHolder extends RecyclerView.ViewHolder {

        /**
         * View references are looked up once per holder and then reused for every model bound to
         * it.
         */
        public TextView tvSBVal,tvLDval,tvLTval,tvPurval,tvRBval,tvABval,tvDayCount,tvStatus;
        public AllAngleExpandableButton btnAcceptReject;
        public CheckBox chkSelect;
        public RelativeLayout rv,rlapproval;
        public Button btReject,btAccept,btnShowDetails;
        public View view;

        public SwipeHorizontalMenuLayout sml;

        public CustomHolder(View v,Context context) {
            super(v);

            tvSBVal = (TextView) v.findViewById(R.id.tvSBVal);
            tvLDval = (TextView) v.findViewById(R.id.tvLDval);
            tvLTval = (TextView) v.findViewById(R.id.tvLTval);
            tvPurval = (TextView) v.findViewById(R.id.tvPurval);
            tvRBval = (TextView) v.findViewById(R.id.tvRBval);
            tvABval = (TextView) v.findViewById(R.id.tvABval);
            tvDayCount=(TextView) v.findViewById(R.id.tvDayCount);
            tvStatus=(TextView) v.findViewById(R.id.tvStatus);
            chkSelect=(CheckBox)v.findViewById(R.id.chkSelect);
            rv = v.findViewById(R.id.rlleavecontent);
            btnShowDetails=v.findViewById(R.id.btnShowDetails);
            view=v;

            btReject =v.findViewById(R.id.btReject);
            btAccept =v.findViewById(R.id.btAccept);
            sml = (SwipeHorizontalMenuLayout) v.findViewById(R.id.sml);
            btnAcceptReject=v.findViewById(R.id.btnExpandable);


            // Builds three entries for the expandable button: entry 0 is the plus icon that opens
            // it, entry 1 the check icon and entry 2 the cancel icon. bindEvent treats indexes 1
            // and 2 as approve and reject. Both branches of the if build the same icon button,
            // with 15 passed to buildIconButton.
            List<ButtonData> buttonDatas = new ArrayList<>();

            int[] drawable = {R.drawable.plus,R.drawable.checked, R.drawable.cancel};
            int[] color = {R.color.blue,R.color.green, R.color.red};
            for (int i = 0; i < drawable.length; i++) {
                ButtonData buttonData;
                if (i == 0) {
                    buttonData = ButtonData.buildIconButton(context, drawable[i], 15);
                } else {
                    buttonData = ButtonData.buildIconButton(context, drawable[i], 15);
                }

                // Each entry takes its colour from the array slot with the same index, so both
                // arrays must stay the same length and in the same order as the icons.
                buttonData.setBackgroundColorId(context, color[i]);
                buttonDatas.add(buttonData);
            }

            btnAcceptReject.setButtonDatas(buttonDatas);
        }
    }

    /**
     * Wires the checkbox, the card's approve/reject button and the card tap for one bound row. The
     * position argument and the model read from it are captured by the listeners.
     */
    private void bindEvent(final CustomHolder holder,final int position)
    {
        final LeaveModel model = mDataset.get(position);

        // Checkbox changes are written to the model at the captured position, so selection
        // survives scrolling and rebinding.
        holder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                LeaveModel data=mDataset.get(position);
                data.setChecked(isChecked);
            }
        });

        // Index 1 approves and index 2 rejects. Index 0 opens the menu and sends nothing, although
        // the loader is still shown first for it.
        holder.btnAcceptReject.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                // The stage flags are put back when the decision is not saved.
                final int oldRecomended = model.getIsRecomended(), oldApproved = model.getIsApproved();

                _context.ShowSaveLoader();
                if (index == 1) {

                    // Picks the stage to decide. With no recommender ("N/A") or with
                    // recommendation already given (1), this is the final approval; otherwise it
                    // is the recommendation. For example, recommender "N/A" with IsRecomended 0
                    // sets IsApproved to 1.
                    if (model.getRecomendor().equals("N/A") || model.getIsRecomended() == 1) {
                        model.setIsApproved(1);
                    } else {
                        model.setIsRecomended(1);
                    }
                    List<LeaveModel> approvals = new ArrayList();
                    approvals.add(model);

                    // The call is queued asynchronously with the current user's code and name
                    // taken from CustomContext. The callbacks run later, when the row may have
                    // moved or been filtered away.
                    api.SetLeaveApproval(approvals, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                           // An empty body, such as an error status, is turned into an
                           // HttpException and handled by the same restore-and-report path as a
                           // network failure.
                           if (response.body() == null) {
                               onFailure(call, new HttpException(response));
                               return;
                           }
                           String r= response.body();
                           // Only the exact text "Success" counts as saved. Any other body is
                           // shown as the error message.
                           if(r.equals("Success")){

                               // The removal is delayed by 500 ms. Handler() binds to the current
                               // thread's looper, here the main thread on which Retrofit on
                               // Android delivers callbacks.
                               new Handler().postDelayed(new Runnable() {
                                   @Override
                                   public void run() {

                                       _context.HideSaveLoader();

                                       // The model is looked up again instead of using the bound
                                       // position, because the list may have shrunk or been
                                       // replaced by a filter meanwhile. If it is no longer shown
                                       // (-1), nothing is removed.
                                       int at = mDataset.indexOf(model);
                                       if (at >= 0) {
                                           mDataset.remove(at);
                                           notifyItemRemoved(at);
                                           // Rows after the removed one are rebound, which
                                           // refreshes their alternating backgrounds and the
                                           // positions their listeners capture. For example,
                                           // removing row 2 of 6 rebinds from 2 over the 5 rows
                                           // left.
                                           notifyItemRangeChanged(at,getItemCount());
                                       }

                                       // The tab's empty message follows the size of the list
                                       // shown now, which after filtering is the filtered list.
                                       if(mDataset.size()==0)
                                           _context.selecteTab.ShowHideEmptyMsg(true);
                                       else
                                           _context.selecteTab.ShowHideEmptyMsg(false);

                                   }
                               },500);
                           }
                           else
                           {
                               try {
                                   // The reply text is wrapped in an Exception only so that
                                   // ShowError can display it. The restore steps in the catch run
                                   // for every non-success reply.
                                   throw new Exception(r);
                               } catch (Exception e) {
                                   _context.HideSaveLoader();
                                   _context.ShowError(_context,e);
                                   model.setIsRecomended(oldRecomended);
                                   model.setIsApproved(oldApproved);
                               }

                           }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                            try {
                                // Only the message of the original throwable is kept when it is
                                // passed to ShowError.
                                throw new Exception(t.getMessage());
                            } catch (Exception e) {
                                _context.HideSaveLoader();
                                _context.ShowError(_context,e);
                                model.setIsRecomended(oldRecomended);
                                model.setIsApproved(oldApproved);
                            }
                        }
                    });
                }
                else if(index==2) {

                    // Same stage choice as for approval, but the chosen flag is set to 0. For
                    // example, with a named recommender and IsRecomended 0, IsRecomended stays 0
                    // and only that stage is sent as rejected.
                    if (model.getRecomendor().equals("N/A") || model.getIsRecomended() == 1) {
                        model.setIsApproved(0);

                    } else {
                        model.setIsRecomended(0);
                    }

                    List<LeaveModel> approvals = new ArrayList();
                    approvals.add(model);

                    // Identical request and reply handling to the approve branch. Only the flag
                    // value written above differs.
                    api.SetLeaveApproval(approvals, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            String r= response.body();
                            if(r.equals("Success")){

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        _context.HideSaveLoader();

                                        // As in approval, the model is found by lookup; a row
                                        // filtered away meanwhile is left in the source list.
                                        int at = mDataset.indexOf(model);
                                        if (at >= 0) {
                                            mDataset.remove(at);
                                            notifyItemRemoved(at);
                                            notifyItemRangeChanged(at,getItemCount());
                                        }

                                        if(mDataset.size()==0)
                                            _context.selecteTab.ShowHideEmptyMsg(true);
                                        else
                                            _context.selecteTab.ShowHideEmptyMsg(false);

                                    }
                                },500);
                            }
                            else
                            {
                                try {
                                    // A non-success reply restores the snapshot so that the row
                                    // shows its undecided state again.
                                    throw new Exception(r);
                                } catch (Exception e) {
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context,e);
                                    model.setIsRecomended(oldRecomended);
                                    model.setIsApproved(oldApproved);

                                }

                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                            try {
                                // Network or conversion failures also restore the flags and hide
                                // the loader.
                                throw new Exception(t.getMessage());
                            } catch (Exception e) {
                                _context.HideSaveLoader();
                                _context.ShowError(_context,e);
                                model.setIsRecomended(oldRecomended);
                                model.setIsApproved(oldApproved);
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

       // The adapter is captured in a local so that the anonymous listener can pass it on to
       // ShowPopup.
       LeaveListAdapter adapter=this;
        holder.rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The position is read when the card is tapped, not when it was bound, so it
                // reflects the row's current place.
                ShowPopup(model,holder.getAdapterPosition(),adapter,holder);

            }
        });
    }

    /**
     * Fills the shared details panel with this model, shows or hides its decision menu, hides the
     * tabs and slides the panel in. Then it rebinds the panel's handlers to this model, replacing
     * those set for the previously opened row.
     */
    private void ShowPopup(final LeaveModel model,final int position,final LeaveListAdapter adapter,final CustomHolder holder)
    {
        // The activity reads this flag to know the panel is open. HidePopup clears it.
        _context.IsDetailsOpen=true;
       final  View rlDetailsMaster=contextView.findViewById(R.id.rlDetailsMaster);
        rlDetailsMaster.setVisibility(View.VISIBLE);
        // Built with focusable set to true over the panel view, but this method never calls a show
        // method on it.
        final PopupWindow popupWindow=new PopupWindow(rlDetailsMaster,ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);


        TextView tvSBVal=rlDetailsMaster.findViewById(R.id.tvSBVal);
        TextView lblFromVal=rlDetailsMaster.findViewById(R.id.lblFRomVal);
        TextView lblToVal=rlDetailsMaster.findViewById(R.id.lblToVal);
        TextView tvLTval=rlDetailsMaster.findViewById(R.id.tvLTval);
        TextView tvPurval=rlDetailsMaster.findViewById(R.id.tvPurval);
        TextView tvRBval=rlDetailsMaster.findViewById(R.id.tvRBval);
        TextView tvABval=rlDetailsMaster.findViewById(R.id.tvABval);
        TextView tvStatus=rlDetailsMaster.findViewById(R.id.tvStatus);
        TextView tvDepartment=rlDetailsMaster.findViewById(R.id.tvDeptVal);
        TextView tvCLVal=rlDetailsMaster.findViewById(R.id.lblCAVal);
        TextView tvSLVal=rlDetailsMaster.findViewById(R.id.tvSickAvailVal);
        TextView tvELVal=rlDetailsMaster.findViewById(R.id.lblEarnLeaveVal);
        TextView tvLWPVal=rlDetailsMaster.findViewById(R.id.lblLeaveWPVal);

        TextView tvDaysVal=rlDetailsMaster.findViewById(R.id.lblDaysVal);
        // The panel shows only the zero-padded number without the "Day(s)" word. For example, 7
        // gives "07".
        String daysCount=model.getDays() < 10 ? "0" : "";
        daysCount+= Integer.toString(model.getDays()) ;



        tvSBVal.setText(model.getEmployeeName());
        // The panel shows the full start and end strings, unlike the shortened range on the card.
        lblFromVal.setText(model.getFromDate());
        lblToVal.setText(model.getToDate());
        tvLTval.setText(model.getLeaveTypeID());
        tvPurval.setText(model.getLeaveReason());
        tvRBval.setText(model.getRecomendor());
        tvABval.setText(model.getApprovedBy());
        tvStatus.setText(model.getStatus());
        tvDepartment.setText(model.getDepartment());
        tvCLVal.setText(model.getCL());
        tvSLVal.setText(model.getSL());
        tvELVal.setText(model.getEL());
        tvLWPVal.setText(model.getLWP());
        tvDaysVal.setText(daysCount);

        // Decided or submitted requests get no decision menu in the panel, the same rule the card
        // applies to its button.
        if(model.getType().equals("Rejected")||model.getType().equals("Accepted")|| model.getType().equals("Submitted"))
        {
            rlDetailsMaster.findViewById(R.id.cycleMenuView).setVisibility(View.GONE);
        }
        else {
            rlDetailsMaster.findViewById(R.id.cycleMenuView).setVisibility(View.VISIBLE);
        }

        // The tabs are hidden while the panel is up. slideDown shows them again when its animation
        // ends.
        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);
        slideUp(rlDetailsMaster);

        bindPopupEvent(rlDetailsMaster,model,position,adapter,holder);
    }

    /**
     * Closes the panel. The tab_layout is kept hidden here because slideDown makes it visible only
     * after the slide finishes, which avoids the tabs showing under a panel still moving.
     */
    void HidePopup()
    {
        _context.IsDetailsOpen=false;
        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);
        View rlDetailsMaster=contextView.findViewById(R.id.rlDetailsMaster);
        slideDown(rlDetailsMaster);

    }

    /**
     * Called each time a panel opens. Setting the listeners again replaces the previous ones, so
     * taps act only on the model now shown.
     */
    private void bindPopupEvent(View popupView,final LeaveModel model,final int position,final LeaveListAdapter adapter,final CustomHolder holder)
    {
        RelativeLayout rlLeaveDetailsBackdrop=popupView.findViewById(R.id.rlLeaveDetailsBackDrop);

        // A tap on the backdrop behind the details closes the panel without a decision.
        rlLeaveDetailsBackdrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HidePopup();

            }
        });

        final CycleMenuWidget cycleMenu=popupView.findViewById(R.id.cycleMenuView);



        // Menu item 0 approves and item 1 rejects, using the same stage rule and request as the
        // card button. Here, though, the panel is also closed.
        cycleMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(View view, int i) {
                // The stage flags are put back when the decision is not saved.
                final int oldRecomended = model.getIsRecomended(), oldApproved = model.getIsApproved();
                // The loader is shown before the index check, so any other index leaves it up with
                // no request made.
                _context.ShowSaveLoader();
                if (i == 0) {

                    if (model.getRecomendor().equals("N/A") || model.getIsRecomended() == 1) {
                        model.setIsApproved(1);
                    } else {
                        model.setIsRecomended(1);
                    }
                    List<LeaveModel> approvals = new ArrayList();
                    approvals.add(model);

                    api.SetLeaveApproval(approvals, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            String r= response.body();
                            if(r.equals("Success")){

                                // After the 500 ms delay the row is removed and the panel is
                                // closed.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        _context.HideSaveLoader();
                                        int at = mDataset.indexOf(model);
                                        if (at >= 0) {
                                            mDataset.remove(at);
                                            notifyItemRemoved(at);
                                            notifyItemRangeChanged(at,getItemCount());
                                        }

                                        if(mDataset.size()==0)
                                            _context.selecteTab.ShowHideEmptyMsg(true);
                                        else
                                            _context.selecteTab.ShowHideEmptyMsg(false);

                                       HidePopup();
                                    }
                                },500);
                            }
                            else {
                                try {
                                    throw new Exception(r);
                                } catch (Exception e) {
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context,e);
                                    model.setIsRecomended(oldRecomended);
                                    model.setIsApproved(oldApproved);

                                }

                            }

                            // In the approve branch the panel is closed as soon as a non-null
                            // reply arrives, whichever way it went. After a success the delayed
                            // task closes it again.
                            HidePopup();

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // For approval, the panel is closed before the error is shown and the
                            // flags are restored.
                            HidePopup();

                            try {
                                throw new Exception(t.getMessage());
                            } catch (Exception e) {
                                _context.HideSaveLoader();
                                _context.ShowError(_context,e);
                                model.setIsRecomended(oldRecomended);
                                model.setIsApproved(oldApproved);

                            }
                        }
                    });

                }
                else if(i==1) {

                    if (model.getRecomendor().equals("N/A") || model.getIsRecomended() == 1) {
                        model.setIsApproved(0);

                    } else {
                        model.setIsRecomended(0);
                    }

                    List<LeaveModel> approvals = new ArrayList();
                    approvals.add(model);

                    // Same request and callbacks as the approve item, except that the panel stays
                    // open on a non-success reply or a failure. Only the success path closes it.
                    api.SetLeaveApproval(approvals, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            String r= response.body();
                            if(r.equals("Success")){

                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        _context.HideSaveLoader();
                                        int at = mDataset.indexOf(model);
                                        if (at >= 0) {
                                            mDataset.remove(at);
                                            notifyItemRemoved(at);
                                            notifyItemRangeChanged(at,getItemCount());
                                        }
                                        if(mDataset.size()==0)
                                            _context.selecteTab.ShowHideEmptyMsg(true);
                                        else
                                            _context.selecteTab.ShowHideEmptyMsg(false);

                                        // For rejection, the panel is closed only here, after the
                                        // row has been removed.
                                        HidePopup();
                                    }
                                },500);
                            }
                            else {
                                try {
                                    throw new Exception(r);
                                } catch (Exception e) {
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context,e);
                                    model.setIsRecomended(oldRecomended);
                                    model.setIsApproved(oldApproved);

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
                                model.setIsRecomended(oldRecomended);
                                model.setIsApproved(oldApproved);

                            }
                        }
                    });

                }

                // The menu is closed right after the request is queued, without waiting for the
                // reply.
                cycleMenu.close(true);
            }

            @Override
            public void onMenuItemLongClick(View view, int i) {
            }
        });




    }


    /**
     * Rebuilds the shown list from the source: the leave id is matched case-sensitively, while the
     * name, department and leave type are matched ignoring case. For example, "ab" matches a name
     * "Abel". The search string and each of those fields must not be null.
     */
    public void applyFilter(String strSearch,List<LeaveModel> source)
    {
        List<LeaveModel> list=new ArrayList<LeaveModel>();

        if(strSearch.length()!=0)
        {

            for(LeaveModel item:source) {
                boolean isExists=item.getLTID().contains(strSearch) || item.getEmployeeName().toLowerCase().contains(strSearch.toLowerCase())
                        || item.getDepartment().toLowerCase().contains(strSearch.toLowerCase())
                        || item.getLeaveTypeID().toLowerCase().contains(strSearch.toLowerCase());

                if(isExists)
                list.add(item);
            }

            setDataset(list);
        }
        else
        {
            // An empty search shows the source list itself, not a copy, so later removals change
            // the caller's list.
            setDataset(source);

        }


        // A full refresh is needed because the list reference may have changed entirely.
        notifyDataSetChanged();
    }

    /**
     * Slides the inner details up from one view-height below into place over 500 ms. If the view
     * has not been laid out yet, its height is 0 and the panel appears with no visible movement.
     */
    public void slideUp(View rlDetailsMaster){
        View view=rlDetailsMaster.findViewById(R.id.rlDetails);
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,  0,  view.getHeight(), 0);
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
        // Keeps the view at its end position once the animation stops, instead of jumping back to
        // its start.
        animate.setFillAfter(true);
        view.startAnimation(animate);

    }

    /**
     * Slides the details down by their height over 500 ms. At the end the whole panel is hidden
     * and the tabs are shown again.
     */
    public void slideDown(final View rlDetailsMaster){
        final View view=rlDetailsMaster.findViewById(R.id.rlDetails);
        TranslateAnimation animate = new TranslateAnimation(
                0,  0,  0, view.getHeight());
        animate.setDuration(500);

        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The panel is hidden only after the slide finishes, so the animation stays
                // visible until then.
                rlDetailsMaster.setVisibility(View.GONE);
                contextView.findViewById(R.id.tab_layout).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        animate.setFillAfter(true);
        view.startAnimation(animate);

    }
}
