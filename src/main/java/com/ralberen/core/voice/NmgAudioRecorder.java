/*
 * Connects a speech-recognition client and audio playback to a script layer that sees only
 * strings. Static entry points delegate to a lazily created singleton and return "1" or "0", and
 * events go back through pushMessage as script table literals such as "return {type = 2}". InitSDK
 * must run before recognition or AMR playback, because it creates the client and config and sets
 * the temp file path. During recognition, AUDIO_DATA callbacks append PCM chunks to mRecordData.
 * At SPEECH_END that buffer is converted to AMR by Pcm2Amr, Base64-encoded and pushed with the
 * elapsed seconds. Playback decodes Base64 and either streams PCM to the AudioTrack opened in init
 * or writes AMR to a temp file for a MediaPlayer.
 */
package com.ralberen.core.voice;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Base64;
import android.util.Log;

import com.baidu.voicerecognition.android.VoiceRecognitionClient;
import com.baidu.voicerecognition.android.VoiceRecognitionConfig;
import com.ralberen.core.ManagerBase;

import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NmgAudioRecorder extends ManagerBase implements VoiceRecognitionClient.VoiceClientStatusChangeListener {
	
	/**
	 * Created by getInstance and cleared by Clean, so a call after Clean builds a fresh instance
	 * that has not been through init.
	 */
	static NmgAudioRecorder s_Instance = null;
	
	private AudioTrack mAudioTrack = null;
	/**
	 * PCM bytes gathered from AUDIO_DATA callbacks for the current session; mRecordLen tracks its
	 * length and is 0 while it is null.
	 */
	private byte[] mRecordData = null;
	private int mRecordLen = 0;
	/**
	 * Set at START_RECORDING and read at SPEECH_END to compute timeSec.
	 */
	private long mRecordStartTime = 0;
	
	/**
	 * Full path of the file playAmr_ writes; it is set only in InitSDK_.
	 */
	private String mAmrTempPath = null;
	private MediaPlayer mMediaPlayer = null;	
	
	VoiceRecognitionClient mRecognitionClient = null;
	VoiceRecognitionConfig mConfig = null;
		
	@Override
	public void init(Cocos2dxActivity context) {
		super.init(context);
		// The track expects 8000 Hz mono 16-bit PCM, which is 16000 bytes per second of sound.
		int minBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT,
				minBufferSize, AudioTrack.MODE_STREAM);
		// Started once in streaming mode, so each later write in playPCM_ plays straight away
		// without another play call.
		mAudioTrack.play();
	}
	
	@Override
	public void Clean() {
		if (null != mAudioTrack) {
			mAudioTrack.release();
		}
		
		mAudioTrack = null;
		s_Instance = null;
		mRecordData = null;
		
		mRecognitionClient = null;
		mConfig = null;
		
		stopPlayAmr();
		
		super.Clean();
	}
	
	public static NmgAudioRecorder getInstance() {
		if (s_Instance == null) {
			s_Instance = new NmgAudioRecorder();
		}
		return s_Instance;
	}
	
	/**
	 * Always returns "1"; PcmPath is the directory that will hold the temp AMR file.
	 */
	public static String InitSDK(String appKey, String secret, String PcmPath) {
		getInstance().InitSDK_(appKey, secret, PcmPath);
		return "1";
	}
	
	public void InitSDK_(String appKey, String secret, String amrPath) {
		mAmrTempPath = amrPath;
		// For example "/sdcard/x" becomes "/sdcard/x/temp_player_voice.amr", while "/sdcard/x/"
		// gets no second separator.
		if (mAmrTempPath.endsWith("/") || mAmrTempPath.endsWith("\\")) {
			mAmrTempPath += "temp_player_voice.amr";
		} else {
			mAmrTempPath += "/temp_player_voice.amr";
		}
		
		// Client and config are created only once, so later calls update the temp path but not the
		// keys or config.
		if (null == mRecognitionClient) {
			mRecognitionClient = VoiceRecognitionClient.getInstance(getContext());
			mRecognitionClient.setTokenApis(appKey, secret);
			
			// create config
			mConfig = new VoiceRecognitionConfig();
			mConfig.setLanguage("");
			mConfig.setmEnableCompress(true);
			mConfig.setSpeechMode(0);
			mConfig.setResourceType(0);
		}
	}
	
	public static String setMessageListener(int l) {
		NmgAudioRecorder.getInstance().setMsgListener(l);
		return "1";
	}
	
	public static String startRecognize(int sampleRate) {
		return NmgAudioRecorder.getInstance().startRecord_(sampleRate);
	}
	
	/**
	 * Returns "0" only before InitSDK; a failed start still returns "1" and reports type 1 through
	 * pushMessage.
	 */
	public String startRecord_(int sampleRate) {
		if (mRecognitionClient == null) return "0";
		
		// Clears the previous take so this session's chunks start from an empty buffer.
		mRecordData = null;
		mRecordLen = 0;
		
		// Only 16000 is kept; any other value, e.g. 44100, falls back to 8000.
		if (sampleRate == 16000) {
			mConfig.setSampleRate(16000);
		} else {
			mConfig.setSampleRate(8000);
		}
		
		int code = mRecognitionClient.startVoiceRecognition(this, mConfig);
		if (code != 0) {
			pushMessage("return {type = 1}");
		}
		
		return "1";
	}
		
	public static String finishVoiceRecognition() {
		return NmgAudioRecorder.getInstance().finishVoiceRecognition_();
	}
	
	/**
	 * Needs InitSDK to have run, as the client is used without a null check.
	 */
	public String finishVoiceRecognition_() {
		mRecognitionClient.speakFinish();
		return "1";
	}
	
	public static String stopVoiceRecognition() {
		return NmgAudioRecorder.getInstance().stopVoiceRecognition_();
	}
	
	public String stopVoiceRecognition_() {
		mRecognitionClient.stopVoiceRecognition();
		return "1";
	}
	
	public static String enableGetVoiceVolumn(int isEnabled) {
		return NmgAudioRecorder.getInstance().enableGetVoiceVolumn_(isEnabled == 1);
	}
	
	/**
	 * Changes the config used by the next startRecord_; returns "0" before InitSDK.
	 */
	public String enableGetVoiceVolumn_(boolean isEnabled) {
		if (mConfig == null) return "0";
		mConfig.enableVoicePower(isEnabled);
		return "1";
	}
	
	public static String getCurrentDBLevelMeter() {
		return NmgAudioRecorder.getInstance().getCurrentDBLevelMeter_();
	}
	
	public String getCurrentDBLevelMeter_() {
		if (null != mRecognitionClient) {
			// Gives the level as a decimal string, or null before InitSDK.
			return String.format("%d", mRecognitionClient.getCurrentDBLevelMeter());
		}
		return null;
	}
	
	public static String playPCM(final String pcmString , int sampleRate) {
		return getInstance().playPCM_(pcmString, sampleRate);
	}
	
	public String playPCM_(final String pcmString , int sampleRate) {
		// Decoding and the blocking stream write run on a new thread, so the caller gets "1" at
		// once.
		new Thread() {
			@Override
			public void run() {
				byte[] pcmData=null;
				try {
					pcmData = Base64.decode(pcmString.getBytes("UTF-8"), Base64.DEFAULT);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					if (mAudioTrack != null) {
						// If decoding failed, pcmData is null and the exception from this line is
						// caught, so nothing plays.
						mAudioTrack.write(pcmData, 0, pcmData.length);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
		return "1";
	}
	
	public static String playAmr(final String amrString , int sampleRate) {
		return getInstance().playAmr_(amrString, sampleRate);
	}
	
	public String playAmr_(final String amrString , int sampleRate) {
		// Stops a clip from an earlier call before the new thread starts.
		stopPlayAmr();
		new Thread() {
			@Override
			public void run() {
				byte[] amrData=null;
				try {
					amrData = Base64.decode(amrString.getBytes("UTF-8"), Base64.DEFAULT);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				try {
					// MediaPlayer needs a file, so the decoded data goes to a temp file first
					FileOutputStream fo = new FileOutputStream(mAmrTempPath);
					try {
						fo.write(amrData);
						fo.flush();
					} finally {
						fo.close();
					}
					// stops a clip that another playAmr started meanwhile
					stopPlayAmr();
					mMediaPlayer = new MediaPlayer();
					mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							stopPlayAmr();
						}
					});
					mMediaPlayer.setDataSource(mAmrTempPath);
					mMediaPlayer.prepare();
					mMediaPlayer.start();
				} catch (Exception e) {
					e.printStackTrace();
					// a player that could not be prepared is released
					if (mMediaPlayer != null) {
						mMediaPlayer.release();
						mMediaPlayer = null;
					}
				}
			}
		}.start();
		
		return "1";
	}
	
	/**
	 * Can be called repeatedly: it does nothing without a player, and clears the field even if
	 * stop or release throws.
	 */
	public void stopPlayAmr() {
		try {
			if (mMediaPlayer != null) {
				mMediaPlayer.stop();
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		} catch (Exception e) {
			mMediaPlayer = null;
			e.printStackTrace();
		}
	}
	
	/**
	 * Checks lengths first, then bytes, logging the first index that differs; both arrays must be
	 * non-null.
	 */
	public boolean isByteArrayEqual(byte[] a, byte[] b) {
		if (a.length != b.length) {
			Log.d("isByteArrayEqual", "length not equal");
			return false;
		}
		
		for (int i = 0; i < b.length; i++) {
			if (a[i] != b[i]) {
				Log.d("isByteArrayEqual", String.format("not equal at index:%d", i));
				return false;
			}
		}
		Log.d("isByteArrayEqual", "equal!!!!");
		return true;
	}
	
	// interface VoiceClientStatusChangeListener
	@Override
	public void onClientStatusChange(int statusType, Object obj) {
		switch (statusType) {
		case VoiceRecognitionClient.CLIENT_STATUS_START_RECORDING:
			Log.d("NmgAudioRecorder", "");
			// Start time in milliseconds, paired with the time at SPEECH_END.
			mRecordStartTime = Calendar.getInstance().getTimeInMillis();
			pushMessage("return {type = 2}");
			break;
		case VoiceRecognitionClient.CLIENT_STATUS_SPEECH_END:
			Log.d("NmgAudioRecorder", "");
			
			byte[] compressData = null;
			MediaRecorder mediaRecorder = new MediaRecorder();
			mediaRecorder.setAudioSamplingRate(mConfig.getSampleRate());
			mediaRecorder.setAudioSource(MediaRecorder.AudioSource.VOICE_UPLINK);
			mediaRecorder.release();
			
			try {
				Log.d("NmgAudioRecord", String.format("",mRecordData.length));
				// Pcm2Amr returns null where the platform has no AMR encoder, which leads to the
				// raw PCM fallback below.
				compressData=Pcm2Amr.pcm2Amr(mRecordData);
				Log.d("NmgAudioRecord", String.format("",compressData.length));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// fall back to the raw PCM data if AMR conversion failed
			if (compressData == null) {
				compressData = mRecordData;
			}
			// nothing recorded: no data to send
			byte[] encodedByte = compressData == null ? null : Base64.encode(compressData, Base64.DEFAULT);
			if (encodedByte!=null) {
				try {
					String base64Content = new String(encodedByte,"UTF-8");
					// For example, 2500 ms between start and end gives 2.5, formatted as "2.50".
					double timeSec = (Calendar.getInstance().getTimeInMillis() - mRecordStartTime) / 1000.0;
					// The Base64 text sits inside [[...]] so the script reads it as one long
					// string.
					pushMessage(String.format("return {type = 4, param = {data = [[%s]], timeSec = %.02f}}", base64Content, timeSec));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
			}
			Log.d("NmgAudioRecorder", "");
			break;
		case VoiceRecognitionClient.CLIENT_STATUS_FINISH:
			Log.d("NmgAudioRecorder", "");
			// Only the first result is sent, as type 6; a null or empty list sends type 5.
			ArrayList<String> results = (ArrayList<String>) obj;
			if (null != results && results.size()>0) {
				pushMessage(String.format("return {type = 6, param = {result = [[%s]]}}", results.get(0)));
			}
			else {
				pushMessage("return {type = 5}");
			}
			break;
		case 10:
			Log.d("NmgAudioRecorder", "");
			break;
		case VoiceRecognitionClient.CLIENT_STATUS_AUDIO_DATA:
			Log.d("NmgAudioRecorder", "");
			// append the incoming PCM chunk to the recorded data
			byte[] data = (byte[]) obj;
			// Each chunk copies the whole buffer into a new array: after chunks of 320 and 640
			// bytes, mRecordLen is 960 and both chunks are held in arrival order.
			int len = mRecordLen + data.length;
			byte[] newData = new byte[len];
			
			if (mRecordData != null) {
				for (int i = 0; i < mRecordLen; i++) newData[i] = mRecordData[i];
			}
			for (int i = 0; i < data.length; i++) newData[mRecordLen+i] = data[i];
			
			mRecordData = newData;
			mRecordLen += data.length;
			break;
		case VoiceRecognitionClient.CLIENT_STATUS_USER_CANCELED:
			Log.d("NmgAudioRecorder", "");
			pushMessage("return {type = 12}");
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onError(int errorType, int errorCode) {
		// Both values are logged in hex before being mapped to script message types.
		Log.d("NmgAudioRecorder", String.format("onError:%s, %s", Integer.toHexString(errorType), Integer.toHexString(errorCode)));
		switch (errorType) {
		case 131072:
			Log.d("ERROR_CLIENT", "");
			// Within this error type, three codes get their own message types and every other code
			// gets type 10.
			switch (errorCode) {
			case 131074:
				pushMessage("return {type = 9}");
				break;
			case 131075:
				pushMessage("return {type = 7}");
				break;
			case 131078:
				pushMessage("return {type = 5}");
				break;
			default:
				pushMessage("return {type = 10}");
				break;
			}
			break;
		case 196608:
			Log.d("ERROR_CLIENT", "");
			pushMessage("return {type = 13}");
			break;
		case 262144:
			Log.d("ERROR_CLIENT", "");
			pushMessage("return {type = 11}");
			break;
		case 327680:
			Log.d("ERROR_CLIENT", "");
			pushMessage("return {type = 10}");
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetworkStatusChange(int status, Object obj) {		
	}
}
