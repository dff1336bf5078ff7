/*
 * Shows a list of cash requisitions in a RecyclerView for a CashActivity and lets the user accept
 * or reject each one, either from an expandable button on the row or from a cycle menu in a detail
 * panel. Every accept or reject changes the model's status locally, then sends that one model to
 * CashApiService.SetCashApproval with the current user's code and name. On a "Success" reply the
 * row is removed and the selected tab's empty message is updated; on any other reply or a failure
 * the old status is restored and the error is shown. The detail panel is a view already inside
 * contextView; it slides up when a row is tapped and slides down to hide, and while it is open the
 * tab layout is hidden and the activity's IsDetailsOpen flag is set. applyFilter swaps the shown
 * list for a filtered copy of a source list, so the caller keeps the full list.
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

import androidx.recyclerview.widget.RecyclerView;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.activity.CashActivity;
import com.galdefen.apps.bitopimobile.data.CashApiService;
import com.galdefen.apps.bitopimobile.model.CashModel;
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

public class CashListAdapter extends RecyclerView.Adapter<CashListAdapter.CustomHolder> {

    /**
     * The list currently shown. The constructor keeps the caller's list object itself, so rows
     * removed after a successful approval are also removed from that list. applyFilter and
     * setDataset replace it with another list.
     */
    private List<CashModel> mDataset;
    /**
     * The owning activity. It supplies the save loader, error display, the IsDetailsOpen flag and
     * selecteTab, whose empty message is updated after removals.
     */
    private CashActivity _context;
    /**
     * Root view that holds the detail panel (rlDetailsMaster) and tab_layout. Both are looked up
     * by id on every use instead of being cached.
     */
    View contextView;
    /**
     * Selection mode. While true, each bound row shows its checkbox. It only affects rows as they
     * are rebound.
     */
    private boolean isChecked=false;
    CashApiService api ;

    public CashListAdapter(List<CashModel> data,CashActivity context,CashApiService api,View contextView) {

        mDataset = data;
        _context=context;
        this.api=api;
        this.contextView=contextView;

    }

    /**
     * Does not notify the adapter, so the caller must refresh the list for visible rows to show or
     * hide their checkboxes.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public List<CashModel> getDataset() {
        return mDataset;
    }

    /**
     * Replaces the list without notifying; applyFilter calls notifyDataSetChanged itself after
     * using this.
     */
    public void setDataset(List<CashModel> mDataset) {
        this.mDataset = mDataset;
    }

    /**
     * Caches the child views of one cash_item_content row and builds the row's expandable
     * accept/reject button once per holder, not once per bind.
     */
    public static class CustomHolder extends RecyclerView.ViewHolder{

        public TextView tvSBVal,tvLDval,tvRIval,tvPurval,tvStatus
                ,tvAmount,tvRBval,tvABval;
        public RelativeLayout rv;
        public RelativeLayout rlRe ;
        public Button btnShowDetails;
        public CheckBox chkSelect;
        public RelativeLayout rlapproval;
        public AllAngleExpandableButton btnAcceptReject;
        public View view;
        public Button btReject,btAccept;
        public SwipeHorizontalMenuLayout sml;

        /**
         * The context is used to build the button icons and background colours. onCreateViewHolder
         * passes the activity here.
         */
        public CustomHolder(View iv,Context context) {

            super(iv);
            tvSBVal = (TextView) iv.findViewById(R.id.tvSBVal);
            rlRe = (RelativeLayout)iv.findViewById(R.id.rlRe) ;
            tvLDval = (TextView) iv.findViewById(R.id.tvLDval);
            tvPurval = (TextView) iv.findViewById(R.id.tvPurval);
            tvRBval = (TextView) iv.findViewById(R.id.tvRBval);
            tvABval = (TextView) iv.findViewById(R.id.tvABval);
            tvAmount = (TextView) iv.findViewById(R.id.tvAmount);
            tvStatus = (TextView) iv.findViewById(R.id.tvStatus);
            chkSelect = (CheckBox) iv.findViewById(R.id.chkSelect);
            tvRIval = (TextView) iv.findViewById(R.id.tvRIval);
            rv = (RelativeLayout)iv.findViewById(R.id.rlCashcontent);
            btnShowDetails = iv.findViewById(R.id.btnShowDetails);
            view =  iv;
            btReject = iv.findViewById(R.id.btReject);
            btAccept = iv.findViewById(R.id.btAccept);
            sml = (SwipeHorizontalMenuLayout)iv.findViewById(R.id.sml);

            btnAcceptReject = (AllAngleExpandableButton) iv.findViewById(R.id.btnExpandable);
            List<ButtonData> buttonDatas = new ArrayList<>();
            // Index 0 is the expandable button's main (plus) icon. Index 1 (checked) and index 2
            // (cancel) are the sub-buttons that onButtonClicked in bindEvent reads as accept and
            // reject.
            int[] expandableRes = new int[]{ R.drawable.plus,  R.drawable.checked,  R.drawable.cancel};
            // Parallel to expandableRes: the entry at the same index gives that button's
            // background colour.
            int[] colorRes = new int[]{ R.color.blue, R.color.green, R.color.red};

            for (int i = 0; i < expandableRes.length; i++) {
                ButtonData buttonData;
                if (i == 0) {
                    buttonData = ButtonData.buildIconButton(context, expandableRes[i], 15f);
                } else {
                    buttonData = ButtonData.buildIconButton(context, expandableRes[i], 15f);
                }
                buttonData.setBackgroundColorId(context, colorRes[i]);
                buttonDatas.add(buttonData);
            }
            btnAcceptReject.setButtonDatas(buttonDatas);


        }


    }

    @Override
    public CustomHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.cash_item_content, viewGroup, false);
        return new CustomHolder(itemView,_context);
    }

    @Override
    public void onBindViewHolder(final CustomHolder holder, final int i) {
        try{
            // Every failure while binding, such as a null status or type making equals throw, is
            // caught below and shown through the activity instead of crashing the list.
            final CashModel model = mDataset.get(i);

            holder.tvSBVal.setText(model.getEmployeeName());
            holder.tvLDval.setText(model.getRequisitionDate());
            holder.tvRIval.setText(model.getRequisitionID());
            holder.tvPurval.setText(model.getPurpose());
            holder.tvRBval.setText(model.getRecommenedBy());
            holder.tvABval.setText(model.getApprovedBy());
            holder.tvAmount.setText(model.getRequisitionAmount());
            holder.tvStatus.setText(model.getStatus());

            // In selection mode a null checked flag is first set to false. Passing a null Boolean
            // to CheckBox.setChecked would fail on unboxing.
            if(isChecked) {
                holder.chkSelect.setVisibility(View.VISIBLE);
                if(model.getChecked()==null){
                    model.setChecked(false);
                }

                // The listener that writes this flag back is attached later in bindEvent, after
                // the box's state is set here; the one from this holder's previous row is removed
                // first, so setting the box does not write into that row.
                holder.chkSelect.setOnCheckedChangeListener(null);
                holder.chkSelect.setChecked(model.getChecked());
            }
            else {
                holder.chkSelect.setVisibility(View.GONE);
                // Outside selection mode every row that is bound has its flag cleared, so a
                // selection is dropped once a row is rebound.
                model.setChecked(false);
            }


            // The rlRe section is hidden only when the status is exactly "New"; any other status
            // shows it.
            if(model.getStatus().equals("New"))
            {
                holder.rlRe.setVisibility(View.GONE);

            }
            else {
                holder.rlRe.setVisibility(View.VISIBLE);
            }


            // Alternating backgrounds by adapter position: position 0 gets the even drawable and
            // position 1 the odd one. Rows that shift after a removal are rebound, so the pattern
            // stays correct.
            if(i % 2 == 0){
                holder.rv.setBackgroundResource(R.drawable.evenbackground);
            }
            if(i % 2 != 0){
                holder.rv.setBackgroundResource(R.drawable.oddbackground);
            }

            // Only rows whose type is exactly "Approvals" get the accept/reject button; every
            // other type hides it.
            if(model.getType().equals("Approvals")) {
                holder.btnAcceptReject.setVisibility(View.VISIBLE);
            }
            else {
                holder.btnAcceptReject.setVisibility(View.GONE);
            }


            // Listeners capture the position passed here. During a bind it normally equals i, and
            // the range notifications after a removal rebind the later rows with updated
            // positions.
            bindEvent(holder,holder.getAdapterPosition());


        }
        catch (Exception ex){
            _context.ShowError(_context,ex);


        }

    }



    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data is set.
        if(mDataset==null)
            return 0;
        return mDataset.size();
    }

    /**
     * Attaches the checkbox, accept/reject and row-click listeners for one bound row. They close
     * over this model and position until the row is rebound.
     */
    private void bindEvent(final CustomHolder holder, final int position) {


        final CashModel model = mDataset.get(position);
        final CashListAdapter adapter = this;

        holder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the new state into the list entry at the captured position, not into the
                // model captured above.
                mDataset.get(position).setChecked(isChecked);
            }
        });

        holder.btnAcceptReject.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                // Saved before the status is changed locally, so every failure path can put it
                // back.
                final String oldStatus =  model.getStatus();
                _context.ShowSaveLoader();

                // Index 1 is the checked icon, meaning accept. If the row is already "Recommended"
                // or "Recommended N/A", or its recommender is "00000", accept gives "Approved";
                // otherwise it gives "Recommended". For example, a "New" row whose recommender is
                // not "00000" becomes "Recommended", while a "Recommended" row becomes "Approved".
                if(index==1){

                        if (model.getStatus().equals("Recommended")
                                || model.getStatus().equals("Recommended N/A")
                                ||  model.getRecommenedBy().equals("00000"))
                            model.setStatus("Approved");
                        else
                            model.setStatus("Recommended");

                    // The API takes a list, so the single model is wrapped in a one-element list.
                    List<CashModel> list = new ArrayList<CashModel>();
                    list.add(model);

                    // The acting user's code and name come from the CustomContext singleton and
                    // are sent with every status change.
                    api.SetCashApproval(list,CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            String msg = response.body();
                            // Only a body of exactly "Success" counts as success. Any other text
                            // is treated as an error message.
                            if(msg.equals("Success")) {
                                // After a success the loader stays for 500 ms, then the row is
                                // removed on the handler's thread.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        _context.HideSaveLoader();
                                        // Removal and notifications must come in this order: the
                                        // item leaves the list first, then notifyItemRangeChanged
                                        // rebinds the later rows so their captured positions and
                                        // backgrounds match the shorter list.
                                        // The row is found again by its model, as rows removed
                                        // since it was bound have moved it.
                                        int at = mDataset.indexOf(model);
                                        if (at >= 0) {
                                            mDataset.remove(at);
                                            notifyItemRemoved(at);
                                            notifyItemRangeChanged(at,getItemCount());
                                        }
                                        // The empty message on the activity's selected tab follows
                                        // the remaining row count: shown at zero, hidden
                                        // otherwise.
                                        if(mDataset.size()==0){
                                            _context.selecteTab.ShowHideEmptyMsg(true);
                                        }
                                        else {
                                            _context.selecteTab.ShowHideEmptyMsg(false);
                                        }
                                    }
                                }, 500);

                            }
                            else {
                                try {
                                    // The reply text is wrapped in an Exception so ShowError can
                                    // show it. The locally changed status is then put back.
                                    throw new Exception(msg);
                                }
                                catch (Exception ex){

                                    _context.HideSaveLoader();
                                    _context.ShowError(_context,ex);
                                    model.setStatus(oldStatus);

                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                // The network failure's message is passed to ShowError the same
                                // way, and the status is rolled back.
                                throw new Exception(t.getMessage());
                            }
                            catch (Exception ex){
                                _context.HideSaveLoader();
                                _context.ShowError(_context,ex);
                                model.setStatus(oldStatus);
                            }

                        }
                    });
                }

                else if(index==2){

                    // Reject follows the same rule as accept. Already recommended rows, or rows
                    // whose recommender is "00000", become "Rejected"; all others become "Not
                    // Recommend".
                    if (model.getStatus().equals("Recommended")
                            || model.getStatus().equals("Recommended N/A")
                            ||  model.getRecommenedBy().equals("00000"))
                        model.setStatus("Rejected");
                    else
                        model.setStatus("Not Recommend");

                    List<CashModel> list = new ArrayList<CashModel>();
                    list.add(model);

                    api.SetCashApproval(list,CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            String msg = response.body();
                            if(msg.equals("Success")) {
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
                                        if(mDataset.size()==0){
                                            _context.selecteTab.ShowHideEmptyMsg(true);
                                        }
                                        else {
                                            _context.selecteTab.ShowHideEmptyMsg(false);
                                        }
                                    }
                                }, 500);

                            }
                            else {
                                try {
                                    throw new Exception(msg);
                                }
                                catch (Exception ex){
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context,ex);

                                    model.setStatus(oldStatus);
                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                throw new Exception(t.getMessage());
                            }
                            catch (Exception ex){
                                _context.HideSaveLoader();
                                _context.ShowError(_context,ex);
                                model.setStatus(oldStatus);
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

        // Tapping the row content opens the detail panel for this model. The position is read at
        // tap time, not at bind time.
        holder.rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShowPopup(model,holder.getAdapterPosition(),adapter);
            }
        });
    }

    /**
     * Fills the detail panel inside contextView from the model, shows it with a slide-up animation
     * and wires its menu for this model and position. Any failure along the way goes to ShowError.
     */
    private void ShowPopup(CashModel model,int index,CashListAdapter adapter) {

        try {

            // Set before the panel appears, so the activity can tell that the details are open;
            // HidePopup clears it.
            _context.IsDetailsOpen=true;
            final View popupView = contextView.findViewById(R.id.rlDetailsMaster);
            popupView.setVisibility(View.VISIBLE);

            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            boolean focusable = true;


            new PopupWindow(popupView, width, height, focusable);


            ((TextView) popupView.findViewById(R.id.tvReqDateVal)).setText(model.getRequisitionDate());
            ((TextView) popupView.findViewById(R.id.tvRIval)).setText(model.getRequisitionID());
            ((TextView) popupView.findViewById(R.id.tvAmount)).setText(model.getRequisitionAmount());
            ((TextView) popupView.findViewById(R.id.tvPurval)).setText(model.getPurpose());
            ((TextView) popupView.findViewById(R.id.tvSBVal)).setText(model.getEmployeeName());
            ((TextView) popupView.findViewById(R.id.tvRecommendBy)).setText(model.getRecommenedBy());
            ((TextView) popupView.findViewById(R.id.tvStatus)).setText(model.getStatus());

            // The cycle menu for accepting or rejecting is offered only for rows whose type is
            // "Approvals", matching the row button rule in onBindViewHolder.
            if(model.getType().equals("Approvals"))
            {
                popupView.findViewById(R.id.cycleMenuView).setVisibility(View.VISIBLE);

            }
            else {
                popupView.findViewById(R.id.cycleMenuView).setVisibility(View.GONE);

            }


            // The tabs stay hidden while the panel is open. They come back only when slideDown's
            // animation ends.
            contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);

            slideUp(popupView);
            // Listeners are set again on every open, replacing the previous ones, so the menu
            // always acts on the model that was last shown.
            bindPopupEvent(popupView,model,index,adapter);
        }
        catch (Exception ex){
            _context.ShowError(_context,ex);

        }

    }

    /**
     * Clears IsDetailsOpen and starts the slide-down. The tab layout becomes visible again in
     * slideDown's onAnimationEnd, not here.
     */
    void HidePopup(){
        _context.IsDetailsOpen=false;
        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);
        slideDown(contextView.findViewById(R.id.rlDetailsMaster));
    }


    private void bindPopupEvent(View popupView, final CashModel model, final int position, final CashListAdapter adapter) {

        // Tapping the backdrop around the details closes the panel without changing anything.
        final RelativeLayout rBackDrop = (RelativeLayout)popupView.findViewById(R.id.rlCashDetailsBackDrop);
        rBackDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HidePopup();

            }
        });


        final CycleMenuWidget cycleMenu= (CycleMenuWidget) popupView.findViewById(R.id.cycleMenuView);

        // In this menu index 0 is accept and index 1 is reject, unlike the row button, where index
        // 0 is the main button and accept and reject are 1 and 2.
        cycleMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(View menuView, int index) {
                              try{
                    final String oldStatus =  model.getStatus();
                    _context.ShowSaveLoader();

                 // Accept uses the same status rule as the row button: "Approved" for already
                 // recommended rows or recommender "00000", otherwise "Recommended".
                 if(index==0) {


                            if (model.getStatus().equals("Recommended")
                                || model.getStatus().equals("Recommended N/A")
                                     ||  model.getRecommenedBy().equals("00000"))
                                model.setStatus("Approved");
                            else
                                model.setStatus("Recommended");

                        List<CashModel> list = new ArrayList<CashModel>();
                        list.add(model);

                        api.SetCashApproval(list, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (response.body() == null) {
                                    onFailure(call, new HttpException(response));
                                    HidePopup();
                                    return;
                                }
                                String msg = response.body();
                                // Unlike the row button, a success here removes the row at once,
                                // without the 500 ms delay, and shows a "Cash Accepted" toast.
                                if(msg.equals("Success")) {
                                    _context.HideSaveLoader();
                                    int at = mDataset.indexOf(model);
                                    if (at >= 0) {
                                        mDataset.remove(at);
                                        notifyItemRemoved(at);
                                        notifyItemRangeChanged(at, getItemCount());
                                    }
                                    Toast.makeText(_context, "Cash Accepted",Toast.LENGTH_SHORT).show();
                                    if (mDataset.size() == 0) {
                                        _context.selecteTab.ShowHideEmptyMsg(true);
                                    } else {
                                        _context.selecteTab.ShowHideEmptyMsg(false);
                                    }

                                } else {
                                    try {
                                        throw new Exception(msg);
                                    } catch (Exception ex) {
                                        _context.HideSaveLoader();
                                        _context.ShowError(_context, ex);
                                        model.setStatus(oldStatus);
                                    }
                                }

                                // Runs after every server reply, success or not, so the panel
                                // closes once the server has answered.
                                HidePopup();

                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    throw new Exception(t.getMessage());
                                } catch (Exception ex) {
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context, ex);
                                    model.setStatus(oldStatus);
                                }

                            }
                        });
                    }
                    else if(index==1){


                            // Reject from the menu: "Rejected" for already recommended rows or
                            // recommender "00000", otherwise "Not Recommend".
                            if (model.getStatus().equals("Recommended")
                                    || model.getStatus().equals("Recommended N/A")
                                    ||  model.getRecommenedBy().equals("00000"))
                                model.setStatus("Rejected");
                            else
                                model.setStatus("Not Recommend");

                        List<CashModel> list = new ArrayList<CashModel>();
                        list.add(model);

                        api.SetCashApproval(list,CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (response.body() == null) {
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                String msg = response.body();
                                if(msg.equals("Success")) {
                                    _context.HideSaveLoader();
                                    int at = mDataset.indexOf(model);
                                    if (at >= 0) {
                                        mDataset.remove(at);
                                        notifyItemRemoved(at);
                                        notifyItemRangeChanged(at,getItemCount());
                                    }
                                    if(mDataset.size()==0){
                                        _context.selecteTab.ShowHideEmptyMsg(true);
                                    }
                                    else {
                                        _context.selecteTab.ShowHideEmptyMsg(false);
                                    }

                                }
                                else {

                                    try {
                                        throw new Exception(msg);
                                    }
                                    catch (Exception ex){

                                        _context.HideSaveLoader();
                                        _context.ShowError(_context,ex);

                                        model.setStatus(oldStatus);
                                    }
                                }

                                // As with accept, the panel closes after any server reply.
                                HidePopup();

                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    throw new Exception(t.getMessage());
                                }
                                catch (Exception ex){
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context,ex);

                                    // On a network failure during reject the panel is closed as
                                    // well, and then the old status is restored.
                                    HidePopup();
                                    model.setStatus(oldStatus);
                                }

                            }
                        });
                    }

                        // Runs right after the request is queued, so the menu closes before the
                        // server answers.
                        cycleMenu.close(true);
                }
                catch (Exception ex){
                    _context.ShowError(_context,ex);
                }
            }

            @Override
            public void onMenuItemLongClick(View view, int i) {
            }
        });
    }


    /**
     * An empty query restores the source list. Any other query keeps models whose requisition ID
     * contains it, or whose employee name, approver, recommender or ID contains it ignoring case;
     * query "ab" matches employee "Abdul". The filtered list is new, so later removals do not
     * touch source.
     */
    public void applyFilter(String query,List<CashModel> source) {

        List<CashModel> filteredList = new ArrayList<>();
        if(query.length()!=0) {
          for(CashModel m:source){
              if(m.getRequisitionID().contains(query) ||
              m.getEmployeeName().toLowerCase().contains(query.toLowerCase()) ||
              m.getApprovedBy().toLowerCase().contains(query.toLowerCase()) ||
              m.getRecommenedBy().toLowerCase().contains(query.toLowerCase()) ||
              m.getRequisitionID().toLowerCase().contains(query.toLowerCase())){
                  filteredList.add(m);
              }
          }
            setDataset(filteredList);
        }
        else {
            setDataset(source);
        }
        // The whole list changes, so a full refresh is signalled instead of item-level
        // notifications.
        notifyDataSetChanged();

    }

    /**
     * Makes the inner rlDetails visible and moves it from its own height below its resting place
     * up to rest over 500 ms. setFillAfter keeps it at the end position.
     */
    public void slideUp(View v) {
        final View view =v;
        // The argument is the panel container; the animation runs on its child rlDetails, while
        // the container's visibility is handled elsewhere.
        v= view.findViewById(R.id.rlDetails);
        v.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                v.getHeight(),  // fromYDelta
                0);                // toYDelta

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
        v.startAnimation(animate);
    }

    /**
     * Moves rlDetails down by its own height over 500 ms. When the animation ends, the whole
     * container is hidden and the tabs are shown again.
     */
    public void slideDown(View v) {
        // The original argument (the rlDetailsMaster container) is kept here because v is
        // reassigned to the child; the end callback hides this container, not the child.
        final View view =v;
        v= view.findViewById(R.id.rlDetails);
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                0,                 // fromYDelta
                v.getHeight()); // toYDelta
        animate.setDuration(500);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                contextView.findViewById(R.id.tab_layout).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Keeps the child at the lowered position after the animation. The next slideUp starts a
        // new animation that brings it back.
        animate.setFillAfter(true);
        v.startAnimation(animate);
    }
}
