/*
 * Opens the mobile number update screen. It gives the action bar a black-to-red gradient and the
 * title "Mobile Number Update", then places a MobileNumberFragment in fragment_container through
 * the platform fragment manager. The back key closes the whole activity.
 */
package com.symevan.sspensions.online;

import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import j.MobileNumberFragment;

import java.util.Objects;

public class MobileNumberSeedingActivity extends AppCompatActivity {
	
	public ActionBar actionBar;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pensionercard_details);
		
		 // Showing the Action Bar
					  Objects.requireNonNull(getSupportActionBar()).show();

					// Getting Reference to Action Bar
					   actionBar = getSupportActionBar();

					  // Initialization of Gradient Drawable
					   GradientDrawable gradientDrawable = new GradientDrawable();

					   // Setting colors for gradients
					   gradientDrawable.setColors(new int[]{Color.parseColor("#000000"), Color.parseColor("#e74c3c")});

					  // Setting Type of gradient
					   gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);

					  // Set Shape
					   gradientDrawable.setShape(GradientDrawable.RECTANGLE);

					  // setting gradient drawable as background for ActionBar
					   actionBar.setBackgroundDrawable(gradientDrawable);
					   actionBar.setHomeButtonEnabled(true);
					   actionBar.setTitle("Mobile Number Update");
		
		MobileNumberFragment fragment = new MobileNumberFragment();
		// This is the framework android.app fragment manager, not the support one, so
		// MobileNumberFragment must be an android.app.Fragment.
		FragmentTransaction fragmentTransaction = this.getFragmentManager().beginTransaction();
		
		fragmentTransaction.replace(R.id.fragment_container,fragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();

	}
	
	@Override
	public final void onBackPressed() {
		// Finishing directly means back never pops the transaction added to the back stack in
		// onCreate. Popping it would otherwise leave an empty container on screen.
		finish();
	}

}
