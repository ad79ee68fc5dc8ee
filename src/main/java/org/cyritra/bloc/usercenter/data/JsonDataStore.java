/*
 * Base for attribute stores that keep typed values in a JSONObject and count each real change in
 * changeCount. Subclasses write through putInt, putLong and putString, and supply buildCacheValue
 * (typically via buildSignature) and getStoreKey. getCacheValue rebuilds its value only after
 * changeCount has moved. save writes the first 32 characters of that value to LocalStore.
 * hasStored and needsRefresh compare that saved prefix with the current one.
 */
package org.cyritra.bloc.usercenter.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.cyritra.bloc.SDKConfig;
import org.cyritra.bloc.identity.IdProvider;
import org.cyritra.bloc.usercenter.AttrKey;
import org.cyritra.bloc.usercenter.util.EncryptCipher;
import org.cyritra.bloc.usercenter.util.HashUtil;
import org.cyritra.bloc.usercenter.util.LocalStore;
import org.cyritra.bloc.usercenter.util.Log2;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonDataStore {

    protected Context context;

    protected JSONObject json;

    /**
     * Version counter; grows by one for each put that changes a value, never for a write of an
     * equal value.
     */
    private long changeCount;

    private long savedVersion;

    /**
     * null means not yet read from LocalStore; "" means read and absent.
     */
    private String storedValue;

    /**
     * IdProvider id seen by the previous needsRefresh call whose prefixes matched.
     */
    private String lastKey;

    /**
     * -1 can never equal changeCount, which starts at 0 and only grows, so the first getCacheValue
     * always builds.
     */
    private long cachedVersion = -1;

    private String cachedValue = null;

    private static EncryptCipher cipher;

    static {
        // If the cipher cannot be built it stays null, and buildSignature then returns null.
        try {
            cipher = new EncryptCipher();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }
    }

    protected JsonDataStore(final Context context) {
        this.context = context;
        this.json = new JSONObject();
        this.changeCount = 0;

        this.savedVersion = -1;
        this.storedValue = null;
    }

    /**
     * Type codes are 1 for int, 2 for long and 3 for string; a mismatch is only logged, and the
     * read or write still proceeds.
     */
    private void checkType(AttrKey key, int type) {
        if (key.getType() != type) {
            Log2.log(key.getName() + " type not match");
        }
    }

    protected String getString(final AttrKey key, final String fallback) {
        checkType(key, 3);
        return json.optString(key.getName(), fallback);
    }

    /**
     * Returns the hash of "Jar" + keyed values + "Attr", followed by the Base64 of the full JSON
     * text encrypted with the cipher. Any JSON or crypto exception returns null.
     */
    protected String buildSignature(AttrKey... keys) {
        try {
            if (cipher == null) {
                Log2.log("init failed");
                return null;
            }

            StringBuilder builder = new StringBuilder();
            builder.append("Jar");

            appendValues(builder, keys);

            builder.append("Attr");
            String hash = HashUtil.hash("MD5", builder.toString());

            String attr = json.toString();
            byte[] encrypted = cipher.encrypt(attr.getBytes());

            return hash + new String(Base64.encode(encrypted,
                    Base64.NO_WRAP));
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Values are appended with no separator, so a level of 5 and a string "abc" give
     * "Jar5abcAttr". MIN_VALUE is the marker for a missing number.
     */
    protected void appendValues(StringBuilder builder, AttrKey... keys) throws JSONException {
        for (AttrKey key : keys) {
            Object obj = null;

            if (key.getType() == 1) {
                int x = json.optInt(key.getName(), Integer.MIN_VALUE);
                if (x != Integer.MIN_VALUE) obj = x;
            } else if (key.getType() == 2) {
                long x = json.optLong(key.getName(), Long.MIN_VALUE);
                if (x != Long.MIN_VALUE) obj = x;
            } else {
                String x = json.optString(key.getName(), null);
                if (x != null) obj = x;
            }

            // A missing required key is only logged; the signature is still built.
            if (key.isRequired()) {
                if (obj == null) {
                    Log2.log(key.getName() + " is NULL");
                }
            }

            // Falls back to the raw entry, which covers a value that does not convert to the key's
            // type and a number equal to the MIN_VALUE marker.
            if (obj == null) {
                obj = json.opt(key.getName());
            }

            if (obj != null) {
                builder.append(obj);
            }
        }
    }

    protected void putInt(final AttrKey key, final int value) {
        checkType(key, 1);
        try {
            // A missing key reads as Integer.MIN_VALUE, so writing exactly that value into a
            // missing key counts as no change.
            int old = json.optInt(key.getName(), Integer.MIN_VALUE);
            if (old != value) {
                json.put(key.getName(), value);
                ++changeCount;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void putLong(final AttrKey key, final long value) {
        checkType(key, 2);
        try {
            long old = json.optLong(key.getName(), Long.MIN_VALUE);
            if (old != value) {
                json.put(key.getName(), value);
                ++changeCount;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void putString(final AttrKey key, final String value) {
        putString(key, value, 0);
    }

    protected void putString(final AttrKey key, final String value, int maxLength) {
        checkType(key, 3);

        // The length limit applies only when DEBUG is set, where an over-long value is dropped;
        // otherwise it is stored in full.
        if (maxLength > 0 && SDKConfig.DEBUG && value != null) {
            if (value.length() > maxLength) {
                Log2.log(key.getName() + " too long(" + maxLength + ")");
                return;
            }
        }

        try {
            String old = json.optString(key.getName(), null);
            if (old == null || !old.equals(value)) {
                json.put(key.getName(), value);
                ++changeCount;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * fromVersion is a number taken earlier from getVersion.
     */
    protected boolean isChanged(long fromVersion) {
        return fromVersion != changeCount;
    }

    protected int getInt(final AttrKey key, final int defaultValue) {
        checkType(key, 1);

        return json.optInt(key.getName(), defaultValue);
    }

    protected abstract String buildCacheValue();

    protected abstract String getStoreKey();

    public String toJsonString() {
        return json.toString();
    }

    protected long getVersion() {
        return changeCount;
    }

    public String getCacheValue() {
        if (isChanged(cachedVersion)) {
            cachedValue = buildCacheValue();
            cachedVersion = getVersion();
        }

        return cachedValue;
    }

    /**
     * Only these 32 leading characters, which begin with the hash, are saved and compared.
     */
    protected String getSignaturePrefix() {
        return getCacheValue().substring(0, 32);
    }

    public boolean save() {
        String store = getStoreKey();
        if (store == null) {
            return false;
        }

        String prefix = getSignaturePrefix();
        boolean ok = LocalStore.write(context, store, prefix);
        // Clears the cached read so the next hasStored reloads what was just written.
        storedValue = null;
        return ok;
    }

    public boolean needsRefresh() {
        // Returns false only when the saved prefix equals the current one and the IdProvider id
        // matches the id seen on the previous match. The first match records the id and still
        // returns true, so ids "a" then "a" give true, then false.
        if (hasStored() && !TextUtils.isEmpty(storedValue) && storedValue.equals(getSignaturePrefix())) {
            String key = IdProvider.getId();
            if (key.equals(lastKey)) {
                return false;
            }
            lastKey = key;
        }
        return true;
    }

    public boolean hasStored() {
        if (storedValue == null) {
            String key = getStoreKey();
            if (key == null) {
                return false;
            }

            // Read at most once until save clears storedValue.
            String stored = LocalStore.read(context, key);

            if (stored == null) {
                storedValue = "";
            } else {
                storedValue = stored;
            }
        }

        return storedValue.length() > 0;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
