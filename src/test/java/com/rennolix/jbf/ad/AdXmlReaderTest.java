/*
 * Calls readAdString directly with XML built here and checks what it adds to the ad queue of the
 * GameModeHandler singleton. The MIDlet is started in a non-full mode first, because
 * GameModeHandler reads its config.
 */
package com.rennolix.jbf.ad;

import static org.junit.Assert.*;

import com.rennolix.jbf.Emulator;

import org.junit.BeforeClass;
import org.junit.Test;

/** AdXmlReader.readAdString, which feeds the advertisement node, on good and broken answers. */
public class AdXmlReaderTest {

	/**
	 * Both are singletons shared with the rest of the run, so the first test removes each ad it
	 * reads and the count is 1 on every pass.
	 */
	private final GameModeHandler ads = GameModeHandler.getInstance();
	private final AdXmlReader reader = AdXmlReader.getInstance();

	@BeforeClass
	public static void start() throws Exception {
		Emulator.start("mode: none"); // GameModeHandler needs the MIDlet's config
	}

	private static String textAd(String alive, String link) {
		return "<ad_response><text_ad><alive_time>" + alive + "</alive_time><text_ad_text>Play</text_ad_text>"
				+ "<text_ad_link>" + link + "</text_ad_link></text_ad></ad_response>";
	}

	@Test
	public void textAdIsAddedWithItsTextAliveTimeAndAnHttpLink() {
		String[][] links = {{"example.org/x", "http://example.org/x"}, {"http://example.org/y", "http://example.org/y"}};
		for (String[] link : links) {
			long before = System.currentTimeMillis();
			reader.readAdString(textAd("7", link[0]));
			assertEquals(1, ads.getSize());
			Advertisement ad = ads.getAd();
			assertEquals(Advertisement.TEXT_AD, ad.getAdType());
			assertEquals("Play", ad.getAdData());
			assertEquals(link[1], ad.getAddress());
			assertEquals(7, ad.getAliveTime());
			// parseTime is set during a successful read, so it is not older than the time taken
			// just before it.
			assertTrue(reader.parseTime >= before);
			ads.removeAdvertisement(ad);
		}
	}

	@Test
	public void brokenXmlAddsNoAdAndThrowsNothing() {
		int size = ads.getSize();
		long parsed = reader.parseTime;
		// An HTML page, a non-numeric alive time and a cut-off response each leave both the queue
		// size and parseTime unchanged and throw nothing.
		String[] broken = {"<html>Not Found</html>", textAd("soon", "example.org"),
				"<ad_response><text_ad><alive_time>5</alive_time>"};
		for (String xml : broken) {
			reader.readAdString(xml);
			assertEquals(xml, size, ads.getSize());
		}
		assertEquals(parsed, reader.parseTime);
	}
}
