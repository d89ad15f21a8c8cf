/*
 * Holds an error message with four transaction identifiers, an error code and component,
 * description and detail text, and a message type and version, and describes all ten fields in a
 * static metadata table for access by name. Each entry pairs a retriever, a setter that acts only
 * on an Error, an initializer that converts raw input to the field's type, a field type tag and an
 * OBJECT validator. The initializers differ by kind: the four ID entries build a UUID from text,
 * the ErrorCode, ErrorComponent, MsgType and MessageVersionType entries keep a value already of
 * that type and pass anything else to that type's fromObject, and the two text entries only cast.
 * Inside this package the unqualified name Error means this class, not java.lang.Error.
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
 * An error message (Erro), from the 3DS server or made by the widget.
 */
public class Error extends AbstractConvertible implements ISyncable {
	/**
	 * Shared by every instance; built once at class load, with the base entries copied in before
	 * the ten below.
	 */
	protected static final Map<String, FieldMetadata<IMetadataProvider>> FIELD_METADATA = new HashMap<String, FieldMetadata<IMetadataProvider>>();
	static {
		final String threeDSServerTransID = "threeDSServerTransID";
		final String acsTransID = "acsTransID";
		final String dsTransID = "dsTransID";
		final String sdkTransID = "sdkTransID";
		final String errorCode = "errorCode";
		final String errorComponent = "errorComponent";
		final String errorDescription = "errorDescription";
		final String errorDetail = "errorDetail";
		final String messageType = "messageType";
		final String messageVersion = "messageVersion";
		// Putting the base entries first lets the puts below replace any base entry of the same
		// name.
		FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
		FIELD_METADATA.put(threeDSServerTransID, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof Error ? ((Error)context).getThreeDSServerTransID() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				// The setter only casts and never parses text; building a UUID from a String is
				// the initializer's job.
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof Error) {
					result = FieldMetadata.SetterResult.FAILURE;
					final UUID actualValue = ObjectUtils.castTo(UUID.class, value);
					if(actualValue != null) {
						((Error)context).setThreeDSServerTransID(actualValue);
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
		// The same UUID handling as threeDSServerTransID, applied to acsTransID.
		FIELD_METADATA.put(acsTransID, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof Error ? ((Error)context).getAcsTransID() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof Error) {
					result = FieldMetadata.SetterResult.FAILURE;
					final UUID actualValue = ObjectUtils.castTo(UUID.class, value);
					if(actualValue != null) {
						((Error)context).setAcsTransID(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			@Override public Object apply(Object value) {
				// Any exception thrown by the UUID constructor is not caught here, so it reaches
				// whatever applied the initializer, unlike the nested-message initializer in
				// EMVProtocolErrorEvent.
				return value instanceof String ? new UUID((String) value) : ObjectUtils.castTo(UUID.class, value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.UUID).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// The same UUID handling again, for dsTransID.
		FIELD_METADATA.put(dsTransID, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof Error ? ((Error)context).getDsTransID() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof Error) {
					result = FieldMetadata.SetterResult.FAILURE;
					final UUID actualValue = ObjectUtils.castTo(UUID.class, value);
					if(actualValue != null) {
						((Error)context).setDsTransID(actualValue);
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
		// The key is sdkTransID, while the event classes use sdkTransactionID, so a key written
		// for one class does not match the other's entry.
		FIELD_METADATA.put(sdkTransID, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof Error ? ((Error)context).getSdkTransID() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof Error) {
					result = FieldMetadata.SetterResult.FAILURE;
					final UUID actualValue = ObjectUtils.castTo(UUID.class, value);
					if(actualValue != null) {
						((Error)context).setSdkTransID(actualValue);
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
		// Typed ERROR_CODE; the setter casts to ErrorCode, and text is handled by the
		// initializer's fromObject call.
		FIELD_METADATA.put(errorCode, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof Error ? ((Error)context).getErrorCode() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof Error) {
					result = FieldMetadata.SetterResult.FAILURE;
					// A value that casts to null leaves errorCode unchanged and gives FAILURE.
					final ErrorCode actualValue = ObjectUtils.castTo(ErrorCode.class, value);
					if(actualValue != null) {
						((Error)context).setErrorCode(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			// Any text is taken: a value that is not one of the constants stays unregistered.
			@Override public Object apply(Object value) {
				return value instanceof ErrorCode ? value : ErrorCode.fromObject(value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.ERROR_CODE).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// Follows the errorCode pattern with ErrorComponent and its fromObject.
		FIELD_METADATA.put(errorComponent, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof Error ? ((Error)context).getErrorComponent() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof Error) {
					result = FieldMetadata.SetterResult.FAILURE;
					final ErrorComponent actualValue = ObjectUtils.castTo(ErrorComponent.class, value);
					if(actualValue != null) {
						((Error)context).setErrorComponent(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			@Override public Object apply(Object value) {
				// A value that is already an ErrorComponent is returned unchanged and is not
				// passed through fromObject again.
				return value instanceof ErrorComponent ? value : ErrorComponent.fromObject(value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.ERROR_COMPONENT).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// One of only two plain-text entries in this class; no conversion beyond the cast.
		FIELD_METADATA.put(errorDescription, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof Error ? ((Error)context).getErrorDescription() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof Error) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((Error)context).setErrorDescription(actualValue);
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
		// The key is the singular errorDetail, while EMVErrorMessage uses errorDetails.
		FIELD_METADATA.put(errorDetail, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof Error ? ((Error)context).getErrorDetail() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof Error) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((Error)context).setErrorDetail(actualValue);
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
		// Typed MSG_TYPE; the setter needs a MsgType, and raw input goes through
		// MsgType.fromObject in the initializer.
		FIELD_METADATA.put(messageType, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof Error ? ((Error)context).getMessageType() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof Error) {
					result = FieldMetadata.SetterResult.FAILURE;
					final MsgType actualValue = ObjectUtils.castTo(MsgType.class, value);
					if(actualValue != null) {
						((Error)context).setMessageType(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			@Override public Object apply(Object value) {
				// Anything that is not a MsgType, null included, goes to fromObject, and that
				// method decides the result.
				return value instanceof MsgType ? value : MsgType.fromObject(value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.MSG_TYPE).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// Same pattern for messageVersion with MessageVersionType and its fromObject.
		FIELD_METADATA.put(messageVersion, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof Error ? ((Error)context).getMessageVersion() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof Error) {
					result = FieldMetadata.SetterResult.FAILURE;
					final MessageVersionType actualValue = ObjectUtils.castTo(MessageVersionType.class, value);
					if(actualValue != null) {
						((Error)context).setMessageVersion(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			@Override public Object apply(Object value) {
				return value instanceof MessageVersionType ? value : MessageVersionType.fromObject(value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.MESSAGE_VERSION_TYPE).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
	}
	/**
	 * These fields follow the order of the entries above, but the table is a HashMap, so iterating
	 * it does not keep that order.
	 */
	private UUID threeDSServerTransID;
	private UUID acsTransID;
	private UUID dsTransID;
	private UUID sdkTransID;
	private ErrorCode errorCode;
	private ErrorComponent errorComponent;
	private String errorDescription;
	private String errorDetail;
	private MsgType messageType;
	private MessageVersionType messageVersion;
	@Override
	public void initDefaults() { super.initDefaults(); }
	/**
	 * Reads the map into a fresh Error through JsonSerializer; a JsonDecodeException reaches the
	 * caller.
	 */
	public static Error fromMap(Map<String, Object> mappings) throws JsonDecodeException {
		Error instance = new Error();
		new JsonSerializer().readMapIntoInstance(instance, mappings, mappings);
		return instance;
	}
	/**
	 * Returns the same static map for every instance.
	 */
	@Override
	public Map<String, FieldMetadata<IMetadataProvider>> getFieldMetadata() { return FIELD_METADATA; }
	public UUID getThreeDSServerTransID() { return this.threeDSServerTransID; }
	/**
	 * The four UUID setters store what normalize returns for the argument.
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
	public ErrorCode getErrorCode() { return this.errorCode; }
	/**
	 * A direct call takes a typed ErrorCode and skips the fromObject conversion that the metadata
	 * path applies.
	 */
	public void setErrorCode(ErrorCode errorCode) {
		this.errorCode = ObjectUtils.normalize(errorCode);
	}
	public ErrorComponent getErrorComponent() { return this.errorComponent; }
	public void setErrorComponent(ErrorComponent errorComponent) {
		this.errorComponent = ObjectUtils.normalize(errorComponent);
	}
	public String getErrorDescription() { return this.errorDescription; }
	public void setErrorDescription(String errorDescription) {
		this.errorDescription = ObjectUtils.normalize(errorDescription);
	}
	public String getErrorDetail() { return this.errorDetail; }
	public void setErrorDetail(String errorDetail) {
		this.errorDetail = ObjectUtils.normalize(errorDetail);
	}
	public MsgType getMessageType() { return this.messageType; }
	/**
	 * The type and version setters, the last of the class, likewise store only the result of
	 * normalize.
	 */
	public void setMessageType(MsgType messageType) {
		this.messageType = ObjectUtils.normalize(messageType);
	}
	public MessageVersionType getMessageVersion() { return this.messageVersion; }
	public void setMessageVersion(MessageVersionType messageVersion) {
		this.messageVersion = ObjectUtils.normalize(messageVersion);
	}
}
