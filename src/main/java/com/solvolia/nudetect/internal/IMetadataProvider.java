package com.solvolia.nudetect.internal;

import com.solvolia.nudetect.internal.validator.library.FieldMetadata;

import java.util.Map;

/**
 * A model that describes its fields, keyed by field name.
 */
public interface IMetadataProvider {
	/**
	 * Keys are field names; JsonSerializer reads only the entries marked serialized.
	 */
	Map<String, FieldMetadata<IMetadataProvider>> getFieldMetadata();
}
