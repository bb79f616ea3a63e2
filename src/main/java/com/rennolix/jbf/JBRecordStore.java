/*
 * Settings live in two Hashtables: one maps a key to its value, the other maps it to its RMS
 * record id. The constructor loads both from the store. put changes memory only. putAndSave,
 * saveRecords and remove write to the store. Each write opens the store and closes it again.
 */
package com.rennolix.jbf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * String settings kept in the RMS record store of the given name, a record for each key
 * (key and value written with writeUTF, so that any value reads back unchanged).
 */
public class JBRecordStore {

	private String name;
	/**
	 * Only a key seen in the store or written by save has an id here. A key added by put alone has
	 * none until it is saved.
	 */
	private Hashtable records = new Hashtable();
	private Hashtable recordIds = new Hashtable();

	public JBRecordStore(String name) {
		this.name = name;
		try {
			// The true flag creates the store on first use, so a new device starts with no
			// settings and no error.
			RecordStore store = RecordStore.openRecordStore(name, true);
			RecordEnumeration re = store.enumerateRecords(null, null, false);
			while (re.hasNextElement()) {
				int id = re.nextRecordId();
				try {
					DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(id)));
					String key = in.readUTF();
					records.put(key, in.readUTF());
					// The id is kept so that a later save overwrites this record with setRecord
					// instead of adding a second record for the same key.
					recordIds.put(key, new Integer(id));
				} catch (IOException e) {
					e.printStackTrace(); // not a record of this form: left out
				}
			}
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public String get(String key) {
		return (String) records.get(key);
	}

	/**
	 * Nothing reaches the store until saveRecords or putAndSave is called for this key.
	 */
	public void put(String key, String value) {
		records.put(key, value);
	}

	public void putAndSave(String key, String value) {
		put(key, value);
		save(new String[] { key });
	}

	public synchronized void remove(String key) {
		records.remove(key);
		Integer id = (Integer) recordIds.remove(key);
		// A key that was never saved has no record, so dropping it from memory is enough.
		if (id == null) {
			return;
		}
		try {
			RecordStore store = RecordStore.openRecordStore(name, true);
			store.deleteRecord(id.intValue());
			store.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public void saveRecords() {
		// The array is as long as the table and is filled from its enumeration, which gives each
		// key once.
		String[] keys = new String[records.size()];
		Enumeration e = records.keys();
		for (int i = 0; i < keys.length; i++) {
			keys[i] = (String) e.nextElement();
		}
		save(keys);
	}

	private synchronized void save(String[] keys) {
		RecordStore store = null;
		try {
			store = RecordStore.openRecordStore(name, true);
			for (int i = 0; i < keys.length; i++) {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(bytes);
				out.writeUTF(keys[i]);
				out.writeUTF((String) records.get(keys[i]));
				byte[] data = bytes.toByteArray();
				Integer id = (Integer) recordIds.get(keys[i]);
				if (id == null) {
					// addRecord returns the new record's id. Storing it makes the next save of
					// this key take the setRecord branch.
					recordIds.put(keys[i], new Integer(store.addRecord(data, 0, data.length)));
				} else {
					store.setRecord(id.intValue(), data, 0, data.length);
				}
			}
		} catch (RecordStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (store != null) {
					store.closeRecordStore();
				}
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
	}
}
