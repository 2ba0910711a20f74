/*
 * Exercises the voice recorder singleton under Robolectric, feeding it a scripted byte array
 * through the shadowed AudioRecord source and reading what it sends to Lua. Each test first clears
 * the recorder and relaunches the game so that captured Lua calls start empty, then drives the
 * recorder's static entry points. Game.luaGot waits until the expected chunks arrive. Every
 * AudioRecord the recorder opens adds its sample rate to a shared set, so tests can check the rate
 * actually used. Playback tests capture AudioTrack writes and the MediaPlayer shadow to see what
 * reached the speaker and the clip file.
 */
package com.ralberen.core.voice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.util.Base64;

import com.ralberen.xqhy.Game;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class NmgAudioRecorderTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * The source provider fills this and the test thread reads it, and the tests wait or sleep for
	 * recording to happen, so the set is synchronized.
	 */
	private final Set<Integer> sampleRates = Collections.synchronizedSet(new HashSet<Integer>());
	/**
	 * All AudioRecord instances share this array and the cursor below, so a second recording
	 * continues where the first stopped and gets 0 bytes once the data is used up.
	 */
	private byte[] microphone = new byte[0];
	private int position = 0;

	@Before
	public void setUp() {
		// Cleared before the launch so recorder state from an earlier test cannot leak into this
		// one.
		NmgAudioRecorder.getInstance().Clean();
		Game.launch();
		// the microphone: what the test put in it, once, read at the rate the recorder asked for
		final ShadowAudioRecord.AudioRecordSource source = new ShadowAudioRecord.AudioRecordSource() {
			public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
				// Never reads past the end: for 3200 bytes asked for in 1024-byte reads, the reads
				// return 1024, 1024, 1024, 128 and then 0 for ever after.
				int n = Math.min(size, microphone.length - position);
				System.arraycopy(microphone, position, buffer, offset, n);
				position += n;
				return n;
			}
		};
		ShadowAudioRecord.setSourceProvider(new ShadowAudioRecord.AudioRecordSourceProvider() {
			public ShadowAudioRecord.AudioRecordSource get(AudioRecord record) {
				// Records the rate of every AudioRecord built, not just the first, so a reopen at
				// a different rate would show up as a second entry.
				sampleRates.add(record.getSampleRate());
				return source;
			}
		});
	}

	private void initVoice() throws Exception {
		NmgAudioRecorder.InitSDK("key", "secret", folder.getRoot().getPath());
		NmgAudioRecorder.setMessageListener(Game.LUA_LISTENER);
	}

	@Test
	public void recordedSpeechReachesLuaWithItsLength() throws Exception {
		// 3200 bytes make 1600 16-bit little-endian samples, or 0.2 s at 8000 Hz; only the high
		// byte is set, so samples are ±40·256 = ±10240, flipping every 16 samples, which gives the
		// level meter something above zero.
		microphone = new byte[3200];
		for (int i = 0; i < microphone.length; i += 2)
			microphone[i + 1] = (byte) (i % 64 < 32 ? 40 : -40);
		initVoice();
		// Metering has to be on before recording starts for getCurrentDBLevelMeter to report a
		// level.
		assertEquals("1", NmgAudioRecorder.enableGetVoiceVolumn(1));
		NmgAudioRecorder.startRecognize(8000);
		Game.luaGot("return {type = 2}");
		// Gives the recording thread time to read the microphone before the level is sampled.
		Thread.sleep(500);
		assertTrue(Integer.parseInt(NmgAudioRecorder.getCurrentDBLevelMeter()) > 0);
		NmgAudioRecorder.finishVoiceRecognition();
		String speech = Game.luaGot("return {type = 4");
		// The (?s) flag lets .+ span the line breaks that Base64.DEFAULT puts into long output,
		// and timeSec must carry exactly two decimals.
		assertTrue(speech, speech.matches("(?s)return \\{type = 4, param = \\{data = \\[\\[.+\\]\\], timeSec = \\d+\\.\\d\\d\\}\\}"));
		byte[] data = Base64.decode(speech.substring(speech.indexOf("[[") + 2, speech.indexOf("]]")), Base64.DEFAULT);
		byte[] expected = microphone; // the raw PCM, where the platform's AMR encoder is not there
		// Pcm2Amr may return null or throw here, and in both cases the raw bytes remain the
		// expected payload.
		try {
			byte[] amr = Pcm2Amr.pcm2Amr(microphone);
			if (amr != null)
				expected = amr;
		} catch (RuntimeException e) {
		}
		assertArrayEquals(expected, data);
		Game.luaGot("return {type = 5}");
		// The recorder opened the microphone only at the requested 8000 Hz.
		assertEquals(Collections.singleton(8000), sampleRates);
	}

	@Test
	public void speechEndWithNothingRecordedSendsNoData() throws Exception {
		initVoice();
		NmgAudioRecorder.startRecognize(8000);
		Game.luaGot("return {type = 2}");
		NmgAudioRecorder.finishVoiceRecognition();
		Game.luaGot("return {type = 5}");
		// With the microphone left empty, exactly two chunks arrive and no type 4 data chunk is
		// among them.
		assertEquals(Arrays.asList("7:return {type = 2}", "7:return {type = 5}"), Cocos2dxLuaJavaBridge.calls);
	}

	@Test
	public void startBeforeInitSecondStartAndStop() throws Exception {
		// Before InitSDK, startRecognize refuses with "0" and opens no microphone.
		assertEquals("0", NmgAudioRecorder.startRecognize(16000));
		initVoice();
		NmgAudioRecorder.startRecognize(16000);
		// A second start right after the first still leaves a single rate in the set.
		NmgAudioRecorder.startRecognize(16000);
		Game.luaGot("return {type = 1}");
		// Waits for the recording thread to open the microphone, so that the stop below comes
		// after the AudioRecord exists.
		Game.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return sampleRates.contains(16000);
			}
		});
		NmgAudioRecorder.stopVoiceRecognition();
		Game.luaGot("return {type = 12}");
		assertEquals(Collections.singleton(16000), sampleRates);
	}

	@Test
	public void recognizerStatusesAndErrorsReachLua() throws Exception {
		initVoice();
		NmgAudioRecorder recorder = NmgAudioRecorder.getInstance();
		// Callbacks are called directly, without a real recognizer; status 5 with a result list
		// becomes the type 6 chunk carrying the text.
		recorder.onClientStatusChange(5, new ArrayList<String>(Arrays.asList("你好")));
		int[][] errors = { { 131072, 131074 }, { 131072, 131075 }, { 131072, 131078 }, { 131072, 1 }, { 196608, 0 },
				{ 262144, 0 }, { 327680, 0 } };
		// The seven error pairs map, in order, to types 9, 7, 5, 10, 13, 11 and 10, so two
		// different pairs can yield the same type; the final status change yields type 12.
		for (int[] error : errors)
			recorder.onError(error[0], error[1]);
		recorder.onClientStatusChange(61440, null);
		Game.luaGot("return {type = 12}");
		assertEquals(Arrays.asList("7:return {type = 6, param = {result = [[你好]]}}", "7:return {type = 9}",
				"7:return {type = 7}", "7:return {type = 5}", "7:return {type = 10}", "7:return {type = 13}",
				"7:return {type = 11}", "7:return {type = 10}", "7:return {type = 12}"), Cocos2dxLuaJavaBridge.calls);
	}

	@Test
	public void playbackOfPcmAndAmr() throws Exception {
		initVoice();
		final ByteArrayOutputStream speaker = new ByteArrayOutputStream();
		// Every buffer written to any AudioTrack is appended here, so the PCM comparison covers
		// all writes together.
		ShadowAudioTrack.addAudioDataListener(new ShadowAudioTrack.OnAudioDataWrittenListener() {
			public void onAudioDataWritten(AudioTrack track, byte[] audio, android.media.AudioFormat format) {
				speaker.write(audio, 0, audio.length);
			}
		});
		final byte[] pcm = { 1, 2, 3, 4, 5, 6 };
		NmgAudioRecorder.playPCM(Base64.encodeToString(pcm, Base64.DEFAULT), 8000);
		// Playback runs off the test thread; the main looper is idled until the speaker holds
		// exactly the six bytes.
		Game.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return Arrays.equals(pcm, speaker.toByteArray());
			}
		});

		// playAmr writes the decoded clip to this name in the folder given to InitSDK.
		final File clip = new File(folder.getRoot(), "temp_player_voice.amr");
		// The shadow needs media info registered for this path, here a 1000 ms duration, before it
		// can prepare and start the player.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
		final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
		ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
			public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
				player[0] = shadow;
			}
		});
		byte[] amr = "#!AMR\n clip".getBytes("UTF-8");
		NmgAudioRecorder.playAmr(Base64.encodeToString(amr, Base64.DEFAULT), 8000);
		// Waits until the player the recorder created has reached STARTED, not merely been
		// created.
		Game.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return player[0] != null && player[0].getState() == ShadowMediaPlayer.State.STARTED;
			}
		});
		// The file holds exactly the bytes that were passed in as Base64.
		assertArrayEquals(amr, Files.readAllBytes(clip.toPath()));
	}
}
