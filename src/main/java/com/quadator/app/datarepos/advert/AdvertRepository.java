/*
 * Process-wide singleton that routes advert fetches and impression records to a
 * RemoteAdvertSource. That is the only source it registers, so getLocalSource returns null here.
 * Each method forwards its arguments and callback unchanged, and results arrive only through those
 * callbacks.
 */
package com.quadator.app.datarepos.advert;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.datarepos.DataRepository;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.Advert;
import com.quadator.app.models.AdvertImpressionType;

import java.util.HashMap;

/**
 * This class helps record impressions and fetching adverts
 */

public class AdvertRepository extends DataRepository implements AdvertSource {

  public static AdvertRepository instance;

  public static AdvertRepository getInstance() {
    // The instance is created lazily on the first call, and later calls return the same one.
    if (instance == null)
      instance = new AdvertRepository();

    return instance;
  }

  private synchronized RemoteAdvertSource getRemote() {
    // initSources always adds a RemoteAdvertSource, so this cast holds.
    return (RemoteAdvertSource) getRemoteSource();
  }

  @Override
  public void fetchActiveAdverts(HashMap<String, Object> params, ResultCallback<Advert> adListener) {
    getRemote().fetchActiveAdverts(params, adListener);
  }

  @Override
  public void initSources() {
    addSource(DataSourceType.REMOTE, new RemoteAdvertSource());
  }

  @Override
  public void recordImpression(Advert advert, AdvertImpressionType action, HashMap<String, Object> params,
                               StatusCallback statusCallback) {
    getRemote().recordImpression(advert, action, params, statusCallback);
  }
}
