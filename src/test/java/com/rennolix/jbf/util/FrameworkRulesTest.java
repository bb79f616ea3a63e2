/*
 * Checks framework helpers that need no running MIDlet: JBUtil.splitText, ParserUtility's tag
 * reading, TEA and the encrypted resource reader, a menu node's conditional elements and wrapping
 * selection, and KeyCodeAdapter's platform key mapping.
 */
package com.rennolix.jbf.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.rennolix.jbf.menu.JBElement;
import com.rennolix.jbf.menu.JBMenuNode;

import java.io.IOException;
import java.util.Vector;

import org.junit.Test;

/** The framework's rules that need no device. */
public class FrameworkRulesTest {

	@Test
	public void splitTextKeepsEmptyParts() {
		// Empty fields are kept: a trailing separator adds an empty last field, two separators in
		// a row give an empty middle one, and text without the separator comes back as the only
		// field.
		assertArrayEquals(new String[] {"SG", ""}, JBUtil.splitText("SG:", ':'));
		assertArrayEquals(new String[] {"VN", "M2"}, JBUtil.splitText("VN:M2", ':'));
		assertArrayEquals(new String[] {"clearti"}, JBUtil.splitText("clearti", ':'));
		assertArrayEquals(new String[] {"A", "", "B"}, JBUtil.splitText("A;;B", ';'));
	}

	@Test
	public void parserReadsWholeTagsOnly() {
		// "button" must not match inside "button_selected", and option values come back trimmed; a
		// missing tag gives "" from getValue, 0 from getIntValue and an empty array from
		// getValues.
		String xml = "<node><button_selected>mi:/s.png</button_selected><button>mi:/b.png</button>"
				+ "<x>-12</x><option>LOW</option><option> HIGH </option></node>";
		assertEquals("mi:/b.png", ParserUtility.getValue(xml, "button"));
		assertEquals("mi:/s.png", ParserUtility.getValue(xml, "button_selected"));
		assertEquals(-12, ParserUtility.getIntValue(xml, "x"));
		assertArrayEquals(new String[] {"LOW", "HIGH"}, ParserUtility.getValues(xml, "option"));
		assertEquals("", ParserUtility.getValue(xml, "title"));
		assertEquals(0, ParserUtility.getIntValue(xml, "y"));
		assertEquals(0, ParserUtility.getValues(xml, "key").length);
	}

	@Test
	public void teaDecryptsWhatToolsTeaPyEncrypts() throws IOException {
		// python3 tools/tea.py -s +905551234567 (13 bytes: two blocks, zero padded)
		byte[] phone = {-79, -118, 88, -18, 13, -14, -121, -127, 119, -111, -18, -8, -23, -58, 11, -124};
		// The 16 bytes are two 8-byte blocks for 13 characters, and the result compares equal to
		// the number, so decrypt returns it without the zero padding.
		assertEquals("+905551234567", new String(new TEA("TEA_KEY_PLACEHOLDER".getBytes()).decrypt(phone)));
		// The shipped menu resource decrypts to text that starts with "<menu>"; a missing resource
		// throws IOException.
		assertEquals("the shipped menu data", "<menu>", JBUtil.getEncryptedTxtFromFile("/res/menu.enc").substring(0, 6));
		try {
			JBUtil.getEncryptedTxtFromFile("/res/none.enc");
			fail("a missing resource must throw, so that the parser tries /menu.enc");
		} catch (IOException expected) {
		}
	}

	private static String titles(Vector elements) {
		String s = "";
		for (Object e : elements) {
			s += ((JBElement) e).getTitle();
		}
		return s;
	}

	@Test
	public void visibleElementsFollowConditionsAndSelectionWraps() {
		// refreshVisibleElements("top:start") shows the unconditioned A and D plus B, whose
		// condition is top:start, and hides C (check:yes); with null only A and D remain.
		JBMenuNode node = new JBMenuNode("T0");
		node.addElement(new JBElement("A", "VN:M0"));
		JBElement submit = new JBElement("B", "SUBMIT:");
		submit.setCondition("top:start");
		node.addElement(submit);
		JBElement download = new JBElement("C", "GO:download");
		download.setCondition("check:yes");
		node.addElement(download);
		node.addElement(new JBElement("D", "VN:M0"));

		node.refreshVisibleElements("top:start");
		assertEquals("ABD", titles(node.getVisibleElements()));
		// With three visible, prev from 0 gives 2 and next from 2 gives 0; the later refresh puts
		// the selection back to 0 after it was moved to 1.
		node.selectPrevElement();
		assertEquals("UP from the first wraps to the last", 2, node.getSelectedElementIndex());
		node.selectNextElement();
		assertEquals("DOWN from the last wraps to the first", 0, node.getSelectedElementIndex());
		node.selectNextElement();
		node.refreshVisibleElements(null);
		assertEquals("AD", titles(node.getVisibleElements()));
		assertEquals("a refresh selects the first", 0, node.getSelectedElementIndex());
	}

	@Test
	public void blackberryLettersStandForYesAndNo() {
		// the platform is read once, when KeyCodeAdapter is first used (no other test here uses it)
		System.setProperty("microedition.platform", "BlackBerry8520/4.6.1");
		// The property must be set before the first getInstance, which reads the platform; 'q'
		// then maps to 201 and 'p' to 203.
		KeyCodeAdapter adapter = KeyCodeAdapter.getInstance();
		assertEquals("blackberry", adapter.getPlatformName());
		assertEquals(201, adapter.adoptKeyCode('q'));
		assertEquals(203, adapter.adoptKeyCode('p'));
	}
}
