package com.tortenix.polishRack2.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.tortenix.polishRack2.R;
import com.tortenix.polishRack2.ui.carousels.SearchCarouselActivity;

/**
 * Takes a search query. The search key of the keyboard or the button opens the results in
 * SearchCarouselActivity, which reads the query from the "QUERY" extra.
 */
public class SearchActivity extends HomeMenuSlidingFragmentActivity {

    private EditText queryField;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTitle(R.string.nav_search);

        queryField = (EditText) findViewById(R.id.search_query);
        queryField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });

        findViewById(R.id.search_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /**
     * The query is passed as typed (trimmed); Retrofit encodes it into the search path. A blank
     * query starts nothing.
     */
    public void search() {
        String query = queryField.getText().toString().trim();
        if (query.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, SearchCarouselActivity.class);
        intent.putExtra("QUERY", query);
        startActivity(intent);
    }
}
