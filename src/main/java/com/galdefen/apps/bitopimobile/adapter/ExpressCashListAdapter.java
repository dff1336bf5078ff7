/*
 * Binds a list of express cash requests to row views and lets the user approve or reject a request
 * in two ways: from the row's expandable button, or from a cycle menu in a detail panel shown over
 * the activity. Both paths change the item's status locally and send a one-item list to
 * SetExpressCashApproval with the current user's code and name. A "Success" body removes the row
 * from mDataset and notifies the RecyclerView. Any other body, or a network failure, restores the
 * previous status and hands an Exception to the activity's ShowError. The activity supplies the
 * save loader, the error display and the selected tab's empty-message toggle. contextView supplies
 * the shared detail panel and the tab layout, which is hidden while the panel is up.
 */
package com.galdefen.apps.bitopimobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.galdefen.apps.bitopimobile.activity.ExpressCashActivity;
import com.galdefen.apps.bitopimobile.data.ExpressCashApiService;
import com.galdefen.apps.bitopimobile.model.ExpressCashModel;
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
 * All row, panel and network callbacks work on the same mDataset reference, so replacing it
 * through setDataset or applyFilter changes which list later removals look the item up in.
 */
public class ExpressCashListAdapter extends RecyclerView.Adapter<ExpressCashListAdapter.CustomHolder> {

    /**
     * Backing list, which may be null; getItemCount then reports 0. Items are removed in place
     * after a successful approval call, so the list handed in must support remove.
     */
    private List<ExpressCashModel> mDataset;

    /**
     * Owning activity, used for the save loader, ShowError, toasts and its selecteTab field, whose
     * ShowHideEmptyMsg toggles the empty-list message.
     */
    private ExpressCashActivity _context;
    /**
     * Selection mode flag read in onBindViewHolder. When true, the row check box is shown. When
     * false, it is hidden and each bound item's checked state is forced to false.
     */
    private boolean isChecked = false;

    /**
     * Service whose SetExpressCashApproval returns a Call<String>; a body equal to "Success" is
     * the only response treated as success.
     */
    ExpressCashApiService api;
    /**
     * Root view holding the shared detail panel rlDetailsMaster and tab_layout; every popup reuses
     * this one panel rather than inflating its own.
     */
    View contextView;



    /**
     * Stores references only, so the caller and the adapter share the same list object.
     */
    public ExpressCashListAdapter(List<ExpressCashModel> mDataset, ExpressCashActivity context, ExpressCashApiService api, View v){
        this.mDataset = mDataset;
        this._context = context;
        this.api = api;
        contextView = v;

    }

    /**
     * Only stores the flag; rows change on their next bind, so callers must refresh the adapter.
     */
    public void setChecked(boolean _checked){
        isChecked = _checked;
    }
    /**
     * Returns the live list, so callers see removals and the current filter result.
     */
    public List<ExpressCashModel> getDataset() {
        return mDataset;
    }
    /**
     * Replaces the list without notifying; applyFilter notifies afterwards, and other callers must
     * do so themselves.
     */
    public void setDataset(List<ExpressCashModel> mDataset) {
        this.mDataset = mDataset;
    }

    /**
     * Holds the row's views and builds the three-entry expandable button once per inflated row,
     * not on every bind.
     */
    public static class CustomHolder extends RecyclerView.ViewHolder{
        public TextView tvSBVal;
        public TextView tvSMID;
        public TextView tvPurval;
        public TextView tvSBDate;
        public TextView tvCompany;
        public TextView tvAmount;
        public TextView tvStatus;
        public CheckBox chkSelect;
        public TextView tvDepartment;
        public RelativeLayout rv;
        public Button btnShowDetails;
        public View view;

        public Button btReject;
        public Button btAccept;
        public SwipeHorizontalMenuLayout sml;
        public RelativeLayout rlapproval;
        public AllAngleExpandableButton btnAcceptReject;


        /**
         * The Context is needed because ButtonData builds icon buttons and resolves color
         * resources from it.
         */
        public CustomHolder(View v, Context c) {
            super(v);
            tvSBVal =  (TextView) v.findViewById(R.id.tvSBVal);
            tvSMID =  v.findViewById(R.id.tvsmIDVal);
            tvPurval =  v.findViewById(R.id.tvPurval);
            tvSBDate =  v.findViewById(R.id.tvSBDateVal);
            tvCompany =  v.findViewById(R.id.tvCompanyVal);
            tvAmount =  v.findViewById(R.id.tvAmount);
            tvStatus =  v.findViewById(R.id.tvStatus);
            chkSelect =  v.findViewById(R.id.chkSelect);
            tvDepartment = v.findViewById(R.id.tvDeptVal);
            rv =  v.findViewById(R.id.rlExpressCashcontent);
            btnShowDetails =  v.findViewById(R.id.btnShowDetails);

            view =  v;


            btReject = v.findViewById(R.id.btReject);
            btAccept =  v.findViewById(R.id.btAccept);
            sml = v.findViewById(R.id.sml);

            btnAcceptReject = v.findViewById(R.id.btnExpandable);
            List<ButtonData> buttonDatas = new ArrayList<>();

            // 3 buttons, with different color and icon

            int[] drawable = { R.drawable.plus, R.drawable.checked, R.drawable.cancel };
            // Index 0 is the main button; bindEvent acts only on indexes 1 and 2, which here carry
            // the checked and cancel icons.
            int[] color = { R.color.blue, R.color.green, R.color.red  };
            // The drawable and color arrays are walked in parallel by index, so they must keep the
            // same length and order.
            for(int i = 0; i < drawable.length; i++) {
                ButtonData buttonData;

                if(i == 0) {
                    buttonData = ButtonData.buildIconButton(c, drawable[i], 15);
                } else {
                    buttonData = ButtonData.buildIconButton(c, drawable[i], 15);
                }

                buttonData.setBackgroundColorId(c, color[i]);
                buttonDatas.add(buttonData);
            }


            btnAcceptReject.setButtonDatas(buttonDatas);

        }
    }
    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView can attach the row itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.express_item_content, parent, false);
        return new CustomHolder(v, parent.getContext());
    }
    /**
     * Fills the row from the item, applies selection mode and the alternating background, hides
     * the action button for finished items, then rewires the listeners.
     */
    @Override
    public void onBindViewHolder(final CustomHolder holder, int position) {


        ExpressCashModel currentItem =   mDataset.get(position);

        holder.tvSMID.setText( currentItem.getSMID());
        holder.tvSBVal.setText(  currentItem.getApproveEName() );
        holder.tvDepartment.setText( currentItem.getDepartmentName() );
        holder.tvCompany.setText(  currentItem.getCompanyName() );
        holder.tvPurval.setText( currentItem.getPurpose() );
        holder.tvSBDate.setText(  currentItem.getSPMDate() );
        holder.tvAmount.setText(  currentItem.getAmount() );
        holder.tvStatus.setText(  currentItem.getReqStatus() );


        // In selection mode, a null checked value becomes false before setChecked, since a null
        // Boolean cannot be unboxed. Outside selection mode, the item is unchecked so an old
        // selection does not survive leaving the mode.
        if(isChecked){
            holder.chkSelect.setVisibility(View.VISIBLE);

            if(currentItem.getChecked() == null){
                currentItem.setChecked(false);
            }

            holder.chkSelect.setOnCheckedChangeListener(null);
            holder.chkSelect.setChecked( currentItem.getChecked()  );
        }else{
            holder.chkSelect.setVisibility(View.GONE);
            currentItem.setChecked(false);
        }


        // Even positions get evenbackground and odd ones oddbackground; one branch runs on every
        // bind, so a recycled row never keeps the other background. For example, position 3 gives
        // 3 % 2 = 1 and the odd drawable.
        if(position % 2 == 0){
            holder.rv.setBackgroundResource( R.drawable.evenbackground);
        }

        if(position % 2 != 0){
            holder.rv.setBackgroundResource( R.drawable.oddbackground);
        }


        // Submitted, Rejected and Accepted items have no actions, so the expandable button is
        // hidden; any other type shows it. getType must not return null here.
        if(currentItem.getType().equals("Submitted") || currentItem.getType().equals("Rejected") ||  currentItem.getType().equals("Accepted") ) {
            holder.btnAcceptReject.setVisibility(View.GONE);
        }else{
            holder.btnAcceptReject.setVisibility(View.VISIBLE);
        }


        // Listeners are set again on each bind, replacing those attached for the item this holder
        // showed before.
        bindEvent(holder ,  holder.getAdapterPosition()  );
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return (mDataset == null) ? 0 : mDataset.size() ;
    }


    /**
     * Attaches the check box, expandable button and row click listeners. The item reference and
     * position are captured by the callbacks, so a callback acts on the item that was bound when
     * it was created.
     */
    private void bindEvent( final CustomHolder holder, final int position   ){

        final ExpressCashModel currentItem = mDataset.get(position);

        // Writes the check state back into the model so the selection survives recycling. It goes
        // through mDataset.get(position), so it updates whatever item sits at that index when the
        // box changes.
        holder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mDataset.get(position).setChecked(isChecked);
            }
        });




        // Only indexes 1 and 2 lead to an approval request.
        holder.btnAcceptReject.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                // Saved before any change so both failure callbacks can restore the previous
                // status.
                final String oldVal = currentItem.getReqStatus();

                // The loader stays up until one of the callbacks calls HideSaveLoader.
                _context.ShowSaveLoader();

                // Two-step approval: an item already Recommended becomes Approved, and any other
                // status becomes Recommended. So a request is pressed once to Recommended, and a
                // second press on a Recommended item gives Approved.
                if(index ==1){
                    if( currentItem.getReqStatus().equals("Recommended")){
                        currentItem.setReqStatus("Approved");
                    }
                    else{
                        currentItem.setReqStatus("Recommended");
                    }



                    // The approve bit is 1 for both outcomes of this branch.
                    currentItem.setApproveBit(1);

                    // The service takes a list, so the single item is wrapped in one.
                    List<ExpressCashModel>  toUpdate = new ArrayList<ExpressCashModel>();
                    toUpdate.add(currentItem);

                    // Retrofit's enqueue runs the request in the background and, on Android,
                    // delivers the callbacks on the main thread, which is why they can touch views
                    // and the adapter directly.
                    api.SetExpressCashApproval(toUpdate, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()) .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {

                            // body() is null for a non-2xx response; that fails the check below
                            // because the literal is the receiver of equals.
                            final String result = response.body() ;

                            if("Success".equals(result)){

                                // The Handler posts on the current (main) thread's looper, so the
                                // loader is hidden and the row removed 500 ms after the response.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {



                                        _context.HideSaveLoader();
                                        // The item is looked up now, as other rows may have gone
                                        // or the list been filtered since the row was bound.
                                        int at = mDataset.indexOf(currentItem);
                                        if (at >= 0) {
                                            mDataset.remove(at);
                                            notifyItemRemoved(at);
                                            // Rebinding from the removed index onward refreshes the
                                            // rows that moved up, so their listeners capture their
                                            // new positions.
                                            notifyItemRangeChanged(at, getItemCount());
                                        }


                                        // Tells the selected tab whether to show its empty-list
                                        // message once the last row is gone.
                                        if (mDataset.size() == 0  ){
                                           _context.selecteTab.ShowHideEmptyMsg(true);
                                        }else{
                                            _context.selecteTab.ShowHideEmptyMsg(false);
                                        }
                                    }
                                }, 500);

                            }else{
                                // The server's text, which may be null, is wrapped in an Exception
                                // because ShowError takes one.
                                Exception newEx = null;
                                try {
                                    throw new Exception(result);
                                }catch (Exception ex){
                                    newEx =  ex;
                                }

                                _context.HideSaveLoader();
                                _context.ShowError( _context, newEx );
                                // Only the status is rolled back; the list and the row are left as
                                // they were.
                                currentItem.setReqStatus(oldVal);

                            }


                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Network or conversion failure: the throwable's message is wrapped
                            // the same way and the status restored.
                            Exception newEx = null;
                            try {
                                throw new Exception(t.getMessage());
                            }catch (Exception ex){
                                newEx =  ex;
                            }

                            _context.HideSaveLoader();
                            _context.ShowError( _context, newEx );
                            currentItem.setReqStatus(oldVal);
                        }
                    });

                }
                else if(index ==2){

                    // Reject branch: a Recommended item becomes Rejected with approve bit 0, and
                    // any other status becomes Not Recommend with approve bit 1.
                    if( currentItem.getReqStatus().equals("Recommended")){
                        currentItem.setReqStatus("Rejected");
                        currentItem.setApproveBit(0);
                    }
                    else{
                        currentItem.setReqStatus("Not Recommend");
                        currentItem.setApproveBit(1);
                    }


                    List<ExpressCashModel>  toUpdate = new ArrayList<ExpressCashModel>();
                    toUpdate.add(currentItem);

                    api.SetExpressCashApproval(toUpdate, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()) .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {

                            final String result = response.body() ;

                            if("Success".equals(result)){

                                // Same delayed removal and empty-message update as the approve
                                // path.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        _context.HideSaveLoader();
                                        int at = mDataset.indexOf(currentItem);
                                        if (at >= 0) {
                                            mDataset.remove(at);
                                            notifyItemRemoved(at);
                                            notifyItemRangeChanged(at, getItemCount());
                                        }
                                        if (mDataset.size() == 0  ){
                                            _context.selecteTab.ShowHideEmptyMsg(true);
                                        }else{
                                            _context.selecteTab.ShowHideEmptyMsg(false);
                                        }
                                    }
                                }, 500);

                            }else{
                                Exception newEx = null;
                                try {
                                    throw new Exception(result);
                                }catch (Exception ex){
                                    newEx =  ex;
                                }

                                _context.HideSaveLoader();
                                _context.ShowError( _context, newEx );
                                currentItem.setReqStatus(oldVal);
                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Exception newEx = null;
                            try {
                                throw new Exception(t.getMessage());
                            }catch (Exception ex){
                                newEx =  ex;
                            }

                            _context.HideSaveLoader();
                            _context.ShowError( _context, newEx );
                            currentItem.setReqStatus(oldVal);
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
        // Kept so the anonymous click listener can pass the adapter on; inside the listener, this
        // refers to the listener.
        final  ExpressCashListAdapter adapter = this;


        holder.rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The position is read at click time rather than taken from the value captured at
               // bind time.
               ShowPopup(currentItem,  holder.getAdapterPosition(), adapter );
            }
        });

    }



    /**
     * Fills the shared detail panel from the item and shows the cycle menu only for actionable
     * types. It then hides the tab bar, slides the panel in, and binds the panel's listeners to
     * this item.
     */
    private  void ShowPopup(final ExpressCashModel currentItem , final int position, final ExpressCashListAdapter ada){
        _context.IsDetailsOpen = true;
        View popupView =  contextView.findViewById(R.id.rlDetailsMaster);
        popupView.setVisibility(View.VISIBLE);
        PopupWindow popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,true );

        ((TextView) popupView.findViewById(R.id.tvsmIDVal)).setText( currentItem.getSMID());
        ((TextView) popupView.findViewById(R.id.tvCompanyVal)).setText( currentItem.getCompanyName());
        ((TextView) popupView.findViewById(R.id.tvSubmittedDateVal)).setText( currentItem.getSPMDate());

        ((TextView) popupView.findViewById(R.id.tvSubjectVal)).setText(  currentItem.getPurpose());

        ((TextView) popupView.findViewById(R.id.tvSubmittedByVal)).setText(  currentItem.getApproveEName());
        ((TextView) popupView.findViewById(R.id.tvCheckedByVal)).setText(  currentItem.getRecommendedBy());

        ((TextView) popupView.findViewById(R.id.tvStatusVal)).setText(  currentItem.getReqStatus());
        ((TextView) popupView.findViewById(R.id.tvRemarksVal)).setText(  currentItem.getRemarks());
        ((TextView) popupView.findViewById(R.id.tvLocationVal)).setText(  currentItem.getLocation());
        ((TextView) popupView.findViewById(R.id.tvAmount)).setText(  currentItem.getAmount());

        // Same rule as the row's expandable button: Rejected, Accepted and Submitted items get no
        // menu.
        if( (currentItem.getType().equals("Rejected")) || (currentItem.getType().equals("Accepted")) ||    (currentItem.getType().equals("Submitted"))){
            popupView.findViewById(R.id.cycleMenuView).setVisibility(View.GONE);
        }else{
            popupView.findViewById(R.id.cycleMenuView).setVisibility(View.VISIBLE);
        }

        // The tab bar is hidden while the panel is up and made visible again when slideDown
        // finishes.
        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);
        slideUp(popupView);

        // Bound after the panel is filled; because the panel is shared, each call replaces the
        // listeners left by the previous item.
        bindPopupEvent(popupView, currentItem, position, ada);
    }

    /**
     * Slides the panel's rlDetails child down. The tab bar is set to gone here and made visible
     * again in slideDown's onAnimationEnd, after the panel itself is hidden.
     */
    void HidePopup(){
        _context.IsDetailsOpen = false;
        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);
        slideDown(contextView.findViewById(R.id.rlDetailsMaster)  );
    }

    /**
     * Wires a tap on the backdrop to close the panel, and the cycle menu to the same approve and
     * reject requests as the row button, using menu indexes 0 and 1.
     */
    private  void bindPopupEvent(View popupView,final ExpressCashModel currentItem,  final int position, final ExpressCashListAdapter ada) {
        RelativeLayout rl =(RelativeLayout) popupView.findViewById(R.id.rlExpressCashDetailsBackDrop);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  HidePopup();
            }
        });




         final CycleMenuWidget cycleMenuWidget = (CycleMenuWidget)  popupView.findViewById(R.id.cycleMenuView);
        cycleMenuWidget.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(View view, int index) {
                // Saved before any change so the failure paths can restore it.
                final String oldVal = currentItem.getReqStatus();

                _context.ShowSaveLoader();

                // Index 0 follows the same rule as the row button's index 1: Recommended becomes
                // Approved, and anything else becomes Recommended.
                if (index == 0) {

                    if( currentItem.getReqStatus().equals("Recommended")){
                        currentItem.setReqStatus("Approved");
                    }
                    else{
                        currentItem.setReqStatus("Recommended");
                    }



                    currentItem.setApproveBit(1);

                    List<ExpressCashModel>  toUpdate = new ArrayList<ExpressCashModel>();
                    toUpdate.add(currentItem);

                    api.SetExpressCashApproval(toUpdate, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()) .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {

                             final String result = response.body() ;


                            // Unlike the row path, the removal is immediate, with no 500 ms delay,
                            // and a toast confirms it.
                            if("Success".equals(result)){
                                _context.HideSaveLoader();
                                int at = mDataset.indexOf(currentItem);
                                if (at >= 0) {
                                    mDataset.remove(at);
                                    notifyItemRemoved(at);
                                    notifyItemRangeChanged(at, getItemCount());
                                }
                                Toast.makeText(_context, "ExpressCash Accepted", Toast.LENGTH_SHORT).show();

                                if (mDataset.size() == 0  ){
                                    _context.selecteTab.ShowHideEmptyMsg(true);
                                }else{
                                    _context.selecteTab.ShowHideEmptyMsg(false);
                                }

                            }else{
                                Exception newEx = null;
                                try {
                                    throw new Exception(result);
                                }catch (Exception ex){
                                    newEx =  ex;
                                }

                                _context.ShowError( _context, newEx );
                                _context.HideSaveLoader();
                                currentItem.setReqStatus(oldVal);

                            }
                            // Runs after both success and a server error, so the panel closes once
                            // any response arrives for this branch.
                            HidePopup();

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Exception newEx = null;
                            try {
                                throw new Exception(t.getMessage());
                            }catch (Exception ex){
                                newEx =  ex;
                            }

                            _context.HideSaveLoader();
                            _context.ShowError( _context, newEx );
                            currentItem.setReqStatus(oldVal);
                            HidePopup();
                        }
                    });

                } else if (index == 1) {
                    // Reject from the panel also sets the approve bit: 0 when a Recommended item
                    // becomes Rejected, and 1 when any other item becomes Not Recommend.
                    if( currentItem.getReqStatus().equals("Recommended")){
                        currentItem.setReqStatus("Rejected");
                        currentItem.setApproveBit(0);
                    }
                    else{
                        currentItem.setReqStatus("Not Recommend");
                        currentItem.setApproveBit(1);
                    }



                    // Wrapped in a one-item list because the service takes a list.
                    List<ExpressCashModel>  toUpdate = new ArrayList<ExpressCashModel>();
                    toUpdate.add(currentItem);

                    api.SetExpressCashApproval(toUpdate, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()) .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {

                            final String result = response.body() ;

                            if("Success".equals(result)){

                                _context.HideSaveLoader();
                                int at = mDataset.indexOf(currentItem);
                                if (at >= 0) {
                                    mDataset.remove(at);
                                    notifyItemRemoved(at);
                                    notifyItemRangeChanged(at, getItemCount());
                                }

                                if (mDataset.size() == 0  ){
                                    _context.selecteTab.ShowHideEmptyMsg(true);
                                }else{
                                    _context.selecteTab.ShowHideEmptyMsg(false);
                                }

                            }else{
                                Exception newEx = null;
                                try {
                                    throw new Exception(result);
                                }catch (Exception ex){
                                    newEx =  ex;
                                }

                                _context.HideSaveLoader();
                                _context.ShowError( _context, newEx );
                                currentItem.setReqStatus(oldVal);
                            }
                            HidePopup();

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            Exception newEx = null;
                            try {
                                throw new Exception(t.getMessage());
                            }catch (Exception ex){
                                newEx =  ex;
                            }

                            _context.HideSaveLoader();
                            _context.ShowError( _context, newEx );
                            currentItem.setReqStatus(oldVal);
                            HidePopup();
                        }
                    });

                }

                // The menu closes right after the request is queued, before any response comes
                // back.
                cycleMenuWidget.close(true);

            }
            @Override
            public void onMenuItemLongClick(View view, int i) {
            }
        });

    }

    /**
     * An empty query restores source itself. Otherwise a new list keeps items whose SMID contains
     * the query as typed, or whose approver, department, company or status contains it ignoring
     * case. For example, "acc" matches status "Accepted", while the SMID test stays case
     * sensitive. The query and the compared fields must not be null.
     */
    public void applyFilter(String query, List<ExpressCashModel> source) {
           List<ExpressCashModel> newList = new ArrayList<ExpressCashModel>();

            if (query.length() == 0) {
                setDataset(source);
            } else {
                for (final ExpressCashModel input : source) {

                    if ( (input.getSMID().contains(query)) ||
                            (input.getApproveEName().toLowerCase().contains(query.toLowerCase()) ) ||
                            (input.getDepartmentName().toLowerCase().contains(query.toLowerCase()) ) ||
                            (input.getCompanyName().toLowerCase().contains(query.toLowerCase()) ) ||
                            (input.getReqStatus().toLowerCase().contains(query.toLowerCase()) ) ) {
                        newList.add(input);
                    }
                }

                setDataset(newList);
            }
            // Needed on both branches because setDataset does not notify.
            notifyDataSetChanged();
    }

    /**
     * Shows the rlDetails child and moves it from its own height below its final place up into
     * place over 500 ms. fillAfter keeps the end position after the animation.
     */
    public  void slideUp( View view   ) {

            View child = view.findViewById(R.id.rlDetails);

            child.setVisibility(View.VISIBLE);

            TranslateAnimation animate = new TranslateAnimation(0, 0, child.getHeight()    , 0);

            animate.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {

                }
            });
            animate.setDuration(500);
            animate.setFillAfter(true);
            child.startAnimation(animate);

    }

    /**
     * Moves rlDetails down by its own height over 500 ms; when the animation ends, the whole panel
     * passed in is hidden and the tab bar shown again.
     */
    public  void slideDown(final View view ) {

        View child = view.findViewById(R.id.rlDetails);

        TranslateAnimation animate = new TranslateAnimation(0, 0, 0, child.getHeight());
        animate.setDuration(500);
        animate.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {

                // Hiding waits for the animation end so the slide can be seen first.
                view.setVisibility(View.GONE);
                contextView.findViewById(R.id.tab_layout).setVisibility(View.VISIBLE);

            }

        });

        animate.setFillAfter(true);
        child.startAnimation(animate);
    }

}
