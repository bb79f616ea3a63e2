package com.rennolix.jbf;

import static org.junit.Assert.*;

import org.junit.Test;

/** Any value, the empty one and one holding '|' included, reads back at the next start. */
public class JBRecordStoreTest {

	@Test
	public void savedValuesReadBackUnchanged() throws Exception {
		Emulator.start(); // the device's record stores
		// The same store name is used on every run; each key asserted below is written or removed
		// first.
		JBRecordStore settings = new JBRecordStore("TEST_SETTINGS");
		settings.putAndSave("score:myname", "");
		settings.putAndSave("text", "a|b");
		settings.putAndSave("text", "a|b|c"); // the same key again replaces its record
		settings.put("score:mytop", "300");
		settings.saveRecords();
		// Removing after saveRecords deletes the saved record too.
		settings.remove("score:mytop");

		// A new instance reads from RMS, not from the first instance's memory.
		JBRecordStore next = new JBRecordStore("TEST_SETTINGS");
		assertEquals("", next.get("score:myname"));
		assertEquals("a|b|c", next.get("text"));
		assertNull(next.get("score:mytop"));
	}
}
