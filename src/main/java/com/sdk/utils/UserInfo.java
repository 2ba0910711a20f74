/*
 * Stores account records in one encoded file on external storage, so they persist outside the
 * app's own data folder. saveUserInfo replaces the whole file on each call, and userMap reads it
 * back, decodes it and splits it into records.
 */
package com.sdk.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 外部存储上的账号文件（加密保存），内容为 "user:pwd:uid#user:pwd:uid#..."。
 */
public class UserInfo {
	private static final String USER_FILE = "/Android/data/code/USER.DAT";

	private File getFile() {
		return new File(Environment.getExternalStorageDirectory(), USER_FILE);
	}

	public boolean isFile() {
		return getFile().isFile();
	}

	/**
	 * user 不为空时它排在 users 之前。
	 */
	public void saveUserInfo(String user, String pwd, String uid, String users) {
		String content = users;
		if (user != null && !"".equals(user))
			content = user + ":" + pwd + ":" + uid + "#" + users;
		File file = getFile();
		// mkdirs creates the folder chain on the first save; its result is not checked, and a
		// failure shows up as the IOException below.
		file.getParentFile().mkdirs();
		try {
			// FileOutputStream truncates the file, so the old content is replaced, not appended
			// to.
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(Utils.encode(content).getBytes("UTF-8"));
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * "user0"、"user1"…… 依次对应文件中的 "user:pwd:uid"。
	 */
	public Map<String, String> userMap() {
		Map<String, String> map = new HashMap<String, String>();
		File file = getFile();
		if (!file.isFile())
			return map;
		try {
			FileInputStream fis = new FileInputStream(file);
			// The buffer is sized from the file length, and the loop keeps reading until it is
			// full because one read call may return fewer bytes.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length)
				read += fis.read(data, read, data.length - read);
			fis.close();
			String[] users = Utils.decode(new String(data, "UTF-8")).split("#");
			for (int i = 0; i < users.length; i++) {
				// Empty pieces are skipped and keys use the current map size, so numbering has no
				// gaps: decoded "a:1:2##b:3:4#" gives user0 and user1.
				if (users[i].length() > 0)
					map.put("user" + map.size(), users[i]);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return map;
	}
}
