/*
 * Shows the reward screen after a game round, with a sound, a star image and a title chosen by the
 * stored "Winner" count. It also loads a child-directed interstitial ad and tries to show it one
 * second after the screen opens. The home button and the back key both close this screen and press
 * the menu button of the game screen picked by CHECK_GAMES. The next button instead closes it and
 * schedules a follow-up for that game. Button labels and sounds are Thai or English depending on
 * the stored language flag.
 */
package com.jalvoza.occupation;

import static android.content.ContentValues.TAG;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class WinnerActivity extends AppCompatActivity
{
	/**
	 * Set in onCreate to the Thai or English table; indexes 0, 1 and 2 match the three reward
	 * tiers.
	 */
	protected static int PLAY_NAME[];
	private static final String PREF_NAME = "config";
	private static final String LANGUAGE_NAME = "Language";
	private static final String WINNER_NAME = "Winner";
	/**
	 * Indexes 1 and 2 name the same clip, so in Thai the upper two tiers play the same sound.
	 */
	private static final int[] PLAY_NAME_THAI = {R.raw.game_good, R.raw.game_varygood, R.raw.game_varygood,};
	public static final int[] PLAY_NAME_ENG = {R.raw.game_e_good, R.raw.game_e_verygood, R.raw.game_e_excellent,};
	public static int SHOW_COUNT;
	/**
	 * Selects the game screen the home, back and next actions act on: 1 for GameJobsActivity, 2
	 * for GameMatchingActivity. It is not assigned in this class.
	 */
	public static int CHECK_GAMES;
	public static int GAME1_COUNT;
	public static boolean CHECK_LANG;
	public static SharedPreferences sharedPreferences;
	private MediaPlayer mdPlayer;
	private ImageButton imageButton_Home;
	private ImageButton imageButton_Next;
	/**
	 * Static, so an ad loaded by one instance stays available to a later instance until it is
	 * shown or fails to show.
	 */
	private static InterstitialAd mInterstitialAd;

	@Override
	public void onBackPressed()
	{
		// Takes the same route as the home button, but without the click sound or animation.
		finish();
		switch (CHECK_GAMES)
		{
		case 1:
			GameJobsActivity.imageButton_Menu.callOnClick();
			break;
		case 2:
			GameMatchingActivity.imageButton_Menu.callOnClick();
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winner);

		loadInterstitial();
		// Gives the load started just above one second to complete; if it has not,
		// showInterstitial starts another load instead of showing an ad.
		new Handler().postDelayed(WinnerActivity.this::showInterstitial, 1000);


		imageButton_Home = findViewById(R.id.iButton_Game_Home);
		imageButton_Next = findViewById(R.id.iButton_Game_Next);
		sharedPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		CHECK_LANG = sharedPreferences.getBoolean(LANGUAGE_NAME, false);
		if (CHECK_LANG)
		{
			PLAY_NAME = PLAY_NAME_THAI;
			imageButton_Home.setBackgroundResource(R.drawable.game_homet);
			imageButton_Next.setBackgroundResource(R.drawable.game_nextt);
		}
		else
		{
			PLAY_NAME = PLAY_NAME_ENG;
			imageButton_Home.setBackgroundResource(R.drawable.game_homee);
			imageButton_Next.setBackgroundResource(R.drawable.game_nexte);
		}

		sharedPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		SHOW_COUNT = sharedPreferences.getInt(WINNER_NAME, 0);
		ImageView imageViewWinner = findViewById(R.id.iView_game_winner);
		ImageView imageViewTitle = findViewById(R.id.iView_game_title);
		// Tiers by stored count: 0–4 plays sound 0 with game_star3, 5–9 plays sound 1 with
		// game_star2, and 10 or more plays sound 2 with game_star1 and game_title1. For example, a
		// count of 7 plays PLAY_NAME[1].
		if (SHOW_COUNT <= 4)
		{
			playSound(WinnerActivity.this, PLAY_NAME[0]);
			imageViewWinner.setBackgroundResource(R.drawable.game_star3);
			imageViewTitle.setBackgroundResource(R.drawable.game_title2);
		}
		else if (SHOW_COUNT <= 9)
		{
			playSound(WinnerActivity.this, PLAY_NAME[1]);
			imageViewWinner.setBackgroundResource(R.drawable.game_star2);
			imageViewTitle.setBackgroundResource(R.drawable.game_title2);
		}
		else
		{
			playSound(WinnerActivity.this, PLAY_NAME[2]);
			imageViewWinner.setBackgroundResource(R.drawable.game_star1);
			imageViewTitle.setBackgroundResource(R.drawable.game_title1);
		}

		AnimatorSet animSet = new AnimatorSet();
		ObjectAnimator anim = ObjectAnimator.ofFloat(imageViewWinner, "scaleX", 1.0f, 1.2f);
		ObjectAnimator anim2 = ObjectAnimator.ofFloat(imageViewWinner, "scaleY", 1.0f, 1.2f);
		animSet.playTogether(anim, anim2);
		// CycleInterpolator(2) runs two sine cycles over 1800 ms, 900 ms each. In each cycle the
		// scale rises to 1.2, falls through 1.0 to 0.8, and returns to 1.0.
		animSet.setInterpolator(new CycleInterpolator(2));
		animSet.setDuration(1800);
		animSet.start();

		imageButton_Home.setOnClickListener(v -> {
			Animation anim1 = AnimationUtils.loadAnimation(WinnerActivity.this, R.anim.bounce);
			anim1.setInterpolator(new BounceInterpolator_Show(0.2, 20));
			imageButton_Home.startAnimation(anim1);

			playSound(WinnerActivity.this, R.raw.game_click);
			finish();
			switch (CHECK_GAMES)
			{
			case 1:
				GameJobsActivity.imageButton_Menu.callOnClick();
				break;
			case 2:
				GameMatchingActivity.imageButton_Menu.callOnClick();
				break;
			}

		});

		imageButton_Next.setOnClickListener(v -> {
			Animation anim3 = AnimationUtils.loadAnimation(WinnerActivity.this, R.anim.bounce);
			anim3.setInterpolator(new BounceInterpolator_Show(0.2, 20));
			imageButton_Next.startAnimation(anim3);

			// The screen finishes first, and the follow-up runs 500 ms later: for game 1 it
			// presses the jobs screen's sound button, ignoring any exception, and for game 2 it
			// only resets GAME1_COUNT to 0.
			finish();
			switch (CHECK_GAMES)
			{
			case 1:
				new Handler().postDelayed(() -> {
					try
					{
						GameJobsActivity.imageButton_Sound.callOnClick();
					}
					catch (Exception ignored)
					{
					}
				}, 500);
				break;
			case 2:
				new Handler().postDelayed(() -> {
					try
					{
						GAME1_COUNT = 0;
					}
					catch (Exception ignored)
					{
					}
				}, 500);
				break;
			default:
				finish();
			}


		});
	}

	public void playSound(final Context context, final int resID)
	{
		// Only one clip plays at a time: a clip still playing is stopped and released before the
		// new one is created. A clip that has finished has already released itself in the
		// completion listener and nulled the field.
		stopIfPlaying();
		mdPlayer = MediaPlayer.create(context, resID);
		mdPlayer.start();
		mdPlayer.setOnCompletionListener(mp -> {
			mp.release();
			mdPlayer = null;
		});
	}

	public void stopIfPlaying()
	{
		try
		{
			// A player that exists but is not playing is left untouched here.
			if (mdPlayer != null)
			{
				if (mdPlayer.isPlaying())
				{
					mdPlayer.stop();
					mdPlayer.reset();
					mdPlayer.release();
					mdPlayer = null;
				}
			}
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
	}

	private void loadInterstitial()
	{
		// Marks requests as child-directed with a G maximum content rating, both globally through
		// MobileAds and as an AdMob network extra on this request.
		RequestConfiguration requestConfiguration = MobileAds.getRequestConfiguration()
				.toBuilder()
				.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE)
				.setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_G)
				.build();

		MobileAds.setRequestConfiguration(requestConfiguration);
		Bundle extras = new Bundle();
		extras.putString("max_ad_content_rating", "G");

		AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras)
				.setRequestAgent("android_studio:ad_template").build();

		InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id), adRequest, new InterstitialAdLoadCallback()
		{
			@Override
			public void onAdLoaded(@NonNull final InterstitialAd interstitialAd)
			{
				// The mInterstitialAd reference will be null until
				// an ad is loaded.
				mInterstitialAd = interstitialAd;
				Log.i(TAG, "onAdLoaded");
				interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback()
				{
					@Override
					public void onAdDismissedFullScreenContent()
					{
						// Called when fullscreen content is dismissed.
						// Make sure to set your reference to null so you don't
						// show it a second time.
						mInterstitialAd = null;
						Log.d("TAG", "The ad was dismissed.");
					}

					@Override
					public void onAdFailedToShowFullScreenContent(@NonNull final AdError adError)
					{
						// Called when fullscreen content failed to show.
						// Make sure to set your reference to null so you don't
						// show it a second time.
						mInterstitialAd = null;
						Log.d("TAG", "The ad failed to show.");
					}

					@Override
					public void onAdShowedFullScreenContent()
					{
						// Called when fullscreen content is shown.
						Log.d("TAG", "The ad was shown.");
					}
				});
			}

			@Override
			public void onAdFailedToLoad(@NonNull final LoadAdError loadAdError)
			{
				// Handle the error
				Log.i(TAG, loadAdError.getMessage());
				mInterstitialAd = null;
			}
		});
	}

	private void showInterstitial()
	{
		// Show the ad if it's ready. Otherwise request a new one.
		if (mInterstitialAd != null)
		{
			// Showing does not clear the field; the full-screen callback nulls it once the ad is
			// dismissed or fails to show.
			mInterstitialAd.show(this);
		}
		else
		{
			startGame();
		}
	}

	/**
	 * Only starts a new ad load when no ad is held; it opens no screen.
	 */
	private void startGame()
	{
		// Request a new ad if one isn't already loaded.
		if (mInterstitialAd == null)
		{
			loadInterstitial();
		}
	}
}
