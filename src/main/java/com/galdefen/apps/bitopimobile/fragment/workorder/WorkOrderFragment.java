/*
 * Shows one tab of work orders in a RecyclerView, with a no-data panel and a swipe-to-refresh that
 * reloads the list from the API. The host is expected to call setView (as TabFragment does),
 * set_data, setApi, setType and setWorkOrderDetails before onCreateView runs. onCreateView finds
 * its widgets inside the stored view and hands the list, the API and the detail view to a new
 * WorkOrderListAdapter. Refresh replaces _data with the server's list, applyFilter filters
 * starting from _data, and the check methods change the adapter's check marks and redraw it.
 */
package com.galdefen.apps.bitopimobile.fragment.workorder;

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
import com.galdefen.apps.bitopimobile.activity.WorkOrderActivity;
import com.galdefen.apps.bitopimobile.adapter.WorkOrderListAdapter;
import com.galdefen.apps.bitopimobile.data.WorkOrderApiService;
import com.galdefen.apps.bitopimobile.model.WorkOrderModel;
import com.galdefen.apps.bitopimobile.model.WorkOrderViewModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.galdefen.apps.bitopimobile.utility.ErrorLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

//Tab Work Order Fragment
public class WorkOrderFragment extends Fragment implements iWorkOrder {
    //Recycler View
    private RecyclerView recyclerView;
    //layout manager
    private RecyclerView.LayoutManager layoutManager;
    //List Adapter
    private WorkOrderListAdapter mAdapter;
    /**
     * Root view supplied through setView; getView returns it, and every widget lookup in this
     * class searches it.
     */
    private View view;
    private WorkOrderApiService api;
    /**
     * Full unfiltered list; each successful refresh replaces it, and applyFilter uses it as its
     * source.
     */
    private List<WorkOrderModel> _data;
    // Detail view
    private View WorkOrderDetails;
    private int type;
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Inflates nothing: it wires the widgets inside the view set earlier and returns that same
     * view. Any exception, including a null stored view, is logged through ErrorLog, and the
     * stored view, possibly null, is still returned.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {

            recyclerView = view.findViewById(R.id.rvList);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            // The cast needs the fragment to be attached to a WorkOrderActivity; otherwise the
            // ClassCastException is caught and logged.
            WorkOrderActivity context = (WorkOrderActivity) getContext();
            mAdapter = new WorkOrderListAdapter(_data, context, api, WorkOrderDetails);
            recyclerView.setAdapter(mAdapter);
            // The no-data panel shows for a null list and for an empty one alike.
            if (_data == null || _data.size() == 0) {
                view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
            }
            //List Swipe Refresh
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
        return this.getView();
    }

    public void set_data(List<WorkOrderModel> _data) {
        this._data = _data;
    }

    public void setApi(WorkOrderApiService api) {
        this.api = api;
    }
    //Refresh List
    public void Refresh() {
        // Starts the spinner unless it is already running, hides the no-data panel, and fetches
        // the list asynchronously for the current user and this tab's type; both callbacks stop
        // the spinner. If this runs before onCreateView has set swipeRefreshLayout, the exception
        // is only logged.
        try {
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }
            view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
            api.Get(CustomContext.getInstance().getUser().getUserCode(), getType(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<WorkOrderViewModel>() {
                @Override
                public void onResponse(Call<WorkOrderViewModel> call, Response<WorkOrderViewModel> response) {
                    // A response without a body, such as an error status, goes to onFailure so the
                    // toast shows and the spinner stops.
                    if (response.body() == null) {
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    WorkOrderViewModel workOrderViewModel = response.body();
                    // Keeps _data in step with the adapter, so later filters start from the fresh
                    // list.
                    _data = workOrderViewModel.getWorkOrderList();
                    mAdapter.setDataset(workOrderViewModel.getWorkOrderList());
                    mAdapter.notifyDataSetChanged();

                    if (_data == null || _data.size() == 0) {
                        view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<WorkOrderViewModel> call, Throwable t) {
                    Toast.makeText(getContext(), "Refresh failed", Toast.LENGTH_LONG).show();
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Exception ex) {
            ErrorLog.Log(getContext(), ex);
        }
    }

    //Show/Hide Checkbox
    @Override
    public void PerformCheckOption(boolean isShow) {
        mAdapter.setChecked(isShow);
        mAdapter.notifyDataSetChanged();
    }
    //Select all
    @Override
    public void PerformCheckALLOption(boolean isCheckAll) {
        // Sets the flag on every item of the adapter's current dataset, which may be a filtered
        // subset, then hands the same list back and redraws.
        List<WorkOrderModel> workOrderModels = mAdapter.getDataset();

        for (int i = 0; i < workOrderModels.size(); i++) {
            workOrderModels.get(i).setChecked(isCheckAll);
        }
        mAdapter.setDataset(workOrderModels);
        mAdapter.notifyDataSetChanged();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public WorkOrderListAdapter getAdapter() {
        return mAdapter;
    }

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
     * Passes the full _data, so each filter starts from all items rather than from the last
     * filtered result.
     */
    public void applyFilter(String key) {
        mAdapter.applyFilter(key, _data);
    }

    public View getWorkOrderDetails() {
        return WorkOrderDetails;
    }

    public void setWorkOrderDetails(View workOrderDetails) {
        WorkOrderDetails = workOrderDetails;
    }

    /**
     * True shows the no-data panel; false hides it.
     */
    public void ShowHideEmptyMsg(boolean flag){
        if (flag) {
            view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
        }
    }
}
