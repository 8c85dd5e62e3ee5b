/*
 * Hosts a NoticeAckFragment in fragment_container through the support fragment manager, and the
 * back key closes the activity.
 */
package com.symevan.sspensions.online;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import j.NoticeAckFragment;

public class NoticeAckActivity extends AppCompatActivity
{
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_ack);
		
		NoticeAckFragment fragment = new NoticeAckFragment();
		FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
		
		fragmentTransaction.replace(R.id.fragment_container,fragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		
	}
	
	@Override
	public final void onBackPressed()
	{
		// finish is requested first, so the back-stack pop done by super still ends with the
		// activity closing.
		finish();
		super.onBackPressed();
	}
}
