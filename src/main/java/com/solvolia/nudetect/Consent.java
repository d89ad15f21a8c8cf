/*
 * Holds three optional string identifiers and exposes them to the metadata-driven machinery of
 * AbstractConvertible. A static table maps each field name to a FieldMetadata that reads, writes,
 * converts and validates that field through the typed getters and setters. Serializers and
 * validators can therefore work on any instance by field name alone. The fromJson and fromMap
 * factories build an empty instance and let JsonSerializer fill it, and getFieldMetadata hands the
 * same table back to whoever walks the fields.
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

public class Consent extends AbstractConvertible implements ISyncable {
	/**
	 * Shared by every Consent: the static block below builds it once, and getFieldMetadata returns
	 * it unchanged, so any change here affects all instances.
	 */
	protected static final Map<String, FieldMetadata<IMetadataProvider>> FIELD_METADATA = new HashMap<String, FieldMetadata<IMetadataProvider>>();
	static {
		final String merchantId = "merchantId";
		final String consentId = "consentId";
		final String deviceId = "deviceId";
		// Inherited entries are copied first, so the puts that follow replace any base entry with
		// the same key instead of being overwritten by it.
		FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
		// Each entry wires up a retriever, a setter, an initializer, serialization, the STRING
		// field type and one OBJECT validator on THIS. The consentId and deviceId entries below
		// repeat exactly this shape.
		FIELD_METADATA.put(merchantId, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				// A context that is not a Consent reads as null instead of failing with a
				// ClassCastException.
				return context instanceof Consent ? ((Consent)context).getMerchantId() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				// The result starts as NOT_APPLICABLE for a context of another type. It becomes
				// FAILURE once the type matches, and reaches SUCCESS only when the cast gives a
				// non-null String. For example, a value that castTo turns into null leaves
				// merchantId untouched and reports FAILURE.
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof Consent) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((Consent)context).setMerchantId(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			@Override public Object apply(Object value) {
				// Converts a raw value to a String without touching any instance; its result is
				// whatever castTo gives, null included.
				return ObjectUtils.castTo(String.class, value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.STRING).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		FIELD_METADATA.put(consentId, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof Consent ? ((Consent)context).getConsentId() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof Consent) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((Consent)context).setConsentId(actualValue);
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
		FIELD_METADATA.put(deviceId, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof Consent ? ((Consent)context).getDeviceId() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof Consent) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((Consent)context).setDeviceId(actualValue);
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
	 * Null means absent. Each setter stores the result of ObjectUtils.normalize, so the has
	 * methods report on the normalized value rather than on the raw argument.
	 */
	private String merchantId;
	private String consentId;
	private String deviceId;
	@Override
	public void initDefaults() { super.initDefaults(); }
	/**
	 * Builds an empty Consent and lets JsonSerializer populate it from the JSON text; it is
	 * declared to throw JsonDecodeException.
	 */
	public static Consent fromJson(String json) throws JsonDecodeException {
		Consent instance = new Consent();
		JsonSerializer.readJsonIntoInstance(instance, json);
		return instance;
	}
	/**
	 * Works like fromJson but reads an already-parsed map, which is passed in both argument
	 * positions of readMapIntoInstance.
	 */
	public static Consent fromMap(Map<String, Object> mappings) throws JsonDecodeException {
		Consent instance = new Consent();
		new JsonSerializer().readMapIntoInstance(instance, mappings, mappings);
		return instance;
	}
	@Override
	public Map<String, FieldMetadata<IMetadataProvider>> getFieldMetadata() { return FIELD_METADATA; }
	/**
	 * Tests the stored field directly, so it is false before any set and also after a set whose
	 * normalized result is null.
	 */
	public boolean hasMerchantId() {
		return this.merchantId != null;
	}
	public String getMerchantId() { return this.merchantId; }
	public void setMerchantId(String merchantId) {
		this.merchantId = ObjectUtils.normalize(merchantId);
	}
	public boolean hasConsentId() {
		return this.consentId != null;
	}
	public String getConsentId() { return this.consentId; }
	public void setConsentId(String consentId) {
		this.consentId = ObjectUtils.normalize(consentId);
	}
	public boolean hasDeviceId() {
		return this.deviceId != null;
	}
	public String getDeviceId() { return this.deviceId; }
	public void setDeviceId(String deviceId) {
		this.deviceId = ObjectUtils.normalize(deviceId);
	}
}
