/*
 * Copies selected values from two SharedPreferences stores into a java.util.Properties file on
 * external storage, and reads that file back as a map. storeUserInformation gathers uuid and
 * passwd from the ADFree store, three game keys, and one careerGot key per career task, skipping
 * any that are absent, then writes the file. getOldUserInfo returns every stored key, or an empty
 * map when the file is missing or cannot be read.
 */
package com.dalrano.texaspoker;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps the user's identity and the preferences TexasPokerGame.restoreAfterClear reads back in a
 * file on external storage, so they outlive a data clear or a reinstall.
 */
public class FileHelper {
	private Context context;
	private File file;

	public FileHelper(Context ctx) {
		context = ctx;
		file = new File(Environment.getExternalStorageDirectory(), ".texaspoker/userinfo");
	}

	public void storeUserInformation() {
		SharedPreferences account = context.getSharedPreferences("ADFree", Context.MODE_PRIVATE);
		SharedPreferences game = context.getSharedPreferences(Resources.PrefName, Context.MODE_PRIVATE);
		Properties props = new Properties();
		put(props, "uuid", account.getString("uuid", null));
		put(props, "passwd", account.getString("passwd", null));
		Resources.PrefKeys[] keys = { Resources.PrefKeys.lastTimeStamp, Resources.PrefKeys.isSlotFreeUsed, Resources.PrefKeys.firstPlayerTime };
		for (Resources.PrefKeys key : keys) {
			put(props, key.toString(), game.getString(key.toString(), null));
		}
		// The keys are numbered by index, as careerGot0, careerGot1 and so on, one for each entry
		// of MenuTaskCareerScroll.strText.
		for (int i = 0; i < MenuTaskCareerScroll.strText.length; i++) {
			String key = Resources.PrefKeys.careerGot.toString() + i;
			put(props, key, game.getString(key, null));
		}
		try {
			// The folder is created on the first write. A failure to create it shows up as an
			// exception from the stream, which is caught below.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			props.store(out, null);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void put(Properties props, String key, String value) {
		// Properties rejects null values, so absent preferences are left out of the file rather
		// than stored.
		if (value != null) {
			props.setProperty(key, value);
		}
	}

	public Map<String, String> getOldUserInfo() {
		Map<String, String> map = new HashMap<String, String>();
		if (file.exists()) {
			try {
				Properties props = new Properties();
				FileInputStream in = new FileInputStream(file);
				props.load(in);
				in.close();
				for (String key : props.stringPropertyNames()) {
					map.put(key, props.getProperty(key));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return map;
	}
}
