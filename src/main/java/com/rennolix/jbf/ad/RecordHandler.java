/*
 * Persists key/value pairs in a single MIDP record store, one record per pair, shared through one
 * eagerly created instance. openRecordStore must run before any other method, since every
 * operation goes through the recordStore field it sets, and closeRecordStore releases it. Each
 * record's text is split on "|" and its first field is treated as the key, so lookups, updates and
 * deletes scan the whole store instead of indexing by key. Record store exceptions are printed and
 * not rethrown.
 */
package com.rennolix.jbf.ad;

import com.rennolix.jbf.util.StringEx;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordHandler {
	private RecordStore recordStore;
	/**
	 * Created when the class loads; the private constructor keeps this the only instance, so every
	 * caller shares one store.
	 */
	private final static RecordHandler instance = new RecordHandler();

	public static RecordHandler getInstance() {
		return RecordHandler.instance;
	}

	private RecordHandler() {
	}

	public void openRecordStore(String storeName) {
		try {
			// Passing true creates the store if it does not exist yet; on failure the field keeps
			// its previous value.
			recordStore = RecordStore.openRecordStore(storeName, true);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public void closeRecordStore() {
		try {
			recordStore.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public void clearRecord(String key) {
		try {
			RecordEnumeration re = this.recordStore.enumerateRecords(null, null,
					false);
			// Iterate through the records to see if an item with the name is
			// stored
			while (re.hasNextElement()) {
				int id = re.nextRecordId();
				byte[] recData = this.recordStore.getRecord(id);
				// Deletes every record whose first field equals key, not only the first match.
				if (key.equals(StringEx.split(new String(recData), "|")[0])) {
					this.recordStore.deleteRecord(id);
				}
			}

		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public void clearRecords() {
		try {
			RecordEnumeration re = this.recordStore.enumerateRecords(null, null,
					false);
			// Delete every stored record
			while (re.hasNextElement()) {
				int id = re.nextRecordId();
				this.recordStore.deleteRecord(id);
			}

		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Upserts a pair: the key is first looked up through getAllRecords, then a second scan
	 * overwrites every stored record with that key using keyValuePair.toString().
	 */
	public void saveRecord(KeyValuePair keyValuePair) {
		// Loop tru all records and see if match any, if match update the value
		boolean isSave = true;
		for (KeyValuePair keyValuePair2 : getAllRecords()) {
			if (keyValuePair2.getKey().equals(keyValuePair.getKey())) {
				try {
					RecordEnumeration re = this.recordStore.enumerateRecords(null, null,
							false);
					// Iterate through the records to see if an item with the name
					// is
					// stored
					while (re.hasNextElement()) {
						int id = re.nextRecordId();
						byte[] recData = this.recordStore.getRecord(id);
						String[] entry = StringEx.split(new String(recData), "|");
						if (keyValuePair.getKey().equals(entry[0])) {
							byte[] data = keyValuePair.toString().getBytes();
							this.recordStore.setRecord(id, data, 0, data.length);
						}
					}

				} catch (RecordStoreException e) {
					e.printStackTrace();
				}
				// A match was found, so the append step below is skipped; isSave stays true only
				// when no stored key matched.
				isSave = false;
				break;
			}
		}

		if (isSave) {
			byte[] data = keyValuePair.toString().getBytes();
			try {
				recordStore.addRecord(data, 0, data.length);
			} catch (RecordStoreException e) {
				e.printStackTrace();
			}
		}
	}

	public void saveRecords(KeyValuePair[] keyValuePairs) {
		// Walks from last to first, so when one call holds duplicate keys the earliest element is
		// written last and its value wins.
		for (int i = keyValuePairs.length - 1; i >= 0; i--) {
			saveRecord(keyValuePairs[i]);
		}
	}

	public KeyValuePair getRecord(String key) {
		KeyValuePair[] pairs = getAllRecords();
		for (int i = 0; i < pairs.length; i++) {
			// Slots that getAllRecords did not fill stay null and are skipped here.
			if (pairs[i] != null && pairs[i].getKey().equals(key)) {
				return pairs[i];
			}
		}
		return null;
	}

	public KeyValuePair[] getAllRecords() {
		int counter = 0;
		KeyValuePair[] data = null;
		try {
			// The array is sized from the record count before enumerating, so slots the loop does
			// not reach remain null.
			data = new KeyValuePair[recordStore.getNumRecords()];
			RecordEnumeration re = this.recordStore.enumerateRecords(null, null,
					false);
			// Read every record as a "key|value" pair
			while (re.hasNextElement()) {
				int id = re.nextRecordId();
				byte[] recData = this.recordStore.getRecord(id);
				String[] str = StringEx.split(new String(recData), "|");
				// counter follows enumeration order, which is not defined because no comparator is
				// passed.
				data[counter++] = new KeyValuePair(str[0], str[1]);
			}
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return data;
	}

	public int getNumOfRecords() {
		int numRecords = 0;
		try {
			// Returns 0 when the count cannot be read.
			numRecords = recordStore.getNumRecords();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		return numRecords;
	}
}
