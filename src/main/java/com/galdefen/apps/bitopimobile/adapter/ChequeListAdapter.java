/*
 * Binds a list of cheque approval records to RecyclerView rows and lets the user move each record
 * through the recommend, approve and reject steps. Each row shows summary fields and a status
 * label. An expandable button on the row, or a cycle menu in a shared details panel, changes the
 * model's status, sends that one record through ChequeApiService.SetChequeApproval, and removes
 * the row once the server answers "Success". All rows share the list, the hosting ChequeActivity,
 * and the root view that holds the details panel and tab layout. A failed call restores the
 * earlier status, and applyFilter swaps in a narrowed list.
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
import com.galdefen.apps.bitopimobile.activity.ChequeActivity;
import com.galdefen.apps.bitopimobile.data.ChequeApiService;
import com.galdefen.apps.bitopimobile.model.ChequeModel;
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
 * mDataset is the list object passed in, not a copy. Removing a row after a successful call also
 * removes it from whatever list was handed over: the constructor's list, the caller's list from
 * setDataset, or the filtered list built in applyFilter.
 */
public class ChequeListAdapter extends RecyclerView.Adapter<ChequeListAdapter.CustomHolder> {
    private List<ChequeModel> mDataset;
    /**
     * The hosting activity; the callbacks below drive its save loader, error display,
     * IsDetailsOpen flag and selecteTab.
     */
    private ChequeActivity _context;
    /**
     * Selection mode. When true, every row shows its checkbox and keeps the model's checked flag.
     * When false, the boxes are hidden and every bound model is cleared to unchecked.
     */
    private boolean isChecked = false;
    ChequeApiService api;
    /**
     * Root view that contains the rlDetailsMaster details panel and the tab_layout, which is
     * hidden while the panel is open.
     */
    View contextView;
    // Provide a suitable constructor (depends on the kind of dataset)
    public ChequeListAdapter(List<ChequeModel> myDataset,
                             ChequeActivity _ctx, ChequeApiService api, View contextView) {
        mDataset = myDataset;
        _context = _ctx;
        this.api = api;
        this.contextView = contextView;
    }

    /**
     * Only changes the flag. Rows read it when they are bound, so checkboxes appear or disappear
     * only after the rows are rebound.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }
    public List<ChequeModel> getDataset() {
        return mDataset;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView; applyFilter follows it with
     * notifyDataSetChanged.
     */
    public void setDataset(List<ChequeModel> mDataset) {
        this.mDataset = mDataset;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        View view = inflater.inflate(R.layout.cheque_item_content, parent, false);

        return new CustomHolder(view,parent.getContext());
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(CustomHolder holder, int position) {
        // - get element from your dataset at this position

        ChequeModel cheque = mDataset.get(position);
        // Text fields are copied straight from the model; the purpose goes into tvPurval, which
        // the holder takes from the view with id tvCheckedByVal.
        holder. tvChequeIDVal.setText(cheque.getCheckApprovalID());
        holder. tvSBVal.setText(cheque.getCheckApproveEName());
        holder. tvEmployeeNameVal.setText(cheque.getEmployeeName());
        holder. tvPurval.setText(cheque.getPurpose());
        holder. tvBankVal.setText(cheque.getBankNameForCheck());
        holder. tvCashPayeeVal.setText(cheque.getIsCashPayee());
        holder. tvAmount.setText(cheque.getAmount());
        // Maps the raw status to a label for the step still waiting. "New" shows as "Recommend
        // Pending" and "Recommended" as "Approval Pending"; any other status, such as "Approved"
        // or "Rejected", is shown as it is.
        if(cheque.getCheckAppovalStatus().equals("New")){
            holder.tvStatus.setText("Recommend Pending");
        }
        else if(cheque.getCheckAppovalStatus().equals("Recommended")){
            holder.tvStatus.setText("Approval Pending");
        }
        else{
            holder.tvStatus.setText(cheque.getCheckAppovalStatus());
        }
        if (isChecked==true){
            holder.chkSelect.setVisibility(View.VISIBLE);
            // A null checked flag is turned into false before it reaches the checkbox, because
            // setChecked takes a primitive boolean and unboxing null would throw.
            if(cheque.getChecked()==null)
                cheque.setChecked(false);
            holder.chkSelect.setOnCheckedChangeListener(null);
            holder.chkSelect.setChecked(cheque.getChecked());

        }else {
            holder.chkSelect.setVisibility(View.GONE);
            // Outside selection mode, the flag on each model is cleared as its row is bound.
            cheque.setChecked(false);
        }
        // Alternating backgrounds by position: row 0 gets evenbackground, row 1 oddbackground, row
        // 2 evenbackground, and so on.
        if (position % 2 == 0)
            holder.rv.setBackgroundResource(R.drawable.evenbackground);
        if (position % 2 != 0)
            holder.rv.setBackgroundResource(R.drawable.oddbackground);
        // The accept/reject button is shown only for records whose type is none of "Submitted",
        // "Rejected" or "Accepted"; for those three types it is hidden.
        if(cheque.getType().equals("Submitted")){
            holder.btnAcceptReject.setVisibility(View.GONE);
        }
        else if(cheque.getType().equals("Rejected")||cheque.getType().equals("Accepted"))
            holder.btnAcceptReject.setVisibility(View.GONE);
        else
            holder.btnAcceptReject.setVisibility(View.VISIBLE);

        // Listeners are rebound on every bind, so they capture this row's current model and
        // adapter position.
        bindEvent( holder, holder.getAdapterPosition());
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        if (mDataset == null) {
            return 0;
        }

        return mDataset.size();
    }

    /**
     * Caches the row's child views once per inflated row and builds the expandable menu. Index 0
     * is the plus button, index 1 the checked button and index 2 the cancel button, each on its
     * own background colour; bindEvent relies on these indexes.
     */
    public static class CustomHolder extends RecyclerView.ViewHolder {
        public TextView tvChequeIDVal;
        public TextView tvSBVal;
        public TextView tvPurval;
        public TextView tvBankVal;
        public TextView tvCashPayeeVal;
        public TextView tvAmount;
        public TextView tvStatus;
        public CheckBox chkSelect;
        public TextView tvEmployeeNameVal;
        public RelativeLayout rv;
        public Button btnShowDetails;
        public AllAngleExpandableButton btnAcceptReject;
        public RelativeLayout rlapproval;
        public View view;
        public Button btReject;
        public Button btAccept;
        public SwipeHorizontalMenuLayout sml;
        Context _context;
        public CustomHolder(View v, Context ctx) {
            super(v);
            tvChequeIDVal = (TextView) v.findViewById(R.id.tvChequeIDVal);
            tvSBVal = (TextView) v.findViewById(R.id.tvSBVal);
            tvPurval = (TextView) v.findViewById(R.id.tvCheckedByVal);
            tvBankVal = (TextView) v.findViewById(R.id.tvBankVal);
            tvCashPayeeVal = (TextView) v.findViewById(R.id.tvCashPayeeVal);
            tvAmount = (TextView) v.findViewById(R.id.tvTotalVal);
            tvStatus = (TextView) v.findViewById(R.id.tvStatus);
            chkSelect = (CheckBox)v.findViewById(R.id.chkSelect);
            tvEmployeeNameVal = (TextView)v.findViewById(R.id.tvEmployeeNameVal);
            rv = (RelativeLayout) v.findViewById(R.id.rlChequecontent);
            btnShowDetails = (Button) v.findViewById(R.id.btnShowDetails);
            view = v;
            btReject = (Button) v.findViewById(R.id.btReject);
            btAccept = (Button) v.findViewById(R.id.btAccept);
            sml = (SwipeHorizontalMenuLayout) v.findViewById(R.id.sml);
            _context = ctx;
            btnAcceptReject = (AllAngleExpandableButton) v.findViewById(R.id.btnExpandable);
            List<ButtonData> buttonDatas = new ArrayList<>();
            // The drawable and colour arrays are read in parallel, so they must keep the same
            // length and order. Adding a button means adding a drawable and a colour at the same
            // index.
            int[] expandableDrawableIds = {R.drawable.plus, R.drawable.checked , R.drawable.cancel};
            int[] expandableColorIds = {R.color.blue,R.color.green, R.color.red};
            for (int i = 0; i < expandableDrawableIds.length; i++) {
                ButtonData buttonData;
                if (i == 0) {
                    buttonData = ButtonData.buildIconButton(_context, expandableDrawableIds[i], 15f);
                } else {
                    buttonData = ButtonData.buildIconButton(_context, expandableDrawableIds[i], 15f);
                }
                buttonData.setBackgroundColorId( _context, expandableColorIds[i]);
                buttonDatas.add(buttonData);
            }
            btnAcceptReject.setButtonDatas(buttonDatas);

        }


    }

    boolean IsMenuOpen = false;

    /**
     * Wires the row's checkbox, expandable accept/reject button and details triggers. position is
     * the adapter position at bind time and model is the record at that index. The network
     * callbacks remove the row where the record is when the call returns.
     */
    private void bindEvent(CustomHolder holder, final int position) {

        final ChequeModel model = mDataset.get(position);
        final ChequeListAdapter adapter = this;
        holder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Writes the checkbox state back into the record that is at the bound index when
                // the box changes.
                mDataset.get(position).setChecked(isChecked);
            }
        });
        holder.btnAcceptReject.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                // The status before this action is kept so a failed call can put it back.
                final String oldStatus = model.getCheckAppovalStatus();
                _context.ShowSaveLoader();
                // Button 1 (checked) advances the record: "Recommended" becomes "Approved" and any
                // other status becomes "Recommended". For example, a "New" record is sent as
                // "Recommended" with approve bit 1.
                if(index==1){
                    if(model.getCheckAppovalStatus().equals("Recommended")){
                        model.setCheckAppovalStatus("Approved");
                    }
                    else {
                        model.setCheckAppovalStatus("Recommended");

                    }
                    model.setApproveBit(1);
                    // Only this one record is sent, wrapped in a one-element list, together with
                    // the signed-in user's code and name from CustomContext.
                    List<ChequeModel> models = new ArrayList<>();
                    models.add(model);
                    api.SetChequeApproval(models, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            String message = response.body();
                            // Putting the literal first means a null body, as Retrofit gives for a
                            // non-2xx response, goes to the error branch instead of throwing.
                            if("Success".equals(message)){
                                // Handler() binds to the current thread's looper. Retrofit
                                // delivers callbacks on the Android main thread, so the removal
                                // below runs on the UI thread 500 ms later.
                                final Handler handler = new Handler();
                                final int delay = 500;

                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        _context.HideSaveLoader();
                                        // Removes the record where it is now, as other rows may
                                        // have gone or the list been filtered since the bind, then
                                        // rebinds every following row so their captured indexes
                                        // and striping match the shorter list.
                                        int at = mDataset.indexOf(model);
                                        if (at >= 0) {
                                            mDataset.remove(at);
                                            notifyItemRemoved(at);
                                            notifyItemRangeChanged(at, getItemCount());
                                        }
                                        // Tells the selected tab to show its empty message when
                                        // the last record is gone, and to hide it otherwise.
                                        if(mDataset.size()==0)
                                            _context.selecteTab.ShowHideEmptyMsg(true);
                                        else
                                            _context.selecteTab. ShowHideEmptyMsg(false);
                                    }
                                }, delay);

                            }
                            else {
                                try {
                                    // The server's message is wrapped in an Exception only so
                                    // ShowError can display it. The loader is hidden and the
                                    // status is put back, while the approve bit keeps the value
                                    // set above.
                                    throw new Exception( message);
                                }
                                catch (Exception e){
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context, e);
                                    model.setCheckAppovalStatus(oldStatus);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                // Network or conversion failures take the same path, using the
                                // throwable's message.
                                throw new Exception( t.getMessage());
                            }
                            catch (Exception e){
                                _context.HideSaveLoader();
                                _context.ShowError(_context, e);
                                model.setCheckAppovalStatus(oldStatus);
                            }


                        }
                    });
                }
                else if(index==2){
                    // Button 2 (cancel) turns a "Recommended" record into "Rejected" with approve
                    // bit 0; any other status becomes "Not Recommend" with approve bit 1.
                    if(model.getCheckAppovalStatus().equals("Recommended")){
                        model.setCheckAppovalStatus("Rejected");
                        model.setApproveBit(0);
                    }
                    else {
                        model.setCheckAppovalStatus("Not Recommend");
                        model.setApproveBit(1);
                    }
                    List<ChequeModel> models = new ArrayList<>();
                    models.add(model);
                    // Same request and result handling as the accept branch, including the 500 ms
                    // delayed removal and restoring the old status on error.
                    api.SetChequeApproval(models, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            String message = response.body();
                            if("Success".equals(message)){
                                final Handler handler = new Handler();
                                final int delay = 500;

                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        _context.HideSaveLoader();
                                        int at = mDataset.indexOf(model);
                                        if (at >= 0) {
                                            mDataset.remove(at);
                                            notifyItemRemoved(at);
                                            notifyItemRangeChanged(at, getItemCount());
                                        }
                                        if(mDataset.size()==0)
                                            _context.selecteTab.ShowHideEmptyMsg(true);
                                        else
                                            _context.selecteTab. ShowHideEmptyMsg(false);
                                    }
                                }, delay);

                            }
                            else {
                                try {
                                    throw new Exception( message);
                                }
                                catch (Exception e){
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context, e);
                                    model.setCheckAppovalStatus(oldStatus);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                throw new Exception( t.getMessage());
                            }
                            catch (Exception e){
                                _context.HideSaveLoader();
                                _context.ShowError(_context, e);
                                model.setCheckAppovalStatus(oldStatus);
                            }


                        }
                    });
                }
            }

            // Expanding and collapsing the button need no handling.
            @Override
            public void onExpand() {
            }

            @Override
            public void onCollapse() {
            }
        });
        // Both the details button and a tap on the row body open the details panel. Here the
        // position is read when the tap happens, not when the row was bound.
        holder.btnShowDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPopup(model,holder.getAdapterPosition(),adapter);
            }
        });
        holder.rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowPopup(model,holder.getAdapterPosition(),adapter);
            }
        });

    }
    /**
     * Fills the in-layout details panel rlDetailsMaster from the model, hides the tab layout and
     * slides the panel up, then binds its menu to this record. The panel is one shared view, so
     * each call overwrites the previous record's values.
     */
    private void ShowPopup(final ChequeModel model, final int position, final ChequeListAdapter adapter) {
        // Marks the details panel as open on the activity; HidePopup clears the flag.
        _context.IsDetailsOpen = true;
        View popupView = contextView.findViewById(R.id.rlDetailsMaster);
        popupView.setVisibility(View.VISIBLE);
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        boolean focusable = true;
        final PopupWindow popupWindow = new PopupWindow(popupView, width, height, focusable);
        TextView tvChequeIDVal = (TextView) popupView.findViewById(R.id.tvChequeIDVal);
                tvChequeIDVal.setText(model.getCheckApprovalID());
        TextView tvCashPayeeVal = (TextView) popupView.findViewById(R.id.tvCashPayeeVal);
                tvCashPayeeVal.setText(model.getIsCashPayee());
        TextView tvSubmittedDateVal = (TextView) popupView.findViewById(R.id.tvSubmittedDateVal);
                tvSubmittedDateVal.setText(model.getCheckApprovalSbmtDate());
        TextView tvSubmittedByVal = (TextView) popupView.findViewById(R.id.tvSubmittedByVal);
                tvSubmittedByVal.setText(model.getCheckApproveEName());
        TextView tvEmployeeNameVal = (TextView) popupView.findViewById(R.id.tvEmployeeNameVal);
                tvEmployeeNameVal.setText(model.getEmployeeName());
        TextView tvCheckedByVal = (TextView) popupView.findViewById(R.id.tvCheckedByVal);
                tvCheckedByVal.setText(model.getRecommendedBy());
        TextView tvTaxVal = (TextView) popupView.findViewById(R.id.tvTaxVal);
                tvTaxVal.setText(model.getTaxDeduction());
        TextView tvCheckNumberVal = (TextView) popupView.findViewById(R.id.tvCheckNumberVal);
                tvCheckNumberVal.setText(model.getCheckNumber());
        TextView tvBillNumberVal = (TextView) popupView.findViewById(R.id.tvBillNumberVal);
                tvBillNumberVal.setText(model.getBillNumber());
        // The cycle menu follows the same rule as the row button: it is hidden for the "Rejected",
        // "Accepted" and "Submitted" types and shown for any other type.
        if (model.getType().equals("Rejected")||model.getType().equals("Accepted")||model.getType().equals("Submitted"))
            popupView.findViewById(R.id.cycleMenuView).setVisibility(View.GONE);
        else
            popupView.findViewById(R.id.cycleMenuView).setVisibility(View.VISIBLE);
        TextView tvTotalVal = (TextView) popupView.findViewById(R.id.tvTotalVal);
                tvTotalVal.setText(model.getAmount());
        TextView tvSubjectVal = (TextView) popupView.findViewById(R.id.tvSubjectVal);
                tvSubjectVal.setText(model.getPurpose());
        // The checked-by row is hidden while the status is "New" and shown for every later status.
        if(model.getCheckAppovalStatus().equals("New"))
            popupView.findViewById(R.id.rlCheckedBy).setVisibility(View.GONE);
        else
            popupView.findViewById(R.id.rlCheckedBy).setVisibility(View.VISIBLE);
        if(!model.getType().equals("Rejected")&&!model.getType().equals("Accepted")&&model.getType().equals("Submitted")){
            model.getCheckAppovalStatus();
        }
        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);
        slideUp(popupView);


        // Listeners are bound after the panel is filled, so the menu acts on this model and
        // position.
        bindPopupEvent(popupView, model,position,adapter);

    }
    /**
     * Clears the open flag and starts the slide down. slideDown's end callback hides the panel and
     * makes tab_layout visible again, so the tab layout stays hidden until the animation finishes.
     */
    void HidePopup(){
        _context.IsDetailsOpen=false;
        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);
        slideDown(contextView.findViewById(R.id.rlDetailsMaster));
    }
    /**
     * Attaches the backdrop tap and the cycle menu to the shared panel. setOnClickListener
     * replaces any earlier listener, so a backdrop tap always closes the panel, whichever record
     * opened it.
     */
    private void bindPopupEvent(final View view, final ChequeModel model, final int position, final ChequeListAdapter adapter) {
        view.findViewById(R.id.rlChequeDetailsBackDrop).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                HidePopup();
            }
        });
        // The cycle menu indexes differ from the row button: 0 accepts and 1 rejects.
        final CycleMenuWidget cycle = (CycleMenuWidget) view.findViewById(R.id.cycleMenuView);
        cycle.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(View v, int index) {
                final String oldStatus = model.getCheckAppovalStatus();
                _context.ShowSaveLoader();
                // Same transitions as the row's checked button: "Recommended" goes to "Approved",
                // anything else goes to "Recommended", and the approve bit is 1.
                if (index == 0) {
                    if(model.getCheckAppovalStatus().equals("Recommended")){
                        model.setCheckAppovalStatus("Approved");
                    }
                    else {
                        model.setCheckAppovalStatus("Recommended");

                    }
                    model.setApproveBit(1);
                               List<ChequeModel> models = new ArrayList<>();
                    models.add(model);
                    api.SetChequeApproval(models, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            String message = response.body();
                            if("Success".equals(message)){
                                // Unlike the row path, the removal happens at once, followed by a
                                // toast and closing the panel.
                                _context.HideSaveLoader();
                                // The record is looked up now rather than at the position the
                                // panel was opened with.
                                int at = mDataset.indexOf(model);
                                if (at >= 0) {
                                    mDataset.remove(at);
                                    notifyItemRemoved(at);
                                    notifyItemRangeChanged(at, getItemCount());
                                }
                                Toast.makeText(_context, "Cheque Accepted",Toast.LENGTH_SHORT).show();
                                if(mDataset.size()==0)
                                    _context.selecteTab.ShowHideEmptyMsg(true);
                                else
                                    _context.selecteTab. ShowHideEmptyMsg(false);
                                HidePopup();

                            }
                            else {
                                try {
                                    throw new Exception( message);
                                }
                                catch (Exception e){
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context, e);
                                    model.setCheckAppovalStatus(oldStatus);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                throw new Exception( t.getMessage());
                            }
                            catch (Exception e){
                                _context.HideSaveLoader();
                                _context.ShowError(_context, e);
                                model.setCheckAppovalStatus(oldStatus);
                            }


                        }
                    });


                } else if (index == 1) {
                    // Same transitions as the row's cancel button: "Recommended" goes to
                    // "Rejected" with bit 0, anything else to "Not Recommend" with bit 1.
                    if(model.getCheckAppovalStatus().equals("Recommended")){
                       model.setCheckAppovalStatus("Rejected");
                       model.setApproveBit(0);
                    }
                    else {
                        model.setCheckAppovalStatus("Not Recommend");
                        model.setApproveBit(1);
                    }
                    List<ChequeModel> models = new ArrayList<>();
                    models.add(model);
                    api.SetChequeApproval(models, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            String message = response.body();
                            if("Success".equals(message)){
                                _context.HideSaveLoader();
                                int at = mDataset.indexOf(model);
                                if (at >= 0) {
                                    mDataset.remove(at);
                                    notifyItemRemoved(at);
                                    notifyItemRangeChanged(at, getItemCount());
                                }
                                Toast.makeText(_context, "Cheque Rejected Successfully",Toast.LENGTH_SHORT).show();
                                if(mDataset.size()==0)
                                    _context.selecteTab.ShowHideEmptyMsg(true);
                                else
                                    _context.selecteTab. ShowHideEmptyMsg(false);
                                HidePopup();

                            }
                            else {
                                try {
                                    throw new Exception( message);
                                }
                                catch (Exception e){
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context, e);
                                    model.setCheckAppovalStatus(oldStatus);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                throw new Exception( t.getMessage());
                            }
                            catch (Exception e){
                                _context.HideSaveLoader();
                                _context.ShowError(_context, e);
                                model.setCheckAppovalStatus(oldStatus);
                            }


                        }
                    });


                }


                // The menu is closed as soon as the request is queued, before any response
                // arrives.
                cycle.close(true);
            }

            @Override
            public void onMenuItemLongClick(View v, int index) {
            }
        });
    }
    /**
     * Rebuilds the shown list from source. An empty filter shows source itself. Otherwise a
     * record is kept when its approval ID contains the text exactly as typed, or its employee
     * name, bank name or submitter name contains it regardless of case. For example, filter "abc"
     * keeps a record whose bank is "ABC Bank", but a match on an ID of "ABC-10" alone would not
     * keep it.
     */
    public void applyFilter( String query, List<ChequeModel> source) {
        List<ChequeModel> filtered = new ArrayList<ChequeModel>();
        if (query.length() == 0)
            setDataset(source);
        else {
            for (ChequeModel cheque : source) {
                if (cheque.getCheckApprovalID().contains(query) || cheque.getEmployeeName().toLowerCase().contains(query.toLowerCase())||
                        cheque.getBankNameForCheck().toLowerCase().contains(query.toLowerCase()) ||
                        cheque.getCheckApproveEName().toLowerCase().contains(query.toLowerCase())||
                        cheque.getEmployeeName().toLowerCase().contains(query.toLowerCase())) {
                    filtered.add(cheque);
                }
            }
            setDataset(filtered);

        }
        // Rebinds all rows, since the whole list may have changed.
        notifyDataSetChanged();
    }

    /**
     * Shows the inner rlDetails and moves it from one panel height below its place up to its place
     * over 500 ms; fillAfter keeps it at the end position. If the panel has not been laid out yet,
     * getHeight is 0 and the panel appears without moving.
     */
    public void slideUp(final View view) {
        View rlDetails = view.findViewById(R.id.rlDetails);
        rlDetails.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                rlDetails.getHeight(),  // fromYDelta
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
        rlDetails.startAnimation(animate);

    }

    /**
     * Moves rlDetails down by its own height over 500 ms. Only when the animation ends are the
     * passed view set to GONE and tab_layout made visible again, so during the slide the panel is
     * still visible.
     */
    public void slideDown(final View view) {
        View rlDetails = view.findViewById(R.id.rlDetails);
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                0,     // fromYDelta
                rlDetails.getHeight()); // toYDelta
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
        animate.setFillAfter(true);
        rlDetails.startAnimation(animate);
    }
}
