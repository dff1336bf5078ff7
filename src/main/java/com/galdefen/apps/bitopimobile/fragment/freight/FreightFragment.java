/*
 * Shows a refreshable list of air freight items in a RecyclerView, with a no-data panel when the
 * list is empty. The root view, API service, initial data, details view and a
 * RaciActionListAdapter must all be set through the setters before onCreateView, which passes them
 * into the list adapter it builds. Refresh(poType) stores the PO type in PoType so that a later
 * swipe refresh repeats the same query. It then fetches the list for the current user and type and
 * replaces both _data and the adapter's dataset. _data stays the full list for applyFilter, while
 * check mode and check all act on the adapter's dataset.
 */
package com.galdefen.apps.bitopimobile.fragment.freight;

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
import com.galdefen.apps.bitopimobile.activity.FreightActivity;
import com.galdefen.apps.bitopimobile.adapter.FreightListAdapter;
import com.galdefen.apps.bitopimobile.adapter.RaciActionListAdapter;
import com.galdefen.apps.bitopimobile.data.AirFreightApiService;
import com.galdefen.apps.bitopimobile.model.AirFreightModel;
import com.galdefen.apps.bitopimobile.model.AirFreightViewModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FreightFragment extends Fragment implements iFreight {
    private RecyclerView.LayoutManager layoutManager;
    private FreightListAdapter mAdapter;
    private AirFreightApiService api;
    private RecyclerView recyclerView;
    /**
     * Latest full list, from the setter or from the last successful refresh; applyFilter reads
     * from it.
     */
    private List<AirFreightModel> _data;
    private int type;
    private View view, AirFreightDetails;
    /**
     * PO type from the last Refresh or setPoType call; a swipe refresh sends it again, and it is
     * null until one of them sets it.
     */
    private String PoType;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Used only as a constructor argument of the list adapter, so it must be set before
     * onCreateView.
     */
    private RaciActionListAdapter detailsListAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // view must already be set, which TabFragment does, since this method inflates nothing and
        // looks up children inside that root.
        recyclerView = view.findViewById(R.id.rvList);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        FreightActivity context = (FreightActivity) getContext();
        // Built once with the current field values, so api, AirFreightDetails and
        // detailsListAdapter must be set before this point; later setter calls do not reach the
        // adapter.
        mAdapter = new FreightListAdapter(_data, context, api, AirFreightDetails, detailsListAdapter);
        recyclerView.setAdapter(mAdapter);

        // The no-data panel shows for both a null and an empty list.
        if (_data == null || _data.size() == 0)
            view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.rlNoData).setVisibility(View.GONE);

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Repeats the query with the stored PO type instead of asking the caller again.
                Refresh(PoType);
            }
        });

        return getView();
    }

    public void set_data(List<AirFreightModel> data) {
        this._data = data;
    }

    public void setApi(AirFreightApiService airFreightApiService) {
        this.api = airFreightApiService;
    }

    /**
     * Needs onCreateView to have run first, since it uses swipeRefreshLayout, view and mAdapter.
     * It stores poType first so that the next swipe uses the same value. It turns the spinner on
     * only if a swipe has not already done so.
     */
    public void Refresh(String poType) {
        PoType = poType;

        if (!swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(true);

        // Hides the no-data panel while the request is pending; the callback shows it again if the
        // result is empty.
        view.findViewById(R.id.rlNoData).setVisibility(View.GONE);

        api.getAirFreight(CustomContext.getInstance().getUser().getUserCode(), poType, getType(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<AirFreightViewModel>() {
            @Override
            public void onResponse(Call<AirFreightViewModel> call, Response<AirFreightViewModel> response) {
                if (response.body() == null) {
                    // A response with no body, such as an error status, goes through onFailure, so
                    // the toast shows and the spinner stops.
                    onFailure(call, new HttpException(response));
                    return;
                }
                AirFreightViewModel model = response.body();
                // Both _data and the adapter get the new list, so later filtering starts from this
                // result.
                _data = model.getAirFreightList();
                mAdapter.setDataset(model.getAirFreightList());
                mAdapter.notifyDataSetChanged();

                if (_data == null || _data.size() == 0)
                    view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
                else
                    view.findViewById(R.id.rlNoData).setVisibility(View.GONE);

                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<AirFreightViewModel> call, Throwable t) {
                Toast.makeText(getContext(), "Refresh failed", Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Passes the flag to the adapter and redraws every row.
     */
    public void PerformCheckOption(boolean visibility) {
        mAdapter.setChecked(visibility);
        mAdapter.notifyDataSetChanged();
    }

    public void PerformCheckALLOption(boolean isChecked) {
        // Marks each item in the adapter's current dataset and sets the same list back; with an
        // empty list only the redraw happens.
        List<AirFreightModel> items = mAdapter.getDataset();

        for (int i = 0; i < items.size(); i++) {
            AirFreightModel model = items.get(i);
            model.setChecked(isChecked);
        }

        mAdapter.setDataset(items);
        mAdapter.notifyDataSetChanged();
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public FreightListAdapter getAdapter() {
        return this.mAdapter;
    }

    /**
     * Returns the root given to setView rather than the framework's own reference; onCreateView
     * returns this value too.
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
    public void applyFilter(String keyword) {
        // Passes the full list held in _data along with the keyword, so the adapter gets the whole
        // source rather than its current rows.
        mAdapter.applyFilter(keyword, this._data);
    }

    public View getAirFreightDetails() {
        return AirFreightDetails;
    }

    public void setAirFreightDetails(View file) {
        this.AirFreightDetails = file;
    }

    /**
     * Changes the PO type that the next swipe refresh will send, without starting a request.
     */
    public void setPoType(String poType) {
        PoType = poType;
    }

    public void setDetailsListAdapter(RaciActionListAdapter detailsListAdapter) {
        this.detailsListAdapter = detailsListAdapter;
    }

    /**
     * Shows the no-data panel when true and hides it when false; view must be set first.
     */
    public  void ShowHideEmptyMsg(boolean visibility){
        if(visibility){
            view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
        }
        else{
            view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
        }

    }
}
