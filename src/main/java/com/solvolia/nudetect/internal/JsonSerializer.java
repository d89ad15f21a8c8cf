package com.solvolia.nudetect.internal;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.solvolia.nudetect.exceptions.JsonDecodeException;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;

import java.util.Map;

/**
 * Reads JSON into a model through its field metadata.
 */
public class JsonSerializer {
	public static void readJsonIntoInstance(IMetadataProvider instance, String json) throws JsonDecodeException {
		final Map<String, Object> mappings;
		try {
			// Gson fills Map<String, Object> with Doubles for JSON numbers, so setters see 5 as
			// 5.0. The JSON text null gives a null map.
			mappings = new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
		} catch (JsonParseException e) {
			throw new JsonDecodeException("Malformed JSON.", e);
		}
		// The top-level map is both the level being read and the root.
		new JsonSerializer().readMapIntoInstance(instance, mappings, mappings);
	}

	/**
	 * Fills each serialized field whose JSON name has a value in the map, through the field's
	 * initializer and then its setter. Unknown keys and null values are skipped; a value the setter
	 * refuses ends the read. root is the whole message the map belongs to.
	 */
	public void readMapIntoInstance(IMetadataProvider instance, Map<String, Object> mappings, Map<String, Object> root) throws JsonDecodeException {
		if (mappings == null) throw new JsonDecodeException("No JSON object to read.");
		for (Map.Entry<String, FieldMetadata<IMetadataProvider>> entry : instance.getFieldMetadata().entrySet()) {
			final FieldMetadata<IMetadataProvider> metadata = entry.getValue();
			// Fields not marked serialized are never filled from JSON, even when their key is
			// present.
			if (!metadata.isSerialized()) continue;
			final String jsonName = metadata.getJsonName(entry.getKey());
			Object value = mappings.get(jsonName);
			// An absent key and a JSON null both leave the field as it is.
			if (value == null) continue;
			if (metadata.getValueInitializer() != null) value = metadata.getValueInitializer().apply(value);
			// Every serialized field needs a setter, because a null one throws
			// NullPointerException here. Only FAILURE ends the read, and fields set before it keep
			// their values.
			if (metadata.getValueSetter().apply(instance, value) == FieldMetadata.SetterResult.FAILURE) {
				throw new JsonDecodeException("Invalid value for " + jsonName + ".");
			}
		}
	}
}
