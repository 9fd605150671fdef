/*
 * On creation it reads both extras from the launching intent, sets the name label and starts
 * playing the parsed URI at once.
 */
package com.selvofen.thailand.resources;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.selvofen.thailand.R;

/** Plays the stream given in "urlStraming" and shows the channel's name given in "urlName". */
public class VideoStreamingPlayer extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video_player);
    ((TextView) findViewById(R.id.tvName)).setText(getIntent().getStringExtra("urlName"));
    VideoView videoView = findViewById(R.id.videoView);
    // Uri.parse throws on a null string, so the intent must carry urlStraming.
    videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("urlStraming")));
    videoView.start();
  }
}
