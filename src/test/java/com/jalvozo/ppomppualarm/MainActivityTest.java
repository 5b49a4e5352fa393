/*
 * End-to-end tests of the post list against a local mock HTTP server: loading, pull-to-refresh
 * with errors, opening posts, per-site alert settings, search and the video player's touch
 * forwarding. The server returns answer when it is set. Otherwise it returns two posts, the first
 * titled with the request path, which shows which site was fetched.
 */
package com.jalvozo.ppomppualarm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.view.*;
import android.widget.*;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.dorretec.android.view.AdVideoPlayer;
import com.jalvozo.ppomppualarm.fragment.NewPostListViewFragment;
import okhttp3.mockwebserver.*;
import org.junit.*;
import org.robolectric.Robolectric;

public class MainActivityTest extends Launch {

	/**
	 * null selects the default two-post body; each test resets it.
	 */
	static MockResponse answer;

	@BeforeClass
	public static void serve() throws Exception {
		MockWebServer server = new MockWebServer();
		server.setDispatcher(new Dispatcher() {
			public MockResponse dispatch(RecordedRequest request) {
				return answer != null ? answer : new MockResponse().setBody("{\"posts\":[{\"title\":\"" + request.getPath() + "\",\"link\":\"http://e.com\"},{\"title\":\"b\"}]}");
			}
		});
		server.start();
		// Set before any activity is built, because ServiceGenerator reads api.url only once, when
		// its class loads.
		System.setProperty("api.url", server.url("/").toString());
	}

	@Before
	public void start() throws Exception {
		answer = null;
		super.start();
		// With the default body, the first post's title is the request path, here /posts/domestic,
		// listed after the settings row.
		assertEquals("Alert settings,/posts/domestic,b,", rows());
	}

	View row(int i) {
		return ((ViewGroup) activity.findViewById(R.id.postList)).getChildAt(i);
	}

	/**
	 * Sets the next reply, turns the refresh spinner on and reloads the first page, then waits
	 * until the spinner is off again.
	 */
	void pull(MockResponse response) throws Exception {
		answer = response;
		SwipeRefreshLayout swipe = activity.findViewById(R.id.swipeContainer);
		swipe.setRefreshing(true);
		((NewPostListViewFragment) activity.getSupportFragmentManager().getFragments().get(0)).loadPosts();
		await(() -> !swipe.isRefreshing());
	}

	@Test
	public void pullReloadsAndErrorsKeepTheList() throws Exception {
		pull(new MockResponse().setBody("{\"posts\":[{\"title\":\"new\"}]}"));
		pull(new MockResponse().setResponseCode(500));
		pull(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
		// Only the first reply carried posts; the list still shows that post after the server
		// error and the dropped connection.
		assertEquals("Alert settings,new,", rows());
	}

	@Test
	public void opensPostsAndCountsPageViews() {
		// Row 0 is the settings button, so row 1 is the first post, whose link is the one in the
		// default body.
		row(1).performClick();
		assertEquals("http://e.com", shadowOf(activity).getNextStartedActivity().getDataString());
		controller.pause().stop().restart().resume();
		ViewPager pager = activity.findViewById(R.id.pager);
		pager.setCurrentItem(1);
		pager.setCurrentItem(0);
		assertEquals(3, activity.pageViews);
	}

	@Test
	public void alertSettingsPerSite() throws Exception {
		row(0).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Opens the settings screen twice with the same intent and toggles it each time: off to
		// on, then on to off. The stored value ends false.
		for (int i = 0; i < 2; i++) {
			ViewGroup content = Robolectric.buildActivity(AlertSettingActivity.class, intent).setup().get().findViewById(android.R.id.content);
			((Switch) content.getChildAt(0)).toggle();
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// The default of true means this passes only if the key was actually written as false.
		assertFalse(prefs.getBoolean("alert_domestic", true));
		prefs.edit().putBoolean("pref_show_alert_config", false).apply();
		// Once the preference is false, the expected rows no longer start with the settings row.
		await(() -> rows().equals("/posts/domestic,b,"));
	}

	@Test
	public void searchShowsMatchingPosts() throws Exception {
		((SearchView) activity.findViewById(R.id.search)).setQuery("MESTIC", false);
		// The query is lowercased and matched as a substring, so MESTIC keeps only the
		// /posts/domestic post and drops b; the settings row stays.
		await(() -> rows().equals("Alert settings,/posts/domestic,"));
	}

	@Test
	public void playerTouchesReachTheOnScreenListener() {
		AdVideoPlayer player = new AdVideoPlayer(activity);
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
		// The listener returns true only for this exact event object. The copy made by
		// obtain(touch) is a different object, so the second dispatch returns false, which shows
		// the forwarder passes the listener's result back.
		player.setOnScreenTouchListener((view, event) -> event == touch);
		assertTrue(player.dispatchTouchEvent(touch));
		assertFalse(player.dispatchTouchEvent(MotionEvent.obtain(touch)));
	}
}
