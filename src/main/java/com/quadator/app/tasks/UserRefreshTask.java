/*
 * Fetches the user's profile from UserRepository in the background and merges it into the locally
 * stored User, then broadcasts the fetched copy on the EventBus. The merge lives in the callback
 * field, which copies a fixed set of profile and billing fields onto User.get() and saves the
 * result before posting the event.
 */
package com.quadator.app.tasks;

import android.os.AsyncTask;

import com.quadator.app.callback.ResultCallback;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.managers.events.EventBus;
import com.quadator.app.managers.events.UserEvent;
import com.quadator.app.models.User;

public class UserRefreshTask extends AsyncTask<String, String, String> {

    ResultCallback<User> callback = new ResultCallback<User>() {
        @Override
        public void onResult(User fetched) {
            // A null fetch leaves the stored user untouched and posts no event.
            if (fetched == null) {
                return;
            }

            User existing = User.get();

            existing.setFullNames(fetched.getFullNames());
            existing.setEmail(fetched.getEmail());
            existing.setPhone(fetched.getPhone());
            existing.setPhoneVerified(fetched.isPhoneVerified());
            existing.setProfilePicture(fetched.getProfilePicture());
            existing.setAccountBalance(fetched.getAccountBalance());
            existing.setHasPaid(fetched.isHasPaid());
            existing.setAccountSource(fetched.getAccountSource());
            existing.setNextPaymentDate(fetched.getNextPaymentDate());
            existing.setDateCreated(fetched.getDateCreated());

            // Fields not copied above keep their stored values; saving happens before the post, so
            // the stored user is already merged when listeners hear of it.
            existing.save();
            EventBus.post(new UserEvent(fetched));
        }
    };

    @Override
    protected String doInBackground(String... params) {
        UserRepository.getInstance().fetchUser(callback);
        return null;
    }
}
