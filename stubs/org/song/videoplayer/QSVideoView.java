/*
 * Stand-in for the video view of the org.song.videoplayer library, which no registry serves: the
 * members the SDK calls, handing on to android.widget.VideoView.
 */
package org.song.videoplayer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

import org.song.videoplayer.media.AndroidMedia;

public class QSVideoView extends VideoView {

    public QSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** VideoView always decodes with the platform MediaPlayer, which AndroidMedia names. */
    public void setDecodeMedia(Class<? extends AndroidMedia> media) {
    }

    public void setUp(String url) {
        setVideoURI(Uri.parse(url));
    }

    public void play() {
        start();
    }
}
