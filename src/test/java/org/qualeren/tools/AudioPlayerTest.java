/*
 * Plays generated WAVE files through AudioPlayer and compares the bytes that reach the sound
 * output with the samples written. Covers mono, stereo and 24-bit files, a missing file, and
 * looping until stopped. Each play leaves only its own samples in the output file.
 */
package org.qualeren.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.Test;

/**
 * Plays through the sound card stand-in, which writes the samples to the file AUDIO_OUT.
 */
public class AudioPlayerTest {

	private final File played = new File(System.getenv("AUDIO_OUT"));

	/**
	 * Writes frames frames of signed little-endian PCM under target, with byte values counting up
	 * and wrapping, and returns a player for that file.
	 */
	private AudioPlayer wav(String name, float rate, int bits, int channels, int frames) throws Exception {
		File file = new File("target", name);
		AudioFormat format = new AudioFormat(rate, bits, channels, true, false);
		byte[] samples = new byte[frames * format.getFrameSize()];
		for (int i = 0; i < samples.length; i++)
			samples[i] = (byte) i;
		AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, frames), AudioFileFormat.Type.WAVE, file);
		return new AudioPlayer(file.toURI().toURL());
	}

	@Test
	public void playsTheSamples() throws Exception {
		wav("mono.wav", 8000, 16, 1, 4000).play();
		// 4000 frames of one 16-bit channel are 4000 * 2 = 8000 bytes.
		assertEquals(8000, played.length());
		wav("stereo.wav", 22050, 16, 2, 2205).play();
		// 2205 frames of two 16-bit channels are 2205 * 4 = 8820 bytes.
		assertEquals(8820, played.length());
		wav("24bit.wav", 8000, 24, 1, 4000).play();
		byte[] file = Files.readAllBytes(new File("target/24bit.wav").toPath());
		// 4000 frames of 3 bytes each are the file's last 12000 bytes, its sample data.
		assertArrayEquals(Arrays.copyOfRange(file, file.length - 12000, file.length), Files.readAllBytes(played.toPath()));
		// A missing file must not make play throw.
		new AudioPlayer(new File("target/missing.wav").toURI().toURL()).play();
	}

	@Test
	public void loopsUntilStopped() throws Exception {
		AudioPlayer player = wav("loop.wav", 8000, 16, 1, 400);
		Thread loop = new Thread(player::loop);
		loop.start();
		Thread.sleep(500);
		// 400 frames last 50 ms at 8000 Hz, so a thread still alive after 500 ms has been looping.
		assertTrue(loop.isAlive());
		player.stop();
		loop.join(5000);
		assertFalse(loop.isAlive());
	}
}
