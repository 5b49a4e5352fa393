/*
 * Shows a swipe-refreshable list of posts for one site and fills it from an asynchronous Retrofit
 * request made with that site. The response replaces the contents of one list that the adapter
 * shares, and then the adapter is told to redraw. The userVisible and itemClicked flags decide
 * when MainActivity is told the page is shown: on becoming visible, but not on the return from
 * opening a clicked post. onCreate must run before onCreateView, which builds the views that
 * loadPosts and its callbacks use.
 */
package com.jalvozo.ppomppualarm.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalvozo.ppomppualarm.AlertSettingActivity;
import com.jalvozo.ppomppualarm.MainActivity;
import com.jalvozo.ppomppualarm.R;
import com.jalvozo.ppomppualarm.model.Post;
import com.jalvozo.ppomppualarm.model.Posts;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import helpers.LinkOpener;
import helpers.PrefsManager;

import adapters.PostListAdapter;

import api.ApiService;
import api.ServiceGenerator;

import logging.Logger;

public class NewPostListViewFragment extends Fragment {

    /**
     * The site is stored in the argument bundle as well as the field, so onCreate can read it back
     * when the system recreates the fragment from its arguments alone.
     */
    public static NewPostListViewFragment newInstance(String s)
    {
        Bundle bundle = new Bundle();
        bundle.putString("SITE", s);
        NewPostListViewFragment newpostlistviewfragment = new NewPostListViewFragment();
        newpostlistviewfragment.setSite(s);
        newpostlistviewfragment.setArguments(bundle);
        return newpostlistviewfragment;
    }

    public NewPostListViewFragment()
    {
        // These defaults apply until onCreate reads a site; the list starts empty and is only ever
        // filled in place.
        site = "none";
        userVisible = false;
        itemClicked = false;
        posts = new ArrayList();
    }

    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        if(getArguments() != null)
            site = getArguments().getString("SITE");
        prefsManager = PrefsManager.getInstance();
        hostContext = getContext();
        // This is created before onCreateView hands it to the adapter, and it routes each click to
        // onItemClicked.
        itemClickListener = new ItemClickListener() {

            public void onItemClick(Object obj)
            {
                onItemClicked(obj);
            }
        };
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        View view = layoutinflater.inflate(R.layout.post_listview_layout, viewgroup, false);
        Context context = view.getContext();
        swipeRefresh = (SwipeRefreshLayout)view.findViewById(R.id.swipeContainer);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            public void onRefresh()
            {
                loadPosts();
            }
        });
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        recyclerView = (RecyclerView)view.findViewById(R.id.postList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        // If the preference has never been set, this reads as true.
        boolean flag = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("pref_show_alert_config", true);
        adapter = new PostListAdapter(getActivity(), site, posts, itemClickListener, flag);
        recyclerView.setAdapter(adapter);
        ((FloatingActionButton)view.findViewById(R.id.floating_setting_btn)).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view1)
            {
                Intent intent = new Intent(getActivity(), AlertSettingActivity.class);
                // The settings screen is opened for the same site through the "SITE" extra.
                intent.putExtra("SITE", site);
                startActivity(intent);
            }
        });
        return view;
    }

    public void onDetach()
    {
        super.onDetach();
        itemClickListener = null;
    }

    public void onResume()
    {
        super.onResume();
        if(adapter != null)
        {
            // The adapter is told of the resume first, and then the list returns to its first item
            // on every resume.
            adapter.onHostResume();
            scrollAdapterToTop();
        }
    }

    public void onStart()
    {
        super.onStart();
        // Posts are reloaded on every start. A start that follows a post click skips the notice;
        // for example, a tap sets itemClicked, the fragment stops, and on return this sees true,
        // skips notifyMainActivity and resets the flag.
        loadPosts();
        if(userVisible && !itemClicked)
            notifyMainActivity();
        itemClicked = false;
    }

    public void onStop()
    {
        if(adapter != null)
            adapter.onHostStop();
        super.onStop();
    }

    public void loadPosts()
    {
        // The callbacks use swipeRefresh and adapter, so this needs onCreateView to have run
        // first.
        ServiceGenerator.getInstance().create(ApiService.class).getPosts(site).enqueue(new Callback() {

            public void onFailure(Call call, Throwable throwable)
            {
                // On failure the current posts stay as they are, and only the refresh spinner is
                // stopped.
                call.cancel();
                swipeRefresh.setRefreshing(false);
                Logger.v("NewPostListViewFragment", "API CALL FAIL: " + throwable);
            }

            public void onResponse(Call call, Response response)
            {
                Posts posts1 = (Posts)response.body();
                // The adapter holds this same list instance, so it must be changed in place
                // and never reassigned.
                if(posts1 != null)
                {
                    // A null body, which Retrofit returns for a non-success HTTP status, leaves
                    // the old posts in place.
                    posts.clear();
                    for(int i = 0; i < posts1.getPosts().size(); i++)
                        posts.add(posts1.getPosts().get(i));

                }
                swipeRefresh.setRefreshing(false);
                // The adapter is notified even when nothing changed.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void onItemClicked(Object obj)
    {
        // Objects that are not Posts are ignored; a Post sets itemClicked so that the next start
        // skips notifying MainActivity.
        if(obj instanceof Post)
        {
            Post post = (Post)obj;
            LinkOpener.open(hostContext, post.getLink(), post.getTitle(), false);
            itemClicked = true;
            Logger.v("NewPostListViewFragment", "ON CLICK ITEM:" + obj);
        }
    }

    public void applySearchQuery(String s)
    {
        Logger.d("NewPostListViewFragment", "ON SEARCH: " + s);
        // Filtering is left to the adapter's Filter, so this needs onCreateView to have built the
        // adapter.
        adapter.getFilter().filter(s);
    }

    public void setUserVisibleHint(boolean flag)
    {
        super.setUserVisibleHint(flag);
        // This acts only on a hidden-to-visible change while resumed. A false-then-true hint
        // notifies once, and a repeated true hint does nothing because userVisible is already
        // true.
        if(isResumed() && !userVisible && flag)
        {
            if(!itemClicked)
                notifyMainActivity();
            itemClicked = false;
        }
        userVisible = flag;
    }

    public void scrollAdapterToTop()
    {
        recyclerView.scrollToPosition(0);
    }

    public void notifyMainActivity()
    {
        // When the fragment is detached the activity is null and nothing happens.
        MainActivity mainactivity = (MainActivity)getActivity();
        if(mainactivity != null)
            mainactivity.onPageShown();
    }

    public void setSite(String s)
    {
        site = s;
    }

    private ItemClickListener itemClickListener;
    private RecyclerView recyclerView;
    private PostListAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private Context hostContext;
    private PrefsManager prefsManager;
    private String site;
    private boolean userVisible;
    private boolean itemClicked;
    /**
     * This list instance is shared with the adapter.
     */
    private List posts;

    /**
     * This is the click callback that onCreate implements and passes to the adapter.
     */
    public static interface ItemClickListener
    {

        public abstract void onItemClick(Object obj);
    }

}
