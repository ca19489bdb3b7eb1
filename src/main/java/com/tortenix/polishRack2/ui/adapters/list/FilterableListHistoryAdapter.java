/*
 * Lists worn-history entries as rows showing the entry's action text above its formatted time, and
 * filters them by a case-insensitive substring of the action text. The constructor's list is kept
 * whole as wornLogItems and is also the first shown list. WornLogItemFilter builds a new list of
 * matches off the UI thread, and publishResults swaps it in. After that, getCount, getItem and
 * getView read only the matches.
 */
package com.tortenix.polishRack2.ui.adapters.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.UrlManager;
import com.tortenix.polishRack2.core.serializables.HistoryItem;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class FilterableListHistoryAdapter extends BaseAdapter implements Filterable {

	private final Context context;
	private final List<HistoryItem> wornLogItems;
	/**
	 * The same object as wornLogItems until a filter publishes; after that it is a separate list
	 * of matches.
	 */
	private List<HistoryItem> filteredWornLogItems;
	private String locationIdentifier = "";

	public FilterableListHistoryAdapter(Context context, List<HistoryItem> objects, Integer locationId) {
		this.context = context;
		this.wornLogItems = objects;
		this.filteredWornLogItems = objects;

		if(locationId != null) {
			UrlManager um = new UrlManager();
			locationIdentifier = um.getLocationIdentifier(locationId);
		}
	}

	/**
	 * Holds child views for one row.
	 */
	static class ViewHolder {
		@BindView(R.id.tv_title)
		TextView title;
		@BindView(R.id.tv_summary)
		TextView summary;


		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {
		final ViewHolder holder;
		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		final HistoryItem wornLogItem = getItem(position);

		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.list_item, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}

		String wornDate;
        try {
            // The seconds value is widened to long before the multiplication by 1000; for example,
            // 1500000000 becomes 1500000000000 ms with no int overflow.
            long logDate = (long) wornLogItem.getTimestamp() * 1000;
            // Gives the weekday, month name, day, year and 12-hour time in US English, in the
            // device's default time zone.
            DateFormat sdf = new SimpleDateFormat("EEE, MMM d, yyyy (h:mm a)", Locale.US);
            Timber.d(sdf.format(logDate));
            wornDate = sdf.format(logDate);

        } catch (Exception e) {
            // A null date makes setText show an empty summary, while the action text still shows.
            wornDate = null;
        }

		holder.title.setText(wornLogItem.getAction());
		holder.summary.setText(wornDate);

		return view;
	}

	@Override
    public Filter getFilter() {
        return new WornLogItemFilter();
    }

	private class WornLogItemFilter extends Filter {

        protected FilterResults performFiltering(CharSequence charSequence) {
            // The query and each action are lowercased, so matching ignores case, and an empty
            // query keeps every entry. getAction must not be null for any entry.
            String filterString = charSequence.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<HistoryItem> list = wornLogItems;

            int count = list.size();
            final ArrayList<HistoryItem> nlist = new ArrayList<>(count);

            HistoryItem filterableWornLogItem;

            for (int i = 0; i < count; i++) {
                filterableWornLogItem = list.get(i);
                if (filterableWornLogItem.getAction().toLowerCase().contains(filterString)) {
                    nlist.add(filterableWornLogItem);
                }
            }

            Timber.d("Found " + nlist.size() + " results");

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // publishResults runs on the UI thread. It replaces the shown list and then calls
            // notifyDataSetChanged, so the view reads the new count and rows.
            filteredWornLogItems = (List<HistoryItem>) filterResults.values;
            Timber.d("Publishing " + filteredWornLogItems.size() + " results");
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return filteredWornLogItems.size();
    }

    @Override
    public HistoryItem getItem(int i) {
        return filteredWornLogItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is a position in the filtered list, so it is not stable between filter runs.
        return i;
    }
}
