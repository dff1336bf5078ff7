/*
 * Shows a list of AirFreightModel rows in a RecyclerView, each with an optional selection
 * checkbox, a remarks field and an expandable button that sends an accept or reject decision for
 * that row through AirFreightApiService. Tapping a row opens a details panel inside contextView,
 * loads that row's action list into the shared RaciActionListAdapter, slides the panel up and sets
 * up a cycle menu that sends the same decisions. Every decision first shows the activity's save
 * loader and sets CommandName and ResponseResult from the row's RACI value. It then posts a
 * one-item list with the current user's code and name. A "Success" reply removes the row and
 * updates the tab's empty message; any other reply or a network failure hides the loader and
 * reports the error. applyFilter replaces the bound list with a filtered copy of a list the caller
 * supplies.
 */
package com.galdefen.apps.bitopimobile.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.activity.FreightActivity;
import com.galdefen.apps.bitopimobile.data.AirFreightApiService;
import com.galdefen.apps.bitopimobile.model.AirFreightModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.galdefen.apps.bitopimobile.utility.ErrorLog;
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

public class FreightListAdapter extends RecyclerView.Adapter<FreightListAdapter.CustomHolder>{
    /**
     * The list currently bound to the view. setDataset and applyFilter replace it, and a
     * successful decision removes rows from it in place, so the list object the caller passed in
     * shrinks as well.
     */
    private List<AirFreightModel> mDataset;
    /**
     * The activity that owns the save loader, error display, IsDetailsOpen flag and selecteTab,
     * all of which the callbacks below use.
     */
    private FreightActivity _context;
    /**
     * Selection mode. When it is false, every row that gets bound has its checked flag reset to
     * false.
     */
    private boolean isChecked = false;
    /**
     * Shared adapter for the details panel; ShowPopup replaces its dataset with the tapped row's
     * action list each time the panel opens.
     */
    RaciActionListAdapter _detailsListAdapter;
    AirFreightApiService api;
    /**
     * Root view searched for the details panel (rlDetailsMaster) and tab_layout; the panel belongs
     * to this view, not to a list row.
     */
    View contextView;

    /**
     * Only sets the flag. Rows already on screen keep their checkbox visibility until they are
     * bound again, for example after notifyDataSetChanged.
     */
    public void setChecked(boolean b){
        isChecked = b;
    }

    public List<AirFreightModel> getDataset() {
        return mDataset;
    }

    /**
     * Stores the reference as given and does not notify, so the caller must refresh the view.
     */
    public void setDataset(List<AirFreightModel> mDataset) {
        this.mDataset = mDataset;
    }

    public FreightListAdapter(List<AirFreightModel> mDataset, FreightActivity _c, AirFreightApiService _api, View _contextView, RaciActionListAdapter detailsListAdapter) {
        this.mDataset = mDataset;
        _context = _c;
        api = _api;
        contextView = _contextView;
        _detailsListAdapter = detailsListAdapter;
    }

    @Override
    public CustomHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.airfreight_item_content, viewGroup, false);
        return new CustomHolder(v, viewGroup.getContext());
    }

    @Override
    public void onBindViewHolder(CustomHolder customHolder, int i) {
        AirFreightModel freight = mDataset.get(i);
        customHolder.tvairfreightIDVal.setText(freight.getFBID());
        customHolder.tvCompany.setText(freight.getCompanyName());
        customHolder.tvBillRef.setText(freight.getBillRef());
        customHolder.tvBillDate.setText(freight.getBillDate());
        customHolder.tvBuyerExporter.setText(freight.getBuyerORExporter());
        customHolder.tvAmount.setText(freight.getBillAmount());
        // Destination and mode are joined into one label, for example "X by Y".
        customHolder.tvDestination.setText(freight.getDestination() + " by " + freight.getMode());
        customHolder.tvCause.setText(freight.getCauseDescription());

        // In selection mode a null checked flag is set to false first, because passing a null
        // Boolean to setChecked would throw when it is unboxed. Outside selection mode the flag is
        // cleared, so choices made earlier are lost once rows are bound again.
        if(isChecked){
            customHolder.chkSelect.setVisibility(View.VISIBLE);
            if (freight.getChecked() == null) {
                freight.setChecked(false);
            }
            customHolder.chkSelect.setOnCheckedChangeListener(null);
            customHolder.chkSelect.setChecked(freight.getChecked());
        }
        else{
            customHolder.chkSelect.setVisibility(View.GONE);
            freight.setChecked(false);
        }

        // Even positions get one background and odd positions the other. Both cases are set
        // because a recycled holder keeps whatever background it had before.
        if (i % 2 == 0) {
            customHolder.rv.setBackgroundResource(R.drawable.evenbackground);
        }

        if (i % 2 != 0) {
            customHolder.rv.setBackgroundResource(R.drawable.oddbackground);
        }

        // The listeners created in bindEvent capture this position and this row's model at bind
        // time.
        bindEvent(customHolder, customHolder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        // A null dataset counts as an empty list.
        return mDataset == null ? 0 : mDataset.size();
    }

    /**
     * Runs on every bind. The checkbox and expandable-button listeners replace the ones set
     * before, and the remarks watcher follows the holder's model, so a recycled holder acts on
     * the row it was bound to most recently.
     */
    private void bindEvent(CustomHolder holder, final int position) {
        final FreightListAdapter adapter = this;
        final AirFreightModel model = mDataset.get(position);

        holder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Writes the checked state to the row found at the position captured at bind time.
                FreightListAdapter.this.mDataset.get(position).setChecked(b);

            }
        });

        // The holder gets one remarks watcher, at its first bind; it writes to the model the
        // holder shows now.
        boolean firstBind = holder.model == null;
        holder.model = model;
        if (firstBind)
            holder.etRemarks.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The remarks go straight into the model, so the same model object sent to
                    // SetAirFreightApproval later carries whatever was typed here.
                    if (!s.equals("")){
                        holder.model.setRemarks(s.toString());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

        holder.btnAcceptReject.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int i) {
                // Button indexes follow the order built in CustomHolder: 1 is the checked icon
                // (accept) and 2 is the cancel icon (reject).
                _context.ShowSaveLoader();
                if (i == 1){
                    //R,NR,A,NA
                    if (model.getRACI().equals("R")){
                        model.setCommandName("Recommended");
                        model.setResponseResult("R");
                    }
                    else if (model.getRACI().equals("A")){
                        model.setCommandName("Approved");
                        model.setResponseResult("A");
                    }
                    // The API takes a list, so the single row is wrapped in a one-item list. The
                    // user code and name come from CustomContext's current user.
                    List<AirFreightModel> objList = new ArrayList<>();
                    objList.add(model);
                    api.SetAirFreightApproval(
                            objList,
                            CustomContext
                                    .getInstance()
                                    .getUser()
                                    .getUserCode(),
                            CustomContext
                                    .getInstance()
                                    .getUser()
                                    .getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            String output = response.body();
                            // The reply must equal "Success" exactly. The row of this model, looked
                            // up now since the list may have been filtered meanwhile, is removed,
                            // then later rows are rebound so their positions and alternating
                            // backgrounds shift. For example, removing position 2
                            // of 5 leaves 4 rows; the former row 3 moves to position 2 and gets
                            // the even background.
                            if (output.equals("Success")){
                                _context.HideSaveLoader();
                                int at = mDataset.indexOf(model);
                                if (at >= 0) {
                                    mDataset.remove(at);
                                    notifyItemRemoved(at);
                                    notifyItemRangeChanged(at, getItemCount());
                                }
                                // Shows the current tab's empty message when the last row is gone
                                // and hides it otherwise.
                                if (mDataset.size() == 0){
                                    _context.selecteTab.ShowHideEmptyMsg(true);
                                }
                                else{
                                    _context.selecteTab.ShowHideEmptyMsg(false);
                                }

                            }
                            else{
                                try {
                                    // Throwing and catching at once wraps the reply text in an
                                    // Exception, so ShowError gets the same kind of argument as
                                    // for network failures.
                                    throw new Exception(output);
                                } catch (Exception e) {
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context, e);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                // The failure's message is wrapped in a new Exception the same
                                // way, so ShowError sees only the message text.
                                throw new Exception(t.getMessage());
                            } catch (Exception e) {
                                _context.HideSaveLoader();
                                _context.ShowError(_context, e);
                            }
                        }
                    });
                }
                else if(i == 2){
                    //R,NR,A,NA
                    if (model.getRACI().equals("R")){
                        model.setCommandName("NotRecommended");
                        model.setResponseResult("NR");
                    }
                    else if (model.getRACI().equals("A")){
                        model.setCommandName("NotApproved");
                        model.setResponseResult("NA");
                    }
                    List<AirFreightModel> objList = new ArrayList<>();
                    objList.add(model);
                    api.SetAirFreightApproval(
                            objList,
                            CustomContext
                                    .getInstance()
                                    .getUser()
                                    .getUserCode(),
                            CustomContext
                                    .getInstance()
                                    .getUser()
                                    .getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            String output = response.body();
                            if (output.equals("Success")) {
                                // After a successful reject, removal waits 500 ms. The Handler
                                // posts to the thread that delivers the callback, which for
                                // Retrofit on Android is the main thread, so the adapter is
                                // changed there.
                                final Handler handler = new Handler();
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
                                        if (mDataset.size() == 0) {
                                            _context.selecteTab.ShowHideEmptyMsg(true);
                                        } else {
                                            _context.selecteTab.ShowHideEmptyMsg(false);
                                        }
                                    }
                                }, 500);
                            } else {
                                try {
                                    throw new Exception(output);
                                } catch (Exception e) {
                                    _context.HideSaveLoader();
                                    // A reject that does not succeed is logged through ErrorLog
                                    // and the raw reply is shown in a toast, instead of going
                                    // through ShowError.
                                    ErrorLog.Log(_context, e);
                                    Toast.makeText(_context, output, Toast.LENGTH_LONG).show();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                throw new Exception(t.getMessage());
                            } catch (Exception e) {
                                _context.HideSaveLoader();
                                _context.ShowError(_context, e);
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

        holder.rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the holder's position at the time of the tap, while the button listeners
                // above use the position from bind time.
                ShowPopup(model, holder.getAdapterPosition(), adapter);
            }
        });
    }

    /**
     * Marks the details as open on the activity and shows the rlDetailsMaster view already inside
     * contextView. The tab layout is hidden while the panel is open.
     */
    private void ShowPopup(AirFreightModel model, int position, FreightListAdapter adapter){

        _context.IsDetailsOpen = true;
        View popUpView = contextView.findViewById(R.id.rlDetailsMaster);
        popUpView.setVisibility(View.VISIBLE);
        new PopupWindow(popUpView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // The details adapter is refilled before the slide starts, so the panel shows the tapped
        // row's actions as it appears.
        _detailsListAdapter.setDataset(model.getRaciActionList());
        _detailsListAdapter.notifyDataSetChanged();

        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);

        slideUp(popUpView);
        // Panel listeners are set again on each open so they act on the model and position of the
        // row just tapped.
        bindPopupEvent(popUpView, model, position, adapter);
    }

    /**
     * Reverses ShowPopup: clears IsDetailsOpen; the tab strip stays hidden, as the screen keeps it.
     * The panel itself is set to GONE only when slideDown's animation ends.
     */
    void HidePopup(){
        _context.IsDetailsOpen = false;
        slideDown(contextView.findViewById(R.id.rlDetailsMaster));
    }

    private void bindPopupEvent(View view, final AirFreightModel model, final int position, FreightListAdapter adapter){

        RelativeLayout rl = view.findViewById(R.id.rlAirFreightDetailsBackDrop);

        // Tapping the backdrop around the details closes the panel without sending a decision.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HidePopup();
            }
        });

        final CycleMenuWidget cycleMenuView = view.findViewById(R.id.cycleMenuView);

        cycleMenuView.setOnMenuItemClickListener(new OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(View view, int index) {
                // Menu index 0 accepts and index 1 rejects, using the same RACI mapping and API
                // call as the row button.
                _context.ShowSaveLoader();
                if (index == 0){
                    //R,NR,A,NA
                    if (model.getRACI().equals("R")){
                        model.setCommandName("Recommended");
                        model.setResponseResult("R");
                    }
                    else if (model.getRACI().equals("A")){
                        model.setCommandName("Approved");
                        model.setResponseResult("A");
                    }
                    List<AirFreightModel> objList = new ArrayList<>();
                    objList.add(model);
                    api.SetAirFreightApproval(
                            objList,
                            CustomContext
                                    .getInstance()
                                    .getUser()
                                    .getUserCode(),
                            CustomContext
                                    .getInstance()
                                    .getUser()
                                    .getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                HidePopup();
                                return;
                            }
                            String output = response.body();
                            if (output.equals("Success")){
                                _context.HideSaveLoader();
                                int at = mDataset.indexOf(model);
                                if (at >= 0) {
                                    mDataset.remove(at);
                                    notifyItemRemoved(at);
                                    notifyItemRangeChanged(at, getItemCount());
                                }
                                // Only the accept path of the panel shows a confirmation toast.
                                Toast.makeText(_context, "AirFreight Accepted", Toast.LENGTH_SHORT).show();
                                if (mDataset.size() == 0){
                                    _context.selecteTab.ShowHideEmptyMsg(true);
                                }
                                else{
                                    _context.selecteTab.ShowHideEmptyMsg(false);
                                }
                            }
                            else{
                                try {
                                    throw new Exception(output);
                                } catch (Exception e) {
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context, e);
                                }
                            }
                            // Runs after any reply to an accept or reject, successful or not. A
                            // network failure leaves the panel open.
                            HidePopup();
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                throw new Exception(t.getMessage());
                            } catch (Exception e) {
                                _context.HideSaveLoader();
                                _context.ShowError(_context, e);
                            }
                        }
                    });
                }
                else if(index == 1){
                    //R,NR,A,NA
                    if (model.getRACI().equals("R")){
                        model.setCommandName("NotRecommended");
                        model.setResponseResult("NR");
                    }
                    else if (model.getRACI().equals("A")){
                        model.setCommandName("NotApproved");
                        model.setResponseResult("NA");
                    }
                    List<AirFreightModel> objList = new ArrayList<>();
                    objList.add(model);
                    api.SetAirFreightApproval(
                            objList,
                            CustomContext
                                    .getInstance()
                                    .getUser()
                                    .getUserCode(),
                            CustomContext
                                    .getInstance()
                                    .getUser()
                                    .getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                HidePopup();
                                return;
                            }
                            String output = response.body();
                            if (output.equals("Success")){
                                _context.HideSaveLoader();
                                int at = mDataset.indexOf(model);
                                if (at >= 0) {
                                    mDataset.remove(at);
                                    notifyItemRemoved(at);
                                    notifyItemRangeChanged(at, getItemCount());
                                }
                                if (mDataset.size() == 0){
                                    _context.selecteTab.ShowHideEmptyMsg(true);
                                }
                                else{
                                    _context.selecteTab.ShowHideEmptyMsg(false);
                                }
                            }
                            else{
                                try {
                                    throw new Exception(output);
                                } catch (Exception e) {
                                    _context.HideSaveLoader();
                                    _context.ShowError(_context, e);
                                }
                            }
                            HidePopup();
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                throw new Exception(t.getMessage());
                            } catch (Exception e) {
                                _context.HideSaveLoader();
                                _context.ShowError(_context, e);
                            }
                        }
                    });
                }
                // The menu closes as soon as the request is queued, before any reply arrives.
                cycleMenuView.close(true);
            }

            @Override
            public void onMenuItemLongClick(View view, int index) {

            }
        });
    }




    /**
     * Looks up each row's views once, when the row layout is inflated, so binding only sets values
     * and listeners.
     */
    public static class CustomHolder extends RecyclerView.ViewHolder {
        public TextView tvairfreightIDVal, tvCompany, tvBillRef, tvBillDate, tvBuyerExporter, tvAmount, tvDestination, tvCause;
        public CheckBox chkSelect;
        public EditText etRemarks;
        public RelativeLayout rv, rlapproval;
        public Button btnShowDetails, btReject, btAccept;
        public SwipeHorizontalMenuLayout sml;
        public View view;
        public AllAngleExpandableButton btnAcceptReject;
        /** The row's model as last bound; the remarks watcher writes to it. */
        AirFreightModel model;

        public CustomHolder(View v, Context context) {
            super(v);

            tvairfreightIDVal = v.findViewById(R.id.tvairfreightIDVal);
            tvCompany = v.findViewById(R.id.tvCompany);
            tvBillRef = v.findViewById(R.id.tvBillRef);
            tvBillDate = v.findViewById(R.id.tvBillDate);
            tvBuyerExporter = v.findViewById(R.id.tvBuyerExporter);
            tvAmount = v.findViewById(R.id.tvAmount);
            tvDestination = v.findViewById(R.id.tvDestination);
            chkSelect = v.findViewById(R.id.chkSelect);
            tvCause = v.findViewById(R.id.tvCause);
            etRemarks = v.findViewById(R.id.etRemarks);
            rv = v.findViewById(R.id.rlairfreightcontent);
            btnShowDetails = v.findViewById(R.id.btnShowDetails);
            view = v;
            btReject = v.findViewById(R.id.btReject);
            btAccept = v.findViewById(R.id.btAccept);

            sml = v.findViewById(R.id.sml);

            btnAcceptReject = v.findViewById(R.id.btnExpandable);

            // Builds three icon buttons in a fixed order: index 0 plus in blue, 1 checked in green
            // and 2 cancel in red. onButtonClicked in bindEvent tests these indexes.
            List<ButtonData> buttonDatas = new ArrayList<>();
            int[] drawable = {R.drawable.plus, R.drawable.checked, R.drawable.cancel};
            int[] color = {R.color.blue, R.color.green, R.color.red};
            for (int i = 0; i < drawable.length; i++) {
                ButtonData buttonData;
                if (i == 0) {
                    buttonData = ButtonData.buildIconButton(context, drawable[i], 15);
                } else {
                    buttonData = ButtonData.buildIconButton(context, drawable[i], 15);
                }
                buttonData.setBackgroundColorId(context, color[i]);
                buttonDatas.add(buttonData);
            }
            btnAcceptReject.setButtonDatas(buttonDatas);
        }
    }

    /**
     * Empty text binds source itself. Otherwise a new list keeps rows whose FBID contains the
     * text (case-sensitive), or whose destination, buyer/exporter or cause contains it ignoring
     * case. For example, "ab" matches a cause "Label", but an FBID "AB12" only matches "AB". A
     * later successful decision removes the row from the filtered list, not from source.
     */
    public void applyFilter(String text, List<AirFreightModel> source) {
        List<AirFreightModel> filteredModelList = new ArrayList<>();
        if (text.length() != 0) {
            for (AirFreightModel model : source) {
                if (model.getFBID().contains(text)
                        ||  model.getDestination().toLowerCase().contains(text.toLowerCase())
                        ||  model.getBuyerORExporter().toLowerCase().contains(text.toLowerCase())
                        || model.getCauseDescription().toLowerCase().contains(text.toLowerCase())) {

                    filteredModelList.add(model);
                }
            }
            setDataset(filteredModelList);
        } else {
            setDataset(source);
        }
        notifyDataSetChanged();
    }

    /**
     * Makes rlDetails visible and moves it from one panel height below its place up to its place
     * over 500 ms. Fill-after keeps it at the end position. Before the first layout getHeight
     * returns 0, so the panel then appears without sliding.
     */
    public void slideUp(View view){
        View rlDetails = view.findViewById(R.id.rlDetails);
        rlDetails.setVisibility(View.VISIBLE);
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                rlDetails.getHeight(),  // fromYDelta
                0
        );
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
     * Moves rlDetails down by its own height over 500 ms. When the animation ends, the whole view
     * passed in is hidden, not only rlDetails; ShowPopup and slideUp make both visible again.
     */
    public void slideDown(final View view){
        final View rlDetails = view.findViewById(R.id.rlDetails);
        TranslateAnimation animate = new TranslateAnimation(
                0,                 // fromXDelta
                0,                 // toXDelta
                0,  // fromYDelta
                rlDetails.getHeight()
        );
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
}
