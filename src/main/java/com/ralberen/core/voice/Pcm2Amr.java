/*
 * Turns raw PCM into AMR by wrapping it in the platform's AmrInputStream, which is reached by
 * reflection. The encoded output is read into memory after a six-byte file header. pcm2Amr returns
 * null when the class cannot be created or reading fails, and NmgAudioRecorder then sends the raw
 * PCM instead.
 */
package com.ralberen.core.voice;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;

public class Pcm2Amr {
	public static final String AMR_INPUT_STREAM_CLASS = "android.media.AmrInputStream";
	/**
	 * Throws ClassNotFoundException when the platform lacks the class.
	 */
	public static Class<?> getAmrInputStreamClass() throws ClassNotFoundException {
		return Class.forName(AMR_INPUT_STREAM_CLASS);
	}
	// loaded by reflection; returns null if the class is not available
	public static InputStream createAmrInputStream(InputStream is){
		InputStream mInputStream=null;
		try {
			Class<?> clazz = getAmrInputStreamClass();
			Constructor<?> constructor = clazz.getConstructor(InputStream.class);
			// Any reflection failure is swallowed, leaving the result null.
			mInputStream=(InputStream) constructor.newInstance(is);	
		} catch (Exception ex) {
		}
		return mInputStream;
	}
	public static byte[] pcm2Amr(byte[] pcmData){
		try {
			InputStream inputStream = new ByteArrayInputStream(pcmData);
			InputStream is = createAmrInputStream(inputStream);
			// no encoder on this platform: no AMR data
			if (is == null)
				return null;
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// The encoder output is read in chunks of up to 4096 bytes.
			final int maxBufferSize = 1024 * 4;
			byte[] buffer = new byte[maxBufferSize];
			// AMR file header "#!AMR\n"
			baos.write(0x23);
			baos.write(0x21);
			baos.write(0x41);
			baos.write(0x4D);
			baos.write(0x52);
			baos.write(0x0A);
			while (true) {
				int amrReadLen = is.read(buffer);
				// Stops at end of stream (-1) or on a zero-length read.
				if (amrReadLen <= 0)
					break;
				baos.write(buffer, 0, amrReadLen);
			}
			is.close();
			baos.flush();
			return baos.toByteArray();
		} catch (FileNotFoundException e) {			
			e.printStackTrace();
		} catch (IOException e) {			
			e.printStackTrace();
		}
		return null;
	}
}
