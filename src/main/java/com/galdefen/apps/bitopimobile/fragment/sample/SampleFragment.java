/*
 * Shows a pull-to-refresh list of samples in a RecyclerView through SampleListAdapter. The host
 * supplies the root view, API service, initial list, type and details view through setters before
 * onCreateView runs, since that method reads them. A swipe, or a call to Refresh, loads the
 * current user's samples for the set type and replaces the adapter's dataset. A failed load shows
 * a "Refresh failed" toast. Check, filter and empty-message calls from iSample act on the same
 * adapter and on the rlNoData view.
 */
package com.galdefen.apps.bitopimobile.fragment.sample;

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
import com.galdefen.apps.bitopimobile.activity.SampleActivity;
import com.galdefen.apps.bitopimobile.adapter.SampleListAdapter;
import com.galdefen.apps.bitopimobile.data.SampleApiService;
import com.galdefen.apps.bitopimobile.model.SampleModel;
import com.galdefen.apps.bitopimobile.model.SampleViewModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Works only on the view given through setView; nothing here inflates a layout.
 */
public class SampleFragment extends Fragment implements iSample {
    SwipeRefreshLayout swipeRefreshLayout;
    private View SampleDetails;
    private SampleApiService api;
    private List<SampleModel> _data;
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private SampleListAdapter mAdapter;
    private View view;
    /**
     * Passed as the third argument of GetSample on every refresh.
     */
    private int type;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // view must already be set through setView, as TabFragment does, or this call throws a
        // NullPointerException.
        recyclerView=view.findViewById(R.id.rvList);
        recyclerView.setHasFixedSize(true);
        layoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The host activity must be a SampleActivity, or this cast throws a ClassCastException.
        SampleActivity context=(SampleActivity)getContext();
        // The adapter gets the list, API and details view as they are now; later setter calls
        // change only this fragment's fields.
        mAdapter= new SampleListAdapter(_data,context,api,SampleDetails);
        recyclerView.setAdapter(mAdapter);
        // rlNoData shows for a null list or for one of 0 items.
        if(_data==null || _data.size()==0){
            view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
        }
        //swipe control refresh started
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Refresh();
            }
        });
        // Returns the injected view through the overridden getView.
        return getView();
    }

    public void set_data(List<SampleModel> models) {
        this._data = models;
    }

    public void setApi(SampleApiService api) {
        this.api = api;
    }

    /**
     * Needs onCreateView to have run first, because it uses swipeRefreshLayout and mAdapter. It
     * shows the spinner and hides the empty message while the request runs.
     */
    public void Refresh(){
        if(!swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(true);
        view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
        // Argument order here is user code, user name, then type.
        Call<SampleViewModel> call = api.GetSample(CustomContext.getInstance().getUser().getUserCode(),CustomContext.getInstance().getUser().getUserName(),getType());
        call.enqueue(new Callback<SampleViewModel>() {
            @Override
            public void onResponse(Call<SampleViewModel> call, Response<SampleViewModel> response) {
                // A null body, which Retrofit gives for unsuccessful responses, goes to onFailure
                // as an HttpException so the toast shows and the spinner stops.
                if(response.body()==null){
                    onFailure(call,new HttpException(response));
                    return;
                }
                try{
                    SampleViewModel sampleViewModel=response.body();
                    // _data is also replaced, so applyFilter works on the freshly loaded list.
                    _data=sampleViewModel.getSampleList();
                    mAdapter.setDataset(sampleViewModel.getSampleList());
                    mAdapter.notifyDataSetChanged();
                    if(_data==null || _data.size()==0){
                        view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
                    }else {
                        view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }catch (Exception ex){

                }
            }

            @Override
            public void onFailure(Call<SampleViewModel> call, Throwable t) {
                // The toast text is fixed, whatever the cause; the list keeps its previous
                // contents.
                Toast.makeText(getContext(),"Refresh failed",Toast.LENGTH_LONG).show();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void PerformCheckOption(boolean checked) {
        // Passes the flag to the adapter and redraws every row.
        mAdapter.setChecked(checked);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void PerformCheckALLOption(boolean checked) {
        // Sets the flag on each model in the adapter's current dataset, then redraws; an empty
        // list leaves nothing to change.
        List<SampleModel> list=mAdapter.getDataset();
        for(int i=0;i<list.size();i++){
            list.get(i).setChecked(checked);
        }
        mAdapter.setDataset(list);
        mAdapter.notifyDataSetChanged();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SampleListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Returns the injected field, so it is null until setView has been called.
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
        // Filters using the text and _data, the last injected or refreshed list.
        mAdapter.applyFilter(text,_data);
    }

    public View getSampleDetails() {
        return SampleDetails;
    }

    public void setSampleDetails(View sampleDetails) {
        this.SampleDetails = sampleDetails;
    }

    @Override
    public void ShowHideEmptyMsg(boolean showMsg) {
        // true shows rlNoData and false hides it, whatever the adapter holds.
        if(showMsg){
            view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.rlNoData).setVisibility(View.GONE);
        }
    }
}
