/*
 * Reads a row position from the clicked view's tag, looks up that AdOffer in the activity's list
 * and hands it to onOfferClick.
 */
package com.calvidor.appoffer;

import android.view.View;

final class ItemClickListener
  implements View.OnClickListener
{
  private AdActivity activity;
  
  ItemClickListener(AdActivity caller)
  {
    this.activity = caller;
  }

  public final void onClick(View view)
  {
    AdOffer item = (AdOffer)this.activity.listView.getItemAtPosition((Integer)view.getTag());
    
    this.activity.onOfferClick(item);
  }
}
