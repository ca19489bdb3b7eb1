/*
 * Lists comments as rows of comment text above the comment's date, and narrows them with a
 * case-insensitive substring search. Two lists are kept: the full list from the constructor, which
 * nothing here changes, and the shown list. The shown list starts as the same object and is
 * replaced each time CommentFilter publishes results. getCount, getItem and getView all read the
 * shown list, so the rows follow the last published filter.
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
import com.tortenix.polishRack2.core.serializables.Comment;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FilterableListCommentsAdapter extends BaseAdapter implements Filterable {

	private final Context context;
	private final List<Comment> comments;
	/**
	 * Starts as the same object as comments; after a filter run it is a new list that holds only
	 * the matches.
	 */
	private List<Comment> filteredComments;
	private String locationIdentifier = "";

	public FilterableListCommentsAdapter(Context context, List<Comment> objects, Integer locationId) {
		this.context = context;
		this.comments = objects;
		this.filteredComments = objects;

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

		final Comment comment = getItem(position);

		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.list_comment_item, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}

		holder.title.setText(comment.getComment());
		holder.summary.setText(comment.getDate());

		return view;
	}

	/**
	 * Each call creates a new filter, and each search starts from the full comments list, so a
	 * wider query brings back rows that a narrower one removed.
	 */
	@Override
    public Filter getFilter() {
        return new CommentFilter();
    }

	private class CommentFilter extends Filter {

        protected FilterResults performFiltering(CharSequence charSequence) {
            // Under Filter's contract this runs off the UI thread, so it only reads comments and
            // builds a new list. Lowercasing both sides makes the match case-insensitive, and an
            // empty query matches every comment.
            String filterString = charSequence.toString().toLowerCase();

            FilterResults results = new FilterResults();

            final List<Comment> list = comments;

            int count = list.size();
            final ArrayList<Comment> nlist = new ArrayList<>(count);

            Comment filterableComment;

            for (int i = 0; i < count; i++) {
                filterableComment = list.get(i);
                // getComment must not be null for any comment, because it is lowercased here.
                if (filterableComment.getComment().toLowerCase().contains(filterString)) {
                    nlist.add(filterableComment);
                }
            }

            Timber.d("Found " + nlist.size() + " results");

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }

        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // publishResults runs on the UI thread. It swaps the reference and then calls
            // notifyDataSetChanged, so the list view asks getCount and getView again for the new
            // matches.
            filteredComments = (List<Comment>) filterResults.values;
            Timber.d("Publishing " + filteredComments.size() + " results");
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return filteredComments.size();
    }

    @Override
    public Comment getItem(int i) {
        return filteredComments.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position in the filtered list, so it changes between filter runs.
        return i;
    }
}
