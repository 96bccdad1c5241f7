/*
 * Settings screen built from the setting_preference XML. Its switches are stored in the default
 * shared preferences, which onCreate watches through listener, whose callback takes no action.
 */
package com.seldavio.cn.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import com.zenvabex.app.R;

@SuppressLint("NewApi")
public class FanFragmentPreference extends PreferenceFragment{

	 Context context;
	 SwitchPreference pre_message;
	 SwitchPreference pre_at;
	 SwitchPreference pre_reply;
	 SwitchPreference pre_zan;
	 SharedPreferences sp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 context =this.getActivity();
		 addPreferencesFromResource(R.xml.setting_preference); 
		 sp = PreferenceManager.getDefaultSharedPreferences(context); 
		 sp.registerOnSharedPreferenceChangeListener(listener);

	}
	
	 /**
	  * Kept in a field because SharedPreferences holds its change listeners weakly; a listener
	  * held only in a local variable could be collected and stop being called.
	  */
	 SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
		 
			@Override
			public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
					String key) {
			}
		}; 

}
