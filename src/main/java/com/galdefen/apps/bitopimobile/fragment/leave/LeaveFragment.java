/*
 * Shows a swipe-to-refresh list of leave records for the signed-in user, backed by a
 * LeaveListAdapter. The caller hands in the root view, the first list, the API service, the detail
 * view and a type code through setters, and onCreateView then wires the RecyclerView and the
 * refresh gesture onto that view. Refresh fetches a new list asynchronously and puts it into both
 * _data and the adapter. The check, filter and empty-message methods act on that same adapter and
 * on the rlNoData panel.
 */
package com.galdefen.apps.bitopimobile.fragment.leave;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.activity.LeaveActivity;
import com.galdefen.apps.bitopimobile.adapter.LeaveListAdapter;
import com.galdefen.apps.bitopimobile.data.LeaveApiService;
import com.galdefen.apps.bitopimobile.model.LeaveModel;
import com.galdefen.apps.bitopimobile.model.LeaveViewModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class LeaveFragment extends Fragment implements iLeave {
    /**
     * Full list from set_data or from the last successful refresh; applyFilter filters from this
     * list, not from the adapter's current dataset.
     */
    private List<LeaveModel> _data;
    private View view;
    private View LeaveDetails;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private LeaveListAdapter mAdapter;
    private LeaveApiService api;
    /**
     * Sent unchanged as the second argument of getLeave on every refresh.
     */
    private int type;


    // The root view is expected to be supplied through setView before this runs.
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.rvList);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The host must be a LeaveActivity; any other context makes this cast throw
        // ClassCastException.
        LeaveActivity activity = (LeaveActivity) getContext();
        // The adapter gets the list, API and detail view set earlier, so those setters must run
        // before the view is created.
        mAdapter = new LeaveListAdapter(_data, activity, api, LeaveDetails);
        recyclerView.setAdapter(mAdapter);
        // A null or empty list shows the rlNoData panel; a list of 3 items hides it.
        if (_data == null || _data.size() == 0) {
            view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
        }
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });

        // Returns the view that was passed in, through the overridden getView, rather than a newly
        // inflated layout.
        return getView();
    }

    /**
     * Assigned only in onCreateView, so Refresh needs the view to have been created first.
     */
    SwipeRefreshLayout swipeRefreshLayout;

    public void set_data(List<LeaveModel> _data) {
        this._data = _data;
    }

    public void setApi(LeaveApiService api) {
        this.api = api;
    }

    public void Refresh() {
        // A swipe already shows the spinner, so it is only turned on here when Refresh is called
        // directly.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        // Hidden while loading; the response handler decides whether to show it again.
        view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
        // Retrofit's enqueue runs the request off the main thread and, on Android, delivers the
        // callback on the main thread, so views can be touched there.
        Call<LeaveViewModel> call = api.getLeave(CustomContext.getInstance().getUser().getUserCode(), getType(), CustomContext.getInstance().getUser().getUserName());
        call.enqueue(new Callback<LeaveViewModel>() {
            @Override
            public void onResponse(Call<LeaveViewModel> call, Response<LeaveViewModel> response) {
                // Retrofit leaves the body null for non-success HTTP codes, so that case goes to
                // onFailure with an HttpException and shares its toast and spinner reset.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                LeaveViewModel vm = response.body();
                // Replacing _data makes later applyFilter calls work on the newly loaded list.
                _data = vm.getLeaveList();
                mAdapter.setDataset(vm.getLeaveList());
                mAdapter.notifyDataSetChanged();
                if (_data == null || _data.size() == 0) {
                    view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<LeaveViewModel> call, Throwable t) {
                // Network and HTTP failures give the same toast and leave the current list on
                // screen.
                Toast.makeText(getContext(), "Refresh failed", Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void PerformCheckOption(boolean isChecked) {
        // Passes one flag to the adapter and redraws all rows.
        mAdapter.setChecked(isChecked);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void PerformCheckALLOption(boolean IsChecked) {
        // Sets the flag on every item in the adapter's current dataset; an empty list changes
        // nothing but still redraws.
        List<LeaveModel> items = mAdapter.getDataset();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(IsChecked);
        }
        // The same list is handed back so the adapter holds the updated flags before redrawing.
        mAdapter.setDataset(items);
        mAdapter.notifyDataSetChanged();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public LeaveListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Overrides Fragment.getView to return the view supplied through setView.
     */
    @Nullable
    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void applyFilter(String searchtext) {
        mAdapter.applyFilter(searchtext, _data);
    }

    public View getLeaveDetails() {
        return LeaveDetails;
    }

    public void setLeaveDetails(View leaveDetails) {
        LeaveDetails = leaveDetails;
    }

    /**
     * Sets rlNoData visibility from the flag alone, without looking at _data.
     */
    public void ShowHideEmptyMsg(boolean isDataEmpty) {
        if (isDataEmpty) {
            view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
        }
    }
}
