package com.dorvedor.meitu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.dorvedor.meitu.R;

/**
 * 过渡开屏页
 **/
public class SplashNoActivity extends AppCompatActivity {

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_splash);
        // After one second, open LaunchActivity and finish, so back does not return here. Closing
        // this screen earlier drops the post.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(SplashNoActivity.this, LaunchActivity.class);
                startActivity(i);
                finish();
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
