/*
 * Shows a list of file-reference approval records in a RecyclerView and lets the user accept or
 * reject each one, either from an expandable button on the row or from a cycle menu in a details
 * panel that slides up when a row is tapped. Both paths work the same way: they set the model's
 * status, send a one-element list through FileRefApiService with the current user's code and name,
 * and on a "Success" body remove the row from mDataset and notify the adapter. On any other body
 * or on a network failure they restore the old status and show the error through the activity. The
 * adapter shares mDataset, the selection-mode flag and the activity's loader and IsDetailsOpen
 * state across binding, callbacks and filtering. applyFilter swaps mDataset for a matching subset
 * of a caller-supplied source list.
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
import com.galdefen.apps.bitopimobile.activity.FileRefActivity;
import com.galdefen.apps.bitopimobile.data.FileRefApiService;
import com.galdefen.apps.bitopimobile.model.FileRefApprovalModel;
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
 * Holds the list by reference, so a successful accept or reject removes the model from whichever
 * list is current: the caller's list, or the copy built by applyFilter.
 */
public class FileRefListAdapter extends   RecyclerView.Adapter<FileRefListAdapter.CustomHolder>  {

    /**
     * Rows currently displayed; every position used in binding and every removal after a
     * successful approval indexes into this list.
     */
    private List<FileRefApprovalModel> mDataset;
    private  FileRefActivity _context;
    /**
     * Selection mode; when false, binding hides each checkbox and clears that model's checked
     * flag, so earlier selections do not survive leaving the mode.
     */
    private  boolean isChecked = false;
    FileRefApiService api;
    /**
     * Root view that holds the shared details panel (rlDetailsMaster) and the tab bar, which are
     * toggled while details are open.
     */
    View contextView;


    /**
     * Caches the views of one inflated fileref_item_content row so binding does not repeat
     * findViewById, and sets up the three-entry accept/reject button once per holder.
     */
    public static class CustomHolder extends RecyclerView.ViewHolder {

        public TextView tvFileOIDVal, tvStyleVal,tvFileDateVal,tvBuyerFOBVal,
                tvFileCategoryVal,tvBuyerVal,tvStatus,tvOrderQtyVal;
         public CheckBox chkSelect;
        public RelativeLayout rv;
        public Button btnShowDetails;
        public  View view;
        public Button btAccept, btReject;
        public SwipeHorizontalMenuLayout sml;
        public AllAngleExpandableButton btnAcceptReject;
        public RelativeLayout rlapproval;

        public CustomHolder( View view, Context context) {
            super(view);
            tvFileOIDVal =  view.findViewById(R.id.tvFileOIDVal);
            tvStyleVal =  view.findViewById(R.id.tvStyleVal);
            tvFileDateVal = view.findViewById(R.id.tvFileDateVal);
            tvBuyerFOBVal = view.findViewById(R.id.tvBuyerFOBVal);
            tvFileCategoryVal = view.findViewById(R.id.tvFileCategoryVal);
            tvBuyerVal = view.findViewById(R.id.tvBuyerVal);
            tvStatus = view.findViewById(R.id.tvStatus);
            chkSelect = view.findViewById(R.id.chkSelect);
            tvOrderQtyVal = view.findViewById(R.id.tvOrderQtyVal);
            rv = view.findViewById(R.id.rlFileRefcontent);
            btnShowDetails = view.findViewById(R.id.btnShowDetails);
            this.view = view;
            btReject = view.findViewById(R.id.btReject);
            btAccept = view.findViewById(R.id.btAccept);
            sml = view.findViewById(R.id.sml);
            btnAcceptReject=view.findViewById(R.id.btnExpandable);

            // Center button first, then accept and reject
            List<ButtonData> expandableButtonDatas = new ArrayList<>();
            // Parallel arrays: entry i supplies both the icon and the background color of button
            // i. Index 0 is the center toggle, 1 is accept and 2 is reject, which are the indices
            // onButtonClicked tests in bindEvent.
            int[] drawable = {R.drawable.plus, R.drawable.checked, R.drawable.cancel};
            int[] centerbackgroundcolor = {R.color.blue, R.color.green, R.color.red};
            for (int i = 0; i < drawable.length; i++) {
                ButtonData buttonData;
                if (i == 0) {
                    buttonData = ButtonData.buildIconButton(context, drawable[i], 15);
                } else {
                    buttonData = ButtonData.buildIconButton(context, drawable[i], 15);
                }
                buttonData.setBackgroundColorId(context, centerbackgroundcolor[i]);
                expandableButtonDatas.add(buttonData);
            }
            btnAcceptReject.setButtonDatas(expandableButtonDatas);


        }

    }

    /**
     * Stores the references as given; the list, activity, API service and root view are shared
     * with the caller, not copied.
     */
    public  FileRefListAdapter(List<FileRefApprovalModel> myDataset, FileRefActivity ctx, FileRefApiService _api,View contextView) {
        mDataset = myDataset;
        _context = ctx;
        this.api = _api;
        this.contextView=contextView;
    }

    /**
     * Only records the flag; rows already on screen keep their checkbox state until they are bound
     * again.
     */
    public  void setChecked(boolean _isChecked){
        isChecked = _isChecked;
    }

    public List<FileRefApprovalModel> getDataset(){
        return  mDataset;
    }

    /**
     * Does not notify the RecyclerView; applyFilter calls notifyDataSetChanged itself after
     * replacing the list.
     */
    public  void setDataset(List<FileRefApprovalModel> dataset){
        mDataset = dataset;
    }

    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView attaches the row view itself when laying
        // it out.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fileref_item_content, parent, false);
        CustomHolder vh = new CustomHolder(v,parent.getContext());
        return vh;
    }

    @Override
    public void onBindViewHolder(CustomHolder holder, int position) {
        // Recycled holders carry views and listeners from an earlier position, so every visible
        // property below is set explicitly on each bind.
        final FileRefApprovalModel mdl = mDataset.get(position);
        holder.tvBuyerFOBVal.setText(mdl.getFOB());
        holder.tvBuyerVal.setText(mdl.getBuyer());
        holder.tvFileCategoryVal.setText(mdl.getFileCategory());
        holder.tvFileOIDVal.setText(mdl.getFileOriginID());
        holder.tvStyleVal.setText(mdl.getStyleName());
        holder.tvFileDateVal.setText(mdl.getFileRefDate());
        holder.tvOrderQtyVal.setText(mdl.getOrderQty());
        holder.tvStatus.setText(mdl.getApprovedStatus());

        if(isChecked) {
            holder.chkSelect.setVisibility(View.VISIBLE);
            // The checked flag is a nullable object, so null is normalized to false before it is
            // unboxed into setChecked(boolean).
            if(mdl.getChecked() == null) {
                mdl.setChecked(false);
            }
            // Detaches the listener left from the previous binding first; otherwise setChecked
            // would fire it and write this row's state into the model of whatever position the
            // holder showed before. bindEvent attaches a fresh one afterwards.
            holder.chkSelect.setOnCheckedChangeListener(null);
            holder.chkSelect.setChecked(mdl.getChecked());
        }
        else{
            holder.chkSelect.setVisibility(View.GONE);
            mdl.setChecked(false);
        }

        // Alternates row backgrounds by position, e.g. position 3 gives 3 % 2 = 1 and takes
        // oddbackground. Both branches set a drawable, so a recycled view never keeps the other
        // parity's background.
        if(position%2==0)
        {
            holder.rv.setBackgroundResource(R.drawable.evenbackground);

        }
        if(position%2!=0)
        {
            holder.rv.setBackgroundResource(R.drawable.oddbackground);
        }

        // Rows whose type is Submitted, Rejected or Accepted lose the accept/reject button; any
        // other type shows it. The details panel's cycle menu follows the same rule.
        if(mdl.getType().equals("Submitted") || mdl.getType().equals("Rejected") || mdl.getType().equals("Accepted"))
        {
            holder.btnAcceptReject.setVisibility(View.GONE);
        }
        else
        {
            holder.btnAcceptReject.setVisibility(View.VISIBLE);
        }

        // Listeners are rebound on every bind, so they always refer to the model currently shown
        // in this holder.
        bindEvent(holder, holder.getAdapterPosition());

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView can be attached before data is set.
        return (mDataset == null) ? 0 : mDataset.size();
    }



    /**
     * Wires the row's checkbox, expandable button and tap. The closures capture the model and
     * position at bind time; the checkbox writes through mDataset.get(position), while the
     * approval calls act on the captured model.
     */
    private void bindEvent(final CustomHolder holder, final int position) {

         final FileRefApprovalModel model = mDataset.get(position);
        // Kept so the anonymous click listener can hand this adapter to ShowPopup.
        final FileRefListAdapter  adapter = this;
        holder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mDataset.get(position).setChecked(isChecked);
            }
        });

        holder.btnAcceptReject.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                // Saved before the status is changed, so both failure paths can put the previous
                // value back.
                final String oldStatus = model.getApprovedStatus();
                _context.ShowSaveLoader();

                // 1 accepts, 2 rejects
                if(index==1)
                {
                    // The status is set on the model before the request, so the list sent to the
                    // server carries "Approved". The user code and name come from the
                    // CustomContext singleton.
                    model.setApprovedStatus("Approved");
                    List<FileRefApprovalModel> lst = new ArrayList<FileRefApprovalModel>();
                    lst.add(model);
                    api.SetFileRefApproval(lst, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            // Only an exact "Success" body counts as success; a null body or any
                            // other text falls through to the error branch, because
                            // "Success".equals(null) is false.
                            String result = response.body();
                            if("Success".equals(result)){
                                // The Handler is built in the callback, so it posts to that
                                // thread's looper. The loader stays visible and the row stays in
                                // place for 500 ms before removal.
                                final Handler handler = new Handler();
                                Runnable r = new Runnable() {
                                    public void run() {
                                        _context.HideSaveLoader();
                                        // The index is looked up again when the Runnable runs
                                        // rather than taken from the bind-time position, because
                                        // filtering or earlier removals may have shifted the list;
                                        // a model no longer present gives -1 and nothing is
                                        // removed. E.g. removing index 4 of 10 calls
                                        // notifyItemRemoved(4), then notifyItemRangeChanged(4, 9)
                                        // so the rows after it rebind with their new positions and
                                        // backgrounds.
                                        int at = mDataset.indexOf(model);
                                        if (at >= 0) {
                                            mDataset.remove(at);
                                            FileRefListAdapter.this.notifyItemRemoved(at);
                                            FileRefListAdapter.this.notifyItemRangeChanged(at, FileRefListAdapter.this.getItemCount());
                                        }
                                    }
                                };
                                handler.postDelayed(r, 500);
                            }
                            else{
                                try {
                                    // The server's reply text becomes the exception message and is
                                    // passed to the activity's ShowError; the status is rolled
                                    // back afterwards.
                                    throw new Exception(result);
                                }catch (Exception err){
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context,err);
                                    model.setApprovedStatus(oldStatus);
                                }
                            }

                        }



                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Network or conversion failures report the throwable's message in the
                            // same way and restore the previous status.
                            try {
                                throw new Exception(t.getMessage());
                            }catch (Exception err){
                                _context.HideSaveLoader();
                                _context.ShowError(_context,err);
                                model.setApprovedStatus(oldStatus);
                            }
                        }
                    });

                }
                else if(index==2)
                {
                    // Mirrors the accept path, except the status sent is "Reject".
                    model.setApprovedStatus("Reject");
                    List<FileRefApprovalModel> lst = new ArrayList<FileRefApprovalModel>();
                    lst.add(model);
                    api.SetFileRefApproval(lst, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            String result = response.body();
                            if("Success".equals(result)){
                                final Handler handler = new Handler();
                                Runnable r = new Runnable() {
                                    public void run() {
                                        _context.HideSaveLoader();
                                        int at = mDataset.indexOf(model);
                                        if (at >= 0) {
                                            mDataset.remove(at);
                                            FileRefListAdapter.this.notifyItemRemoved(at);
                                            FileRefListAdapter.this.notifyItemRangeChanged(at, FileRefListAdapter.this.getItemCount());
                                        }
                                    }
                                };
                                handler.postDelayed(r, 500);
                            }
                            else{
                                try {
                                    throw new Exception(result);
                                }catch (Exception err){
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context,err);
                                    model.setApprovedStatus(oldStatus);
                                }
                            }

                        }



                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                throw new Exception(t.getMessage());
                            }catch (Exception err){
                                _context.HideSaveLoader();
                                _context.ShowError(_context,err);
                                model.setApprovedStatus(oldStatus);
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

        // A row tap opens the details panel for the model captured at bind time, with the holder's
        // current adapter position.
        holder.rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowPopup(model,holder.getAdapterPosition(),adapter);
            }
        });
    }

    /**
     * Reuses one panel view from contextView for every record: it flags the details as open, fills
     * the panel's fields from the model, hides the tab bar, slides the details in and rebinds the
     * panel's listeners to this model.
     */
    private void ShowPopup(FileRefApprovalModel model, int position, FileRefListAdapter adapter){

        _context.IsDetailsOpen = true;
        View popupView = contextView.findViewById(R.id.rlDetailsMaster);
        popupView.setVisibility(View.VISIBLE);
        PopupWindow pw = new PopupWindow(popupView,WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,true);
        TextView tvFileOIDVal = popupView.findViewById(R.id.tvFileOIDVal);
        TextView tvStyleVal = popupView.findViewById(R.id.tvStyleVal);
        TextView tvFileDateVal = popupView.findViewById(R.id.tvFileDateVal);
        TextView tvBuyerFOBVal  = popupView.findViewById(R.id.tvBuyerFOBVal);
        TextView tvFileCategoryVal = popupView.findViewById(R.id.tvFileCategoryVal);
        TextView tvBuyerVal = popupView.findViewById(R.id.tvBuyerVal);
        TextView tvStatusVal =  popupView.findViewById(R.id.tvStatusVal);
        TextView tvDelivaryDate =  popupView.findViewById(R.id.tvDelivaryDate);
        TextView tvPCD =  popupView.findViewById(R.id.tvPCD);
        TextView tvOrderQty = popupView.findViewById(R.id.tvOrderQtyVal);


        tvBuyerFOBVal.setText(model.getFOB());
        tvBuyerVal.setText(model.getBuyer());
        tvFileCategoryVal.setText(model.getFileCategory());
        tvFileOIDVal.setText(model.getFileOriginID());
        tvFileDateVal.setText(model.getFileRefDate());

        tvStyleVal.setText(model.getStyleName());
        tvOrderQty.setText(model.getOrderQty());
        tvPCD.setText(model.getPCD());
        tvDelivaryDate.setText(model.getTOD());
        tvStatusVal.setText(model.getApprovedStatus());


        // Hides the cycle menu for the same finalized types that hide the row button, so a
        // finalized record cannot be submitted again from the details view.
        if(model.getType().equals("Rejected") || model.getType().equals("Accepted") || model.getType().equals("Submitted")) {

            popupView.findViewById(R.id.cycleMenuView).setVisibility(View.GONE);
        }
        else
        {
            popupView.findViewById(R.id.cycleMenuView).setVisibility(View.VISIBLE);
        }
        // The tab bar stays hidden while details are shown; slideDown makes it visible again when
        // the closing animation ends.
        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);
        slideUp(popupView);
        bindPopupEvent(popupView,model,position,adapter);

    }
    /**
     * Clears the open flag and starts the closing slide. The tab bar is set GONE here and only
     * made VISIBLE in slideDown's onAnimationEnd, so it stays hidden until the panel has finished
     * moving away.
     */
    void HidePopup(){
        _context.IsDetailsOpen = false;

        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);
        slideDown(contextView.findViewById(R.id.rlDetailsMaster));
    }
    /**
     * Runs on every open because the panel view is shared; setting the backdrop's click listener
     * replaces the one from the previous open, and the menu callback acts on the model passed in
     * now.
     */
    private void bindPopupEvent(View popupView, FileRefApprovalModel model,int position,FileRefListAdapter adapter) {
        RelativeLayout rlFileRefDetailsBackDrop = popupView.findViewById(R.id.rlFileRefDetailsBackDrop);
        // Tapping the backdrop around the details closes the panel without any change to the
        // record.
        rlFileRefDetailsBackDrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HidePopup();
            }
        });

        final CycleMenuWidget cycleMenu = popupView.findViewById(R.id.cycleMenuView);
         cycleMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
          @Override
          public void onMenuItemClick(View view, int index) {
             // The menu item indices differ from the row button's: here 0 accepts and 1 rejects.
             final String oldStatus = model.getApprovedStatus();
             _context.ShowSaveLoader();

             // 0 accepts, 1 rejects
             if(index==0)
              {
                  model.setApprovedStatus("Approved");
                  List<FileRefApprovalModel> lst = new ArrayList<FileRefApprovalModel>();
                  lst.add(model);
                  api.SetFileRefApproval(lst, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                      @Override
                      public void onResponse(Call<String> call, Response<String> response) {
                          String result = response.body();
                          if("Success".equals(result)){
                              // Unlike the row button, the row is removed as soon as the reply
                              // arrives, with no delay.
                              _context.HideSaveLoader();
                              int at = mDataset.indexOf(model);
                              if (at >= 0) {
                                  mDataset.remove(at);
                                  FileRefListAdapter.this.notifyItemRemoved(at);
                                  FileRefListAdapter.this.notifyItemRangeChanged(at, FileRefListAdapter.this.getItemCount());
                              }
                              // Only the accept path shows a confirmation toast; the reject path
                              // below removes the row silently.
                              Toast.makeText(_context,"FileRef Accepted",Toast.LENGTH_SHORT).show();
                          }
                          else{
                              try {
                                  throw new Exception(result);
                              }catch (Exception err){
                                  _context.HideSaveLoader();
                                  _context.ShowError(_context,err);
                                  model.setApprovedStatus(oldStatus);
                              }
                          }
                          // The panel closes after the reply whatever its result, so an error
                          // message is shown over the list rather than the details.
                          HidePopup();

                      }

                      @Override
                      public void onFailure(Call<String> call, Throwable t) {
                          // On failure the panel is closed before the error is shown and the
                          // status restored.
                          HidePopup();
                          try {
                              throw new Exception(t.getMessage());
                          }catch (Exception err){
                              _context.HideSaveLoader();
                              _context.ShowError(_context,err);
                              model.setApprovedStatus(oldStatus);
                          }
                      }
                  });

              }
              else if (index==1){
                  // Same flow as accept with status "Reject"; success removes the row and closes
                  // the panel.
                  model.setApprovedStatus("Reject");
                  List<FileRefApprovalModel> lst = new ArrayList<FileRefApprovalModel>();
                  lst.add(model);
                  api.SetFileRefApproval(lst, CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                      @Override
                      public void onResponse(Call<String> call, Response<String> response) {
                          String result = response.body();
                          if("Success".equals(result)){
                              _context.HideSaveLoader();
                              int at = mDataset.indexOf(model);
                              if (at >= 0) {
                                  mDataset.remove(at);
                                  FileRefListAdapter.this.notifyItemRemoved(at);
                                  FileRefListAdapter.this.notifyItemRangeChanged(at, FileRefListAdapter.this.getItemCount());
                              }
                          }
                          else{
                              try {
                                  throw new Exception(result);
                              }catch (Exception err){
                                  _context.HideSaveLoader();
                                  _context.ShowError(_context,err);
                                  model.setApprovedStatus(oldStatus);
                              }
                          }
                          HidePopup();

                      }

                      @Override
                      public void onFailure(Call<String> call, Throwable t) {
                          HidePopup();
                          try {
                              throw new Exception(t.getMessage());
                          }catch (Exception err){
                              _context.HideSaveLoader();
                              _context.ShowError(_context,err);
                              model.setApprovedStatus(oldStatus);
                          }
                      }
                  });
              }
              // Runs right after the request is queued, so the menu closes before any reply
              // arrives.
              cycleMenu.close(true);
          }

          @Override
          public void onMenuItemLongClick(View view, int index) {

          }
        });

    }

    /**
     * An empty filter shows the source list itself; any other text builds a new list of matches.
     * FileRefID is matched case-sensitively, while status, buyer, merchandiser and file status are
     * matched ignoring case. E.g. "ab" keeps a record whose buyer is "ABC".
     */
    public void applyFilter(String filterText,List<FileRefApprovalModel> source)
    {
        List<FileRefApprovalModel> ndataset = new ArrayList<FileRefApprovalModel>();
        if(filterText.length()!=0){
            for(FileRefApprovalModel itm : source)
            {
                if( (itm.getFileRefID().contains(filterText)) || (itm.getApprovedStatus().toLowerCase().contains(filterText.toLowerCase())) ||
                        (itm.getBuyer().toLowerCase().contains(filterText.toLowerCase())) || (itm.getMerchandiser().toLowerCase().contains(filterText.toLowerCase()))
                        || (itm.getFileStatus().toLowerCase().contains(filterText.toLowerCase()))  ){

                    ndataset.add(itm);
                }


            }
            // From here on mDataset is the new list, so approvals made while a filter is active
            // remove rows only from this list and leave source as it was.
            this.setDataset(ndataset);
        }
        else{
            this.setDataset(source);
        }
        // A full refresh, since filtering can add, drop and reorder any number of rows at once.
        this.notifyDataSetChanged();
    }

    /**
     * Makes the inner rlDetails visible and translates it from one panel height below its place
     * back to its place over 500 ms; setFillAfter keeps it at the end position.
     */
    public  void slideUp(View view){
        View vd =    view.findViewById(R.id.rlDetails);
        vd.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(0,0,vd.getHeight(),0);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        animate.setDuration(500);
        animate.setFillAfter(true);
        vd.startAnimation(animate);

    }
    /**
     * Reverses slideUp: it moves rlDetails down by its own height over 500 ms and, only once the
     * animation ends, hides the container passed in and brings the tab bar back.
     */
    public  void slideDown(View view){
        View vd =    view.findViewById(R.id.rlDetails);
        TranslateAnimation animate = new TranslateAnimation(0,0,0,vd.getHeight());
        animate.setDuration(500);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the whole container (rlDetailsMaster), not just the animated rlDetails,
                // which stays visible and is moved back into place by the next slideUp.
                view.setVisibility(View.GONE);
               contextView.findViewById(R.id.tab_layout).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        animate.setFillAfter(true);
        vd.startAnimation(animate);
    }
}
