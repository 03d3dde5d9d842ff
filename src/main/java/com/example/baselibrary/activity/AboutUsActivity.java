/*
 * Shows the installed app's version name on the about screen: findWidgets looks up the label, and
 * getVersion reads the package info and writes versionName into it.
 */
package com.example.baselibrary.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.example.baselibrary.R;
import com.example.baselibrary.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {

	private TextView tv_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.onCreateView(R.layout.activity_personal_aboutus);
	}

	@Override
	protected void findWidgets() {
		tv_version = findView(R.id.tv_version);
		getVersion();
	}

	/**
	 * 获取用户当前app中的版本号
	 */
	public String getVersion() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			String version = info.versionName;
			tv_version.setText(version);
			return version;
		} catch (Exception e) {
			e.printStackTrace();
			return "版本信息获取异常！";
		}
	}
}
