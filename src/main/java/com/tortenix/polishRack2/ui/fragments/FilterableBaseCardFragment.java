package com.tortenix.polishRack2.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tortenix.polishRack2.R;

/**
 * Base of the card screens: inflates filterable_adapter_card (a GridView of cards under a
 * filter bar) and binds it. The favourite filter stays hidden until a subclass shows it.
 */
public class FilterableBaseCardFragment<V> extends FilterableDataFragment<V> {

    @BindView(R.id.filter_favorite) protected ImageButton filterFavorite;
    @BindView(R.id.filter_field) protected EditText filterField;
    @BindView(R.id.filter_layout) protected LinearLayout filterLayout;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.filterable_adapter_card, container, false);
        unbinder = ButterKnife.bind(this, view);
        filterFavorite.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
