/*
 * Declares the user operations shared by the repository and its remote source, so the repository
 * can wrap each call and delegate it.
 */
package com.quadator.app.datarepos.user;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.callback.StatusCallback;
import com.quadator.app.callback.UserCallback;
import com.quadator.app.models.ContactInfo;
import com.quadator.app.models.User;

import java.util.HashMap;

public interface UserDataSource {

    void connectMobile(ContactInfo contactInfo, UserCallback callback);
    void fetchUser(ResultCallback<User> callback);
    void updateUser(HashMap<String, Object> dataToUpdate, StatusCallback callback);
    boolean logout();
}
