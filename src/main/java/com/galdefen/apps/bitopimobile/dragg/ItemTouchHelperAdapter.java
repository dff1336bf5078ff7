package com.galdefen.apps.bitopimobile.dragg;

/**
 * Interface to listen for a move or dismissal event from a {@link ItemTouchHelper.Callback}.
 */
public interface ItemTouchHelperAdapter {

      boolean onItemMove(int fromPosition, int toPosition);

      void onItemDismiss(int position);
}
