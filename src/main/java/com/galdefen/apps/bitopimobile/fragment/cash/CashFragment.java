/*
 * Shows a pull-to-refresh list of cash records for the current user, backed by a CashListAdapter.
 * Callers must hand in the API service, the initial list, the type code, the details view and the
 * root view through the setters before onCreateView runs, because that method wires them all into
 * the RecyclerView and adapter. Refresh reloads the list asynchronously from CashApiService and
 * swaps it into the adapter, while the check and filter methods act on the adapter once it exists.
 * The rlNoData panel is shown whenever the loaded list is null or empty.
 */
package com.galdefen.apps.bitopimobile.fragment.cash;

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
import com.galdefen.apps.bitopimobile.activity.CashActivity;
import com.galdefen.apps.bitopimobile.adapter.CashListAdapter;
import com.galdefen.apps.bitopimobile.data.CashApiService;
import com.galdefen.apps.bitopimobile.model.CashModel;
import com.galdefen.apps.bitopimobile.model.CashViewModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.galdefen.apps.bitopimobile.utility.ErrorLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CashFragment extends Fragment implements iCash {

    private CashApiService api;
    /**
     * Details view given to the adapter in onCreateView; set it beforehand, since reassigning this
     * field later does not change the reference the adapter already holds.
     */
    private View CashDetails;
    private View view;
    /**
     * Full list as last set or loaded; replaced on each successful Refresh and passed to the
     * adapter by applyFilter.
     */
    private List<CashModel> _data;
    /**
     * Type code sent with every getCash request.
     */
    private int type;

    public void set_data(List<CashModel> _data) {
        this._data = _data;
    }

    public void setApi(CashApiService api) {
        this.api = api;
    }
    private RecyclerView recyclerView;
    private CashListAdapter mAdapter;
    SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView.LayoutManager layoutManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is read from the field, so setView must have been called first, as
        // TabFragment does; any exception here is logged and the method still returns that view.
        try {

            recyclerView = view.findViewById(R.id.rvList);
            recyclerView.setHasFixedSize(true);

            // use a linear layout manager
            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            CashActivity activity = (CashActivity) getContext();
            mAdapter = new CashListAdapter(_data, activity, api, CashDetails);
            recyclerView.setAdapter(mAdapter);

            // Null or empty initial data shows the no-data panel, for example zero records makes
            // it VISIBLE.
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
        } catch (Exception ex) {
            ErrorLog.Log(getContext(), ex);
        }
        // Returns the view set through setView, not one inflated here.
        return getView();
    }

    public void Refresh() {
        try {
            // Pull-to-refresh has already started the spinner; a direct call turns it on here.
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }
            // The panel stays hidden while loading and the callbacks decide whether to show it
            // again.
            view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
            // Sends the signed-in user's code and name with this fragment's type; the callbacks
            // run later, so this try only covers starting the request.
            api.getCash(CustomContext.getInstance().getUser().getUserCode(), getType(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<CashViewModel>() {
                @Override
                public void onResponse(Call<CashViewModel> call, Response<CashViewModel> response) {
                    // A response with no body, such as an error status, is treated as a failure so
                    // the toast shows and the spinner still stops.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    CashViewModel res = response.body();
                    // Both the stored list and the adapter take the new list, keeping later
                    // filters in step with the refresh.
                    _data = res.getCashList();
                    mAdapter.setDataset(res.getCashList());
                    mAdapter.notifyDataSetChanged();
                    if (_data == null || _data.size() == 0) {
                        view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<CashViewModel> call, Throwable t) {
                    // A failure leaves the previous list and the adapter as they were.
                    Toast.makeText(getContext(), "Refresh failed", Toast.LENGTH_LONG).show();
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception ex) {
            ErrorLog.Log(getContext(), ex);
        }
    }

    /**
     * Sets the adapter-level checked state and redraws; the items' own flags are not touched here.
     */
    public void PerformCheckOption(boolean IsChecked) {
        mAdapter.setChecked(IsChecked);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the checked flag on each item in the adapter's current list and redraws; an empty list
     * only redraws.
     */
    public void PerformCheckALLOption(boolean IsChecked) {
        List<CashModel> items = mAdapter.getDataset();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(IsChecked);
        }
        mAdapter.setDataset(items);
        mAdapter.notifyDataSetChanged();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public CashListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Overrides Fragment.getView to return the view set through setView, which onCreateView and
     * the other methods rely on.
     */
    @Nullable
    @Override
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

    /**
     * The adapter filters with the stored list as source, so onCreateView must have created the
     * adapter first.
     */
    public void applyFilter(String query) {
        mAdapter.applyFilter(query, _data);
    }

    public View getCashDetails() {
        return CashDetails;
    }

    public void setCashDetails(View itemView) {
        this.CashDetails = itemView;
    }

    /**
     * Lets callers toggle the no-data panel directly.
     */
    public void ShowHideEmptyMsg(boolean ShowHide) {
        if (ShowHide) {
            view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
        }
    }
}
