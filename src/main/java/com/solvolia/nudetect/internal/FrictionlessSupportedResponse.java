/*
 * Carries the reply to a frictionless-support check: a three-state issuer consent flag, two string
 * identifiers and a base URL. A static table copies the inherited field metadata and adds one
 * entry per field. Each entry ties the field name to its typed getter and setter, a conversion for
 * raw values, serialization and an OBJECT validator. Three entries set an explicit serialization
 * target, so cardId is serialized under ccid and merchantId under mid. The fromJson and fromMap
 * factories start from an empty instance and let JsonSerializer fill it.
 */
package com.solvolia.nudetect.internal;

import com.solvolia.nudetect.exceptions.JsonDecodeException;
import com.solvolia.nudetect.internal.validator.library.FieldMetadata;

import java.util.HashMap;
import java.util.Map;

public class FrictionlessSupportedResponse extends AbstractConvertible implements ISyncable {
	/**
	 * One table serves all instances; the static block fills it once, and getFieldMetadata returns
	 * it as-is.
	 */
	protected static final Map<String, FieldMetadata<IMetadataProvider>> FIELD_METADATA = new HashMap<String, FieldMetadata<IMetadataProvider>>();
	static {
		final String issuerConsented = "issuerConsented";
		final String cardId = "cardId";
		final String merchantId = "merchantId";
		final String cmsBaseUrl = "cmsBaseUrl";
		// Inherited entries go in first, so the four puts below can replace any base entry with
		// the same key.
		FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
		// Typed BOOLEAN and given no serialization target, unlike the three entries that follow.
		FIELD_METADATA.put(issuerConsented, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				// A context of another type reads as null rather than failing a cast; the other
				// three retrievers follow the same pattern.
				return context instanceof FrictionlessSupportedResponse ? ((FrictionlessSupportedResponse)context).getIssuerConsented() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				// Returns NOT_APPLICABLE when the context is another type, FAILURE when castTo
				// gives no Boolean, and SUCCESS after the value is stored.
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof FrictionlessSupportedResponse) {
					result = FieldMetadata.SetterResult.FAILURE;
					final Boolean actualValue = ObjectUtils.castTo(Boolean.class, value);
					if(actualValue != null) {
						((FrictionlessSupportedResponse)context).setIssuerConsented(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			@Override public Object apply(Object value) {
				return ObjectUtils.castTo(Boolean.class, value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.BOOLEAN).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// Named cardId in code but given ccid as its serialization target, so changing that target
		// changes the serialized key, not the getter or setter.
		FIELD_METADATA.put(cardId, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof FrictionlessSupportedResponse ? ((FrictionlessSupportedResponse)context).getCardId() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof FrictionlessSupportedResponse) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((FrictionlessSupportedResponse)context).setCardId(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			@Override public Object apply(Object value) {
				return ObjectUtils.castTo(String.class, value);
			}

		}).enableSerialization().setSerializationTarget("ccid").setFieldType(AndroidFieldTypes.Type.STRING).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// Serialized under mid rather than merchantId; its setter and initializer match those of
		// the cardId entry.
		FIELD_METADATA.put(merchantId, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof FrictionlessSupportedResponse ? ((FrictionlessSupportedResponse)context).getMerchantId() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof FrictionlessSupportedResponse) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((FrictionlessSupportedResponse)context).setMerchantId(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			@Override public Object apply(Object value) {
				return ObjectUtils.castTo(String.class, value);
			}

		}).enableSerialization().setSerializationTarget("mid").setFieldType(AndroidFieldTypes.Type.STRING).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// Typed URL; its setter accepts only values that castTo turns into a
		// com.solvolia.nudetect.URL.
		FIELD_METADATA.put(cmsBaseUrl, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof FrictionlessSupportedResponse ? ((FrictionlessSupportedResponse)context).getCmsBaseUrl() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof FrictionlessSupportedResponse) {
					result = FieldMetadata.SetterResult.FAILURE;
					final com.solvolia.nudetect.URL actualValue = ObjectUtils.castTo(com.solvolia.nudetect.URL.class, value);
					if(actualValue != null) {
						((FrictionlessSupportedResponse)context).setCmsBaseUrl(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			@Override public Object apply(Object value) {
				// Unlike the other initializers, this one never casts and never returns null: it
				// wraps whatever raw value arrives, null included, in a new URL through
				// setRawValue.
				com.solvolia.nudetect.URL result = new com.solvolia.nudetect.URL();
				result.setRawValue(value);
				return result;
			}

		}).enableSerialization().setSerializationTarget("cmsBaseUrl").setFieldType(AndroidFieldTypes.Type.URL).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
	}
	/**
	 * The boxed Boolean gives three states: null for unset, true and false.
	 */
	private Boolean issuerConsented;
	private String cardId;
	private String merchantId;
	/**
	 * Each field is null when absent, and each setter stores the ObjectUtils.normalize result, so
	 * the matching has method reflects the normalized value.
	 */
	private com.solvolia.nudetect.URL cmsBaseUrl;
	@Override
	public void initDefaults() { super.initDefaults(); }
	public static FrictionlessSupportedResponse fromJson(String json) throws JsonDecodeException {
		FrictionlessSupportedResponse instance = new FrictionlessSupportedResponse();
		JsonSerializer.readJsonIntoInstance(instance, json);
		return instance;
	}
	public static FrictionlessSupportedResponse fromMap(Map<String, Object> mappings) throws JsonDecodeException {
		FrictionlessSupportedResponse instance = new FrictionlessSupportedResponse();
		// The same map fills both arguments of readMapIntoInstance.
		new JsonSerializer().readMapIntoInstance(instance, mappings, mappings);
		return instance;
	}
	@Override
	public Map<String, FieldMetadata<IMetadataProvider>> getFieldMetadata() { return FIELD_METADATA; }
	/**
	 * Checks only for a stored non-null value, so a stored false still counts as present; read
	 * getIssuerConsented for the flag itself.
	 */
	public boolean hasIssuerConsented() {
		return this.issuerConsented != null;
	}
	public Boolean getIssuerConsented() { return this.issuerConsented; }
	public void setIssuerConsented(Boolean issuerConsented) {
		this.issuerConsented = ObjectUtils.normalize(issuerConsented);
	}
	public boolean hasCardId() {
		return this.cardId != null;
	}
	public String getCardId() { return this.cardId; }
	public void setCardId(String cardId) {
		this.cardId = ObjectUtils.normalize(cardId);
	}
	public boolean hasMerchantId() {
		return this.merchantId != null;
	}
	public String getMerchantId() { return this.merchantId; }
	public void setMerchantId(String merchantId) {
		this.merchantId = ObjectUtils.normalize(merchantId);
	}
	public boolean hasCmsBaseUrl() {
		return this.cmsBaseUrl != null;
	}
	public com.solvolia.nudetect.URL getCmsBaseUrl() { return this.cmsBaseUrl; }
	/**
	 * Stores the normalized value; the field is typed com.solvolia.nudetect.URL, not java.net.URL.
	 */
	public void setCmsBaseUrl(com.solvolia.nudetect.URL cmsBaseUrl) {
		this.cmsBaseUrl = ObjectUtils.normalize(cmsBaseUrl);
	}
}
