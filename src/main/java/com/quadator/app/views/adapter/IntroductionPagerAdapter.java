/*
 * Pager adapter that builds a new IntroductionPageFragment from the matching Version each time the
 * pager requests a page. The page count equals the size of the list.
 */
package com.quadator.app.views.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.quadator.app.fragments.IntroductionPageFragment;
import com.quadator.app.models.Version;

import java.util.List;

public class IntroductionPagerAdapter extends FragmentPagerCache {
	List<Version> introPages;

	public IntroductionPagerAdapter(FragmentManager fragmentManager,
	                                List<Version> introPages) {
		super(fragmentManager);
		this.introPages = introPages;
	}

	@Override
	public int getCount() {
		return introPages.size();
	}

	@Override
	public Fragment getItem(int pos) {
		return IntroductionPageFragment.newInstance(introPages.get(pos));
	}

}
