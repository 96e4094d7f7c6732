/*
 * Checks StringUtil.compare's version ordering and TxtUtil's save and read of a text file in a
 * temporary folder.
 */
package com.ixbetro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void compareTellsANewerVersion() {
		// compare(a, b) is true only when b is newer. Parts are compared as numbers, so 1.10 beats
		// 1.9, and a missing part counts as lower. Spaces, letters, empty or null input all give
		// false.
		assertTrue(StringUtil.compare("1.0.0", "1.0.1"));
		assertTrue(StringUtil.compare("1.9", "1.10"));
		assertTrue(StringUtil.compare("1.0", "1.0.1"));
		assertFalse(StringUtil.compare("1.1.0", "1.0.9"));
		assertFalse(StringUtil.compare("1.0.0", " 1.0.0 "));
		assertFalse(StringUtil.compare("1.0.1", "1.0"));
		assertFalse(StringUtil.compare("1.a", "1.b"));
		assertFalse(StringUtil.compare("", "1.0"));
		assertFalse(StringUtil.compare("1.0", null));
	}

	@Test
	public void txtIsSavedAndReadBack() throws Exception {
		File file = new File(folder.getRoot(), "notice.txt");
		// Reading a file that does not exist answers null rather than throwing; the saved text,
		// line break included, reads back unchanged.
		assertNull(TxtUtil.readTxt(file));
		TxtUtil.saveTxt(file, "第一行\n第二行");
		assertEquals("第一行\n第二行", TxtUtil.readTxt(file));
	}
}
