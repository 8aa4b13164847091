package org.qualeren.tools;

import java.applet.AudioClip;
import java.net.URL;

public class AudioPlayer implements AudioClip {

	URL url;
	volatile boolean stop;

	public AudioPlayer(URL url) {
		this.url = url;
	}

	@Override
	public void loop() {
		stop = false;
		// Runs until stop() sets the flag or the thread is interrupted, so it blocks the calling
		// thread; stop() must be called from another thread.
		while (!stop) {
			play();
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	@Override
	public void play() {
		// Only the path part of the URL reaches playFile; host and query are dropped.
		playFile(url.getFile());
	}

	static { System.loadLibrary("audioplayer"); }

	static native void playFile(String name);

	@Override
	public void stop() {
		stop = true;
	}
}
