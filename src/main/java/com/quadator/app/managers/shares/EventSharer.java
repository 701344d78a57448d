/*
 * Fills Sharerable's hooks for an event from its title and remote id; unlike the other sharers,
 * subject and message differ, with the subject a shorter line naming the event.
 */
package com.quadator.app.managers.shares;

import androidx.appcompat.app.AppCompatActivity;

import com.quadator.app.models.Event;

public class EventSharer extends Sharerable<Event> {

    public EventSharer(AppCompatActivity activity, Event item) {
        super(activity, item);
    }

    @Override
    String getTitle() {
        return getItem().getTitle();
    }

    @Override
    String getId() {
        return getItem().getRemoteId();
    }

    @Override
    String getMessage() {
        return String.format("Check this event(%s) listed on Tunely", getItem().getTitle());
    }

    @Override
    String getLinkPath() {
        // Remote id 3 gives "event/3", which share() appends to its base URL.
        return String.format("%s/%s", SharebleItem.EVENT.path, getItem().getRemoteId());
    }

    @Override
    String getSubject() {
        return String.format("Event(%s) on Tunely", getItem().getTitle());
    }
}
