/*
 * Stand-in for the voice recognition SDK's settings (com.baidu.voicerecognition.android), which
 * can't be had here.
 */
package com.baidu.voicerecognition.android;

public class VoiceRecognitionConfig {
	private String language;
	private boolean enableCompress;
	private int speechMode;
	private int resourceType;
	private int sampleRate = 8000;
	private boolean voicePower;

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setmEnableCompress(boolean enableCompress) {
		this.enableCompress = enableCompress;
	}

	public void setSpeechMode(int speechMode) {
		this.speechMode = speechMode;
	}

	public void setResourceType(int resourceType) {
		this.resourceType = resourceType;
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
