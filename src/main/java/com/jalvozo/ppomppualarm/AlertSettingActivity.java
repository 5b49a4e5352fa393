/*
 * Shows one switch, labelled with the site from the SITE extra, that reads and writes the per-site
 * preference alert_<site>, off by default.
 */
package com.jalvozo.ppomppualarm;

import android.app.Activity;
import android.content.*;
import android.os.Bundle;
import android.widget.Switch;

import androidx.preference.PreferenceManager;

public class AlertSettingActivity extends Activity {

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		String site = getIntent().getStringExtra("SITE");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		Switch alert = new Switch(this);
		alert.setText(site);
		alert.setChecked(prefs.getBoolean("alert_" + site, false));
		// apply stores each toggle without blocking, so reopening the screen reads the latest
		// value.
		alert.setOnCheckedChangeListener((view, on) -> prefs.edit().putBoolean("alert_" + site, on).apply());
		setContentView(alert);
	}
}
