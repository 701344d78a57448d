/*
 * Operations an advert source provides: fetching the active advert and recording an impression on
 * one. Each answers asynchronously through a callback rather than a return value.
 */
package com.quadator.app.datarepos.advert;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.models.Advert;
import com.quadator.app.models.AdvertImpressionType;

import java.util.HashMap;

public interface AdvertSource {

  void fetchActiveAdverts(HashMap<String, Object> params, ResultCallback<Advert> adListener);

  void recordImpression(Advert advert, AdvertImpressionType action, HashMap<String, Object> params, StatusCallback statusCallback);
}
