/*
 * Shows a static About screen in a title-less window whose text rows are filled from string
 * resources. Most rows join a label to a value wrapped in inline HTML color or bold tags, and each
 * row is rendered through Html.fromHtml. Every row gets the Roboto font through Utilities. The top
 * bar's search icon is hidden, and the back image and the contact row get click listeners. The
 * version row reads the installed package's versionName.
 */
package com.ixnenia.android.kiemtien;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnenia.android.utils.Utilities;

public class AboutActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects a window feature request
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_activity);
		ImageView imgBack = (ImageView) findViewById(R.id.imgBack);
		imgBack.setOnClickListener(new FinishOnClickListener(AboutActivity.this));

		TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
		Utilities.applyRobotoFont(tvTitle, AboutActivity.this);
		String title = getResources().getString(R.string.AboutInfo);
		tvTitle.setText(Html.fromHtml(title));
		ImageView imgSearch = (ImageView) findViewById(R.id.imgSearch);
		// Search is not offered here, so the icon is removed from the layout entirely (GONE, not
		// INVISIBLE).
		imgSearch.setVisibility(View.GONE);

		TextView tvIntro = (TextView) findViewById(R.id.tv1);
		Utilities.applyRobotoFont(tvIntro, AboutActivity.this);
		String textIntroApp = getResources().getString(R.string.IntroApp);
		tvIntro.setText(Html.fromHtml(textIntroApp));

		TextView tvTraderMark = (TextView) findViewById(R.id.tv2);
		Utilities.applyRobotoFont(tvTraderMark, AboutActivity.this);
		String textTraderMark = getResources().getString(R.string.TraderMark);
		// The &nbsp; keeps the label and its value from being split across lines at their join.
		textTraderMark += "&nbsp;<b><font color='#616161'>";
		textTraderMark += getResources().getString(R.string.Website);
		textTraderMark += "</font></b>";
		tvTraderMark.setText(Html.fromHtml(textTraderMark));

		TextView tvContact = (TextView) findViewById(R.id.tv3);
		tvContact.setOnClickListener(new ContactClickListener(AboutActivity.this));
		Utilities.applyRobotoFont(tvContact, AboutActivity.this);
		String textContact = getResources().getString(R.string.Contact);
		textContact += "&nbsp;<font color='#1060cf'>";
		textContact += getResources().getString(R.string.EmailContact);
		textContact += "</font>";
		tvContact.setText(Html.fromHtml(textContact));

		TextView tvPhone = (TextView) findViewById(R.id.tv4);
		Utilities.applyRobotoFont(tvPhone, AboutActivity.this);
		String textPhone = getResources().getString(R.string.TextPhone);
		textPhone += "&nbsp;<b><font color='#616161'>";
		textPhone += getResources().getString(R.string.PhoneNumber);
		textPhone += "</font></b>";
		tvPhone.setText(Html.fromHtml(textPhone));

		TextView tvSkype = (TextView) findViewById(R.id.tv5);
		Utilities.applyRobotoFont(tvSkype, AboutActivity.this);
		String textSkype = getResources().getString(R.string.TextSkype);
		textSkype += "&nbsp;<font color='#1060cf'>";
		textSkype += getResources().getString(R.string.Skype);
		textSkype += "</font>";
		tvSkype.setText(Html.fromHtml(textSkype));

		TextView tvWebsite = (TextView) findViewById(R.id.tv6);
		Utilities.applyRobotoFont(tvWebsite, AboutActivity.this);
		String textWebsite = getResources().getString(R.string.TextWebsite);
		textWebsite += "&nbsp;<font color='#1060cf'>";
		textWebsite += getResources().getString(R.string.Website);
		textWebsite += "</font>";
		tvWebsite.setText(Html.fromHtml(textWebsite));

		TextView tvVersion = (TextView) findViewById(R.id.tv7);
		Utilities.applyRobotoFont(tvVersion, AboutActivity.this);
		String textVersion = getResources().getString(R.string.TextVersion);
		textVersion += "&nbsp;<font color='#616161'>";
		// If the package lookup throws for any reason, the row shows 1.0, so the font tag is still
		// closed around a value.
		try {
			PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			textVersion += pinfo.versionName;
		} catch (Exception e) {
			textVersion += "1.0";
		}

		textVersion += "</font>";
		tvVersion.setText(Html.fromHtml(textVersion));
	}

}
