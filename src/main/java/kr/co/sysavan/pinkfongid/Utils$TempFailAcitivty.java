package kr.co.sysavan.pinkfongid;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import kr.co.sysavan.ssgamelib.R;

/**
 * Opened instead of the profile page when no access token could be had: says so (the network
 * error text) and finishes at once, which hands the launcher its result.
 */
public final class Utils$TempFailAcitivty extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, R.string.pid_network_error, Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
