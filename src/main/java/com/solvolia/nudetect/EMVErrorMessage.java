/*
 * Holds the four text fields of an error message (errorCode, errorDescription, errorDetails,
 * transactionID) and registers each in a static metadata table through which generic code can get,
 * set, convert and validate it by name. Each entry's retriever and setter act only on an
 * EMVErrorMessage and delegate to the ordinary accessors, so every path into a field passes
 * through ObjectUtils.normalize. fromMap creates a blank instance and has JsonSerializer read a
 * map into it. EMVProtocolErrorEvent calls that fromMap to build the message nested inside a
 * protocol error. The four entries share one shape and differ only in the accessor they call.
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
 * The error message carried by a protocol error event.
 */
public class EMVErrorMessage extends AbstractConvertible implements ISyncable {
	/**
	 * One table for the class, built when the class loads and returned by every instance's
	 * getFieldMetadata, so any change to it would be seen by all instances.
	 */
	protected static final Map<String, FieldMetadata<IMetadataProvider>> FIELD_METADATA = new HashMap<String, FieldMetadata<IMetadataProvider>>();
	static {
		final String errorCode = "errorCode";
		final String errorDescription = "errorDescription";
		final String errorDetails = "errorDetails";
		final String transactionID = "transactionID";
		// The base entries go in first; the four puts below therefore win if a name ever clashes
		// with a base key.
		FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
		FIELD_METADATA.put(errorCode, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				// Returns null instead of throwing when handed a provider of another class.
				return context instanceof EMVErrorMessage ? ((EMVErrorMessage)context).getErrorCode() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				// Applied to any other class, for example an EMVProtocolErrorEvent, this returns
				// NOT_APPLICABLE and touches nothing. Applied to an EMVErrorMessage with a value
				// that casts to null, it returns FAILURE and leaves errorCode unchanged. Only a
				// non-null cast result reaches setErrorCode and gives SUCCESS.
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVErrorMessage) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((EMVErrorMessage)context).setErrorCode(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			// A plain cast to String; text is not trimmed or parsed here.
			@Override public Object apply(Object value) {
				return ObjectUtils.castTo(String.class, value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.STRING).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// Same pattern for errorDescription, typed STRING with one OBJECT validator.
		FIELD_METADATA.put(errorDescription, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof EMVErrorMessage ? ((EMVErrorMessage)context).getErrorDescription() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVErrorMessage) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((EMVErrorMessage)context).setErrorDescription(actualValue);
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
		// The key is the plural errorDetails, while Error's matching entry is errorDetail, so a
		// map key written for one class does not match the other's entry.
		FIELD_METADATA.put(errorDetails, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof EMVErrorMessage ? ((EMVErrorMessage)context).getErrorDetails() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVErrorMessage) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((EMVErrorMessage)context).setErrorDetails(actualValue);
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
		// Kept as a plain String, not parsed, unlike the UUID-typed identifiers of Error.
		FIELD_METADATA.put(transactionID, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof EMVErrorMessage ? ((EMVErrorMessage)context).getTransactionID() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVErrorMessage) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((EMVErrorMessage)context).setTransactionID(actualValue);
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
	private String errorDescription;
	private String errorDetails;
	private String transactionID;
	@Override
	public void initDefaults() { super.initDefaults(); }
	/**
	 * EMVProtocolErrorEvent's errorMessage initializer calls this when it is given a Map, and
	 * turns a JsonDecodeException thrown here into null.
	 */
	public static EMVErrorMessage fromMap(Map<String, Object> mappings) throws JsonDecodeException {
		EMVErrorMessage instance = new EMVErrorMessage();
		new JsonSerializer().readMapIntoInstance(instance, mappings, mappings);
		return instance;
	}
	@Override
	public Map<String, FieldMetadata<IMetadataProvider>> getFieldMetadata() { return FIELD_METADATA; }
	public String getErrorCode() { return this.errorCode; }
	/**
	 * Like every setter here, it passes a null argument on to normalize instead of rejecting it.
	 */
	public void setErrorCode(String errorCode) {
		this.errorCode = ObjectUtils.normalize(errorCode);
	}
	public String getErrorDescription() { return this.errorDescription; }
	public void setErrorDescription(String errorDescription) {
		this.errorDescription = ObjectUtils.normalize(errorDescription);
	}
	public String getErrorDetails() { return this.errorDetails; }
	public void setErrorDetails(String errorDetails) {
		this.errorDetails = ObjectUtils.normalize(errorDetails);
	}
	public String getTransactionID() { return this.transactionID; }
	/**
	 * The last of the four setters; the metadata setter for transactionID calls it only with a
	 * non-null cast result.
	 */
	public void setTransactionID(String transactionID) {
		this.transactionID = ObjectUtils.normalize(transactionID);
	}
}
