// Stand-in for the B4A ExoPlayer library's player view (video is not rebuilt here): Android's own
// VideoView with play and pause controls.
package anywheresoftware.b4a.objects;

import android.widget.MediaController;
import android.widget.VideoView;

public class SimpleExoPlayerViewWrapper extends ViewWrapper<VideoView> {
	public void setPlayer(SimpleExoPlayerWrapper player) {
		getObject().setMediaController(new MediaController(getObject().getContext()));
		getObject().setVideoPath(player.source);
	}
}
