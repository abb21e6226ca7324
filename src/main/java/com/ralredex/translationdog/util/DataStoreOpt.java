/*
 * Process-wide singleton that stores values under string keys. A key must first be registered by
 * createDataStore with the type tag "Object" or "ArrayList", which records it in the matching key
 * list. updateDataStore and getDataStore look up that list to decide which map to use. A key that
 * was never registered is ignored by update and reads back as null.
 */
package com.ralredex.translationdog.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class DataStoreOpt {

    private static DataStoreOpt sInstance = null;

    private HashMap < String, Object > mObjectHashMap = new HashMap<>();
    private HashMap < String, ArrayList < Object > > mArrayListHashMap = new HashMap < String, ArrayList< Object > >();

    private ArrayList < String > mObjectHashKeyArrayList = new ArrayList<>();
    private ArrayList < String > mArrayListHashKeyArrayList = new ArrayList<>();

    /**
     * Type tags are compared with equals, so a null type throws; any other string registers
     * nothing, though the generated-key overload still returns a fresh key.
     */
    public static final String Object = "Object";
    public static final String ArrayList = "ArrayList";

    private DataStoreOpt() {

    }

    /**
     * Only instance creation is synchronized; the maps and key lists are accessed without locking.
     */
    public static synchronized DataStoreOpt getInstance() {
        if (sInstance == null) {
            sInstance = new DataStoreOpt();
        }
        return sInstance;
    }

    public String createDataStore(String type) {
        // A random UUID string serves as the key, so callers must keep the returned value to reach
        // the store.
        String key = UUID.randomUUID().toString();
        if (type.equals(Object)) {
            mObjectHashMap.put(key, null);
            mObjectHashKeyArrayList.add(key);
        } else if (type.equals(ArrayList)) {
            // ArrayList keys get their null placeholder in mObjectHashMap, while reads go to
            // mArrayListHashMap, so getDataStore returns null for such a key until updateDataStore
            // stores a list.
            mObjectHashMap.put(key, null);
            mArrayListHashKeyArrayList.add(key);
        }
        return key;
    }

    /**
     * Registers a caller-chosen key; calling it again with the same key resets the Object value to
     * null and appends the key to the list a second time.
     */
    public void createDataStore(String key, String type) {
        if (type.equals(Object)) {
            mObjectHashMap.put(key, null);
            mObjectHashKeyArrayList.add(key);
        } else if (type.equals(ArrayList)) {
            mObjectHashMap.put(key, null);
            mArrayListHashKeyArrayList.add(key);
        }
    }

    public void updateDataStore(String key, Object data) {
        // The Object list is checked first, so a key registered under both types is always treated
        // as an Object store.
        if (mObjectHashKeyArrayList.contains(key)) {
            mObjectHashMap.remove(key);
            mObjectHashMap.put(key, data);
        } else if (mArrayListHashKeyArrayList.contains(key)) {
            mArrayListHashMap.remove(key);
            // The cast is checked against ArrayList at runtime, so passing any other non-null
            // object throws ClassCastException here.
            mArrayListHashMap.put(key, (ArrayList < Object >) data);
        }
    }

    public Object getDataStore(String key) {
        if (mObjectHashKeyArrayList.contains(key)) {
            return mObjectHashMap.get(key);
        } else if (mArrayListHashKeyArrayList.contains(key)) {
            return mArrayListHashMap.get(key);
        }
        return null;
    }
}
