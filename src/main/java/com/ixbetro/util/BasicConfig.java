/*
 * Reads a flat key-value configuration from an XML raw resource into memory once, at construction.
 * Each meta-data element anywhere under the root adds its name attribute as a key and its value
 * attribute as the value. The getters then read from that map, falling back to caller-supplied
 * defaults. If the resource can't be opened or parsed, the map stays empty and every getter
 * returns its default.
 */
package com.ixbetro.util;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 轻量级的 XML 格式配置文件操作类
 */
public class BasicConfig {
	
	/**
	 * When a meta-data name repeats, later entries overwrite earlier ones.
	 */
	private Map<String, String> values = new HashMap<String, String>();
	
	public BasicConfig(Context context, int config_xml_id) {
		load(context, config_xml_id);
	}
	
	public BasicConfig(Context context, String config_xml_file, String path) {
		// Resolves the resource ID by name, e.g. file "config" under path "raw". An unknown name
		// yields 0, which fails inside load and leaves the map empty.
		int id = context.getResources().getIdentifier(config_xml_file,
				path, context.getPackageName());
		load(context, id);
	}
	
	public String getString(String key, String defaultValue) {
		return values.containsKey(key) ? values.get(key) : defaultValue;
	}
	
	public int getInt(String key, int defaultValue) {
		String v = getString(key, String.valueOf(defaultValue));
		// The default is passed through a string and parsed back. A stored value that isn't a
		// plain decimal integer throws NumberFormatException.
		return Integer.parseInt(v);
	}
	
	private void load(Context context, int config_xml_id) {
		Document doc = null;
		try {
			InputStream in = context.getResources().openRawResource(config_xml_id);
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = factory.newDocumentBuilder();
			doc = docBuilder.parse(in);
			in.close();
		} catch (Exception e) {
			Log.e("Config", e.toString());
			e.printStackTrace();
			return;
		}
		// getElementsByTagName searches all descendants, not just direct children of the root.
		NodeList nodes = doc.getDocumentElement().getElementsByTagName("meta-data");
		for(int i = 0, _size = nodes.getLength(); i < _size; i++) {
			Element node = (Element) nodes.item(i);
			values.put(node.getAttribute("name"), node.getAttribute("value"));
		}
	}

}
