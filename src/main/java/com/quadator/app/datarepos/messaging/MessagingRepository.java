package com.quadator.app.datarepos.messaging;

import com.quadator.app.models.StringValue;

/**
 * Interface to manage message handling
 */

public interface MessagingRepository {

    /**
     * @param topic - the categorical name of the topic
     */
    void subscribe(StringValue topic);

    /**
     * @param topic - the categorical name of the topic
     */
    void unsubscribe(StringValue topic);


    /**
     * @param topic - the categorical name of the topic
     */
    void releaseTopic(StringValue topic);

    /**
     * @param deviceToken - the unique token name of the device
     */
    void registerDevice(String deviceToken);

    /**
     * @param deviceToken - the unique token name of the device
     */
    void unregisterDevice(String deviceToken);
}
