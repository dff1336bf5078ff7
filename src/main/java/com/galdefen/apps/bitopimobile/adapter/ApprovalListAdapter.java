/*
 * Shows one card per ApprovalModel in a RecyclerView, with a name, the accepted, rejected,
 * submitted and request counts, a last-status line and a background chosen by approval type.
 * Tapping a card's layout starts the screen class matched to that type through the stored context.
 * The adapter works on the list object it was given. Drag moves reported through the
 * ItemTouchHelperAdapter callbacks reorder that same list, and getDataset returns it in its
 * current order. setDataset only swaps the reference, so a notify call must follow before any rows
 * change.
 */
package com.galdefen.apps.bitopimobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdefen.apps.bitopimobile.R;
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
import com.galdefen.apps.bitopimobile.dragg.ItemTouchHelperAdapter;
import com.galdefen.apps.bitopimobile.dragg.OnStartDragListener;
import com.galdefen.apps.bitopimobile.model.ApprovalModel;
import com.galdefen.apps.bitopimobile.model.ApprovalType;

import java.util.Collections;
import java.util.List;

public class ApprovalListAdapter extends RecyclerView.Adapter<ApprovalListAdapter.CustomHolder>
        implements ItemTouchHelperAdapter {

    /**
     * Same list object the caller passed in. onItemMove reorders it in place and onBindViewHolder
     * reads from it by position, so the caller sees the order left by dragging.
     */
    private List<ApprovalModel> mDataset;
    /**
     * Used only to build and start the Intents in the row click handler.
     */
    private Context _context;
    private final OnStartDragListener mDragStartListener;
    /**
     * Keeps references to the card's child views, looked up once per inflated approval_item, so
     * binding does not repeat findViewById for every row.
     */
    public static class CustomHolder extends RecyclerView.ViewHolder {

        public TextView tvApprovalName;
        public TextView tvAccept;
        public TextView tvReject;
        public TextView tvRequest;
        public TextView tvSubmitted;
        public TextView tvlaststatus;
        public RelativeLayout rlapproval;
        public CustomHolder(View v) {
            super(v);
            tvApprovalName = v.findViewById(R.id.tvapprovalname);
            tvAccept = v.findViewById(R.id.tvvalaccepted);
            tvReject = v.findViewById(R.id.tvvalrejected);
            tvRequest = v.findViewById(R.id.tvvalrequest);
            tvSubmitted = v.findViewById(R.id.tvvalsubmitted);
            tvlaststatus = v.findViewById(R.id.tvlaststatus);
            rlapproval = v.findViewById(R.id.rlapproval);
        }
    }
    public ApprovalListAdapter(List<ApprovalModel> mDataset,Context cnt,OnStartDragListener  dragListener) {
        super();
        this.mDataset = mDataset;
        this._context = cnt;
        mDragStartListener = dragListener;
    }

    /**
     * Swaps the two entries and tells the RecyclerView, so the row animates to its new place. For
     * example, dragging the item at 2 onto 1 swaps them and the old item 1 now sits at 2.
     * Returning true reports the move as done.
     */
    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(mDataset, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    public List<ApprovalModel> getDataset() {
        return mDataset;
    }

    /**
     * Replaces the list reference only. No notify method is called here, so the shown rows and
     * getItemCount keep the old data until the caller notifies the RecyclerView.
     */
    public void setDataset(List<ApprovalModel> mDataset) {
        this.mDataset = mDataset;
    }
    @Override
    public CustomHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but attachToRoot false lets the layout's params apply while
        // RecyclerView does the attaching.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.approval_item, parent, false);
        CustomHolder ch = new CustomHolder(v);
        return ch;
    }

    @Override
    public void onBindViewHolder(CustomHolder holder, final int position) {
        // Final so the click listener created below acts on the item that was shown at bind time.
        final ApprovalModel model = mDataset.get(position);

        String appName= mDataset.get(position).getApprovalName();

        holder.tvApprovalName.setText(appName);
        holder.tvAccept.setText(Integer.toString( mDataset.get(position).getAccepted()));

        // A request count of zero leaves the request field empty instead of showing a number.
        if(model.getRequest()!= 0) {
            // Pads single-digit counts to two digits, so 7 becomes "07" while 12 stays "12".
            String strRequst = model.getRequest() < 10 ? "0" : "";

            holder.tvRequest.setText(strRequst + Integer.toString(mDataset.get(position).getRequest()));
        }
        else
        {
            holder.tvRequest.setText( "");

        }
        holder.tvReject.setText( Integer.toString(mDataset.get(position).getRejected()));
        holder.tvSubmitted.setText(  Integer.toString(mDataset.get(position).getSubmitted()));
        holder.tvlaststatus.setText( "Last Status : " +mDataset.get(position).getLastStatus());


        // Picks the card background from the approval type. Several types share a drawable; for
        // example, Precosting, FreightBill and Procurement use the same one as LeaveApplication.
        if(model.getApproval() == ApprovalType.LeaveApplication)
        {
            holder.rlapproval.setBackgroundResource(R.drawable.leave);
        }
        else if(model.getApproval() == ApprovalType.ChequeRequisitionInformation)
        {
            holder.rlapproval.setBackgroundResource(R.drawable.cheque);
        }
        else if(model.getApproval() == ApprovalType.CashRequisition)
        {
            holder.rlapproval.setBackgroundResource(R.drawable.cash);
        }
        else if(model.getApproval() == ApprovalType.PurchaseOrderApproval)
        {
            holder.rlapproval.setBackgroundResource(R.drawable.po);
        }
        else if(model.getApproval() == ApprovalType.ExpressCashRequisition)
        {
            holder.rlapproval.setBackgroundResource(R.drawable.po);
        }
        else if(model.getApproval() == ApprovalType.Precosting)
        {
            holder.rlapproval.setBackgroundResource(R.drawable.leave);
        }
        else if(model.getApproval() == ApprovalType.SPOReq)
        {
            holder.rlapproval.setBackgroundResource(R.drawable.cash);
        }
        else if(model.getApproval() == ApprovalType.FileRef)
        {
            holder.rlapproval.setBackgroundResource(R.drawable.cheque);
        }
        else if(model.getApproval() == ApprovalType.FreightBill)
        {
            holder.rlapproval.setBackgroundResource(R.drawable.leave);
        }
        else if(model.getApproval() == ApprovalType.PerformaInvoice)
        {
            holder.rlapproval.setBackgroundResource(R.drawable.po);
        }
        else if(model.getApproval() == ApprovalType.Procurement)
        {
            holder.rlapproval.setBackgroundResource(R.drawable.leave);
        }
        else if(model.getApproval() == ApprovalType.SampleApproval)
        {
            holder.rlapproval.setBackgroundResource(R.drawable.cheque);
        }
        else if(model.getApproval() == ApprovalType.WorkOrder)
        {
            holder.rlapproval.setBackgroundResource(R.drawable.cash);
        }

        // A new listener is set on each bind and replaces the one left from the row's previous
        // item, so a recycled card opens the screen for its current model.
        holder.rlapproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            // Maps each type to its screen; for example, Procurement opens BudgetActivity and
            // PerformaInvoice opens PIActivity. A type that matches no branch does nothing on tap.
            if(model.getApproval() == ApprovalType.LeaveApplication)
            {
                // The Intent carries no extras, so the started screen gets no data about the
                // tapped card from here.
                Intent intent1=new Intent(_context,LeaveActivity.class);
                _context.startActivity(intent1);
            }
            else if(model.getApproval() == ApprovalType.CashRequisition)
            {
                Intent intent1=new Intent(_context,CashActivity.class);
                _context.startActivity(intent1);
            }
                else if(model.getApproval() == ApprovalType.PurchaseOrderApproval)
            {
                Intent intent1=new Intent(_context,POActivity.class);
                _context.startActivity(intent1);
            }
            else if(model.getApproval() == ApprovalType.ChequeRequisitionInformation)
            {
                Intent intent1=new Intent(_context,ChequeActivity.class);
                _context.startActivity(intent1);
            }
            else if(model.getApproval() == ApprovalType.ExpressCashRequisition)
            {
                Intent intent1=new Intent(_context,ExpressCashActivity.class);
                _context.startActivity(intent1);
            }
            else if(model.getApproval() == ApprovalType.Precosting)
            {
                Intent intent1=new Intent(_context,CostingActivity.class);
                _context.startActivity(intent1);
            }
            else if(model.getApproval() == ApprovalType.PORequisitionApproval)
            {
                Intent intent1=new Intent(_context,PORequisitionActivity.class);
                _context.startActivity(intent1);

            }
            else if(model.getApproval() == ApprovalType.SPOReq)
            {
                Intent intent1=new Intent(_context,SPORequisitionActivity.class);
                    _context.startActivity(intent1);
            }
            else if(model.getApproval() == ApprovalType.FileRef)
            {
                Intent intent1=new Intent(_context,FileRefActivity.class);
                _context.startActivity(intent1);
            }
            else if(model.getApproval() == ApprovalType.FreightBill)
            {
                Intent intent1=new Intent(_context,FreightActivity.class);
                _context.startActivity(intent1);
            }
            else if(model.getApproval() == ApprovalType.PerformaInvoice)
            {
                Intent intent1=new Intent(_context,PIActivity.class);
                _context.startActivity(intent1);
            }
            else if(model.getApproval() == ApprovalType.Procurement)
            {
                Intent intent1=new Intent(_context,BudgetActivity.class);
                _context.startActivity(intent1);
            }
            else if(model.getApproval() == ApprovalType.SampleApproval)
            {
                Intent intent1=new Intent(_context,SampleActivity.class);
                _context.startActivity(intent1);
            }
            else if(model.getApproval() == ApprovalType.WorkOrder)
            {
                Intent intent1=new Intent(_context,WorkOrderActivity.class);
                _context.startActivity(intent1);
            }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows whatever list is currently held, so after setDataset the new size is
        // used only once the RecyclerView is notified and asks again.
        return mDataset.size();
    }
}
