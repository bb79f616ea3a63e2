package com.rennolix.jbf;

import com.rennolix.jbf.ad.KeyValuePair;
import com.rennolix.jbf.ad.RecordHandler;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * String settings kept as "key|value" records in the RMS record store of the given name.
 */
public class JBRecordStore {

	private String name;
	private Hashtable records = new Hashtable();

	public JBRecordStore(String name) {
		this.name = name;
		RecordHandler handler = RecordHandler.getInstance();
		synchronized (handler) {
			handler.openRecordStore(name);
			KeyValuePair[] pairs = handler.getAllRecords();
			handler.closeRecordStore();
			for (int i = 0; i < pairs.length; i++) {
				if (pairs[i] != null) {
					records.put(pairs[i].getKey(), pairs[i].getValue());
				}
			}
		}
	}

	public String get(String key) {
		return (String) records.get(key);
	}

	public void put(String key, String value) {
		records.put(key, value);
	}

	public void putAndSave(String key, String value) {
		put(key, value);
		RecordHandler handler = RecordHandler.getInstance();
		synchronized (handler) {
			handler.openRecordStore(name);
			handler.saveRecord(new KeyValuePair(key, value));
			handler.closeRecordStore();
		}
	}

	public void remove(String key) {
		records.remove(key);
		RecordHandler handler = RecordHandler.getInstance();
		synchronized (handler) {
			handler.openRecordStore(name);
			handler.clearRecord(key);
			handler.closeRecordStore();
		}
	}

	public void saveRecords() {
		RecordHandler handler = RecordHandler.getInstance();
		synchronized (handler) {
			handler.openRecordStore(name);
			Enumeration keys = records.keys();
			while (keys.hasMoreElements()) {
				String key = (String) keys.nextElement();
				handler.saveRecord(new KeyValuePair(key, (String) records.get(key)));
			}
			handler.closeRecordStore();
		}
	}
}
