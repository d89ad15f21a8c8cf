/*
 * Holds a protocol error event, a nested EMVErrorMessage plus the SDK transaction ID, and
 * registers both fields in a static metadata table for access by name. The errorMessage entry is
 * the structured one: its initializer builds an EMVErrorMessage from a raw Map through that
 * class's fromMap, while its setter accepts only a value that already casts to EMVErrorMessage.
 * The sdkTransactionID entry is plain text but names a serialization target of its own. fromMap
 * reads a map into a new instance through JsonSerializer, as the other event classes do.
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
 * Reports an error message received during a challenge.
 */
public class EMVProtocolErrorEvent extends AbstractConvertible implements ISyncable {
	/**
	 * Shared by all instances and filled once at class load, after the base entries.
	 */
	protected static final Map<String, FieldMetadata<IMetadataProvider>> FIELD_METADATA = new HashMap<String, FieldMetadata<IMetadataProvider>>();
	static {
		final String errorMessage = "errorMessage";
		final String sdkTransactionID = "sdkTransactionID";
		FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
		FIELD_METADATA.put(errorMessage, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof EMVProtocolErrorEvent ? ((EMVProtocolErrorEvent)context).getErrorMessage() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				// The setter never builds a message from a Map itself; only the initializer below
				// calls EMVErrorMessage.fromMap.
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVProtocolErrorEvent) {
					result = FieldMetadata.SetterResult.FAILURE;
					final EMVErrorMessage actualValue = ObjectUtils.castTo(EMVErrorMessage.class, value);
					if(actualValue != null) {
						((EMVProtocolErrorEvent)context).setErrorMessage(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			// A nested object is read through its own metadata; one that it refuses casts to null.
			@SuppressWarnings("unchecked")
			@Override public Object apply(Object value) {
				// The unchecked cast does not check the key types, so any Map is handed to fromMap
				// as it is.
				try {
					return value instanceof Map ? EMVErrorMessage.fromMap((Map<String, Object>) value) : ObjectUtils.castTo(EMVErrorMessage.class, value);
				} catch (JsonDecodeException e) {
					return null;
				}
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.EMV_ERROR_MESSAGE).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// The only entry in this file to call setSerializationTarget, with SDKTransactionID, which
		// differs in case from its key; EMVCompletionEvent's entry under the same key sets no
		// target.
		FIELD_METADATA.put(sdkTransactionID, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof EMVProtocolErrorEvent ? ((EMVProtocolErrorEvent)context).getSdkTransactionID() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVProtocolErrorEvent) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((EMVProtocolErrorEvent)context).setSdkTransactionID(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			@Override public Object apply(Object value) {
				return ObjectUtils.castTo(String.class, value);
			}

		}).enableSerialization().setSerializationTarget("SDKTransactionID").setFieldType(AndroidFieldTypes.Type.STRING).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
	}
	private EMVErrorMessage errorMessage;
	private String sdkTransactionID;
	@Override
	public void initDefaults() { super.initDefaults(); }
	/**
	 * A failure while reading the nested message inside the errorMessage initializer yields null,
	 * but a JsonDecodeException raised by this serializer call itself reaches the caller.
	 */
	public static EMVProtocolErrorEvent fromMap(Map<String, Object> mappings) throws JsonDecodeException {
		EMVProtocolErrorEvent instance = new EMVProtocolErrorEvent();
		new JsonSerializer().readMapIntoInstance(instance, mappings, mappings);
		return instance;
	}
	@Override
	public Map<String, FieldMetadata<IMetadataProvider>> getFieldMetadata() { return FIELD_METADATA; }
	public EMVErrorMessage getErrorMessage() { return this.errorMessage; }
	/**
	 * The nested object goes through normalize just as the strings do elsewhere.
	 */
	public void setErrorMessage(EMVErrorMessage errorMessage) {
		this.errorMessage = ObjectUtils.normalize(errorMessage);
	}
	public String getSdkTransactionID() { return this.sdkTransactionID; }
	/**
	 * Both setters store the result of normalize, not necessarily the argument itself.
	 */
	public void setSdkTransactionID(String sdkTransactionID) {
		this.sdkTransactionID = ObjectUtils.normalize(sdkTransactionID);
	}
}
