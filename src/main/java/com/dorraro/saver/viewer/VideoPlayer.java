/*
 * Plays the video file whose path arrives in the launching intent's "pos" extra, with on-screen
 * playback controls, starting as soon as the screen is created.
 */
package com.dorraro.saver.viewer;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorraro.quotesproplus.R;

/**
 * Plays the status video at the path in extra "pos".
 */
public class VideoPlayer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        VideoView video = findViewById(R.id.video_player);
        video.setMediaController(new MediaController(this));
        video.setVideoPath(getIntent().getStringExtra("pos"));
        // Called right after the path is set; VideoView holds the start until the media is
        // prepared.
        video.start();
    }
}
