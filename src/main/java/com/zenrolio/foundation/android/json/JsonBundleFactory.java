/*
 * Stores settings as org.json objects: getRoot starts from an empty object, and parse reads JSON
 * text such as toText produces. Each JsonBundle wraps one JSONObject, and sections are nested
 * JSONObjects wrapped in further JsonBundles. Every JSONException from a put or get is rethrown as
 * SettingsException naming the key. getBoolean is the only reader that never throws.
 */
package com.zenrolio.foundation.android.json;

import com.zenrolio.foundation.settings.Settings2;
import com.zenrolio.foundation.settings.SettingsException;
import com.zenrolio.foundation.settings.SettingsProvider;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the settings provider that loads settings from JSON objects strings.
 */
public class JsonBundleFactory implements SettingsProvider {

	public Settings2 getRoot() {
		return new JsonBundle(new JSONObject());
	}

	/**
	 * Parses text of the form toText returns. Every failure is wrapped, so callers only ever see
	 * SettingsException.
	 */
	public Settings2 parse(String data) throws SettingsException {
		try {
			return new JsonBundle(new JSONObject(data));
		} catch (org.json.JSONException e) {
			throw new SettingsException("Failed to parse JSON object.", e);
		} catch (Exception e) {
			throw new SettingsException("Failed to parse JSON object. Error reason: " + e.getClass().getSimpleName(), e);
		}
	}

	private class JsonBundle implements Settings2 {
		private final JSONObject json;

		public JsonBundle(JSONObject json) {
			this.json = json;
		}

		public void putInt(String key, int value) throws SettingsException {
			try {
				this.json.put(key, value);
			} catch (JSONException e) {
				throw new SettingsException("Failed to put value to JSON object for '" + key + "'.", e);
			}
		}

		public void putString(String key, String value) throws SettingsException {
			try {
				this.json.put(key, value);
			} catch (JSONException e) {
				throw new SettingsException("Failed to put value to JSON object for '" + key + "'.", e);
			}
		}

		public void putSection(String key, Settings2 section) throws SettingsException {
			try {
				// The section must be a JsonBundle; any other Settings2 throws ClassCastException,
				// which is not wrapped.
				this.json.put(key, ((JsonBundle)section).json);
			} catch (JSONException e) {
				throw new SettingsException("Failed to put value to JSON object for '" + key + "'.", e);
			}
		}

		public void putBoolean(String key, boolean value) throws SettingsException {
			try {
				this.json.put(key, value);
			} catch (JSONException e) {
				throw new SettingsException("Failed to put value to JSON object for '" + key + "'.", e);
			}
		}

		public String getString(String key) throws SettingsException {
			try {
				// A missing key raises JSONException and reaches the caller as SettingsException.
				return this.json.getString(key);
			} catch (JSONException e) {
				throw new SettingsException("Failed to get string for '" + key + "'.", e);
			}
		}

		public int getInt(String key) throws SettingsException {
			try {
				// A key that is missing or cannot be read as an int becomes SettingsException.
				return this.json.getInt(key);
			} catch (JSONException e) {
				throw new SettingsException("Failed to get int for '" + key + "'.", e);
			}
		}

		/**
		 * Returns the whole object as JSON text, which parse(String) can read back.
		 */
		public String toText() {
			return this.json.toString();
		}

		@SuppressWarnings("unchecked")
		public Iterable<String> getKeys() {
			return new Iterable<String>() {
				public Iterator<String> iterator() {
					// Each iterator() call asks the JSONObject for a new key iterator, so the
					// Iterable can be looped over more than once.
					return json.keys();
				};
			};
		}

		public boolean getBoolean(String key) {
			// optBoolean yields false when the key is missing or cannot be read as a boolean, so a
			// missing key and a stored false look the same.
			return this.json.optBoolean(key);
		}

		public Settings2 getSection(String key) throws SettingsException {
			try {
				// Fails with SettingsException when the key is missing or its value is not a JSON
				// object.
				return new JsonBundle(this.json.getJSONObject(key));
			} catch (JSONException e) {
				throw new SettingsException("Failed to get JSON object for '" + key + "'.", e);
			}
		}
	}

}
