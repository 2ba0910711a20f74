/*
 * Stand-in for the voice recognition SDK's settings (com.baidu.voicerecognition.android), which
 * can't be had here. Only the sample rate and the voice power switch reach the recording; the
 * other settings are for the recognizer, which is not rebuilt, so they are not kept.
 */
package com.baidu.voicerecognition.android;

public class VoiceRecognitionConfig {
	private int sampleRate = 8000;
	private boolean voicePower;

	public void setLanguage(String language) {
	}

	public void setmEnableCompress(boolean enableCompress) {
	}

	public void setSpeechMode(int speechMode) {
	}

	public void setResourceType(int resourceType) {
	}

	public void setSampleRate(int sampleRate) {
		this.sampleRate = sampleRate;
	}

	public int getSampleRate() {
		return sampleRate;
	}

	public void enableVoicePower(boolean enable) {
		voicePower = enable;
	}

	public boolean isVoicePowerEnabled() {
		return voicePower;
	}
}
