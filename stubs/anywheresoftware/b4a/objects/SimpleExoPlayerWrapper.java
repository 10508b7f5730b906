// Stand-in for the B4A ExoPlayer library's player (video is not rebuilt here): it keeps the file
// source it is prepared with, which the player view hands on to Android's own VideoView.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class SimpleExoPlayerWrapper {
	String source;

	public void Initialize(BA ba, String eventName) {
		source = null;
	}

	public Object CreateFileSource(String dir, String fileName) {
		return new java.io.File(dir, fileName).getPath();
	}

	public void Prepare(Object source) {
		this.source = (String) source;
	}

	/** Lets the prepared source go. */
	public void Release() {
		source = null;
	}
}
