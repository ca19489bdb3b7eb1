package com.tortenix.polishRack2.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tortenix.polishRack2.R;

/**
 * Dialog-themed screen that ConnectivityChangeReceiver starts when no network is connected. It
 * tells the user so; the button closes it.
 */
public class NoConnectionDialogActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_connection);

        findViewById(R.id.no_connection_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
