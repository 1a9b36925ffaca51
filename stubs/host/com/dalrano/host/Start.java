/*
 * The start: runs the program (MainActivity under Robolectric, the host stand-ins and the game
 * server stand-in) and carries out device commands from the file named by -Dcommands, one a line:
 * wait SECONDS, tap X Y, drag X1 Y1 X2 Y2, back, type TEXT, screen, pause, resume, quit
 * (world coordinates 800x480, y up). Lines starting with # are skipped.
 */
package com.dalrano.host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		Host host = Host.start(System.nanoTime(), Long.getLong("pace", 400));
		for (String line : Files.readAllLines(Paths.get(System.getProperty("commands")))) {
			String[] w = line.trim().split("\\s+", 2);
			if (w[0].isEmpty() || w[0].startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			String[] a = w.length > 1 ? w[1].split("\\s+") : new String[0];
			switch (w[0]) {
			case "wait":
				host.run(Double.parseDouble(a[0]));
				break;
			case "tap":
				host.tap(Float.parseFloat(a[0]), Float.parseFloat(a[1]));
				break;
			case "drag":
				host.drag(Float.parseFloat(a[0]), Float.parseFloat(a[1]), Float.parseFloat(a[2]), Float.parseFloat(a[3]));
				break;
			case "back":
				host.back();
				break;
			case "type":
				host.type(w.length > 1 ? w[1] : "");
				break;
			case "screen":
				System.out.print(host.screen());
				break;
			case "pause":
				host.pause();
				break;
			case "resume":
				host.resume();
				break;
			case "quit":
				host.quit();
				return;
			default:
				System.out.println("unknown command: " + w[0]);
			}
		}
	}
}
