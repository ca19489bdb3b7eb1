package com.tortenix.polishRack2.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.tortenix.polishRack2.R;

import timber.log.Timber;

/**
 * Decodes one barcode from the camera preview (zxing-android-embedded). Callers start it for
 * result after the camera permission was granted: RESULT_OK carries the decoded text in the
 * "barcode" extra; leaving without a decode returns RESULT_CANCELED.
 */
public class BarcodeScannerActivity extends AppCompatActivity {

    private DecoratedBarcodeView barcodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_scanner);

        barcodeView = (DecoratedBarcodeView) findViewById(R.id.barcode_scanner);
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                Timber.d("Scanned barcode: %s", result.getText());
                Intent data = new Intent();
                data.putExtra("barcode", result.getText());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        barcodeView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        barcodeView.pause();
    }
}
