/*
 * Stand-in for the voice recognition SDK's client (com.baidu.voicerecognition.android), which
 * can't be had here. It records for real from the microphone (android.media.AudioRecord) and
 * reports what it hears as the SDK does, but no recognizer is rebuilt: every utterance ends with
 * no results.
 */
package com.baidu.voicerecognition.android;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class VoiceRecognitionClient {
	public static final int CLIENT_STATUS_START_RECORDING = 2;
	public static final int CLIENT_STATUS_SPEECH_END = 4;
	public static final int CLIENT_STATUS_FINISH = 5;
	public static final int CLIENT_STATUS_AUDIO_DATA = 11;
	public static final int CLIENT_STATUS_USER_CANCELED = 61440;
	/** startVoiceRecognition's answer while a recognition is already running. */
	public static final int START_WORK_RESULT_WORKING = 1;

	/**
	 * This stub never calls onError or onNetworkStatusChange, so a listener only ever gets status
	 * changes. The real client reports its failures through onError.
	 */
	public interface VoiceClientStatusChangeListener {
		void onClientStatusChange(int status, Object obj);

		void onError(int errorType, int errorCode);

		void onNetworkStatusChange(int status, Object obj);
	}

	private static VoiceRecognitionClient instance;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean recording;
	private Thread recordThread;
	private VoiceClientStatusChangeListener listener;
	private volatile int dbLevel;

	public static synchronized VoiceRecognitionClient getInstance(Context context) {
		if (instance == null)
			instance = new VoiceRecognitionClient();
		return instance;
	}

	/** No recognizer runs here, so the keys are not used. */
	public void setTokenApis(String apiKey, String secretKey) {
	}

	/** Starts recording; 0 when started, START_WORK_RESULT_WORKING while one is running. */
	public synchronized int startVoiceRecognition(VoiceClientStatusChangeListener l, final VoiceRecognitionConfig config) {
		if (recording)
			return START_WORK_RESULT_WORKING;
		listener = l;
		recording = true;
		final int rate = config.getSampleRate();
		final int size = Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT), rate / 5);
		final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
		record.startRecording();
		report(l, CLIENT_STATUS_START_RECORDING, null);
		recordThread = new Thread() {
			@Override
			public void run() {
				byte[] buffer = new byte[size];
				while (recording) {
					int read = record.read(buffer, 0, buffer.length);
					if (read > 0) {
						byte[] chunk = new byte[read];
						System.arraycopy(buffer, 0, chunk, 0, read);
						dbLevel = config.isVoicePowerEnabled() ? level(chunk) : 0;
						report(listener, CLIENT_STATUS_AUDIO_DATA, chunk);
					}
					// the microphone gives sound at its own pace: one chunk takes its length in time
					try {
						Thread.sleep(Math.max(read, size) * 1000L / (rate * 2));
					} catch (InterruptedException e) {
						break;
					}
				}
				record.stop();
				record.release();
			}
		};
		recordThread.start();
		return 0;
	}

	/** The speaker has finished: recording stops, then speech end and (empty) results follow. */
	public void speakFinish() {
		if (stopRecording()) {
			report(listener, CLIENT_STATUS_SPEECH_END, null);
			report(listener, CLIENT_STATUS_FINISH, new ArrayList<String>());
		}
	}

	public void stopVoiceRecognition() {
		if (stopRecording())
			report(listener, CLIENT_STATUS_USER_CANCELED, null);
	}

	/** Loudness of the latest sound in dB (0 to 90), while enableVoicePower is on. */
	public int getCurrentDBLevelMeter() {
		return dbLevel;
	}

	private boolean stopRecording() {
		Thread thread;
		synchronized (this) {
			if (!recording)
				return false;
			recording = false;
			thread = recordThread;
		}
		thread.interrupt();
		try {
			thread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return true;
	}

	private static int level(byte[] pcm) {
		double sum = 0;
		for (int i = 0; i + 1 < pcm.length; i += 2) {
			short sample = (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8));
			sum += sample * (double) sample;
		}
		double rms = Math.sqrt(sum / Math.max(1, pcm.length / 2));
		return rms < 1 ? 0 : (int) Math.min(90, 20 * Math.log10(rms));
	}

	private void report(final VoiceClientStatusChangeListener l, final int status, final Object obj) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				l.onClientStatusChange(status, obj);
			}
		});
	}
}
