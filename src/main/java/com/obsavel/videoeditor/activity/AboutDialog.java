/*
 * Shows a dialog with the app name followed by the installed version name, and an OK button that
 * closes it. The constructor inflates the layout, stores the context and only then calls
 * showVersion, because that method reads both the views and the context.
 */
package com.obsavel.videoeditor.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.funcamerafunsnap.py.R;
import com.obsavel.videoeditor.tool.BaseDialog;

public class AboutDialog extends BaseDialog{
	private Context context;

	@SuppressLint("NewApi")
	public AboutDialog(Context context, 
			int theme) {
		super(context, theme);
		setContentView(R.layout.about_activity);
		this.context = context;
		// This call must come after setContentView and the context assignment. Earlier,
		// findViewById would find no views and context would still be null.
		showVersion();
		final Button ok = (Button) findViewById(R.id.bt_dialog_ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				AboutDialog.this.cancel();
			}
		});
	}

    public void showVersion(){
        try {
            PackageManager manager = context.getApplicationContext()
                    .getPackageManager();
            // The version comes from the PackageInfo of this app's own package name.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            TextView tv = (TextView) findViewById(R.id.about_tx1);
            TextView tv2 = (TextView) findViewById(R.id.about_tx3);
            tv.setText(context.getResources().getString(R.string.app_name)+" "+info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
