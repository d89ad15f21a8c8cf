/*
 * Holds the server transaction id and DS identifier read from a decoded map. A static table pairs
 * each field name with a getter, a setter, an initializer for raw input, a field type and a
 * validator. fromMap hands a new instance and the map to JsonSerializer, which works through that
 * table. The inherited toMap walks the same table to write the fields back out, and all instances
 * share that one table.
 */
package com.solvolia.nudetect;

import com.solvolia.nudetect.exceptions.JsonDecodeException;
import com.solvolia.nudetect.internal.AbstractConvertible;
import com.solvolia.nudetect.internal.IBiFunction;
import com.solvolia.nudetect.internal.IFunction;
import com.solvolia.nudetect.internal.IMetadataProvider;
import com.solvolia.nudetect.internal.ISyncable;
import com.solvolia.nudetect.internal.AndroidFieldTypes;
import com.solvolia.nudetect.internal.JsonSerializer;
import com.solvolia.nudetect.internal.ObjectUtils;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;

import java.util.HashMap;
import java.util.Map;

/**
 * The 3DS server's answer to init: its transaction id and the DS that the card belongs to.
 */
public class SupportedVersionsResponse extends AbstractConvertible implements ISyncable {
	/**
	 * Shadows the base class table: it starts as a copy of the base entries and adds this class's
	 * two fields. getFieldMetadata returns it directly, so a change to it affects every instance.
	 */
	protected static final Map<String, FieldMetadata<IMetadataProvider>> FIELD_METADATA = new HashMap<String, FieldMetadata<IMetadataProvider>>();
	static {
		final String threeDSServerTransID = "threeDSServerTransID";
		final String dsIdentifier = "dsIdentifier";
		// Copied first, so the entries put below replace any base entry with the same name.
		FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
		FIELD_METADATA.put(threeDSServerTransID, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof SupportedVersionsResponse ? ((SupportedVersionsResponse)context).getThreeDSServerTransID() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				// Three outcomes: NOT_APPLICABLE when the context is another model, FAILURE when
				// the cast gives null, SUCCESS once the field is set.
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof SupportedVersionsResponse) {
					result = FieldMetadata.SetterResult.FAILURE;
					final UUID actualValue = ObjectUtils.castTo(UUID.class, value);
					if(actualValue != null) {
						((SupportedVersionsResponse)context).setThreeDSServerTransID(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			// Text becomes a UUID; any other raw value casts to null.
			@Override public Object apply(Object value) {
				// No format check happens here: the UUID constructor keeps the text as given, so
				// "abc" becomes an id whose value is "abc".
				return value instanceof String ? new UUID((String) value) : ObjectUtils.castTo(UUID.class, value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.UUID).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// Same pattern as the id entry but for plain text; the cast to String serves both as the
		// initializer and as the setter's check.
		FIELD_METADATA.put(dsIdentifier, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof SupportedVersionsResponse ? ((SupportedVersionsResponse)context).getDsIdentifier() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof SupportedVersionsResponse) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((SupportedVersionsResponse)context).setDsIdentifier(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			@Override public Object apply(Object value) {
				return ObjectUtils.castTo(String.class, value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.STRING).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
	}
	/**
	 * Written out through toString, because toMap passes only strings, numbers and booleans
	 * through unchanged. An id holding "abc" is written as "abc", and a null id is left out.
	 */
	private UUID threeDSServerTransID;
	private String dsIdentifier;
	@Override
	public void initDefaults() { super.initDefaults(); }
	/**
	 * The constructor has already run initDefaults before the map is read, so values from the map
	 * replace any defaults.
	 */
	public static SupportedVersionsResponse fromMap(Map<String, Object> mappings) throws JsonDecodeException {
		SupportedVersionsResponse instance = new SupportedVersionsResponse();
		new JsonSerializer().readMapIntoInstance(instance, mappings, mappings);
		return instance;
	}
	@Override
	public Map<String, FieldMetadata<IMetadataProvider>> getFieldMetadata() { return FIELD_METADATA; }
	public UUID getThreeDSServerTransID() { return this.threeDSServerTransID; }
	public void setThreeDSServerTransID(UUID threeDSServerTransID) {
		this.threeDSServerTransID = ObjectUtils.normalize(threeDSServerTransID);
	}
	/**
	 * True only when a value is held after normalization; toMap likewise omits the field while it
	 * is null.
	 */
	public boolean hasDsIdentifier() {
		return this.dsIdentifier != null;
	}
	public String getDsIdentifier() { return this.dsIdentifier; }
	public void setDsIdentifier(String dsIdentifier) {
		this.dsIdentifier = ObjectUtils.normalize(dsIdentifier);
	}
}
