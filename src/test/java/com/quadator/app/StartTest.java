/*
 * Runs the app's onboarding and main screens end to end. requestCode steps from the introduction
 * screen to the phone screen and waits until a verification code shows up in the log, and sentCode
 * reads that code back. The tests then enter the right code or a wrong one. Tests that start with
 * a stored user skip sign-in and check that main opens, that each tab opens its screen, and that a
 * deep link opens its screen.
 */
package com.quadator.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.quadator.app.activities.MainActivity;
import com.quadator.app.activities.OnBoardingActivity;
import com.quadator.app.datarepos.user.UserRepository;
import com.quadator.app.fragments.AlbumFragment;
import com.quadator.app.fragments.DiscoverPageFragment;
import com.quadator.app.fragments.HomePageFragment;
import com.quadator.app.fragments.IntroductionFragment;
import com.quadator.app.fragments.MyAccountFragment;
import com.quadator.app.fragments.MyLibraryFragment;
import com.quadator.app.fragments.PhoneConnectFragment;
import com.quadator.app.fragments.SearchFragment;
import com.quadator.app.models.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StartTest extends AppTest {

    /** Splash, slides and the phone screen, up to the code the sign-in stand-in "sent". */
    private PhoneConnectFragment requestCode(OnBoardingActivity onBoarding) {
        IntroductionFragment intro = waitForScreen(onBoarding, IntroductionFragment.class);
        click(intro, R.id.btn_connect);
        PhoneConnectFragment phone = waitForScreen(onBoarding, PhoneConnectFragment.class);
        ((EditText) phone.requireView().findViewWithTag("phone_edit_text")).setText("0712 345678");
        click(phone, R.id.btn_connect);
        // Blocks until a code has been logged; without this wait, sentCode would still return null
        // to the callers that type it in.
        waitFor("the code", () -> sentCode() != null);
        return phone;
    }

    /**
     * Scans every log line under the tag and returns the digits of the first "code is N" match, or
     * null when none has been logged yet. Because the first match wins, an earlier code logged in
     * the same test would be returned ahead of a newer one.
     */
    private static String sentCode() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhoneAuthStandIn")) {
            Matcher matcher = Pattern.compile("code is (\\d+)").matcher(item.msg);
            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    @Test
    public void signInFromSplashReachesHome() throws Exception {
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        PhoneConnectFragment phone = requestCode(onBoarding);
        ((EditText) phone.requireView().findViewById(R.id.code)).setText(sentCode());
        click(phone, R.id.btn_verify_code);

        MainActivity main = startNext(MainActivity.class);
        assertNotNull(waitForScreen(main, HomePageFragment.class));
        assertTrue(UserRepository.isLoggedIn());
        User user = User.get();
        assertEquals("+254712345678", user.getPhone());
        // The server stores each messaging subscribe call under "topics" as a value and a user.
        // This waits until some record's text contains "user_" plus the signed-in user's remote
        // id.
        waitFor("topics", () -> server.testOnlyRecords("topics").toString().contains("user_" + user.getRemoteId()));
    }

    @Test
    public void wrongCodeIsRefused() {
        OnBoardingActivity onBoarding = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        PhoneConnectFragment phone = requestCode(onBoarding);
        // Picks a code that is certain to differ from the sent one: if the sent code is 000000, it
        // uses 111111 instead.
        String wrong = sentCode().equals("000000") ? "111111" : "000000";
        ((EditText) phone.requireView().findViewById(R.id.code)).setText(wrong);
        click(phone, R.id.btn_verify_code);

        String refused = onBoarding.getString(R.string.error_verification_failed_code);
        waitFor("the refusal", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserRepository.isLoggedIn());
        // No activity was started, so a refused code leaves the app on onboarding instead of
        // opening main.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void storedUserGoesStraightToMain() {
        storeUser("1");
        // With a stored user, onboarding is expected to launch MainActivity directly, and
        // startNext picks up that launch.
        Robolectric.buildActivity(OnBoardingActivity.class).setup();
        MainActivity main = startNext(MainActivity.class);
        assertNotNull(waitForScreen(main, HomePageFragment.class));
    }

    @Test
    public void eachTabOpensItsScreen() {
        storeUser("1");
        MainActivity main = startMain(new Intent());
        // tabs and screens are parallel arrays, so index i pairs a tab with the fragment it must
        // show. Home comes last, so the loop also checks returning to home from another tab.
        int[] tabs = {R.id.tab_discover, R.id.tab_search, R.id.tab_library, R.id.tab_account, R.id.tab_home};
        Class<?>[] screens = {DiscoverPageFragment.class, SearchFragment.class, MyLibraryFragment.class,
                MyAccountFragment.class, HomePageFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            waitForScreen(main, screens[i].asSubclass(Fragment.class));
        }
    }

    @Test
    public void deepLinkOpensItsScreen() {
        storeUser("1");
        // "album/3" is passed as intent data, just as a launcher deep link would arrive.
        MainActivity main = startMain(new Intent().setData(Uri.parse("album/3")));
        AlbumFragment album = waitForScreen(main, AlbumFragment.class);
        assertNotNull(album);
    }
}
