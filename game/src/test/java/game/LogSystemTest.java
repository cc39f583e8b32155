/*
 * Checks that the LogSystem singleton's logger writes to LOGFILE_NAME and that debugMode gives
 * d_logger its own file. Entries logged before debugMode still reach the main file, and neither
 * logger's entries appear in the other's file.
 */
package game;

import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.logging.Level;

import logSystem.LogSystem;

import org.junit.Test;

public class LogSystemTest{
	private static String read(String file) throws Exception{
		return new String(Files.readAllBytes(Paths.get(file)), "UTF-8");
	}

	@Test
	public void loggerWritesLogFileAndDebugFile() throws Exception{
		LogSystem log = LogSystem.getInstance();
		log.logger.log(Level.INFO, "first entry");
		log.debugMode("target/Debug.log");
		log.logger.log(Level.INFO, "second entry");
		log.d_logger.log(Level.INFO, "debug entry");

		// getInstance must return the same object every time.
		assertSame(log, LogSystem.getInstance());
		String main = read(LogSystem.LOGFILE_NAME);
		assertTrue(main.contains("first entry") && main.contains("second entry") && !main.contains("debug entry"));
		String debug = read("target/Debug.log");
		assertTrue(!debug.contains("second entry") && debug.contains("debug entry"));
	}
}
