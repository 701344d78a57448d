package com.quadator.app.datarepos.promo;

import com.bmutinda.httpbuster.ApiCallback;
import com.bmutinda.httpbuster.BusterResponse;
import com.quadator.app.callback.TokenCallback;
import com.quadator.app.datarepos.DataSource;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.models.PromoCode;
import com.quadator.app.models.PromoCodeOffer;
import com.quadator.app.network.client.ApiClient;
import com.quadator.app.network.mapper.JsonObjectParser;
import com.quadator.app.network.mapper.OfferMapper;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Remote implementation that checks promo codes through the promos/verify-code/ request.
 */
public class RemotePromoDataSource extends DataSource implements PromoDataSource {

    /**
     * establish a constructor that specifies the type of this (Remote)
     * source
     *
     */
    public RemotePromoDataSource() {
        // Registers as REMOTE, the type PromoRepository adds it under.
        super(DataSourceType.REMOTE);
    }

    /**
     * Verifies the code specific to an action such as playing
     * a song, and returns the validated promo code for the action
     * or the failure message through the callback
     *
     * @param code the code to verify
     */
    @Override
    public void verifyPromoCode(final PromoCodeOffer code, final TokenCallback callback) {
        //parameters of the request
        HashMap<String, Object> parameters = new HashMap<>();
        // getContentType must be non-null. The enum constant's name is sent, not an id.
        parameters.put("content_type", code.getContentType().name());
        // content_id is filled from getValue, the content the code applies to.
        parameters.put("content_id", code.getValue());
        parameters.put("code", code.getCode());
        // The action is sent as the type's identifier field.
        parameters.put("action", code.getType().identifier);
        //send the request to the promos/verify-code api
        ApiClient.getSharedClient().post("promos/verify-code/", parameters, new ApiCallback() {
            @Override
            public void done(BusterResponse request, JSONObject response, Exception ex) {
                // Without a response there is no server message, so the failure carries null.
                if(response == null) {
                    callback.onFailure(null);
                    return;
                }

                // Read before the data check so that both failure and success carry the server
                // message. optString gives "" when the key is missing.
                String message = response.optString("message");
                //get the data object from the response
                JSONObject root = response.optJSONObject("data");
                //if the root is null return
                if (root == null) {
                    // A missing "data" object counts as a rejected code, reported with the
                    // server's message.
                    callback.onFailure(message);
                    return;
                }
                //parse the new promo code offer
                PromoCode promoCode = JsonObjectParser.fromJson(root.toString(), PromoCode.class, new OfferMapper());
                //return the validated code
                callback.onAuthenticated(promoCode, message);
            }
        });
    }
}
