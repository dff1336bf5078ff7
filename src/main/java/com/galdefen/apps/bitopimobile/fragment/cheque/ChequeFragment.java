/*
 * Shows a pull-to-refresh list of cheque records for the current user through a ChequeListAdapter.
 * The API service, initial list, type, details view and root view must be set through the setters
 * before onCreateView, which builds the list and adapter from them. It also takes the payment
 * system id from the hosting ChequeActivity and reuses it for swipe refreshes, while Refresh(int)
 * reloads for a given id and stores it for later swipes. Unlike the cash list, none of these steps
 * catches exceptions.
 */
package com.galdefen.apps.bitopimobile.fragment.cheque;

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
import com.galdefen.apps.bitopimobile.activity.ChequeActivity;
import com.galdefen.apps.bitopimobile.adapter.ChequeListAdapter;
import com.galdefen.apps.bitopimobile.data.ChequeApiService;
import com.galdefen.apps.bitopimobile.model.ChequeModel;
import com.galdefen.apps.bitopimobile.model.ChequeViewModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ChequeFragment extends Fragment implements iCheque {

    private ChequeApiService api;
    private View ChequeDetails;
    private View view;
    private List<ChequeModel> _data;
    private int type;

    public void set_data(List<ChequeModel> _data) {
        this._data = _data;
    }

    public void setApi(ChequeApiService api) {
        this.api = api;
    }

    private RecyclerView recyclerView;
    private ChequeListAdapter mAdapter;
    SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView.LayoutManager layoutManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The root view comes from the field, so setView must be called first, as the cheque
        // TabFragment does.
        recyclerView = view.findViewById(R.id.rvList);
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // specify an adapter
        ChequeActivity activity = (ChequeActivity) getContext();
        PaymentSystemId = activity.PaymentSystemId;
        mAdapter = new ChequeListAdapter(_data, activity, api, ChequeDetails);
        recyclerView.setAdapter(mAdapter);

        // Null or empty initial data shows the no-data panel.
        if (_data == null || _data.size() == 0) {
            view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
        }

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reloads with the stored id, first the activity's, later whatever the last
                // Refresh call passed.
                Refresh(PaymentSystemId);
            }
        });

        // Returns the view set through setView.
        return getView();
    }
    /**
     * Payment system id used by pull-to-refresh, written by both onCreateView and Refresh.
     */
    int PaymentSystemId;

    public void Refresh(int PaymentSystemId) {
        // Storing the id first makes the next swipe repeat this query, e.g. Refresh(3) followed by
        // a swipe requests id 3 both times.
        this.PaymentSystemId =PaymentSystemId;
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
        // The request carries user code, payment system id, type and user name, in that order.
        api.getCheque(CustomContext.getInstance().getUser().getUserCode(), PaymentSystemId,getType(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<ChequeViewModel>() {
            @Override
            public void onResponse(Call<ChequeViewModel> call, Response<ChequeViewModel> response) {
                // No body, for example on an error status, goes through onFailure so the toast
                // appears and the spinner stops.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                ChequeViewModel res = response.body();
                // The stored list and the adapter both take the new list so applyFilter works on
                // fresh data.
                _data = res.getChequeList();
                mAdapter.setDataset(res.getChequeList());
                mAdapter.notifyDataSetChanged();
                if (_data == null || _data.size() == 0) {
                    view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ChequeViewModel> call, Throwable t) {
                // On failure the previous list stays in place.
                Toast.makeText(getContext(), "Refresh failed", Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Sets only the adapter-level checked state and redraws.
     */
    public void PerformCheckOption(boolean IsChecked) {
        mAdapter.setChecked(IsChecked);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Marks each item in the adapter's current list with the flag, then redraws; no items means
     * only a redraw.
     */
    public void PerformCheckALLOption(boolean IsChecked) {
        List<ChequeModel> items = mAdapter.getDataset();
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setChecked(IsChecked);
        }
        mAdapter.setDataset(items);
        mAdapter.notifyDataSetChanged();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ChequeListAdapter getAdapter() {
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
     * The adapter filters with the stored list as source, so it must already exist.
     */
    public void applyFilter(String query) {
        mAdapter.applyFilter(query, _data);
    }


    public void ShowHideEmptyMsg(boolean ShowHide) {
        if (ShowHide) {
            view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
        }
    }

    public View getChequeDetails() {
        return ChequeDetails;
    }

    /**
     * Only a value set before onCreateView reaches the adapter.
     */
    public void setChequeDetails(View itemView) {
        this.ChequeDetails = itemView;
    }
}
