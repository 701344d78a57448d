/*
 * Shows the onboarding introduction: three slides with a title, description and picture in a
 * pager, a row of indicator buttons that follows the selected page, and a connect button that
 * moves on to phone connection. onViewCreated asks for auto-start permission, rebuilds the slide
 * and indicator lists, and sets up the pager and its page listener. It then creates the indicators
 * with the first one active. The indicator list must be filled before selectIndicator runs,
 * because that method reads it by slide position.
 */
package com.quadator.app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.judemanutd.autostarter.AutoStartPermissionHelper;
import com.quadator.app.R;
import com.quadator.app.activities.OnBoardingActivity;
import com.quadator.app.models.Version;
import com.quadator.app.views.adapter.IntroductionPagerAdapter;
import com.quadator.app.views.widgets.IndicatorButton;

import java.util.ArrayList;
import java.util.List;

public class IntroductionFragment extends BaseFragment {

    /**
     * Both lists are fields that outlive the view, which is why onViewCreated clears them before
     * filling them again.
     */
    List<Version> slides = new ArrayList<>();
    List<IndicatorButton> indicators = new ArrayList<>();

    IntroductionPagerAdapter pagerAdapter;
    @Bind(R.id.view_pager) ViewPager viewPager;
    @Bind(R.id.indicator_box) LinearLayout indicatorView;

    /********************************************************************
     *                    Implementation Methods                        *
     ********************************************************************/

    private void selectIndicator(int position) {
        // Activates only the indicator at position and turns the others off; the loop runs over
        // slides, so indicators needs one entry per slide.
        for (int i = 0; i < slides.size(); i++) {
            IndicatorButton indicatorView = indicators.get(i);
            indicatorView.setActivated(i == position);
        }
    }

    private void createIndicators(int startingIndex) {
        // Old buttons are removed first. Each new one is tagged with its index, so three slides
        // give buttons tagged 0, 1 and 2.
        indicatorView.removeAllViews();

        for (int i = 0; i < slides.size(); i++) {
            IndicatorButton button = new IndicatorButton(activity);
            button.setTag(i);
            indicatorView.addView(button);
            indicators.add(button);
        }

        selectIndicator(startingIndex);
    }

    /********************************************************************
     *                      Modal Lifecycle Methods                     *
     ********************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        clearViews(container);
        return inflater.inflate(R.layout.fragment_introduction, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        AutoStartPermissionHelper instance = AutoStartPermissionHelper.getInstance();
        // Asks, through the library helper, for the device's auto-start permission each time the
        // view is created.
        instance.getAutoStartPermission(activity);

        // Without clearing, a recreated view would add a second set of slides and indicators after
        // the first.
        slides.clear();
        indicators.clear();

        slides.add(new Version(R.string.onboarding_unlimited_music,
                R.string.onboarding_unlimited_music_description,
                R.drawable.introduction_unlimitted_music));
        slides.add(new Version(R.string.onboarding_organize_music,
                R.string.onboarding_organize_music_description,
                R.drawable.introduction_organize_music));
        slides.add(new Version(R.string.onboarding_share_music,
                R.string.onboarding_share_music_description,
                R.drawable.introduction_share_music));

        pagerAdapter = new IntroductionPagerAdapter(getChildFragmentManager(), slides);
        viewPager.setClipToPadding(false);
        // A limit equal to the slide count, three here, keeps every page loaded while swiping.
        viewPager.setOffscreenPageLimit(slides.size());
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only page selection matters here; scroll progress and scroll state changes are
                // ignored.
                selectIndicator(position);
            }
        });

        // Built after the pager is set up, starting at page 0, which is where a new pager opens.
        createIndicators(0);
    }

    @OnClick(R.id.btn_connect)
    public void onConnect() {
        // Move the on-boarding activity on to the phone connect fragment
        OnBoardingActivity onBoardingActivity = OnBoardingActivity.getOnBoardingInstance();
        onBoardingActivity.addFragment(PhoneConnectFragment.newInstance(), true);
    }

    /********************************************************************
     *                  Initiate Class Instance Methods                 *
     ********************************************************************/

    public static IntroductionFragment newInstance() {
        return new IntroductionFragment();
    }
}
