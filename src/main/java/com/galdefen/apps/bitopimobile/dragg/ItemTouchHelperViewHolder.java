package com.galdefen.apps.bitopimobile.dragg;

/**
 * Interface to notify an item ViewHolder of relevant callbacks from {@link ItemTouchHelper.Callback}.
 */
public interface ItemTouchHelperViewHolder {


      void onItemSelected();


      void onItemClear();
}
