/*
 * Holds the nine fields of a response message and describes each one in a static metadata table
 * keyed by field name, so generic code can read, set and convert the fields by key. Each entry
 * pairs a retriever, a setter that reports SUCCESS, FAILURE or NOT_APPLICABLE, an initializer that
 * turns a raw decoded value into the field's type, a type tag and one validator. fromMap makes an
 * empty instance and has JsonSerializer read a map into it, and getFieldMetadata hands out the
 * same table. The table starts from the parent's entries, so inherited keys are handled alongside
 * these nine.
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
 * The authentication response (ARes) that the 3DS server returns for an authentication request.
 */
public class AuthenticationResponse extends AbstractConvertible implements ISyncable {
	/**
	 * One table shared by every instance and returned as is by getFieldMetadata, so any change to
	 * it affects all responses; the static block below fills it once, when the class is first
	 * initialized.
	 */
	protected static final Map<String, FieldMetadata<IMetadataProvider>> FIELD_METADATA = new HashMap<String, FieldMetadata<IMetadataProvider>>();
	static {
		// Each key is spelled like the Java field behind it, but the link between them exists only
		// in the table entries below; renaming a field does not change its key.
		final String threeDSServerTransID = "threeDSServerTransID";
		final String acsTransID = "acsTransID";
		final String dsTransID = "dsTransID";
		final String sdkTransID = "sdkTransID";
		final String messageVersion = "messageVersion";
		final String transStatus = "transStatus";
		final String acsURL = "acsURL";
		final String acsReferenceNumber = "acsReferenceNumber";
		final String acsSignedContent = "acsSignedContent";
		// Parent entries are copied first, so any key below that matches an inherited one replaces
		// it. Java initializes AbstractConvertible before this class, so its table is already
		// filled at this point.
		FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
		// Entry for threeDSServerTransID; the other eight entries follow the same pattern and
		// differ only in key, accessor, target type and initializer.
		FIELD_METADATA.put(threeDSServerTransID, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				// Null for a context of any other class, so a null result can mean either a
				// foreign object or an unset field.
				return context instanceof AuthenticationResponse ? ((AuthenticationResponse)context).getThreeDSServerTransID() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				// Three outcomes: NOT_APPLICABLE when the context is not an AuthenticationResponse
				// (an EMVAuthenticationRequestParameters, for example), FAILURE when castTo gives
				// null, and SUCCESS once the field is set.
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof AuthenticationResponse) {
					result = FieldMetadata.SetterResult.FAILURE;
					final UUID actualValue = ObjectUtils.castTo(UUID.class, value);
					// Only a non-null cast result reaches the public setter, so a failed cast
					// leaves the old value in place and this path never passes null to it.
					if(actualValue != null) {
						((AuthenticationResponse)context).setThreeDSServerTransID(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			// Text becomes a UUID; any other raw value casts to null.
			@Override public Object apply(Object value) {
				return value instanceof String ? new UUID((String) value) : ObjectUtils.castTo(UUID.class, value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.UUID).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// acsTransID uses the same UUID handling as threeDSServerTransID, including FAILURE for a
		// value that castTo cannot turn into a UUID.
		FIELD_METADATA.put(acsTransID, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof AuthenticationResponse ? ((AuthenticationResponse)context).getAcsTransID() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof AuthenticationResponse) {
					result = FieldMetadata.SetterResult.FAILURE;
					final UUID actualValue = ObjectUtils.castTo(UUID.class, value);
					if(actualValue != null) {
						((AuthenticationResponse)context).setAcsTransID(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			@Override public Object apply(Object value) {
				// Same conversion as in the first entry: only a String goes through the UUID
				// constructor.
				return value instanceof String ? new UUID((String) value) : ObjectUtils.castTo(UUID.class, value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.UUID).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// dsTransID is again a UUID field, with the same setter and initializer as the two entries
		// above.
		FIELD_METADATA.put(dsTransID, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof AuthenticationResponse ? ((AuthenticationResponse)context).getDsTransID() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof AuthenticationResponse) {
					result = FieldMetadata.SetterResult.FAILURE;
					final UUID actualValue = ObjectUtils.castTo(UUID.class, value);
					if(actualValue != null) {
						((AuthenticationResponse)context).setDsTransID(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			@Override public Object apply(Object value) {
				return value instanceof String ? new UUID((String) value) : ObjectUtils.castTo(UUID.class, value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.UUID).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// sdkTransID is the last of the four UUID fields. Its key is sdkTransID, while the request
		// parameters use sdkTransactionID.
		FIELD_METADATA.put(sdkTransID, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof AuthenticationResponse ? ((AuthenticationResponse)context).getSdkTransID() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof AuthenticationResponse) {
					result = FieldMetadata.SetterResult.FAILURE;
					final UUID actualValue = ObjectUtils.castTo(UUID.class, value);
					if(actualValue != null) {
						((AuthenticationResponse)context).setSdkTransID(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			@Override public Object apply(Object value) {
				return value instanceof String ? new UUID((String) value) : ObjectUtils.castTo(UUID.class, value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.UUID).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// messageVersion is typed as MessageVersionType here, while the request parameters keep
		// the same key as a plain String.
		FIELD_METADATA.put(messageVersion, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof AuthenticationResponse ? ((AuthenticationResponse)context).getMessageVersion() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof AuthenticationResponse) {
					result = FieldMetadata.SetterResult.FAILURE;
					// The setter expects a value that castTo can turn into a MessageVersionType;
					// turning raw text into one is the initializer's job.
					final MessageVersionType actualValue = ObjectUtils.castTo(MessageVersionType.class, value);
					if(actualValue != null) {
						((AuthenticationResponse)context).setMessageVersion(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			// Any text is taken: a value that is not one of the constants stays unregistered.
			@Override public Object apply(Object value) {
				return value instanceof MessageVersionType ? value : MessageVersionType.fromObject(value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.MESSAGE_VERSION_TYPE).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// transStatus and acsURL are the only two fields here with a has- check, namely
		// hasTransStatus and hasAcsURL.
		FIELD_METADATA.put(transStatus, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof AuthenticationResponse ? ((AuthenticationResponse)context).getTransStatus() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof AuthenticationResponse) {
					result = FieldMetadata.SetterResult.FAILURE;
					final TransactionStatus actualValue = ObjectUtils.castTo(TransactionStatus.class, value);
					if(actualValue != null) {
						((AuthenticationResponse)context).setTransStatus(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			@Override public Object apply(Object value) {
				// An existing TransactionStatus is kept as is. Any other raw value goes to
				// TransactionStatus.fromObject, and whatever that returns, null included, becomes
				// the initial value.
				return value instanceof TransactionStatus ? value : TransactionStatus.fromObject(value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.TRANSACTION_STATUS).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// acsURL uses this package's URL type, which is named in full throughout this class, not
		// java.net.URL.
		FIELD_METADATA.put(acsURL, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof AuthenticationResponse ? ((AuthenticationResponse)context).getAcsURL() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof AuthenticationResponse) {
					result = FieldMetadata.SetterResult.FAILURE;
					final com.solvolia.nudetect.URL actualValue = ObjectUtils.castTo(com.solvolia.nudetect.URL.class, value);
					if(actualValue != null) {
						((AuthenticationResponse)context).setAcsURL(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			@Override public Object apply(Object value) {
				// Unlike the other initializers here, this one never returns null: every raw
				// value, null included, is wrapped in a new URL through setRawValue.
				com.solvolia.nudetect.URL result = new com.solvolia.nudetect.URL();
				result.setRawValue(value);
				return result;
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.URL).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// acsReferenceNumber and acsSignedContent are plain strings; their retriever, setter and
		// initializer all go through castTo(String.class, ...).
		FIELD_METADATA.put(acsReferenceNumber, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof AuthenticationResponse ? ((AuthenticationResponse)context).getAcsReferenceNumber() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof AuthenticationResponse) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((AuthenticationResponse)context).setAcsReferenceNumber(actualValue);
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
		// acsSignedContent is kept as a String as decoded; nothing in this class parses or checks
		// its content.
		FIELD_METADATA.put(acsSignedContent, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof AuthenticationResponse ? ((AuthenticationResponse)context).getAcsSignedContent() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof AuthenticationResponse) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((AuthenticationResponse)context).setAcsSignedContent(actualValue);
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
	 * None of these fields has an initializer, and initDefaults below adds no defaults of its own.
	 */
	private UUID threeDSServerTransID;
	private UUID acsTransID;
	private UUID dsTransID;
	private UUID sdkTransID;
	private MessageVersionType messageVersion;
	private TransactionStatus transStatus;
	private com.solvolia.nudetect.URL acsURL;
	private String acsReferenceNumber;
	private String acsSignedContent;
	/**
	 * Only defers to the parent, whereas the request parameters also create a Consent in theirs.
	 */
	@Override
	public void initDefaults() { super.initDefaults(); }
	/**
	 * Builds a new instance on each call and has JsonSerializer read the map into it, passing the
	 * same map as both of the last two arguments. If the read throws JsonDecodeException, the
	 * exception propagates and no instance is returned.
	 */
	public static AuthenticationResponse fromMap(Map<String, Object> mappings) throws JsonDecodeException {
		AuthenticationResponse instance = new AuthenticationResponse();
		new JsonSerializer().readMapIntoInstance(instance, mappings, mappings);
		return instance;
	}
	/**
	 * Returns the shared static table itself, not a copy, so callers must not modify it.
	 */
	@Override
	public Map<String, FieldMetadata<IMetadataProvider>> getFieldMetadata() { return FIELD_METADATA; }
	public UUID getThreeDSServerTransID() { return this.threeDSServerTransID; }
	/**
	 * Stores ObjectUtils.normalize of the argument rather than the argument itself, so a getter
	 * may return a different object than the one passed in. Every setter below does the same.
	 */
	public void setThreeDSServerTransID(UUID threeDSServerTransID) {
		this.threeDSServerTransID = ObjectUtils.normalize(threeDSServerTransID);
	}
	public UUID getAcsTransID() { return this.acsTransID; }
	public void setAcsTransID(UUID acsTransID) {
		this.acsTransID = ObjectUtils.normalize(acsTransID);
	}
	public UUID getDsTransID() { return this.dsTransID; }
	public void setDsTransID(UUID dsTransID) {
		this.dsTransID = ObjectUtils.normalize(dsTransID);
	}
	public UUID getSdkTransID() { return this.sdkTransID; }
	public void setSdkTransID(UUID sdkTransID) {
		this.sdkTransID = ObjectUtils.normalize(sdkTransID);
	}
	public MessageVersionType getMessageVersion() { return this.messageVersion; }
	public void setMessageVersion(MessageVersionType messageVersion) {
		this.messageVersion = ObjectUtils.normalize(messageVersion);
	}
	/**
	 * Same test as getTransStatus() != null.
	 */
	public boolean hasTransStatus() {
		return this.transStatus != null;
	}
	public TransactionStatus getTransStatus() { return this.transStatus; }
	public void setTransStatus(TransactionStatus transStatus) {
		this.transStatus = ObjectUtils.normalize(transStatus);
	}
	/**
	 * Checks only that a URL object is stored, not what its raw value holds.
	 */
	public boolean hasAcsURL() {
		return this.acsURL != null;
	}
	public com.solvolia.nudetect.URL getAcsURL() { return this.acsURL; }
	public void setAcsURL(com.solvolia.nudetect.URL acsURL) {
		this.acsURL = ObjectUtils.normalize(acsURL);
	}
	public String getAcsReferenceNumber() { return this.acsReferenceNumber; }
	public void setAcsReferenceNumber(String acsReferenceNumber) {
		this.acsReferenceNumber = ObjectUtils.normalize(acsReferenceNumber);
	}
	public String getAcsSignedContent() { return this.acsSignedContent; }
	public void setAcsSignedContent(String acsSignedContent) {
		this.acsSignedContent = ObjectUtils.normalize(acsSignedContent);
	}
}
