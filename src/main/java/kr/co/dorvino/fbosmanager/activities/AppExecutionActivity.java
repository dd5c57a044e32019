/*
 * Entry screen that shows its layout, then at once starts the login screen and finishes itself, so
 * it never stays on the back stack.
 */
package kr.co.dorvino.fbosmanager.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import kr.co.dorvino.fbosmanager.R;

public class AppExecutionActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_execution);

        // 화면 이동
        Intent initIntent = new Intent(this, LoginActivity.class);
        initIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(initIntent);
        // Finishing here means pressing back from login leaves the app instead of returning to
        // this screen.
        finish();
    }
}
