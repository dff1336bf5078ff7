/*
 * Shows a refreshable list of file-reference approval items in a RecyclerView, with a no-data
 * panel when the list is empty. The root view, API service, initial data and details view must be
 * passed in through the setters before onCreateView runs, because onCreateView reads them to build
 * the adapter. Refresh fetches the list for the current user and type, replaces both _data and the
 * adapter's dataset, and shows or hides the no-data panel. _data stays the full list that
 * applyFilter works from, while check mode and check all act on the adapter's current dataset and
 * redraw it.
 */
package com.galdefen.apps.bitopimobile.fragment.fileref;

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
import com.galdefen.apps.bitopimobile.activity.FileRefActivity;
import com.galdefen.apps.bitopimobile.adapter.FileRefListAdapter;
import com.galdefen.apps.bitopimobile.data.FileRefApiService;
import com.galdefen.apps.bitopimobile.model.FileRefApprovalModel;
import com.galdefen.apps.bitopimobile.model.FileRefApprovalViewModel;
import com.galdefen.apps.bitopimobile.utility.CustomContext;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FileRefFragment extends Fragment implements iFileRef {
    private RecyclerView.LayoutManager layoutManager;
    private FileRefListAdapter mAdapter;
    private FileRefApiService api;
    private RecyclerView recyclerView;
    /**
     * Latest full list: either the one set before the view was created or the one returned by the
     * last successful refresh. Filtering reads from it rather than from the adapter's dataset.
     */
    private List<FileRefApprovalModel> _data;
    /**
     * Sent as the type argument of the approval request in Refresh.
     */
    private int type;
    /**
     * view is the root given to setView and is used in place of an inflated layout; FileRefDetails
     * is handed to the adapter when the adapter is built.
     */
    private View view, FileRefDetails;
    SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // view must already be set, which TabFragment does, because no layout is inflated here;
        // without it every lookup below fails.
        recyclerView = view.findViewById(R.id.rvList);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        FileRefActivity context = (FileRefActivity) getContext();
        // The adapter is built once here with the current field values, so api and FileRefDetails
        // must be set before onCreateView; a later setApi replaces only this fragment's field, not
        // the adapter's copy.
        mAdapter = new FileRefListAdapter(_data, context, api, FileRefDetails);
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
                Refresh();
            }
        });

        // Returns the stored root through the overridden getView, so the framework attaches the
        // same view that setView supplied.
        return getView();
    }

    public void set_data(List<FileRefApprovalModel> data) {
        this._data = data;
    }

    public void setApi(FileRefApiService api) {
        this.api = api;
    }

    /**
     * Needs onCreateView to have run first, since it uses swipeRefreshLayout, view and mAdapter.
     * It turns the spinner on only if it is not already spinning, which is the case when the user
     * started the refresh by swiping.
     */
    public void Refresh() {
        if (!swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(true);

        // Hides the no-data panel while the request is pending; the callback shows it again if the
        // result is empty.
        view.findViewById(R.id.rlNoData).setVisibility(View.GONE);

        api.GetFileRefApproval(CustomContext.getInstance().getUser().getUserCode(), getType(), CustomContext.getInstance().getUser().getUserName()).enqueue(new Callback<FileRefApprovalViewModel>() {
            @Override
            public void onResponse(Call<FileRefApprovalViewModel> call, Response<FileRefApprovalViewModel> response) {
                if (response.body() == null) {
                    // A response with no body, such as an error status, goes through onFailure, so
                    // the user gets the same toast and the spinner stops.
                    onFailure(call, new HttpException(response));
                    return;
                }
                FileRefApprovalViewModel model = response.body();
                // Both _data and the adapter get the new list, so a later applyFilter starts from
                // this fresh result.
                _data = model.getFileRefApprovalList();
                mAdapter.setDataset(model.getFileRefApprovalList());
                mAdapter.notifyDataSetChanged();

                if (_data == null || _data.size() == 0)
                    view.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
                else
                    view.findViewById(R.id.rlNoData).setVisibility(View.GONE);

                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<FileRefApprovalViewModel> call, Throwable t) {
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
        // Marks each item in the adapter's current dataset; with an empty list only the redraw
        // happens.
        List<FileRefApprovalModel> items = mAdapter.getDataset();

        for (int i = 0; i < items.size(); i++) {
            FileRefApprovalModel model = items.get(i);
            model.setChecked(isChecked);
        }

        // The same list object is set back before every row is redrawn.
        mAdapter.setDataset(items);
        mAdapter.notifyDataSetChanged();
    }

    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public FileRefListAdapter getAdapter() {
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

    public View getFileRefDetails() {
        return FileRefDetails;
    }

    public void setFileRefDetails(View file) {
        this.FileRefDetails = file;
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
