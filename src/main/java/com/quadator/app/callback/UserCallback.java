/*
 * Delivers a User model, or the exception raised while obtaining one.
 */
package com.quadator.app.callback;

import com.quadator.app.models.User;

public interface UserCallback {

    void onUser(User user);

    void onError(Exception e);
}
