package android.hardware.barcode;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class BrisaniaSoundUtils {

	private final static int duration = 1; // seconds
	private final static int sampleRate = 2000;
	private final static int numSamples = duration * sampleRate;
	private final static double sample[] = new double[numSamples];
	private final static double freqOfTone = 1600; // hz
	private final static byte generatedSnd[] = new byte[2 * numSamples];

	/**
	 * Fills sample with a sine wave and packs it into generatedSnd. At 2000 samples per second and
	 * 1600 Hz there are only 1.25 samples per cycle.
	 */
	public static void genTone() {
		// fill out the array
		for (int i = 0; i < numSamples; ++i) {
			sample[i] = Math.sin(2 * Math.PI * i
					/ (sampleRate / freqOfTone));
		}

		// convert to 16 bit pcm sound array
		// assumes the sample buffer is normalised.
		int idx = 0;
		// Each sample becomes two bytes, low byte first. For example, -1 becomes 0xFF, 0xFF. The
		// mask on the sign-extended int keeps bits 8 to 15.
		for (final double dVal : sample) {
			// scale to maximum amplitude
			final short val = (short) ((dVal * 32767));
			// in 16 bit wav PCM, first byte is the low order byte
			generatedSnd[idx++] = (byte) (val & 0x00ff);
			generatedSnd[idx++] = (byte) ((val & 0xff00) >>> 8);

		}
	}

	@SuppressLint("NewApi")
	public static void playSound() {
		final AudioTrack audioTrack = new AudioTrack(
				AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO,
				AudioFormat.ENCODING_PCM_16BIT, sampleRate,
				AudioTrack.MODE_STATIC);
		// Both the buffer size and the byte count are sampleRate. That is 2000 bytes, or the first
		// 1000 samples.
		audioTrack.write(generatedSnd, 0, sampleRate);
		audioTrack.play();

		// release() after about 30 ms ends playback, whatever audio is still buffered.
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		audioTrack.release();
	}

	public static void play() {
		Thread thread = new Thread(new Runnable() {
			public void run() {
				// genTone must run before playSound. Until then generatedSnd is all zero.
				genTone();
				playSound();
			}
		});
		thread.start();

	}

	public static void scanKeyDown(int keyCode) {
		boolean keyFlag;

		// key codes 212 and 211 are the scan trigger keys
		keyFlag = (keyCode == 212)
				| (keyCode == 211);

		if (keyFlag) {
			Scanner.Read();
		}
	}

}
