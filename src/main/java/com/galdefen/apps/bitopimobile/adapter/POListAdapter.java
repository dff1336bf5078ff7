/*
 * Shows a list of POModel items in a RecyclerView and lets the user approve or reject each one,
 * either from an expandable button on the row or from a details panel opened by tapping the row.
 * onBindViewHolder fills each row and calls bindEvent, which wires the checkbox, the expandable
 * button and the row click. The row click leads to ShowPopup, which fills a details panel kept in
 * contextView, slides it up and binds its cycle menu through bindPopupEvent. Each approve or
 * reject action sets a new status on the model and sends it through POApiService.SetPOApproval. On
 * a "Success" reply the model is removed from mDataset and the activity's empty message is
 * updated; on any other reply or a failure the old status is restored and an error is shown.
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
import com.galdefen.apps.bitopimobile.activity.POActivity;
import com.galdefen.apps.bitopimobile.data.POApiService;
import com.galdefen.apps.bitopimobile.model.POModel;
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
 * The adapter owns no network or screen state of its own beyond mDataset and the selection flag.
 * The loader, the error display and the tab's empty message all live on the POActivity passed in.
 */
public class POListAdapter extends  RecyclerView.Adapter<POListAdapter.CustomHolder>{

    /**
     * The list currently displayed. It may be null, which getItemCount treats as empty. It is
     * replaced by setDataset and applyFilter, and items are removed from it in place after a
     * successful approval.
     */
    private List<POModel> mDataset;
    private POActivity _context;
    POApiService api;

    /**
     * Root view that holds the rlDetailsMaster panel and tab_layout. A single panel inside it is
     * reused for every row that is opened.
     */
    View contextView;
    /**
     * Selection mode. When true, each bound row shows its checkbox and reflects the model's
     * checked flag.
     */
    private boolean isChecked=false;
    public POListAdapter(List<POModel> myDataset, POActivity context, POApiService _api,View view) {
        mDataset = myDataset;
        _context = context;
        api=_api;
        contextView = view;
    }
    /**
     * Only changes the flag; rows reflect it as they are bound next.
     */
    public void setChecked(boolean val){
        isChecked = val;
    }
    /**
     * Returns the same list object the adapter holds, so changes the caller makes to it show in
     * the adapter.
     */
    public List<POModel> getDataset(){
        return mDataset;
    }
    /**
     * Does not notify the RecyclerView; the caller must trigger a refresh, as applyFilter does.
     */
    public void setDataset(List<POModel> myDataset){
        mDataset=myDataset;
    }

    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.po_item_content, parent, false);

        CustomHolder holder = new CustomHolder(v, parent.getContext());

        return holder;
    }

    @Override
    public void onBindViewHolder(CustomHolder holder, int position) {
        POModel data = mDataset.get(position);
        holder.tvPOIDVal.setText(data.getPOID());
        holder.tvSBVal.setText(data.getAddedBy());
        holder.tvPODateVal.setText(data.getPODate());
        holder.tvSubjectVal.setText(data.getSubject());
        holder.tvReqDateVal.setText((data.getRequiredDate()));
        holder.tvTotalVal.setText(data.getTotalValue());
        holder.tvContactVal.setText(data.getSupplier());
        holder.tvStatus.setText(data.getPOStatus());
        // In selection mode, a null checked flag is first turned into false, so that setChecked
        // below does not unbox a null. The listener is cleared before setChecked so that a
        // recycled holder's old listener, bound to another position, does not write this row's
        // state into a different model.
        if(this.isChecked){
            holder.chkSelect.setVisibility(View.VISIBLE);
            if(data.getChecked()==null){
                data.setChecked(false);
            }
            holder.chkSelect.setOnCheckedChangeListener(null);
            holder.chkSelect.setChecked(data.getChecked());
        }else {
            holder.chkSelect.setVisibility(View.GONE);
            // Outside selection mode, each item's checked flag is cleared as its row is bound.
            // This drops earlier selections once rows are shown again.
            data.setChecked(false);
        }
        // Alternating backgrounds: positions 0, 2, 4 get the even drawable and 1, 3, 5 get the odd
        // one. Both cases are set explicitly so a recycled view never keeps the other background.
        if(position%2==0){
            holder.rv.setBackgroundResource(R.drawable.evenbackground);
        }
        if(position%2!=0){
            holder.rv.setBackgroundResource(R.drawable.oddbackground);
        }
        // Only items whose type is "Approvals" show the approve/reject button. getType() must not
        // be null here.
        if(data.getType().equals("Approvals")){
            holder.btnAcceptReject.setVisibility(View.VISIBLE);
        }else {
            holder.btnAcceptReject.setVisibility(View.GONE);
        }

          // Listeners are attached again on every bind because holders are recycled. The holder's
          // adapter position is passed here rather than the position parameter.
          bindEvent(holder,holder.getAdapterPosition());

    }

    @Override
    public int getItemCount() {
        // A null dataset counts as zero rows.
        if(mDataset==null)
            return  0;

        return mDataset.size();
    }

    /**
     * The model is captured once at bind time, and the button and popup actions work on that
     * object. The checkbox instead looks up the item through the captured position at the moment
     * of the change.
     */
    private void bindEvent(CustomHolder holder, final int position){
        final POModel model=mDataset.get(position);
        holder.chkSelect.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mDataset.get(position).setChecked(isChecked);
            }
        });
        // Button indices follow the list built in CustomHolder: 0 is the plus button, 1 the check
        // button (approve) and 2 the cancel button (reject). Index 0 triggers nothing here.
        holder.btnAcceptReject.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                // Kept so the in-memory status can be put back if the server does not answer
                // "Success".
                String oldStatus=model.getPOStatus();
                if(index==1){
                    // Approve rule: a status of "Recommend", "Recommended" or "Pending Approval"
                    // becomes "Approved". Any other status becomes "Recommend". For example,
                    // "Pending Approval" becomes "Approved". The model is changed before the
                    // request is sent.
                    if(model.getPOStatus().equals("Recommend")||model.getPOStatus().equals("Recommended")||model.getPOStatus().equals("Pending Approval")){
                        model.setPOStatus("Approved");
                    }else {
                        model.setPOStatus("Recommend");
                    }
                    // SetPOApproval takes a list, so the single model is wrapped in one.
                    List<POModel> list=new ArrayList<>();
                    list.add(model);
                    _context.ShowSaveLoader();
                    // The user code and name come from the CustomContext singleton, whose
                    // getUser() must not be null at this point.
                    Call<String> call = api.SetPOApproval(list, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName());
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // The body can be null, for example on a non-2xx reply.
                            // "Success".equals(null) is false, so that case goes to the error
                            // branch.
                            String result= response.body();
                            if("Success".equals(result)){
                                // Removal is delayed by 500 ms on the current thread's looper, and
                                // the loader stays visible until then. Retrofit on Android
                                // delivers callbacks on the main thread, so the removal also runs
                                // there.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        _context.HideSaveLoader();
                                        // The model is searched for again instead of using the
                                        // bound position, because rows may have moved or the list
                                        // may have been replaced by applyFilter since binding. If
                                        // the model is no longer present, at is -1 and nothing is
                                        // removed.
                                        int at=mDataset.indexOf(model);
                                        if(at>=0){
                                            mDataset.remove(at);
                                            notifyItemRemoved(at);
                                            // Rebinds every row from at onward so that their
                                            // captured positions and even/odd backgrounds match
                                            // their new places.
                                            notifyItemRangeChanged(at,getItemCount());
                                        }
                                        // The selected tab shows its empty message once the last
                                        // row is gone and hides it otherwise.
                                        if(mDataset.size()==0){
                                            _context.selecteTab.ShowHideEmptyMsg(true);
                                        }else {
                                            _context.selecteTab.ShowHideEmptyMsg(false);
                                        }
                                    }
                                }, 500);
                            }else{
                                // The server's reply text is wrapped in an Exception so that
                                // ShowError can display it. A null body gives an exception with a
                                // null message.
                                try {
                                    throw new Exception(result);
                                }catch (Exception ex){
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context,ex);
                                    model.setPOStatus(oldStatus);
                                }
                            }
                        }

                        // Network or conversion failure: the loader is hidden, the error is shown
                        // and the status is reverted, as in the non-success reply.
                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                throw new Exception(t.getMessage());
                            }catch (Exception ex){
                                _context.HideSaveLoader();
                                _context.ShowError(_context,ex);
                                model.setPOStatus(oldStatus);
                            }
                        }
                    });
                }else if(index==2){
                    // Reject rule: "Recommend", "Recommended" or "Pending Approval" becomes
                    // "Rejected". Any other status becomes "NotRecommend". Everything after this
                    // mirrors the approve branch.
                    if(model.getPOStatus().equals("Recommend")||model.getPOStatus().equals("Recommended")||model.getPOStatus().equals("Pending Approval")){
                        model.setPOStatus("Rejected");
                    }else {
                        model.setPOStatus("NotRecommend");
                    }
                    List<POModel> list=new ArrayList<>();
                    list.add(model);
                    _context.ShowSaveLoader();
                    Call<String> call = api.SetPOApproval(list, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName());
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            String result= response.body();
                            if("Success".equals(result)){
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        _context.HideSaveLoader();
                                        int at=mDataset.indexOf(model);
                                        if(at>=0){
                                            mDataset.remove(at);
                                            notifyItemRemoved(at);
                                            notifyItemRangeChanged(at,getItemCount());
                                        }
                                        if(mDataset.size()==0){
                                            _context.selecteTab.ShowHideEmptyMsg(true);
                                        }else {
                                            _context.selecteTab.ShowHideEmptyMsg(false);
                                        }
                                    }
                                }, 500);
                            }else{
                                try {
                                    throw new Exception(result);
                                }catch (Exception ex){
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context,ex);
                                    model.setPOStatus(oldStatus);

                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                throw new Exception(t.getMessage());
                            }catch (Exception ex){
                                _context.HideSaveLoader();
                                _context.ShowError(_context,ex);
                                model.setPOStatus(oldStatus);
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

// Inside the anonymous listener, this would mean the listener, so the adapter is captured under a
// separate name.
POListAdapter adapter=this;
        holder.rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the row is clicked, not when it was bound.
                ShowPopup(model,holder.getAdapterPosition(),adapter);
            }
        });


    }
    /**
     * Fills and shows the shared details panel for one model. No separate window is displayed: the
     * panel inside contextView is made visible and animated in.
     */
    private void ShowPopup(POModel model,int position,POListAdapter adapter){
        // Tells the activity the panel is open; HidePopup clears the flag again.
        _context.IsDetailsOpen=true;
        View popupView =contextView.findViewById(R.id.rlDetailsMaster);
        popupView.setVisibility(View.VISIBLE);
        PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ((TextView)popupView.findViewById(R.id.tvPOIDVal)).setText(model.getPOID());
        ((TextView)popupView.findViewById(R.id.tvPODateVal)).setText(model.getPODate());
        ((TextView)popupView.findViewById(R.id.tvReqDateVal)).setText((model.getRequiredDate()));
        ((TextView)popupView.findViewById(R.id.tvCheckedByVal)).setText((model.getCheckedBy()));
        ((TextView)popupView.findViewById(R.id.tvSupplierVal)).setText((model.getSupplier()));
        ((TextView)popupView.findViewById(R.id.tvTotalVal)).setText((model.getTotalValue()));
        ((TextView)popupView.findViewById(R.id.tvPOTYpeVal)).setText((model.getPOType()));
        ((TextView)popupView.findViewById(R.id.tvSubmittedByVal)).setText((model.getAddedBy()));
        ((TextView)popupView.findViewById(R.id.tvStatusVal)).setText((model.getPOStatus()));
        ((TextView)popupView.findViewById(R.id.tvSubjectVal)).setText((model.getSubject()));
        // The cycle menu is hidden for items whose type is "Rejected", "Accepted" or "Submitted".
        // Any other type, such as "Approvals", shows it.
        if(model.getType().equals("Rejected")||model.getType().equals("Accepted")||model.getType().equals("Submitted")){
            popupView.findViewById(R.id.cycleMenuView).setVisibility(View.GONE);
        }else {
            popupView.findViewById(R.id.cycleMenuView).setVisibility(View.VISIBLE);

        }
        // The tabs are hidden while the panel is open. slideDown makes them visible again when its
        // animation ends.
        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);

        slideUp(popupView);
        // The listeners must be bound again on each open because the panel is shared. Binding
        // replaces the previous model's listeners.
        bindPopupEvent(popupView,model,position,adapter);


    }
    /**
     * The panel is set to GONE and the tabs restored only when slideDown's animation ends, not
     * here.
     */
    void HidePopup(){
        _context.IsDetailsOpen=false;
        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);
        slideDown(contextView.findViewById(R.id.rlDetailsMaster));

    }
    private void bindPopupEvent(View popupView,POModel model,int position,POListAdapter adapter){

        // Tapping the backdrop around the details closes the panel.
        popupView.findViewById(R.id.rlPODetailsBackDrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HidePopup();
            }
        });
        final CycleMenuWidget cycleMenu = (CycleMenuWidget) popupView.findViewById(R.id.cycleMenuView);
        // In this menu, index 0 approves and index 1 rejects, using the same status rules as the
        // row button.
        cycleMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(View view, int i) {
                String oldStatus=model.getPOStatus();
                if(i==0){
                    if(model.getPOStatus().equals("Recommend")||model.getPOStatus().equals("Recommended")||model.getPOStatus().equals("Pending Approval")){
                        model.setPOStatus("Approved");
                    }else {
                        model.setPOStatus("Recommend");
                    }
                    List<POModel> list=new ArrayList<>();
                    list.add(model);
                    _context.ShowSaveLoader();
                    Call<String> call = api.SetPOApproval(list, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName());
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            String result= response.body();
                            // Unlike the row button, a success here removes the item at once, with
                            // no delay, and shows a toast.
                            if("Success".equals(result)){
                                _context.HideSaveLoader();
                                int at=mDataset.indexOf(model);
                                if(at>=0){
                                    mDataset.remove(at);
                                    notifyItemRemoved(at);
                                    notifyItemRangeChanged(at,getItemCount());
                                }
                                Toast.makeText(_context,"PO Accepted",Toast.LENGTH_SHORT).show();
                                if(mDataset.size()==0){
                                    _context.selecteTab.ShowHideEmptyMsg(true);
                                }else {
                                    _context.selecteTab.ShowHideEmptyMsg(false);
                                }
                            }else{
                                try {
                                    throw new Exception(result);
                                }catch (Exception ex){
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context,ex);
                                    model.setPOStatus(oldStatus);
                                }
                            }
                            // The panel closes after any server reply, whether it was a success or
                            // not.
                            HidePopup();
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                throw new Exception(t.getMessage());
                            }catch (Exception ex){
                                _context.HideSaveLoader();
                                _context.ShowError(_context,ex);
                                model.setPOStatus(oldStatus);
                                // A failed request also closes the panel, after the status has
                                // been reverted.
                                HidePopup();
                            }
                        }
                    });
                }else if(i==1){
                    if(model.getPOStatus().equals("Recommend")||model.getPOStatus().equals("Recommended")||model.getPOStatus().equals("Pending Approval")){
                        model.setPOStatus("Rejected");
                    }else {
                        model.setPOStatus("NotRecommend");
                    }
                    List<POModel> list=new ArrayList<>();
                    list.add(model);
                    _context.ShowSaveLoader();
                    Call<String> call = api.SetPOApproval(list, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName());
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            String result= response.body();
                            if("Success".equals(result)){
                                _context.HideSaveLoader();
                                int at=mDataset.indexOf(model);
                                if(at>=0){
                                    mDataset.remove(at);
                                    notifyItemRemoved(at);
                                    notifyItemRangeChanged(at,getItemCount());
                                }
                                Toast.makeText(_context,"PO Rejected",Toast.LENGTH_SHORT).show();
                                if(mDataset.size()==0){
                                    _context.selecteTab.ShowHideEmptyMsg(true);
                                }else {
                                    _context.selecteTab.ShowHideEmptyMsg(false);
                                }
                            }else{
                                try {
                                    throw new Exception(result);
                                }catch (Exception ex){
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context,ex);
                                    model.setPOStatus(oldStatus);
                                }
                            }
                            HidePopup();
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                throw new Exception(t.getMessage());
                            }catch (Exception ex){
                                _context.HideSaveLoader();
                                _context.ShowError(_context,ex);
                                model.setPOStatus(oldStatus);
                                HidePopup();
                            }
                        }
                    });
                }
                // Closes the menu as soon as a request has been started. This runs for any index,
                // including ones that start no request.
                cycleMenu.close(true);
            }

            @Override
            public void onMenuItemLongClick(View view, int i) {

            }
        });
    }
    /**
     * Filters src by val and shows the result. An empty val shows src itself, so the adapter then
     * shares that list, and later removals change src directly. A non-empty val builds a new list,
     * so removals affect only the filtered copy.
     */
    public void applyFilter(String val,List<POModel> src){
        List<POModel> filteredModelList = new ArrayList<>();
        if(val.length()!=0){

            for (POModel model : src) {
                // POID is matched case-sensitively; AddedBy, CheckedBy, POStatus and AuthorityName
                // are lowercased on both sides. For example, "ab" matches AddedBy "Abel", but
                // matches POID "PO-AB1" only through another field. All five getters must be
                // non-null.
                if (model.getPOID().contains(val) || model.getAddedBy().toLowerCase().contains(val.toLowerCase()) || model.getCheckedBy().toLowerCase().contains(val.toLowerCase())|| model.getPOStatus().toLowerCase().contains(val.toLowerCase())||model.getAuthorityName().toLowerCase().contains(val.toLowerCase()) ) {
                    filteredModelList.add(model);
                }
            }
            setDataset(filteredModelList);

        }else {
            setDataset(src);
        }
        // A full refresh is used because the new list may differ from the old one at any position.
        notifyDataSetChanged();

    }
    /**
     * Slides the details block up from one view height below its place. If the block has not been
     * laid out yet, getHeight() is 0 and the animation has no visible movement.
     */
    public void slideUp(View customPop){
        View child = customPop.findViewById(R.id.rlDetails);
        child.setVisibility(View.VISIBLE);
        // slide in from below, starting one view height down
        TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, child.getHeight(), 0.0f);
        anim.setAnimationListener(new Animation.AnimationListener() {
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
        anim.setDuration(500);
        // Keeps the block at the animation's end position after it finishes.
        anim.setFillAfter(true);
       child.startAnimation(anim);
    }
    /**
     * Slides the details block down by its own height. When it ends, the panel is set to GONE and
     * the tabs are shown again.
     */
    public void slideDown(View customPop){
        final View child = customPop.findViewById(R.id.rlDetails);

        // slide out downwards by one view height
        TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, child.getHeight());

        anim.setDuration(500);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
// customPop is the panel passed in, not the animated child. Hiding it removes the whole details
// view, including the backdrop.
customPop.setVisibility(View.GONE);
                contextView.findViewById(R.id.tab_layout).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The child stays at its offset position until slideUp starts a new animation on it.
        anim.setFillAfter(true);
        child.startAnimation(anim);
    }
    /**
     * Caches the row's child views, and builds the expandable button's items once per holder
     * rather than once per bind.
     */
    public static class CustomHolder extends RecyclerView.ViewHolder{
        public TextView tvPOIDVal;
        public TextView tvSBVal;
        public TextView tvPODateVal;
        public TextView tvSubjectVal;
        public TextView tvReqDateVal;
        public TextView tvTotalVal;
        public  TextView tvContactVal;
        public CheckBox chkSelect;
        public  TextView tvStatus;
        /**
         * Row content layout. It receives the row click and the alternating background.
         */
        public  RelativeLayout rv;
        public Button btnShowDetails;
        public  View view;
        public Button btReject;
        public Button btAccept;
        public SwipeHorizontalMenuLayout sml;
        public RelativeLayout rlapproval;
        AllAngleExpandableButton btnAcceptReject;
        public  CustomHolder(View v, Context context){
            super(v);
            tvPOIDVal=(TextView)v.findViewById(R.id.tvPOIDVal);
            tvSBVal=(TextView)v.findViewById(R.id.tvSBVal);
            tvPODateVal=(TextView)v.findViewById(R.id.tvPODateVal);
            // The subject field is looked up by the id tvCheckedByVal, so the subject text set in
            // onBindViewHolder appears in that view.
            tvSubjectVal=(TextView)v.findViewById(R.id.tvCheckedByVal);
            tvContactVal=(TextView)v.findViewById(R.id.tvContactVal);
            tvReqDateVal=(TextView)v.findViewById(R.id.tvReqDateVal);
            tvTotalVal=(TextView)v.findViewById(R.id.tvTotalVal);
            chkSelect =(CheckBox) v.findViewById(R.id.chkSelect);
            tvStatus=(TextView) v.findViewById(R.id.tvStatus);
            rv=(RelativeLayout) v.findViewById(R.id.rlPOcontent);
            btnShowDetails=(Button)v.findViewById(R.id.btnShowDetails);
            view=v;
            btReject=(Button)v.findViewById(R.id.btReject);
            btAccept=(Button)v.findViewById(R.id.btAccept);
            sml=(SwipeHorizontalMenuLayout)v.findViewById(R.id.sml);
            btnAcceptReject= v.findViewById(R.id.btnExpandable);
            // Three buttons are built in order: plus on blue, checked on green and cancel on red.
            // Their list index is the index that onButtonClicked receives in bindEvent.
            List<ButtonData> buttonDatas = new ArrayList<>();
            int[] drawable = {R.drawable.plus, R.drawable.checked, R.drawable.cancel};
            int[] colorArray = {R.color.blue, R.color.green, R.color.red};
            for (int i = 0; i < drawable.length; i++) {
                ButtonData buttonData;
                if (i == 0) {
                    buttonData = ButtonData.buildIconButton(context, drawable[i], 15);
                } else {
                    buttonData = ButtonData.buildIconButton(context, drawable[i], 15);
                }
                buttonData.setBackgroundColorId(context, colorArray[i]);
                buttonDatas.add(buttonData);
            }
            btnAcceptReject.setButtonDatas(buttonDatas);
        }

    }
}
