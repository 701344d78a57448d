package com.quadator.app.datarepos.messaging;

import com.quadator.app.datarepos.DataRepository;
import com.quadator.app.datarepos.DataSourceType;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.managers.gcm.FirebaseInstanceService;
import com.quadator.app.models.Album;
import com.quadator.app.models.Artist;
import com.quadator.app.models.ContentType;
import com.quadator.app.models.Playlist;
import com.quadator.app.models.Song;
import com.quadator.app.models.StringValue;
import com.quadator.app.models.User;

import java.util.Locale;

/**
 * Dispatcher class used to manage the message handler
 */
public class MessagingRepositoryDispatcher extends DataRepository implements
        MessagingRepository {
    private static MessagingRepositoryDispatcher instance;

    /**
     * Creates the shared instance on the first call; later calls return that same object.
     */
    public static MessagingRepositoryDispatcher getInstance() {
        if (instance == null) {
            instance = new MessagingRepositoryDispatcher();
        }
        return instance;
    }

    @Override
    public void initSources() {
        addSource(DataSourceType.REMOTE, new RemoteMessagingRepository());
    }

    @Override
    public void subscribe(StringValue topic) {
        getRemoteSource().subscribe(topic);
    }

    @Override
    public void unsubscribe(StringValue topic) {
        getRemoteSource().unsubscribe(topic);
    }

    @Override
    public void releaseTopic(StringValue topic) {
        getRemoteSource().releaseTopic(topic);
    }

    @Override
    public void registerDevice(String deviceToken) {
        getRemoteSource().registerDevice(deviceToken);
    }

    @Override
    public void unregisterDevice(String deviceToken) {
        getRemoteSource().unregisterDevice(deviceToken);
    }

    /**
     * The cast relies on initSources registering a RemoteMessagingRepository.
     */
    public RemoteMessagingRepository getRemoteSource() {
        return (RemoteMessagingRepository) super.getRemoteSource();
    }

    /***
     * Builds a messaging topic from a content type and an optional model
     *
     * @param contentType - content type of the model, like album, track, etc
     * @param data        Model to be checked
     * @return Topic String, for subscription/unsubscription
     */
    public StringValue buildTopic(ContentType contentType, Object data) {
        // Returns null for a null content type. subscribe and unsubscribe read the topic's value,
        // so callers must check before passing it on.
        if (contentType == null)
            return null;
        StringValue stringValue = new StringValue();
        // The topic is built from the enum name lowercased, so ContentType.USER gives
        // "/topics/user".
        String topic = String.format("/topics/%s", contentType.name().toLowerCase(Locale.ROOT));
        // Without a model the bare content-type topic is returned.
        if (data == null) {
            stringValue.setValue(topic);
            return stringValue;
        }
        // Each model is keyed by its remote id. An Artist with id 5 under ARTIST gives
        // "/topics/artist_5". A model of any other type gets the bare topic, the same as null
        // data.
        if (data instanceof Song) {
            topic += "_" + ((Song) data).getRemoteId();
        } else if (data instanceof Artist) {
            topic += "_" + ((Artist) data).getRemoteId();
        } else if (data instanceof Album) {
            topic += "_" + ((Album) data).getRemoteId();
        } else if (data instanceof Playlist) {
            topic += "_" + ((Playlist) data).getRemoteId();
        } else if (data instanceof User) {
            topic += "_" + ((User) data).getRemoteId();
        }
        stringValue.setValue(topic);
        return stringValue;
    }

    /**
     * Sends three independent requests in order: device registration, the "/topics/all"
     * subscription, and the current user's topic. None waits for the previous response.
     */
    public void subscribeDefaultTopics() {
        String token = FirebaseInstanceService.getToken();
        registerDevice(token);
        subscribe(new StringValue("/topics/all"));
        // If there is no current user, this subscribes to the bare "/topics/user" topic.
        subscribe(buildTopic(ContentType.USER, UserRepository.getInstance().getCurrentUser()));
    }

}
