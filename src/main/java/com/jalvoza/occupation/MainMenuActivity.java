/*
 * Shows the app's main menu: a stored language flag picks Thai or English title art and menu
 * labels, four menu images play frame animations, and the title scales in with an overshoot.
 * onCreate must run first, since it assigns the four AnimationDrawable fields that
 * onWindowFocusChanged starts. Each card in the grid gets a click handler that bounces the card
 * and then, by its index, opens one of three screens or closes the menu.
 */
package com.jalvoza.occupation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.jalvoza.occupation.data.OccupationActivity;

@SuppressWarnings ("unused")
public class MainMenuActivity extends AppCompatActivity
{
	private static final String PREF_NAME = "config";
	// Key whose true value selects the Thai title and labels.
	private static final String LANGUAGE_NAME = "Language";
	GridLayout gridLayout;
	AnimationDrawable menu01_Animation;
	AnimationDrawable menu02_Animation;
	AnimationDrawable menu03_Animation;
	AnimationDrawable menu04_Animation;
	
	// Reset to false each time this activity is created; because it is static, the value belongs
	// to the class, not to one instance.
	public static boolean CHECK_BRUSH;
	public SharedPreferences sharedPreferences;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		sharedPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// A missing key reads as false, so English is shown until the flag has been saved as true.
		boolean check_lang = sharedPreferences.getBoolean(LANGUAGE_NAME, false);
		CHECK_BRUSH = false;

		ImageView iviewTitle = findViewById(R.id.imageView_MenuTitle);
		TextView textView_Menu1 = findViewById(R.id.textView_Menu1);
		TextView textView_Menu2 = findViewById(R.id.textView_Menu2);
		TextView textView_Menu3 = findViewById(R.id.textView_Menu3);
		TextView textView_Menu4 = findViewById(R.id.textView_Menu4);

		ImageView menu01_ImageView = findViewById(R.id.imageView_Menu1);
		menu01_ImageView.setBackgroundResource(R.drawable.anim_menu_01);
		// This cast only succeeds if anim_menu_01 is an animation-list drawable; frames are not
		// started here but once the window has focus.
		menu01_Animation = (AnimationDrawable) menu01_ImageView.getBackground();

        ImageView menu02_ImageView = findViewById(R.id.imageView_Menu2);
        menu02_ImageView.setBackgroundResource(R.drawable.anim_menu_02);
        menu02_Animation = (AnimationDrawable) menu02_ImageView.getBackground();

        ImageView menu03_ImageView = findViewById(R.id.imageView_Menu3);
        menu03_ImageView.setBackgroundResource(R.drawable.anim_menu_03);
        menu03_Animation = (AnimationDrawable) menu03_ImageView.getBackground();

        ImageView menu04_ImageView = findViewById(R.id.imageView_Menu4);
        menu04_ImageView.setBackgroundResource(R.drawable.anim_menu_04);
        menu04_Animation = (AnimationDrawable) menu04_ImageView.getBackground();

		if (check_lang)
		{
			iviewTitle.setBackgroundResource(R.drawable.frame_title_jobs_thai);
			textView_Menu1.setText(R.string.menu01);
			textView_Menu2.setText(R.string.menu02);
			textView_Menu3.setText(R.string.menu03);
			textView_Menu4.setText(R.string.menu04);
		}
		else
		{
			iviewTitle.setBackgroundResource(R.drawable.frame_title_jobs_eng);
			textView_Menu1.setText(R.string.menu01_eng);
			textView_Menu2.setText(R.string.menu02_eng);
			textView_Menu3.setText(R.string.menu03_eng);
			textView_Menu4.setText(R.string.menu04_eng);
		}
		
		gridLayout = findViewById(R.id.mainGrid);
		// Run after the labels are set; every child of the grid must be a CardView or the cast in
		// setSingleEvent throws.
		setSingleEvent(gridLayout);
		
		AnimatorSet animSet = new AnimatorSet();
		// Scales the title from 90% to full size on both axes over 2000 ms; the interpolator first
		// dips below 0.9 and then passes 1.0 before settling.
		ObjectAnimator anim = ObjectAnimator.ofFloat(iviewTitle, "scaleX", 0.9f, 1.0f);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(iviewTitle, "scaleY", 0.9f, 1.0f);
		animSet.playTogether(anim, anim2);
		animSet.setInterpolator(new AnticipateOvershootInterpolator());
		animSet.setDuration(2000);
		animSet.start();
	}

	@Override
	public void onSaveInstanceState(Bundle saveInstanceState)
	{
		super.onSaveInstanceState(saveInstanceState);
		// Clearing after super drops what super just wrote, so a recreated activity restores no
		// saved view state.
		saveInstanceState.clear();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Started here rather than in onCreate so that the drawables are attached to a window;
		// this also runs when focus is lost.
		menu01_Animation.start();
		menu02_Animation.start();
		menu03_Animation.start();
		menu04_Animation.start();
	}

	private void setSingleEvent(GridLayout gridMenu)
	{
		// Loop all child item of the GridLayout
		for (int i = 0; i < gridMenu.getChildCount(); i++)
		{
			CardView cardView = (CardView) gridMenu.getChildAt(i);
			// A copy of i that the click lambda can capture, since the loop variable changes.
			final int finalI = i;
			cardView.setOnClickListener(v -> {
				Animation anim = AnimationUtils.loadAnimation(MainMenuActivity.this, R.anim.bounce);
				anim.setInterpolator(new BounceInterpolator_Show(0.2, 20));
				cardView.startAnimation(anim);
				// Child order sets the action: index 0 opens OccupationActivity, 1 opens
				// GameJobsActivity, 2 opens GameMatchingActivity, and 3 closes this menu; any
				// higher index only bounces.
				switch (finalI)
				{
				case 0:
					// If position 0 is click
					Intent intent = new Intent(MainMenuActivity.this, OccupationActivity.class);
					startActivity(intent);
					break;
				case 1:
					// Open Activity
					Intent intent2 = new Intent(MainMenuActivity.this, GameJobsActivity.class);
					startActivity(intent2);
					break;
				case 2:
					// Open Activity
					Intent intent3 = new Intent(MainMenuActivity.this, GameMatchingActivity.class);
					startActivity(intent3);
					break;
				case 3:
					finish();
					break;
				}
			});
		}
	}

	@Override
	public void onBackPressed()
	{
		// Back closes this activity directly, the same as the fourth menu card.
		finish();
	}
}
