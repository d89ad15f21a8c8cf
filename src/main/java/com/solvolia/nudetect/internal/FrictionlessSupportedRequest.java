/*
 * Carries one optional device identifier and exposes it to the field-metadata machinery of
 * AbstractConvertible. The static table copies the inherited entries and adds a deviceId entry
 * whose retriever and setter go through getDeviceId and setDeviceId, so serializers and validators
 * reach the field by name. The fromJson and fromMap factories create an empty instance and let
 * JsonSerializer fill it.
 */
package com.solvolia.nudetect.internal;

import com.solvolia.nudetect.exceptions.JsonDecodeException;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;

import java.util.HashMap;
import java.util.Map;

public class FrictionlessSupportedRequest extends AbstractConvertible implements ISyncable {
	protected static final Map<String, FieldMetadata<IMetadataProvider>> FIELD_METADATA = new HashMap<String, FieldMetadata<IMetadataProvider>>();
	static {
		final String deviceId = "deviceId";
		// Copied before the deviceId put, so the local entry wins over any inherited entry with
		// the same name.
		FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
		FIELD_METADATA.put(deviceId, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof FrictionlessSupportedRequest ? ((FrictionlessSupportedRequest)context).getDeviceId() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				// The result starts as NOT_APPLICABLE for foreign contexts and becomes FAILURE
				// once the type matches. It reaches SUCCESS only when the value casts to a
				// non-null String.
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof FrictionlessSupportedRequest) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((FrictionlessSupportedRequest)context).setDeviceId(actualValue);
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
	 * Null marks the field as absent. setDeviceId stores the normalized value, and hasDeviceId
	 * tests that stored value.
	 */
	private String deviceId;
	@Override
	public void initDefaults() { super.initDefaults(); }
	public static FrictionlessSupportedRequest fromJson(String json) throws JsonDecodeException {
		FrictionlessSupportedRequest instance = new FrictionlessSupportedRequest();
		JsonSerializer.readJsonIntoInstance(instance, json);
		return instance;
	}
	public static FrictionlessSupportedRequest fromMap(Map<String, Object> mappings) throws JsonDecodeException {
		FrictionlessSupportedRequest instance = new FrictionlessSupportedRequest();
		// The same map is passed for both arguments of readMapIntoInstance.
		new JsonSerializer().readMapIntoInstance(instance, mappings, mappings);
		return instance;
	}
	@Override
	public Map<String, FieldMetadata<IMetadataProvider>> getFieldMetadata() { return FIELD_METADATA; }
	public boolean hasDeviceId() {
		return this.deviceId != null;
	}
	public String getDeviceId() { return this.deviceId; }
	public void setDeviceId(String deviceId) {
		this.deviceId = ObjectUtils.normalize(deviceId);
	}
}
