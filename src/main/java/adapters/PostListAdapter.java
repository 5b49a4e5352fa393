/*
 * Adapts a list of posts to a RecyclerView, optionally led by a button row that opens alert
 * settings for the adapter's site. Visible rows live in their own list, which an observer
 * registered on the adapter itself rebuilds on every notifyDataSetChanged: the settings row first,
 * then each post whose lowercased title contains the query. The filter and the preference listener
 * only change the query or the settings flag, then notify. onHostResume and onHostStop pair up to
 * attach and detach the preference listener.
 */
package adapters;

import android.content.*;
import android.view.*;
import android.widget.*;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvozo.ppomppualarm.*;
import com.jalvozo.ppomppualarm.fragment.NewPostListViewFragment.ItemClickListener;
import com.jalvozo.ppomppualarm.model.Post;

import java.util.*;

public class PostListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements Filterable, SharedPreferences.OnSharedPreferenceChangeListener {

	private Context context;
	private String site;
	private List<Post> posts;
	private ItemClickListener listener;
	private boolean showAlertConfig;
	private String query = "";
	// null is the alert settings button.
	private List<Post> rows = new ArrayList<>();
	// Any change must call notifyDataSetChanged.
	private RecyclerView.AdapterDataObserver rowBuilder = new RecyclerView.AdapterDataObserver() {
		// Matching is case-insensitive because title and query are both lowercased; an empty query
		// matches every title.
		public void onChanged() {
			rows.clear();
			if (showAlertConfig)
				rows.add(null);
			for (Post post : posts)
				if (post.getTitle().toLowerCase().contains(query))
					rows.add(post);
		}
	};
	private Filter filter = new Filter() {
		protected FilterResults performFiltering(CharSequence constraint) {
			return null;
		}

		// The query is applied here on the main thread; the background step above produces
		// nothing.
		protected void publishResults(CharSequence constraint, FilterResults results) {
			query = constraint.toString().toLowerCase();
			notifyDataSetChanged();
		}
	};

	public PostListAdapter(Context context, String site, List posts, ItemClickListener listener, boolean showAlertConfig) {
		this.context = context;
		this.site = site;
		this.posts = posts;
		this.listener = listener;
		this.showAlertConfig = showAlertConfig;
		registerAdapterDataObserver(rowBuilder);
		// Builds the first rows; until this runs, rows is empty and the item count is 0.
		notifyDataSetChanged();
	}

	public int getItemCount() {
		return rows.size();
	}

	/**
	 * Type 0 marks the settings row, which gets a Button; posts get a TextView.
	 */
	public int getItemViewType(int position) {
		return rows.get(position) == null ? 0 : 1;
	}

	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new RecyclerView.ViewHolder(viewType == 0 ? new Button(context) : new TextView(context)) {};
	}

	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Post post = rows.get(position);
		// The cast works for both row types because Button extends TextView.
		TextView view = (TextView) holder.itemView;
		view.setText(post == null ? context.getString(R.string.alert_settings) : post.getTitle());
		view.setOnClickListener(v -> {
			if (post == null)
				context.startActivity(new Intent(context, AlertSettingActivity.class).putExtra("SITE", site));
			else
				listener.onItemClick(post);
		});
	}

	public Filter getFilter() {
		return filter;
	}

	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if ("pref_show_alert_config".equals(key)) {
			// A missing key counts as true.
			showAlertConfig = prefs.getBoolean(key, true);
			notifyDataSetChanged();
		}
	}

	public void onHostResume() {
		PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this);
	}

	public void onHostStop() {
		PreferenceManager.getDefaultSharedPreferences(context).unregisterOnSharedPreferenceChangeListener(this);
	}
}
