/*
 * Shows one tab's list of costing records in a RecyclerView, with pull-to-refresh and a no-data
 * panel. Before onCreateView runs, the caller passes in the root view, the first list, the API
 * service, a details view and a request type through setters. onCreateView then attaches the list,
 * adapter and refresh listener to that root. Refresh asks the API for the current user's records
 * of this type and replaces both the adapter's list and _data, which applyFilter later uses as its
 * source. Through iCosting, the host controls row checking, filtering and the no-data panel.
 */
package com.galdefen.apps.bitopimobile.fragment.costing;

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
import com.galdefen.apps.bitopimobile.activity.CostingActivity;
import com.galdefen.apps.bitopimobile.adapter.CostingListAdapter;
import com.galdefen.apps.bitopimobile.data.CostingApiService;
import com.galdefen.apps.bitopimobile.model.CostingModel;
import com.galdefen.apps.bitopimobile.model.CostingViewModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CostingFragment extends Fragment implements iCosting {

    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * view is the root layout given to setView, and it must be set before onCreateView because
     * every lookup here goes through it. CostingDetails is only handed on to the adapter.
     */
    private View view, CostingDetails;
    /**
     * Sent to the API as the request code; it stays 0 unless setType is called.
     */
    private int type;
    private CostingListAdapter mAdapter;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * The latest full list, from set_data or from the last refresh that returned a body. It may be
     * null.
     */
    private List<CostingModel> _data;
    private CostingApiService api;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        recyclerView = view.findViewById(R.id.rvList);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // The cast requires the host to be a CostingActivity; any other host throws
        // ClassCastException here.
        CostingActivity activity = (CostingActivity)getContext();
        mAdapter = new CostingListAdapter(_data, activity, api, CostingDetails);

        recyclerView.setAdapter(mAdapter);

        // A null list and an empty list both show the no-data panel.
        if(_data == null || _data.size() == 0){
            view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
        }

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });

        // Returns the root given to setView, through the overridden getView, rather than inflating
        // a layout here.
        return getView();
    }

    public void set_data(List<CostingModel> _data) {
        this._data = _data;
    }

    public void setApi(CostingApiService api) {
        this.api = api;
    }

    @Override
    public void Refresh() {

        // A swipe has already started the spinner, so this only turns it on when Refresh is called
        // from code.
        if(!swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(true);

        // The panel stays hidden while loading and is checked again once a body arrives. After a
        // failure it stays hidden.
        view.findViewById(R.id.rlNoData).setVisibility(View.GONE);

        String userCode = CustomContext.getInstance().getUser().getUserCode();
        int requestCode = getType();

        String userName = CustomContext.getInstance().getUser().getUserName();
        // On Android, Retrofit's enqueue runs the request off the main thread and delivers the
        // callback on the main thread, so the callbacks can change views directly.
        api.getCosting(userCode, requestCode, userName).enqueue(new Callback<CostingViewModel>() {
            @Override
            public void onResponse(Call<CostingViewModel> call, Response<CostingViewModel> response) {

                CostingViewModel model = response.body();
                if (model == null) {
                    // error responses carry no body
                    Toast.makeText(getContext(),"Refresh failed", Toast.LENGTH_LONG).show();
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                // _data and the adapter both get the new list, so later filters start from the
                // freshly loaded records.
                _data = model.getCostingList();

                mAdapter.setDataset(model.getCostingList());
                mAdapter.notifyDataSetChanged();

                if(_data == null || _data.size() == 0){
                    view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
                }else {
                    view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
                }

                // Each callback path ends by stopping the spinner.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<CostingViewModel> call, Throwable t) {
                Toast.makeText(getContext(),"Refresh failed", Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void PerformCheckOption(boolean isChecked) {
        // Passes the flag to the adapter rather than to the records, then redraws every row.
        mAdapter.setChecked(isChecked);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void PerformCheckALLOption(boolean isChecked){

        // Sets the flag on each record of the adapter's current list in place, hands that list
        // back and redraws. An empty list changes nothing.
        List<CostingModel> temp = mAdapter.getDataset();

        for(int i=0; i<temp.size(); i++){
            temp.get(i).setChecked(isChecked);
        }

        mAdapter.setDataset(temp);
        mAdapter.notifyDataSetChanged();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public CostingListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Overridden to return the root given to setView instead of the framework's view, so
     * onCreateView and callers use that root.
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

    @Override
    public void applyFilter(String filter) {
        // The adapter gets _data, the last full list, as the source to filter rather than its own
        // current list.
        mAdapter.applyFilter(filter, _data);
    }

    public View getCostingDetails() {
        return CostingDetails;
    }

    public void setCostingDetails(View costingDetails) {
        this.CostingDetails = costingDetails;
    }

    @Override
    public void ShowHideEmptyMsg(boolean show){
        // Lets the host show or hide the no-data panel directly, without a reload.
        if(show){
            view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
        }
    }
}
