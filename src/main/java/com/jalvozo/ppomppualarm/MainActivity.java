/*
 * Sets up a pager with one post-list page per entry in the sites array, plus a search box whose
 * text is pushed to the visible page's list. It also counts page views for a debug log.
 */
package com.jalvozo.ppomppualarm;

import android.os.Bundle;
import android.widget.SearchView;

import androidx.fragment.app.*;
import androidx.viewpager.widget.ViewPager;

import com.jalvozo.ppomppualarm.fragment.NewPostListViewFragment;

import logging.Logger;

public class MainActivity extends FragmentActivity implements SearchView.OnQueryTextListener {

	int pageViews;

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_main);
		String[] sites = getResources().getStringArray(R.array.sites);
		((ViewPager) findViewById(R.id.pager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			public Fragment getItem(int i) { return NewPostListViewFragment.newInstance(sites[i]); }
			public int getCount() { return sites.length; }
			public CharSequence getPageTitle(int i) { return sites[i]; }
		});
		((SearchView) findViewById(R.id.search)).setOnQueryTextListener(this);
	}

	/**
	 * Returning false leaves submission to SearchView's default handling.
	 */
	public boolean onQueryTextSubmit(String query) { return false; }

	/**
	 * Only fragments with a visible hint get the query, so hidden pages keep their own filter.
	 * Every such fragment must be a NewPostListViewFragment, or the cast throws.
	 */
	public boolean onQueryTextChange(String query) {
		for (Fragment page : getSupportFragmentManager().getFragments())
			if (page.getUserVisibleHint())
				((NewPostListViewFragment) page).applySearchQuery(query);
		return true;
	}

	public void onPageShown() {
		// The pre-increment logs the count including this view, so the first call logs 1.
		Logger.d("MainActivity", "PAGE VIEWS: " + ++pageViews);
	}
}
