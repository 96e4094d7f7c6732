/*
 * Writes a whole string to a text file and reads a text file back as one string, both using the
 * platform default charset.
 */
package com.ixbetro.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class TxtUtil {
	/** 将字符串写入到文本文件中 */
	public static void saveTxt(File file, String txt) throws IOException {
		FileWriter fw = null;
		try {
			// FileWriter truncates an existing file, so afterwards the file holds exactly txt.
			fw = new FileWriter(file);
			fw.write(txt);
			fw.flush();
		} finally {
			if (fw != null)
				try {
					// A failing close is only printed, not rethrown.
					fw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}
	
	/** 文本读取 */
	public static String readTxt(File file) throws IOException {
		if (file.exists()) {
			StringBuilder sb = new StringBuilder();
			FileReader fReader = null;
			BufferedReader br = null;
			try {
				fReader = new FileReader(file);
				br = new BufferedReader(fReader);
				// Lines are rejoined with '\n' between them and no trailing newline. So "a\r\nb\n"
				// reads back as "a\nb", and such text doesn't round-trip exactly through saveTxt.
				String contentLine = br.readLine();
				while (contentLine != null) {
					sb.append(contentLine);
					contentLine = br.readLine();
					if (contentLine != null)
						sb.append('\n');
				}
				return sb.toString();
			} catch (FileNotFoundException e) {
				// If the file vanishes between the exists check and opening, the exception is
				// printed and the method falls through to return null.
				e.printStackTrace();
			} finally {
				if (br != null) {
					br.close();
				}
				if (fReader != null) {
					fReader.close();
				}
			}
		}
		// A missing file yields null, not an empty string.
		return null;
	}
}
