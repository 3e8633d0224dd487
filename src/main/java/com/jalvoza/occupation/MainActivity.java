/*
 * Start screen that stores the display width, opens the main menu on Play, and toggles a language
 * flag. The width and the flag share one private preferences file, and the flag button's image is
 * redrawn from the flag. RatingStars.app_launched runs at the end of each onCreate.
 */
package com.jalvoza.occupation;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity
{
	private static final String PREF_NAME = "config";
	private static final String LANGUAGE_NAME = "Language";
	private static final String SCREEN_NAME = "Screen";
	public static int COUNT_ADM;
	public SharedPreferences sharedPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		sharedPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Rewritten with the current width in pixels on each create.
		sharedPreferences.edit().putInt(SCREEN_NAME, getResources().getDisplayMetrics().widthPixels).apply();

		ImageButton iButton_Play = findViewById(R.id.main_ImgBtn_Play);
		iButton_Play.setOnClickListener(v -> startActivity(new Intent(MainActivity.this, MainMenuActivity.class)));

		ImageButton iButton_Language = findViewById(R.id.menu_Language);
		showLanguage(iButton_Language, sharedPreferences.getBoolean(LANGUAGE_NAME, false));
		iButton_Language.setOnClickListener(v -> {
			// Reads the saved flag rather than a local copy, flips it, saves it and redraws the
			// button. A missing flag counts as false, so the first tap stores true.
			boolean check_lang = !sharedPreferences.getBoolean(LANGUAGE_NAME, false);
			sharedPreferences.edit().putBoolean(LANGUAGE_NAME, check_lang).apply();
			showLanguage(iButton_Language, check_lang);
		});

		RatingStars.app_launched(this);
	}

	private void showLanguage(ImageButton iButton_Language, boolean check_lang)
	{
		// true shows the Thai image, false the English one.
		iButton_Language.setBackgroundResource(check_lang ? R.drawable.main_language_thai : R.drawable.main_language_eng);
	}
}
