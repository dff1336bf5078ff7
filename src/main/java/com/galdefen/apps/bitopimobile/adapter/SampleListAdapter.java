/*
 * Binds a list of SampleModel records to RecyclerView rows and lets the user move each sample
 * through an approval flow from the row's expandable button. The row's current status picks the
 * action. Index 1 on a "Recommended" sample opens a remarks panel to approve it, and needs a
 * submission date picked first; otherwise index 1 marks the sample "Recommended" at once. Index 2
 * either opens the same panel to reject or marks the sample "NotRecommended". Every action sends a
 * one-item list through SampleApiService.SetSampleApproval; a "Success" body removes the row, and
 * a failure shows an error and, on the direct paths, restores the old status. The details and
 * remarks panels already live inside contextView: they are shown, slid up, then slid down and
 * hidden, and the tab layout is hidden while they are open.
 */
package com.galdefen.apps.bitopimobile.adapter;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.activity.SampleActivity;
import com.galdefen.apps.bitopimobile.data.SampleApiService;
import com.galdefen.apps.bitopimobile.model.SampleModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.fangxu.allangleexpandablebutton.AllAngleExpandableButton;
import com.fangxu.allangleexpandablebutton.ButtonData;
import com.fangxu.allangleexpandablebutton.ButtonEventListener;
import com.tubb.smrv.SwipeHorizontalMenuLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SampleListAdapter extends RecyclerView.Adapter<SampleListAdapter.CustomHolder> {
    /**
     * Rows currently shown. applyFilter or setDataset may swap this list, and rows are removed
     * from it after a successful approval call, so the list must be mutable.
     */
    private List<SampleModel> mDataset;
    /**
     * Host activity; it supplies dialogs, the save loader, error display, the current tab and the
     * IsDetailsOpen flag.
     */
    private SampleActivity _context;
    /**
     * Selection mode. When true, every bound row shows its checkbox; when false, binding clears
     * each model's checked flag.
     */
    private boolean isChecked = false;
    SampleApiService api;
    /**
     * Root view that holds the details panel, the remarks panel and the tab layout this adapter
     * toggles.
     */
    View contextView;

    public SampleListAdapter(List<SampleModel> mDataset, SampleActivity _context, SampleApiService api, View _contextView) {
        this.mDataset = mDataset;
        this._context = _context;
        this.api = api;
        this.contextView = _contextView;
    }

    /**
     * Only stores the flag. Rows read it on their next bind, so the caller must notify the adapter
     * before visible rows change.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public List<SampleModel> getDataset() {
        return mDataset;
    }

    /**
     * Replaces the list reference without notifying; applyFilter calls notifyDataSetChanged after
     * using it.
     */
    public void setDataset(List<SampleModel> mDataset) {
        this.mDataset = mDataset;
    }

    @Override
    public CustomHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false leaves it to RecyclerView to attach the row.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sample_item_content, viewGroup, false);
        // The activity is passed as the context the holder uses to build its expandable-button
        // entries.
        CustomHolder cs = new CustomHolder(v, _context);
        return cs;
    }

    /**
     * Fills the row text from the model. It then sets checkbox visibility, stripe background,
     * action button and submission-date field from the selection mode and the model's type and
     * status, and finally attaches fresh listeners.
     */
    @Override
    public void onBindViewHolder(CustomHolder customHolder, int i) {
        SampleModel model = mDataset.get(i);
        customHolder.tvBuyerVal.setText(model.getBuyerName());
        customHolder.tvRequiredDate.setText(model.getRequiredDate());
        customHolder.tvSampleID.setText(model.getSampleID());
        customHolder.tvSampleRef.setText(model.getSampleRef());
        customHolder.tvSampleStage.setText(model.getSampleStage());
        customHolder.tvStatusVal.setText(model.getStatus());
        customHolder.tvStyleName.setText(model.getStyleName());

        if (isChecked) {
            customHolder.chkSelect.setVisibility(View.VISIBLE);
            // A null checked flag is set to false first, so setChecked receives a real boolean
            // rather than an unboxed null.
            if (model.getChecked() == null) {
                model.setChecked(false);
            }
            customHolder.chkSelect.setOnCheckedChangeListener(null);
            customHolder.chkSelect.setChecked(model.getChecked());
        } else {
            customHolder.chkSelect.setVisibility(View.GONE);
            // Leaving selection mode clears the flag, so no hidden row stays selected.
            model.setChecked(false);
        }

        // Even positions get evenbackground and odd ones get oddbackground; position 3 gives 3 % 2
        // = 1, so oddbackground. Each bind sets one of the two because recycled holders keep the
        // previous background.
        if (i % 2 == 0) {
            customHolder.rv.setBackgroundResource(R.drawable.evenbackground);
        }
        if (i % 2 != 0) {
            customHolder.rv.setBackgroundResource(R.drawable.oddbackground);
        }

        // Rows of type Submitted, Rejected or Accepted get no action button; every other type
        // shows it.
        if (model.getType().equals("Submitted") || model.getType().equals("Rejected") || model.getType().equals("Accepted")) {
            customHolder.btnAcceptReject.setVisibility(View.GONE);
        } else {
            customHolder.btnAcceptReject.setVisibility(View.VISIBLE);
        }
        // The submission-date field appears only for type "Approvals" with status "Recommended".
        // This matches the index 1 path in bindEvent, which needs a date before approving a
        // Recommended sample.
        if (model.getType().equals("Approvals") && model.getStatus().equals("Recommended")) {
            customHolder.tvSubmissionDate.setVisibility(View.VISIBLE);
            customHolder.etSubmissionDate.setVisibility(View.VISIBLE);
        } else {
            customHolder.tvSubmissionDate.setVisibility(View.GONE);
            customHolder.etSubmissionDate.setVisibility(View.GONE);
        }
        // Listeners are attached again on every bind, using the holder's adapter position at this
        // moment.
        this.bindEvent(customHolder, customHolder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        // A null dataset counts as an empty list, not an error.
        if (mDataset == null) {
            return 0;
        }
        return this.mDataset.size();
    }

    /**
     * Wires the date picker, checkbox, action button and row click for one holder. All of them
     * capture this model and position; a successful decision looks the model up again to remove
     * its row.
     */
    private void bindEvent(CustomHolder holder, final int position) {
        // One calendar is shared by the date listener and the dialog, so the picker reopens on the
        // last date picked, or on today if none was picked.
        final Calendar myCalendar = Calendar.getInstance();
        final SampleModel model = mDataset.get(position);

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            // Writes the picked date into the shared calendar, then updateLabel stores it in both
            // the field and the model.
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateLabel(holder, myCalendar, model);
            }

        };

        // Tapping the date field opens a DatePickerDialog seeded from the shared calendar.
        holder.etSubmissionDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new DatePickerDialog(_context, date, myCalendar.get(Calendar.YEAR),
                        myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Keeps the model's checked flag in step with the checkbox at this row's bound position.
        holder.chkSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mDataset.get(position).setChecked(isChecked);
            }
        });
        // Entry 0 is the plus toggle. Entries 1 and 2 are the checked and cancel entries built in
        // CustomHolder, so the indexes below follow that build order.
        holder.btnAcceptReject.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onExpand() {

            }

            @Override
            public void onCollapse() {

            }

            // The status is saved first, because the direct paths change it before sending and put
            // it back on error.
            @Override
            public void onButtonClicked(final int index) {
                final String oldStatus = model.getStatus();
                if (index == 1) {
                    if (model.getStatus().equals("Recommended")) {
                        // With no submission date, the field gets the error background and nothing
                        // is sent. With a date, the field is reset and the remarks panel opens
                        // with target status "Approved".
                        if (model.getSubmissionDate().equals("")) {
                            holder.etSubmissionDate.setBackgroundResource(R.drawable.error);
                        } else {
                            holder.etSubmissionDate.setBackgroundResource(android.R.drawable.editbox_background);
                            ShowRemarks(model, "Approved", position);
                        }
                    } else {
                        // The status is changed before sending, so the one-item list carries the
                        // new value to the server.
                        model.setStatus("Recommended");
                        final List<SampleModel> models = new ArrayList<>();
                        models.add(model);
                        // The call carries the signed-in user's code and name from CustomContext.
                        // The callback runs later, after the user may have scrolled or filtered.
                        api.SetSampleApproval(models, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (response.body() == null) {
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                final String resp = response.body();
                                // Only a body exactly equal to "Success" counts as success; any
                                // other text is treated as an error message.
                                if (resp.equals("Success")) {

                                    // The row is removed after a 500 ms delay on a Handler bound
                                    // to the current thread's looper.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            _context.HideSaveLoader();
                                            // The row is looked up again, as a filter or another
                                            // removal may have moved it; rows from there on are
                                            // rebound, so their listeners capture the shifted
                                            // positions.
                                            int at = mDataset.indexOf(model);
                                            if (at >= 0) {
                                                mDataset.remove(at);
                                                notifyItemRemoved(at);
                                                notifyItemRangeChanged(at, getItemCount());
                                            }
                                            // The activity's current tab shows its empty message
                                            // only when no rows remain.
                                            if (mDataset.size() == 0) {
                                                _context.selecteTab.ShowHideEmptyMsg(true);
                                            } else {
                                                _context.selecteTab.ShowHideEmptyMsg(false);
                                            }
                                        }
                                    }, 500);
                                } else {
                                    try {
                                        // Wrapping the body in an Exception lets server messages
                                        // and network failures share the same ShowError path.
                                        throw new Exception(resp);
                                    } catch (Exception e) {
                                        _context.ShowError(_context, e);
                                        // Restoring oldStatus undoes the local change made before
                                        // the call.
                                        model.setStatus(oldStatus);
                                    }

                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    // A network failure is reported the same way as a non-Success
                                    // body, and the status is restored.
                                    throw new Exception(t.getMessage());
                                } catch (Exception e) {
                                    _context.ShowError(_context, e);
                                    model.setStatus(oldStatus);
                                }
                            }
                        });
                    }
                } else if (index == 2) {
                    // A Recommended sample is rejected through the remarks panel with target
                    // "Rejected"; any other sample becomes "NotRecommended" and is sent at once.
                    if (model.getStatus().equals("Recommended")) {
                        ShowRemarks(model, "Rejected", position);
                    } else {
                        model.setStatus("NotRecommended");
                        final List<SampleModel> models = new ArrayList<>();
                        models.add(model);
                        // The save loader is shown before the call and hidden in each callback
                        // path below.
                        _context.ShowSaveLoader();
                        api.SetSampleApproval(models, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (response.body() == null) {
                                    onFailure(call, new HttpException(response));
                                    return;
                                }
                                final String resp = response.body();
                                if (resp.equals("Success")) {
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
                                            if (mDataset.size() == 0) {
                                                _context.selecteTab.ShowHideEmptyMsg(true);
                                            } else {
                                                _context.selecteTab.ShowHideEmptyMsg(false);
                                            }
                                        }
                                    }, 500);
                                } else {
                                    try {
                                        throw new Exception(resp);
                                    } catch (Exception e) {
                                        _context.ShowError(_context, e);
                                        model.setStatus(oldStatus);
                                        // The loader is hidden here too, so a failed call does not
                                        // leave it on screen.
                                        _context.HideSaveLoader();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    throw new Exception(t.getMessage());
                                } catch (Exception e) {
                                    _context.ShowError(_context, e);
                                    model.setStatus(oldStatus);
                                    _context.HideSaveLoader();
                                }
                            }
                        });
                    }
                }

            }
        });
        // The adapter is captured in a local so the click listener can pass it to ShowPopup.
        final SampleListAdapter adapter = this;

        holder.rv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The holder's adapter position is read at click time, not bind time, so the popup
                // uses the row's current position.
                ShowPopup(model, holder.getAdapterPosition(), adapter);
            }
        });

    }

    /**
     * Formats the date as dd/MM/yy with Locale.US so the digits are always ASCII. Calendar.MONTH
     * counts from 0 while MM prints from 1, so day 5 of month index 0 shows as "05/01/" followed
     * by the two-digit year.
     */
    private void updateLabel(CustomHolder holder, Calendar myCalendar, SampleModel model) {
        String format = "dd/MM/yy";
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.US);
        holder.etSubmissionDate.setText(sdf.format(myCalendar.getTime()));
        // Clears any error background left from an approval attempt made without a date.
        holder.etSubmissionDate.setBackgroundResource(android.R.drawable.editbox_background);
        // The same string goes into the model, and the index 1 path checks it for emptiness before
        // approving.
        model.setSubmissionDate(sdf.format(myCalendar.getTime()));
    }


    /**
     * Makes the remarks panel visible, hides the tab layout, slides the inner remarks box up, and
     * binds Save and Cancel to this model, target status and position.
     */
    private void ShowRemarks(SampleModel model, String status, int position) {
        View remarksLayout = contextView.findViewById(R.id.rlSampleRemarksMaster);
        remarksLayout.setVisibility(View.VISIBLE);
        PopupWindow remarksPopup = new PopupWindow(remarksLayout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);
        slideUpRemarks(remarksLayout);
        bindRemarksPopupEvent(remarksLayout, model, status, position);
    }

    /**
     * slideRemarksDown brings the tab layout back and runs onComplete only after its 500 ms
     * animation ends.
     */
    void HideRemarksPopup(Runnable onComplete) {
        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);
        slideRemarksDown(contextView.findViewById(R.id.rlSampleRemarksMaster), onComplete);
    }

    /**
     * Flags the details as open on the activity, fills in the sample type, request date and old
     * style, and slides the panel up.
     */
    private void ShowPopup(SampleModel model, int position, SampleListAdapter adapter) {
        this._context.IsDetailsOpen = true;
        View popUpLayout = contextView.findViewById(R.id.rlDetailsMaster);
        popUpLayout.setVisibility(View.VISIBLE);
        PopupWindow popWindow = new PopupWindow(popUpLayout, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        ((TextView) popUpLayout.findViewById(R.id.tvSampleType)).setText(model.getSampleType());
        ((TextView) popUpLayout.findViewById(R.id.tvRequestedDate)).setText(model.getRequestDate());
        ((TextView) popUpLayout.findViewById(R.id.tvOldStyle)).setText(model.getOldStyleName());
        // The recommender block is shown for every status except "New".
        if (!model.getStatus().equals("New")) {
            popUpLayout.findViewById(R.id.rlRecommend).setVisibility(View.VISIBLE);
            ((TextView) popUpLayout.findViewById(R.id.tvRecommendByVal)).setText(model.getRecommendBy());
        } else {
            popUpLayout.findViewById(R.id.rlRecommend).setVisibility(View.GONE);

        }
        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);
        slideUp(popUpLayout);
        bindPopupEvent(popUpLayout, model, position, adapter);
    }

    /**
     * Clears IsDetailsOpen first; the tab layout comes back only when the slide-down animation
     * ends.
     */
    void HidePopup() {
        this._context.IsDetailsOpen = false;
        contextView.findViewById(R.id.tab_layout).setVisibility(View.GONE);
        slideDown(contextView.findViewById(R.id.rlDetailsMaster));
    }

    /**
     * Tapping the backdrop or Cancel closes the panel and resets the remarks field's background.
     * Save checks the remarks, applies the target status and sends it.
     */
    private void bindRemarksPopupEvent(View remarksLayout, final SampleModel model, final String Status, final int Position) {
        final EditText etRemarks = (EditText) remarksLayout.findViewById(R.id.etRemarks);
        remarksLayout.findViewById(R.id.rlSampleRemarksBackDrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HideRemarksPopup(null);
                etRemarks.setBackgroundResource(android.R.drawable.editbox_background);
            }
        });
        remarksLayout.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HideRemarksPopup(null);
                etRemarks.setBackgroundResource(android.R.drawable.editbox_background);
            }
        });
        remarksLayout.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String _remarks = etRemarks.getText().toString();
                // Empty remarks are refused only when the target status Status is "Rejected"; an
                // approval may be sent with an empty remark.
                if (_remarks.equals("") && Status.equals("Rejected")) {
                    etRemarks.setBackgroundResource(R.drawable.error);

                } else {
                    etRemarks.setBackgroundResource(android.R.drawable.editbox_background);
                    final String oldStatus = model.getStatus();
                    final String oldComments = model.getRejectComments();
                    // The remarks are stored as reject comments whatever the target status is.
                    model.setRejectComments(_remarks);
                    // Status is the target passed in from ShowRemarks, either "Approved" or
                    // "Rejected".
                    model.setStatus(Status);
                    final List<SampleModel> models = new ArrayList<>();
                    models.add(model);
                    _context.ShowSaveLoader();
                    api.SetSampleApproval(models, CustomContext.getInstance().getUser().getUserCode(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            if (response.body() == null) {
                                onFailure(call, new HttpException(response));
                                return;
                            }
                            final String resp = response.body();
                            // On success the panel slides down first, and the row is removed in
                            // onComplete, once the animation has ended.
                            if (resp.equals("Success")) {
                                HideRemarksPopup(new Runnable() {
                                    @Override
                                    public void run() {
                                        _context.HideSaveLoader();
                                        // The row is looked up again and removed the same way as
                                        // on the direct paths.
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
                                        _context.HideSaveLoader();
                                    }
                                });

                            } else {
                                try {
                                    throw new Exception(resp);
                                } catch (Exception e) {
                                    _context.ShowError(_context, e);
                                    model.setStatus(oldStatus);
                                    model.setRejectComments(oldComments);
                                    // On a non-Success body the panel closes and the loader hides,
                                    // but the row stays in the list with its old values.
                                    HideRemarksPopup(null);
                                    _context.HideSaveLoader();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // A network failure closes the panel and shows the message both as a
                            // toast and through ShowError.
                            HideRemarksPopup(null);
                            Toast.makeText(_context, t.getMessage(), Toast.LENGTH_LONG).show();

                            try {
                                throw new Exception(t.getMessage());
                            } catch (Exception e) {
                                _context.ShowError(_context, e);
                                model.setStatus(oldStatus);
                                model.setRejectComments(oldComments);
                                _context.HideSaveLoader();
                            }
                        }
                    });
                    // The remarks field is cleared as soon as the call is queued, so the next
                    // opening starts empty.
                    etRemarks.setText("");
                }


            }
        });

    }

    /**
     * Only the backdrop is wired here; tapping it calls HidePopup.
     */
    private void bindPopupEvent(View popUpLayout, SampleModel model, int position, SampleListAdapter adapter) {
        popUpLayout.findViewById(R.id.rlSampleDetailsBackDrop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HidePopup();
            }
        });

    }

    /**
     * Caches the row's views once per holder and builds the three entries of the expandable action
     * button.
     */
    public static class CustomHolder extends RecyclerView.ViewHolder {
        public TextView tvSampleID;
        public TextView tvBuyerVal;
        public TextView tvSampleStage;
        public TextView tvStyleName;
        public TextView tvSampleRef;
        public TextView tvRequiredDate;
        public TextView tvStatusVal;
        public CheckBox chkSelect;
        public EditText etSubmissionDate;
        public RelativeLayout rv;
        public Button btnShowDetails;
        public View view;
        public Button btAccept;
        public Button btReject;
        public SwipeHorizontalMenuLayout sml;
        public RelativeLayout rlapproval;
        public TextView tvSubmissionDate;

        /**
         * Its entries are set up in the constructor and its clicks are handled in bindEvent.
         */
        public AllAngleExpandableButton btnAcceptReject;

        public CustomHolder(View v, Context context) {
            super(v);
            tvSampleID = (TextView) v.findViewById(R.id.tvSampleID);
            tvBuyerVal = (TextView) v.findViewById(R.id.tvBuyerVal);
            tvSampleStage = (TextView) v.findViewById(R.id.tvSampleStage);
            tvStyleName = (TextView) v.findViewById(R.id.tvStyleName);
            tvSampleRef = (TextView) v.findViewById(R.id.tvSampleRef);
            tvRequiredDate = (TextView) v.findViewById(R.id.tvRequiredDate);
            tvStatusVal = (TextView) v.findViewById(R.id.tvStatusVal);
            chkSelect = (CheckBox) v.findViewById(R.id.chkSelect);
            etSubmissionDate = (EditText) v.findViewById(R.id.etSubmissionDate);
            tvSubmissionDate = (TextView) v.findViewById(R.id.tvSubmissionDate);
            rv = (RelativeLayout) v.findViewById(R.id.rlSampleContent);
            btnShowDetails = (Button) v.findViewById(R.id.btnShowDetails);
            view = v;
            btReject = (Button) v.findViewById(R.id.btReject);
            btAccept = (Button) v.findViewById(R.id.btAccept);
            sml = (SwipeHorizontalMenuLayout) v.findViewById(R.id.sml);
            btnAcceptReject = (AllAngleExpandableButton) v.findViewById(R.id.btnExpandable);
            List<ButtonData> buttonDatas = new ArrayList<>();
            // Icons and background colours pair up by index: plus with blue, checked with green,
            // cancel with red. This order fixes indexes 0, 1 and 2 as read in onButtonClicked.
            int[] expandableDrawables = {R.drawable.plus, R.drawable.checked, R.drawable.cancel};
            int[] expandableColorsBck = {R.color.blue, R.color.green, R.color.red};
            for (int i = 0; i < expandableDrawables.length; i++) {
                ButtonData buttonData;
                if (i == 0) {
                    buttonData = ButtonData.buildIconButton(context, expandableDrawables[i], 15);
                } else {
                    buttonData = ButtonData.buildIconButton(context, expandableDrawables[i], 15);
                }
                // Each entry's background colour comes from the matching slot of
                // expandableColorsBck.
                buttonData.setBackgroundColorId(context, expandableColorsBck[i]);
                buttonDatas.add(buttonData);
            }
            btnAcceptReject.setButtonDatas(buttonDatas);
        }
    }

    /**
     * An empty query restores the caller's original list. Otherwise a model is kept when its
     * sample ID contains the query exactly, or when its status, recommender, style, reference,
     * stage or type contains it ignoring case; "rec" keeps a row with status "Recommended". The
     * adapter is always fully notified.
     */
    public void applyFilter(String str, List<SampleModel> originalDataset) {
        List<SampleModel> fnlDataset = new ArrayList<>();
        if (str.length() != 0) {
            for (SampleModel model : originalDataset) {
                if (model.getSampleID().contains(str)
                        || model.getStatus().toLowerCase().contains(str.toLowerCase())
                        || model.getRecommendBy().toLowerCase().contains(str.toLowerCase())
                        || model.getStyleName().toLowerCase().contains(str.toLowerCase())
                        || model.getSampleRef().toLowerCase().contains(str.toLowerCase())
                        || model.getSampleStage().toLowerCase().contains(str.toLowerCase())
                        || model.getSampleType().toLowerCase().contains(str.toLowerCase())) {
                    fnlDataset.add(model);
                }

            }
            // The filtered copy replaces mDataset, while originalDataset stays untouched for later
            // queries.
            this.setDataset(fnlDataset);
        } else {
            this.setDataset(originalDataset);
        }
        this.notifyDataSetChanged();

    }

    /**
     * Shows the inner remarks box and moves it from one box-height below up to its resting place
     * over 500 ms.
     */
    public void slideUpRemarks(View panel) {
        View container = panel.findViewById(R.id.rlSampleRemarks);
        container.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(
                0, 0, container.getHeight(), 0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
            }
        });

        animation.setDuration(500);
        // fillAfter keeps the box at the animation's end position after the animation stops.
        animation.setFillAfter(true);
        container.startAnimation(animation);
    }

    /**
     * The same slide-up as slideUpRemarks, applied to the inner details box.
     */
    public void slideUp(View panel) {
        View container = panel.findViewById(R.id.rlDetails);
        container.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(
                0, 0, container.getHeight(), 0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
            }
        });

        animation.setDuration(500);
        animation.setFillAfter(true);
        container.startAnimation(animation);
    }

    /**
     * The reverse of slideUp. The inner box moves down by its own height, and only when the
     * animation ends is the whole panel hidden and the tab layout shown again.
     */
    public void slideDown(View panel) {
        View container = panel.findViewById(R.id.rlDetails);
        TranslateAnimation animation = new TranslateAnimation(
                0, 0, 0, container.getHeight());
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationEnd(Animation animation) {
                // The outer panel passed in is hidden, not just the animated box, so the backdrop
                // goes away too.
                panel.setVisibility(View.GONE);
                contextView.findViewById(R.id.tab_layout).setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setFillAfter(true);
        container.startAnimation(animation);
    }

    /**
     * Same as slideDown but for the remarks box; it also runs onComplete after hiding the panel.
     */
    public void slideRemarksDown(View panel, Runnable onComplete) {
        View container = panel.findViewById(R.id.rlSampleRemarks);
        TranslateAnimation animation = new TranslateAnimation(
                0, 0, 0, container.getHeight());
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {

            public void onAnimationEnd(Animation animation) {
                panel.setVisibility(View.GONE);
                contextView.findViewById(R.id.tab_layout).setVisibility(View.VISIBLE);
                // onComplete may be null, as the Cancel and backdrop handlers pass, and is then
                // skipped.
                if (onComplete != null) {
                    onComplete.run();
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setFillAfter(true);

        container.startAnimation(animation);
    }
}
