/*
 * Checks that VideoStartActivity plays the file named by its "videoPath" extra and starts it again
 * when it ends. The test reads the path and the play state from the video view's shadow. It then
 * calls the completion listener by hand and checks that the state is START again.
 */
package com.example.baselibrary.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.example.baselibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoStartActivityTest {
    @Test
    public void theGivenVideoPlaysAgainWhenItEnds() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoStartActivity.class)
                .putExtra("videoPath", "/sdcard/v.mp4");
        VideoStartActivity activity = Robolectric.buildActivity(VideoStartActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.startvideo));
        assertEquals("/sdcard/v.mp4", video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The listener is called directly with a new MediaPlayer; no real playback takes place
        // under Robolectric.
        video.getOnCompletionListener().onCompletion(new android.media.MediaPlayer());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
