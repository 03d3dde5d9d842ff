/*
 * Plays the video at the path given in the "videoPath" intent extra full screen in a MyVideoView
 * and keeps replaying it. initComponent starts playback; the prepared listener turns looping on,
 * and the completion listener reloads the same path. onPause and onResume report this screen to
 * Umeng analytics.
 */
package com.example.baselibrary.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;

import com.example.baselibrary.R;
import com.example.baselibrary.UI.MyVideoView;
import com.example.baselibrary.base.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class VideoStartActivity extends BaseActivity {
    private MyVideoView startvideo;
    private String fileName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreateView(R.layout.activity_videostart);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    @Override
    protected void findWidgets() {
        startvideo = findView(R.id.startvideo);
        startvideo.setWidth(startvideo.getWidth(), startvideo.getHeight());
    }

    @Override
    protected void initComponent() {
        fileName  = getIntent().getStringExtra("videoPath");
        // Without a path, no video is set or started and no listeners are attached.
        if(fileName==null){
            return;
        }
        startvideo.setVideoPath(fileName);
        startvideo.start();
        // Registered after start(); once the player is prepared, the audio stream is set and
        // playback starts with looping on.
        startvideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);//使用媒体音频流播放
                mp.start();//准备好了就可以开始播放了
                mp.setLooping(true);//循环播放
            }
        });
        startvideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the player is released and the same file is loaded and started
                // again, so playback restarts from the beginning.
                mp.release();//播放完成后释放播放器
                startvideo.setVideoPath(fileName);//重新设置视频路径再次播放
                startvideo.start();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so Umeng can measure time spent on this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
