/*
 * Gives each install a fixed identity string. The first getID call writes a private file holding
 * two SHA-1 hex digests of random UUIDs joined by "##". Every later call returns the file's
 * contents, which are cached in sID. A file that already exists is read as it is and never
 * rewritten.
 */
package com.dalrano.texaspoker;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * A per-install identity "uuid##passwd", 40 characters each, made once and kept in a private file.
 */
public class Installation {
	private static final String INSTALLATION = "INSTALLATION";
	private static String sID = null;

	/**
	 * Synchronized so that two first calls cannot both create the file. Any I/O or digest failure
	 * is rethrown as a RuntimeException and leaves sID null, so a later call tries again.
	 */
	public synchronized static String getID(Context ctx) {
		if (sID == null) {
			File installation = new File(ctx.getFilesDir(), INSTALLATION);
			try {
				if (!installation.exists()) {
					writeInstallationFile(installation);
				}
				sID = readInstallationFile(installation);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return sID;
	}

	private static String readInstallationFile(File installation) throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	private static void writeInstallationFile(File installation) throws Exception {
		FileOutputStream out = new FileOutputStream(installation);
		out.write((sha1(UUID.randomUUID().toString()) + "##" + sha1(UUID.randomUUID().toString())).getBytes());
		out.close();
	}

	private static String sha1(String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) {
			// A negative byte such as -1 prints as ff, so each of the 20 digest bytes gives
			// exactly two digits and each half is 40 characters.
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}
