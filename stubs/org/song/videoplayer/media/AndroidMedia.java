/*
 * Stand-in for org.song.videoplayer's decoder choice (see org.song.videoplayer.QSVideoView): names
 * the platform MediaPlayer, which the stand-in's VideoView plays with.
 */
package org.song.videoplayer.media;

public class AndroidMedia {
}
