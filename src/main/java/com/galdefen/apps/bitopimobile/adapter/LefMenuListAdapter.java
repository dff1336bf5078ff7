/*
 * Fills the navigation drawer's menu list from ApprovalModel items, showing each item's name, its
 * pending count (blank when zero) and an icon picked by approval type. Tapping a row hands the
 * hosting BaseActivity a Runnable through setOnDrawerClose and then closes the drawer. That
 * Runnable starts the activity that matches the row's approval type. The list comes from
 * setDataset, and until it is set the adapter reports no rows.
 */
package com.galdefen.apps.bitopimobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.galdefen.apps.bitopimobile.R;
import com.galdefen.apps.bitopimobile.activity.BaseActivity;
import com.galdefen.apps.bitopimobile.activity.BudgetActivity;
import com.galdefen.apps.bitopimobile.activity.CashActivity;
import com.galdefen.apps.bitopimobile.activity.ChequeActivity;
import com.galdefen.apps.bitopimobile.activity.CostingActivity;
import com.galdefen.apps.bitopimobile.activity.ExpressCashActivity;
import com.galdefen.apps.bitopimobile.activity.FileRefActivity;
import com.galdefen.apps.bitopimobile.activity.FreightActivity;
import com.galdefen.apps.bitopimobile.activity.LeaveActivity;
import com.galdefen.apps.bitopimobile.activity.PIActivity;
import com.galdefen.apps.bitopimobile.activity.POActivity;
import com.galdefen.apps.bitopimobile.activity.PORequisitionActivity;
import com.galdefen.apps.bitopimobile.activity.SPORequisitionActivity;
import com.galdefen.apps.bitopimobile.activity.SampleActivity;
import com.galdefen.apps.bitopimobile.activity.WorkOrderActivity;
import com.galdefen.apps.bitopimobile.model.ApprovalModel;
import com.galdefen.apps.bitopimobile.model.ApprovalType;

import java.util.List;

public class LefMenuListAdapter extends RecyclerView.Adapter<LefMenuListAdapter.CustomHolder> {
    /**
     * Finds the title, count, icon and clickable container views once, when a row layout is
     * inflated, so that binding a recycled row only writes values into them.
     */
    public static class CustomHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvCount;
        ImageView iv;
        RelativeLayout rv;
        public CustomHolder(View view, Context context) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            tvCount = view.findViewById(R.id.tvCount);
            iv = view.findViewById(R.id.ivMenu);
            rv = view.findViewById(R.id.rlMenu);
        }


    }
    View contextView;
    /**
     * Null until setDataset is called. getItemCount reports 0 rows while it is null, so
     * onBindViewHolder and bindEvent are not reached before a list is supplied.
     */
    private List<ApprovalModel> mDataset;
    private boolean isChecked = false;

    /**
     * Kept as a BaseActivity rather than a plain Context because the click handler needs
     * setOnDrawerClose, and it also serves as the Context for each Intent.
     */
    private BaseActivity _context;
    /**
     * May be null. A click then still registers the Runnable but does not close any drawer.
     */
    private DrawerLayout drawerLayout;
    /**
     * The drawer child view passed to closeDrawer, which tells DrawerLayout which drawer to close.
     */
    private LinearLayout leftDrawer;
    public LefMenuListAdapter(BaseActivity context,DrawerLayout drawerLayout,LinearLayout leftDrawer) {
        this.drawerLayout = drawerLayout;
        this.leftDrawer = leftDrawer;
        this._context=context;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public List<ApprovalModel> getDataset() {
        return mDataset;
    }

    /**
     * Keeps the list reference as given and does not notify the RecyclerView. A caller that swaps
     * the list after the menu is shown has to trigger the refresh itself.
     */
    public void setDataset(List<ApprovalModel> mDataset) {
        this.mDataset = mDataset;
    }
    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned row view to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_content, parent, false);
        return new CustomHolder(view, _context);
    }

    @Override
    public void onBindViewHolder(CustomHolder holder, final int position) {
        // set the data in items
        final ApprovalModel model = mDataset.get(position);

        holder.tvTitle.setText(model.getApprovalName());
        // A request count of 3 shows "3", while 0 shows an empty string. The else branch is needed
        // so a recycled row that showed a count is cleared.
        if (mDataset.get(position).getRequest() != 0){
            holder.tvCount.setText(Integer.toString(mDataset.get(position).getRequest()));
        }
        else {
            holder.tvCount.setText("");
        }


        // Only five approval types get their own icon. Every other type, including ones that do
        // open a screen on click such as Precosting or WorkOrder, falls through to the misc icon.
        if (model.getApproval() == ApprovalType.LeaveApplication
        ) {
            holder.iv.setBackgroundResource(R.drawable.leavemenu);
        }
        else if(model.getApproval()==ApprovalType.ChequeRequisitionInformation ){
            holder.iv.setBackgroundResource(R.drawable.chequemenu);
        }
        else if(model.getApproval()==ApprovalType.CashRequisition ){
            holder.iv.setBackgroundResource(R.drawable.cashemenu);
        }
        else if(model.getApproval()== ApprovalType.PurchaseOrderApproval){
            holder.iv.setBackgroundResource(R.drawable.pomenu);
        }
        else if(model.getApproval()==ApprovalType.ExpressCashRequisition ){
            holder.iv.setBackgroundResource(R.drawable.expressmenu);
        }
        else{
            holder.iv.setBackgroundResource(R.drawable.misc);
        }
        // Passes the holder's current adapter position, and bindEvent reads the model again from
        // mDataset at that index.
        bindEvent(holder, holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        if (mDataset == null) {
            return 0;
        }
        return mDataset.size();
    }

    /**
     * Replaces the row container's click listener on every bind. A recycled row therefore always
     * opens the screen for the item it currently shows. The model is captured once, here, at bind
     * time.
     */
    private void bindEvent(final CustomHolder holder, final int position) {
        final ApprovalModel model = mDataset.get(position);
        holder.rv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // open the matching screen once the drawer has closed
                _context.setOnDrawerClose(new Runnable() {
                    @Override
                    public void run() {

                       // These are separate if statements rather than an else-if chain. Because a
                       // model has a single approval type, at most one branch matches. A type with
                       // no branch, for example one shown only with the misc icon, starts no
                       // activity.
                       if(model.getApproval() == ApprovalType.LeaveApplication){
                            Intent intent = new Intent(_context, LeaveActivity.class);
                            _context.startActivity(intent);
                        }

                        if(model.getApproval()==ApprovalType.CashRequisition ){
                            Intent intent = new Intent(_context, CashActivity.class);
                            _context.startActivity(intent);
                        }

                        if(model.getApproval()== ApprovalType.PurchaseOrderApproval){
                            Intent intent = new Intent(_context, POActivity.class);
                            _context.startActivity(intent);
                        }
                        if(model.getApproval()==ApprovalType.ChequeRequisitionInformation ){
                            Intent intent = new Intent(_context, ChequeActivity.class);
                            _context.startActivity(intent);
                        }
                        if(model.getApproval()==ApprovalType.ExpressCashRequisition ){
                            Intent intent = new Intent(_context, ExpressCashActivity.class);
                            _context.startActivity(intent);
                        }
                        if(model.getApproval() == ApprovalType.Precosting){
                            Intent intent = new Intent(_context, CostingActivity.class);
                            _context.startActivity(intent);
                        }
                        if(model.getApproval() == ApprovalType.PORequisitionApproval){
                            Intent intent = new Intent(_context, PORequisitionActivity.class);
                            _context.startActivity(intent);
                        }
                        if(model.getApproval() == ApprovalType.SPOReq){
                            Intent intent = new Intent(_context, SPORequisitionActivity.class);
                            _context.startActivity(intent);
                        }
                        if(model.getApproval() == ApprovalType.FileRef){
                            Intent intent = new Intent(_context, FileRefActivity.class);
                            _context.startActivity(intent);
                        }
                        if(model.getApproval() == ApprovalType.FreightBill){
                            Intent intent = new Intent(_context, FreightActivity.class);
                            _context.startActivity(intent);
                        }
                        if(model.getApproval() == ApprovalType.PerformaInvoice){
                            Intent intent = new Intent(_context, PIActivity.class);
                            _context.startActivity(intent);
                        }
                        if(model.getApproval() == ApprovalType.Procurement){
                            Intent intent = new Intent(_context, BudgetActivity.class);
                            _context.startActivity(intent);
                        }
                        if(model.getApproval() == ApprovalType.SampleApproval){
                            Intent intent = new Intent(_context, SampleActivity.class);
                            _context.startActivity(intent);
                        }
                        if(model.getApproval() == ApprovalType.WorkOrder){
                            Intent intent = new Intent(_context, WorkOrderActivity.class);
                            _context.startActivity(intent);
                        }
                    }
                });
            // The Runnable is registered before the drawer is asked to close, so it is already in
            // place when the close happens.
            if(drawerLayout!=null){
                drawerLayout.closeDrawer( leftDrawer);
            }


            }
        });

    }
}
