package com.quadator.app.datarepos.promo;

import com.quadator.app.callback.TokenCallback;
import com.quadator.app.datarepos.DataRepository;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.PromoCodeOffer;

public class PromoRepository extends DataRepository implements PromoDataSource {

    /**
     * Holds the shared repository that getInstance hands out.
     */
    public static PromoRepository instance;
    /**
     * returns the shared  instace to use accross this repository
     *
     * @return the repository instance
     */
    public static PromoRepository getInstance() {
        // Built on the first call and reused afterwards.
        if(instance == null)
            instance = new PromoRepository();

        return instance;
    }

    /**
     * registers the sources of this repository
     */
    @Override
    public void initSources() {
        addSource(DataSourceType.REMOTE, new RemotePromoDataSource());
    }

    /**
     * returns the remote source from the repository
     * @return the remote source of the repository
     */
    public synchronized RemotePromoDataSource getRemoteSource(){
        // The cast relies on initSources having registered a RemotePromoDataSource; any other type
        // throws ClassCastException.
        return (RemotePromoDataSource) super.getRemoteSource();
    }

    /**
     * Verifies the code specific to an action such as playing
     * a song, and returns the validated promo code for the action
     * or the failure message through the callback
     *
     * @param code the code to verify
     */
    @Override
    public void verifyPromoCode(PromoCodeOffer code, TokenCallback callback) {
        // Passed on unchanged; code and callback must be non-null for the remote source.
        getRemoteSource().verifyPromoCode(code,callback);
    }
}
