package com.solvolia.nudetect.internal;

import com.google.gson.GsonBuilder;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Base of every model: its fields are described by FIELD_METADATA, read by JsonSerializer and
 * written by toJson.
 */
public abstract class AbstractConvertible implements IMetadataProvider {
	protected static final Map<String, FieldMetadata<IMetadataProvider>> FIELD_METADATA = new HashMap<String, FieldMetadata<IMetadataProvider>>();

	protected AbstractConvertible() {
		// Virtual call from the constructor: a subclass override runs before that subclass's own
		// field initializers.
		initDefaults();
	}

	/**
	 * Sets the fields that have a value before any is read; runs when the instance is built.
	 */
	public void initDefaults() {
	}

	/**
	 * The serialized fields that have a value, under their JSON names; nested models become maps
	 * (left out when empty), enumerables and other values their text.
	 */
	public Map<String, Object> toMap() {
		final Map<String, Object> result = new LinkedHashMap<String, Object>();
		// Key order follows the metadata map, a HashMap in the models, so it is unspecified.
		for (Map.Entry<String, FieldMetadata<IMetadataProvider>> entry : getFieldMetadata().entrySet()) {
			final FieldMetadata<IMetadataProvider> metadata = entry.getValue();
			if (!metadata.isSerialized()) continue;
			final Object value = toJsonValue(metadata.getValueRetriever().apply(this));
			// Null values and empty nested maps are dropped; empty strings and zero are still
			// written.
			if (value != null && !(value instanceof Map && ((Map<?, ?>) value).isEmpty())) {
				result.put(metadata.getJsonName(entry.getKey()), value);
			}
		}
		return result;
	}

	public String toJson() {
		return new GsonBuilder().disableHtmlEscaping().create().toJson(toMap());
	}

	private static Object toJsonValue(Object value) {
		if (value instanceof AbstractConvertible) return ((AbstractConvertible) value).toMap();
		if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) return value;
		return value.toString();
	}
}
