/*
 * Shows each type in a filterable type list as a row with the type's name and its count. The
 * constructor passes the list and location id to FilterableBaseTypeAdapter, which provides the
 * context, the item lookup and the locationIdentifier that getView reads. getView reuses a
 * recycled row's ViewHolder from its tag, or inflates and tags a new row.
 */
package com.tortenix.polishRack2.ui.adapters.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.core.serializables.Type;
import com.tortenix.polishRack2.ui.adapters.base.FilterableBaseTypeAdapter;

import java.util.List;

public class FilterableListByTypeAdapter extends FilterableBaseTypeAdapter {

	public FilterableListByTypeAdapter(Context context, List<Type> objects, Integer locationId) {
		super(context, objects, locationId);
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

		final Type type = getItem(position);

		if (view != null) {
			holder = (ViewHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.list_item, parent, false);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}

		holder.title.setText(type.getTypeName());
		// toString is called on getTypeCount, so the count must not be null. The count and
		// identifier are joined by one space; for example, 12 and identifier X give "12 X".
		holder.summary.setText(type.getTypeCount().toString() + " " +locationIdentifier);

		return view;
	}

}
