package com.calderen.partner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calderen.partner.R;

/**
 * The web shell the splash opens when the remote config turns the app into a web page
 * (manage_app_state 0 or 2): the page of "adv_url", and "分享" in the title bar shares the text of
 * "shareContent".
 */
public class WebOpenActivity extends AdvOpenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super inflates the shared adv_open layout, so title_right can only be looked up after
        // it.
        super.onCreate(savedInstanceState);
        // Read once at start. The share button always sends this text, whatever page is showing.
        final String shareContent = getIntent().getStringExtra("shareContent");
        TextView title_right = (TextView) findViewById(R.id.title_right);
        title_right.setText("分享");
        title_right.setVisibility(View.VISIBLE);
        title_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareContent);
                // The chooser is shown on every share instead of a remembered default app.
                startActivity(Intent.createChooser(intent, "分享"));
            }
        });
    }
}
