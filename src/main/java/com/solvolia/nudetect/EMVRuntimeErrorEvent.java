/*
 * Holds a runtime error event as two strings, errorCode and errorMessage, each described in a
 * static metadata table for access by field name. Both entries follow the pattern of the other
 * event classes: a retriever and setter that act only on this class, a String cast as initializer,
 * STRING field type and one OBJECT validator. Unlike in EMVProtocolErrorEvent, errorMessage here
 * is plain text, and no Map is turned into an object.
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
 * Reports an error inside the SDK during a challenge.
 */
public class EMVRuntimeErrorEvent extends AbstractConvertible implements ISyncable {
	/**
	 * Built at class load on top of the base entries and handed to every instance by
	 * getFieldMetadata.
	 */
	protected static final Map<String, FieldMetadata<IMetadataProvider>> FIELD_METADATA = new HashMap<String, FieldMetadata<IMetadataProvider>>();
	static {
		final String errorCode = "errorCode";
		final String errorMessage = "errorMessage";
		FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
		FIELD_METADATA.put(errorCode, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof EMVRuntimeErrorEvent ? ((EMVRuntimeErrorEvent)context).getErrorCode() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				// NOT_APPLICABLE for a foreign context, FAILURE when the cast yields null (the
				// field keeps its old value), SUCCESS after setErrorCode runs.
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVRuntimeErrorEvent) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((EMVRuntimeErrorEvent)context).setErrorCode(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			// Only a cast to String is tried; no conversion from other types is attempted.
			@Override public Object apply(Object value) {
				return ObjectUtils.castTo(String.class, value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.STRING).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// The same key as EMVProtocolErrorEvent's errorMessage entry but a different type; the
		// tables are separate, so each class keeps its own meaning for the name.
		FIELD_METADATA.put(errorMessage, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof EMVRuntimeErrorEvent ? ((EMVRuntimeErrorEvent)context).getErrorMessage() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVRuntimeErrorEvent) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((EMVRuntimeErrorEvent)context).setErrorMessage(actualValue);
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
	private String errorCode;
	private String errorMessage;
	@Override
	public void initDefaults() { super.initDefaults(); }
	/**
	 * A JsonDecodeException from the serializer propagates, and no instance is returned.
	 */
	public static EMVRuntimeErrorEvent fromMap(Map<String, Object> mappings) throws JsonDecodeException {
		EMVRuntimeErrorEvent instance = new EMVRuntimeErrorEvent();
		new JsonSerializer().readMapIntoInstance(instance, mappings, mappings);
		return instance;
	}
	@Override
	public Map<String, FieldMetadata<IMetadataProvider>> getFieldMetadata() { return FIELD_METADATA; }
	public String getErrorCode() { return this.errorCode; }
	/**
	 * Both setters store what normalize returns, and the metadata setters reach the fields only
	 * through them.
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = ObjectUtils.normalize(errorCode);
	}
	public String getErrorMessage() { return this.errorMessage; }
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = ObjectUtils.normalize(errorMessage);
	}
}
