/*
 * On a click, looks up the AdOffer at the row position stored in the view's tag, opens it in
 * WebViewActivity in web-page mode with its URL, ids, charge URL and points as extras, then
 * submits an EventLogRunnable for it to the activity.
 */
package com.calvidor.appoffer;

import android.content.Intent;
import android.view.View;

final class LaunchOfferListener
  implements View.OnClickListener
{
  private AdActivity activity;
  
  LaunchOfferListener(AdActivity caller)
  {
    this.activity = caller;
  }
  
  public final void onClick(View view)
  {
    int position = (Integer)view.getTag();
    
    AdOffer item = (AdOffer)this.activity.listView.getItemAtPosition(position);

    int type = item.getType();
    // Offers of type 4 or 5 overwrite the global AppConfig app and channel ids before the page
    // opens.
    if ((type == 4) || (type == 5))
    {
      AppConfig.appId = item.getAppId();
      AppConfig.channelId = item.getChannelId();
    }
    
    Intent intent = new Intent(this.activity.context, WebViewActivity.class);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("isVideo", false);
    intent.putExtra("url", item.getUrl());
    intent.putExtra("advid", item.getAdvId());
    intent.putExtra("chargeurl", item.getChargeUrl());
    intent.putExtra("points", item.getPoints());

    activity.startActivity(intent);
    
    this.activity.submit(new EventLogRunnable(this, item));
  }
}
