/*
 * Shows a pull-to-refresh list of PO requisitions in a RecyclerView through POSPOListAdapter.
 * Before onCreateView runs, the host must supply the root view, API service, initial list, type,
 * request-basis string, details view and details adapter through setters, because that method
 * reads them to build the adapter. A swipe, or an outside call to Refresh, fetches a new list for
 * the current user and replaces the adapter's dataset. Check, filter and empty-message calls from
 * iPOSPORequisition act on that same adapter and on the rlNoData view.
 */
package com.galdefen.apps.bitopimobile.fragment.posporequisition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.activity.BaseActivity;
import com.galdefen.apps.bitopimobile.adapter.POSPODetailsListAdapter;
import com.galdefen.apps.bitopimobile.adapter.POSPOListAdapter;
import com.galdefen.apps.bitopimobile.data.POSPOApiService;
import com.galdefen.apps.bitopimobile.model.PORequisitionModel;
import com.galdefen.apps.bitopimobile.model.PORequisitionViewModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;
import com.galdefen.apps.bitopimobile.utility.ErrorLog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Everything here works on the injected view field, not on a layout inflated by this class.
 */
public class POSPORequisitionFragment extends Fragment implements iPOSPORequisition {
    SwipeRefreshLayout swipeRefreshLayout;
    private View POSPODetails;
    private POSPOApiService api;
    private List<PORequisitionModel> _data;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private POSPOListAdapter mAdapter;
    private POSPODetailsListAdapter detailsListAdapter;
    private View view;
    /**
     * Sent as the second argument of getPOSPO on every refresh.
     */
    private int type;
    /**
     * Request-basis value, sent with every refresh and given to the list adapter when it is built.
     */
    private String _reqBased;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // view is not inflated here, so it must already be set through setView, as TabFragment
        // does; otherwise this call throws a NullPointerException.
        recyclerView=view.findViewById(R.id.rvList);
        recyclerView.setHasFixedSize(true);
        layoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The host activity must be a BaseActivity, or this cast throws a ClassCastException.
        BaseActivity context=(BaseActivity)getContext();
        // The adapter gets the field values as they are now; a later call to setApi, set_data or a
        // similar setter changes only this fragment's fields.
        mAdapter= new POSPOListAdapter(_data,context,api,POSPODetails,_reqBased,detailsListAdapter);
        // Registers this fragment with the adapter so the adapter can call the iPOSPORequisition
        // methods back.
        mAdapter.setSelecteTab(this);
        recyclerView.setAdapter(mAdapter);
        // rlNoData shows for a null list or for a list of 0 items, and is hidden for 1 or more.
        if(_data==null || _data.size()==0){
            view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
        }
        //swipe control refresh started
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        // A swipe gesture runs the same Refresh that outside callers use.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
        // Returns the injected view through the overridden getView, so the framework shows the
        // same view whose children were wired above.
        return getView();
    }

    public void set_data(List<PORequisitionModel> models) {
        this._data = models;
    }

    public void setApi(POSPOApiService api) {
        this.api = api;
    }

    /**
     * Can only run after onCreateView, since it uses swipeRefreshLayout and mAdapter. It shows the
     * spinner if it is not already showing, hides the empty message while loading, and sends the
     * user code, type, _reqBased and user name.
     */
    public void Refresh(){
        if(!swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(true);
        view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
        api.getPOSPO(CustomContext.getInstance().getUser().getUserCode(),getType(),_reqBased,CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<PORequisitionViewModel>() {
            @Override
            public void onResponse(Call<PORequisitionViewModel> call, Response<PORequisitionViewModel> response) {
                // Retrofit leaves the body null for unsuccessful responses. Such a response goes
                // to onFailure as an HttpException, so the spinner stops and the error is logged.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                PORequisitionViewModel poSpoViewModel=response.body();
                // _data is replaced as well as the adapter dataset, so later applyFilter calls
                // filter the newly loaded list.
                _data=poSpoViewModel.getPORequisitionList();
                mAdapter.setDataset(_data);
                mAdapter.notifyDataSetChanged();
                if(_data==null || _data.size()==0){
                    view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
                }else {
                    view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<PORequisitionViewModel> call, Throwable t) {
                // The spinner stops first; the list keeps whatever it held before the request.
                swipeRefreshLayout.setRefreshing(false);
                try {
                    // Wraps the throwable's message in a new Exception because ErrorLog.Log takes
                    // an Exception; only the message of t goes into it.
                    throw new Exception(t.getMessage());
                } catch (Exception e) {
                    ErrorLog.Log(getContext(),e);

                }
            }
        });
    }

    @Override
    public void PerformCheckOption(boolean checked) {
        mAdapter.setChecked(checked);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void PerformCheckALLOption(boolean checked) {
        // Sets the flag on every model in the adapter's current dataset and redraws. An empty list
        // changes nothing but still triggers the redraw.
        List<PORequisitionModel> list=mAdapter.getDataset();
        for(int i=0;i<list.size();i++){
            list.get(i).setChecked(checked);
        }
        mAdapter.setDataset(list);
        mAdapter.notifyDataSetChanged();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public POSPOListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Overridden to return the injected field, so it returns null until setView has been called.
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
    public void applyFilter(String text) {
        // Gives the adapter the filter text together with _data, the list from the last injection
        // or refresh.
        mAdapter.applyFilter(text,_data);
    }

    @Override
    public void ShowHideEmptyMsg(boolean showMsg) {
        // Lets the adapter or host drive the empty message directly, for example after a filter
        // leaves no rows.
        if(showMsg){
            view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
        }
    }

    public View getPOSPODetails() {
        return POSPODetails;
    }

    public void setPOSPODetails(View POSPODetails) {
        this.POSPODetails = POSPODetails;
    }

    public String get_ReqBased() {
        return _reqBased;
    }

    public void set_ReqBased(String _reqBased) {
        this._reqBased = _reqBased;
    }
    public void setDetailsListAdapter(POSPODetailsListAdapter detailsListAdapter) {
        this.detailsListAdapter = detailsListAdapter;
    }
}
