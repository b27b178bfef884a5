/*
 * Shows the logo with a fade animation, then after timeOut milliseconds opens AndroidLauncher and
 * closes itself. onCreate runs its steps in order: initializeView must come before animationLogo,
 * which uses imageView.
 */
package com.qualabex.tlmn;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import game.tienlenmiennam.R;

public class SplashScreenActivity extends AppCompatActivity {
    private ImageView imageView;
    private static int timeOut = 1000;
    Handler handler;
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        initializeView();
        animationLogo();
        goToAndroidLauncher();
    }

    public void initializeView()    {
        imageView = findViewById(R.id.imageLogo);
    }

    public void animationLogo()    {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        // Giving the fade the same timeOut length makes it end just as the launcher starts.
        animation.setDuration(timeOut);
        imageView.startAnimation(animation);
    }

    public void goToAndroidLauncher() {
        // A Handler made with no argument posts to the calling thread's looper, here the main
        // thread. The runnable is kept in a field so onDestroy can cancel it.
        handler = new Handler();
        handler.postDelayed(runnable = new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreenActivity.this, AndroidLauncher.class);
                startActivity(intent);
                finish();
            }
        }, timeOut);
    }

    @Override
    protected void onDestroy() {
        // Closing the splash before the delay ends cancels the game's start.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
