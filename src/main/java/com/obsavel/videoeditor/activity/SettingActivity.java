/*
 * Builds its whole interface in code as a single button set as the content view. A click opens
 * AboutDialog with the light device-default dialog theme.
 */
package com.obsavel.videoeditor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.funcamerafunsnap.py.R;

/** The settings screen: its one entry, About, shows the about dialog. */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button about = new Button(this);
        about.setText(R.string.about);
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AboutDialog(SettingActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog).show();
            }
        });
        setContentView(about);
    }
}
