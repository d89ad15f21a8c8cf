/*
 * Carries the nine parameters of an authentication request and describes each one in a static
 * metadata table keyed by field name, so generic code can read, set and convert them by key. Eight
 * parameters are strings handled through castTo(String.class, ...). The ninth, consent, is a
 * nested Consent: initDefaults creates it empty, and the initializer builds it from a map through
 * Consent.fromMap. Each table entry pairs a retriever, a setter reporting SUCCESS, FAILURE or
 * NOT_APPLICABLE, an initializer, a type tag and one validator. fromMap makes an instance and has
 * JsonSerializer read a map into it.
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
 * The parameters of an authentication request (AReq) that the SDK fills and the widget sends.
 */
public class EMVAuthenticationRequestParameters extends AbstractConvertible implements ISyncable {
	/**
	 * Shared by every instance and returned as is by getFieldMetadata; the static block below
	 * fills it once, starting from the parent's entries.
	 */
	protected static final Map<String, FieldMetadata<IMetadataProvider>> FIELD_METADATA = new HashMap<String, FieldMetadata<IMetadataProvider>>();
	static {
		// Keys match the Java field names. messageVersion and threeDSServerTransID share their
		// keys with AuthenticationResponse, but here they are Strings rather than
		// MessageVersionType and UUID.
		final String deviceData = "deviceData";
		final String messageVersion = "messageVersion";
		final String sdkAppID = "sdkAppID";
		final String sdkEphemeralPublicKey = "sdkEphemeralPublicKey";
		final String sdkReferenceNumber = "sdkReferenceNumber";
		final String sdkTransactionID = "sdkTransactionID";
		final String sdkMaxTimeout = "sdkMaxTimeout";
		final String threeDSServerTransID = "threeDSServerTransID";
		final String consent = "consent";
		// The parent's entries are copied first, so the nine entries below replace any inherited
		// key of the same name. The parent class is initialized before this one, so its table is
		// complete at this point.
		FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
		// Entry for deviceData. Like every string entry here, its setter fails when castTo gives
		// null and then leaves the stored value as it was.
		FIELD_METADATA.put(deviceData, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				// Returns null for a context of any other class, which a caller cannot tell apart
				// from an unset field.
				return context instanceof EMVAuthenticationRequestParameters ? ((EMVAuthenticationRequestParameters)context).getDeviceData() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				// Starts from NOT_APPLICABLE, so an AuthenticationResponse passed as the context
				// gets that result and no field is touched.
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVAuthenticationRequestParameters) {
					// FAILURE is set before the cast, so every exit that stores nothing reports
					// failure.
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((EMVAuthenticationRequestParameters)context).setDeviceData(actualValue);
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
		// messageVersion is kept as free text; nothing in this class checks it against a set of
		// known versions.
		FIELD_METADATA.put(messageVersion, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof EMVAuthenticationRequestParameters ? ((EMVAuthenticationRequestParameters)context).getMessageVersion() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVAuthenticationRequestParameters) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((EMVAuthenticationRequestParameters)context).setMessageVersion(actualValue);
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
		// sdkAppID is a plain string entry, with the same setter outcomes as deviceData.
		FIELD_METADATA.put(sdkAppID, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof EMVAuthenticationRequestParameters ? ((EMVAuthenticationRequestParameters)context).getSdkAppID() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVAuthenticationRequestParameters) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((EMVAuthenticationRequestParameters)context).setSdkAppID(actualValue);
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
		// sdkEphemeralPublicKey is held as a String; this class stores it without parsing or
		// checking the key.
		FIELD_METADATA.put(sdkEphemeralPublicKey, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof EMVAuthenticationRequestParameters ? ((EMVAuthenticationRequestParameters)context).getSdkEphemeralPublicKey() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVAuthenticationRequestParameters) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((EMVAuthenticationRequestParameters)context).setSdkEphemeralPublicKey(actualValue);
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
		// sdkReferenceNumber is a plain string entry, built like the ones above.
		FIELD_METADATA.put(sdkReferenceNumber, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof EMVAuthenticationRequestParameters ? ((EMVAuthenticationRequestParameters)context).getSdkReferenceNumber() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVAuthenticationRequestParameters) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((EMVAuthenticationRequestParameters)context).setSdkReferenceNumber(actualValue);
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
		// sdkTransactionID is keyed with the full word, unlike sdkTransID in
		// AuthenticationResponse.
		FIELD_METADATA.put(sdkTransactionID, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof EMVAuthenticationRequestParameters ? ((EMVAuthenticationRequestParameters)context).getSdkTransactionID() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVAuthenticationRequestParameters) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((EMVAuthenticationRequestParameters)context).setSdkTransactionID(actualValue);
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
		// sdkMaxTimeout is stored as text; nothing in this class parses it as a number or checks a
		// range.
		FIELD_METADATA.put(sdkMaxTimeout, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof EMVAuthenticationRequestParameters ? ((EMVAuthenticationRequestParameters)context).getSdkMaxTimeout() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVAuthenticationRequestParameters) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((EMVAuthenticationRequestParameters)context).setSdkMaxTimeout(actualValue);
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
		// threeDSServerTransID is a String here, so no UUID parsing happens for this class.
		FIELD_METADATA.put(threeDSServerTransID, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof EMVAuthenticationRequestParameters ? ((EMVAuthenticationRequestParameters)context).getThreeDSServerTransID() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVAuthenticationRequestParameters) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((EMVAuthenticationRequestParameters)context).setThreeDSServerTransID(actualValue);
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
		// consent is the only nested object, and its entry is the only one here whose initializer
		// catches an exception.
		FIELD_METADATA.put(consent, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof EMVAuthenticationRequestParameters ? ((EMVAuthenticationRequestParameters)context).getConsent() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVAuthenticationRequestParameters) {
					result = FieldMetadata.SetterResult.FAILURE;
					// The setter only casts to Consent and does not build one from a map; building
					// one is the initializer's job.
					final Consent actualValue = ObjectUtils.castTo(Consent.class, value);
					if(actualValue != null) {
						((EMVAuthenticationRequestParameters)context).setConsent(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			// A nested object is read through its own metadata; one that it refuses casts to null.
			@SuppressWarnings("unchecked")
			@Override public Object apply(Object value) {
				try {
					return value instanceof Map ? Consent.fromMap((Map<String, Object>) value) : ObjectUtils.castTo(Consent.class, value);
				} catch (JsonDecodeException e) {
					return null;
				}
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.CONSENT).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
	}
	/**
	 * Eight String fields and one Consent; only consent gets a default, in initDefaults.
	 */
	private String deviceData;
	private String messageVersion;
	private String sdkAppID;
	private String sdkEphemeralPublicKey;
	private String sdkReferenceNumber;
	private String sdkTransactionID;
	private String sdkMaxTimeout;
	private String threeDSServerTransID;
	private Consent consent;
	/**
	 * Calls the parent first, then stores a new empty Consent on every call. Calling this after
	 * the object is filled discards any consent set before.
	 */
	@Override
	public void initDefaults() {
		super.initDefaults();
		// The consent is always there, so that its fields can be set on it.
		this.consent = new Consent();
	}
	/**
	 * Builds a new instance on each call and has JsonSerializer read the map into it, passing the
	 * same map as both of the last two arguments. If the read throws JsonDecodeException, the
	 * exception propagates and no instance is returned.
	 */
	public static EMVAuthenticationRequestParameters fromMap(Map<String, Object> mappings) throws JsonDecodeException {
		EMVAuthenticationRequestParameters instance = new EMVAuthenticationRequestParameters();
		new JsonSerializer().readMapIntoInstance(instance, mappings, mappings);
		return instance;
	}
	/**
	 * Returns the shared static table itself, not a copy.
	 */
	@Override
	public Map<String, FieldMetadata<IMetadataProvider>> getFieldMetadata() { return FIELD_METADATA; }
	public String getDeviceData() { return this.deviceData; }
	/**
	 * Like every setter here, stores ObjectUtils.normalize of the argument rather than the
	 * argument itself.
	 */
	public void setDeviceData(String deviceData) {
		this.deviceData = ObjectUtils.normalize(deviceData);
	}
	public String getMessageVersion() { return this.messageVersion; }
	public void setMessageVersion(String messageVersion) {
		this.messageVersion = ObjectUtils.normalize(messageVersion);
	}
	public String getSdkAppID() { return this.sdkAppID; }
	public void setSdkAppID(String sdkAppID) {
		this.sdkAppID = ObjectUtils.normalize(sdkAppID);
	}
	public String getSdkEphemeralPublicKey() { return this.sdkEphemeralPublicKey; }
	public void setSdkEphemeralPublicKey(String sdkEphemeralPublicKey) {
		this.sdkEphemeralPublicKey = ObjectUtils.normalize(sdkEphemeralPublicKey);
	}
	public String getSdkReferenceNumber() { return this.sdkReferenceNumber; }
	public void setSdkReferenceNumber(String sdkReferenceNumber) {
		this.sdkReferenceNumber = ObjectUtils.normalize(sdkReferenceNumber);
	}
	public String getSdkTransactionID() { return this.sdkTransactionID; }
	public void setSdkTransactionID(String sdkTransactionID) {
		this.sdkTransactionID = ObjectUtils.normalize(sdkTransactionID);
	}
	public String getSdkMaxTimeout() { return this.sdkMaxTimeout; }
	/**
	 * Takes the timeout as text, so a caller holding a number must turn it into a String first.
	 */
	public void setSdkMaxTimeout(String sdkMaxTimeout) {
		this.sdkMaxTimeout = ObjectUtils.normalize(sdkMaxTimeout);
	}
	public String getThreeDSServerTransID() { return this.threeDSServerTransID; }
	public void setThreeDSServerTransID(String threeDSServerTransID) {
		this.threeDSServerTransID = ObjectUtils.normalize(threeDSServerTransID);
	}
	/**
	 * Returns the stored Consent itself, so changes made to it show up in this object.
	 */
	public Consent getConsent() { return this.consent; }
	/**
	 * Replaces the whole consent, not its fields; to change one field, set it on getConsent()
	 * instead.
	 */
	public void setConsent(Consent consent) {
		this.consent = ObjectUtils.normalize(consent);
	}
}
