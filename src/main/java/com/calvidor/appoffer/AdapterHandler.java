/*
 * Refreshes the wrapped ItemListAdapter's views whenever any message arrives on this Handler,
 * ignoring the message contents.
 */
package com.calvidor.appoffer;

import android.os.Handler;
import android.os.Message;

final class AdapterHandler extends Handler
{
  private ItemListAdapter adapter;

  AdapterHandler(ItemListAdapter adapter)
  {
    this.adapter = adapter;
  }

  public final void handleMessage(Message message)
  {
    this.adapter.notifyDataSetChanged();
  }
}
