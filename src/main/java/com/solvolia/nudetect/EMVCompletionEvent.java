/*
 * Holds the two text fields of a completed challenge, sdkTransactionID and transactionStatus, and
 * describes each in a static metadata table so that generic code can get, set, convert and
 * validate a field by its name. The table starts from the base class's entries and adds one entry
 * per field; each entry's retriever and setter act only on an EMVCompletionEvent and go through
 * the ordinary accessors, so a value set by name also passes through ObjectUtils.normalize.
 * fromMap builds a blank instance and has JsonSerializer fill it from a map.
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
 * Reports that a challenge completed, with the transaction status that it ended in.
 */
public class EMVCompletionEvent extends AbstractConvertible implements ISyncable {
	/**
	 * Filled once in the static block when the class loads and shared by every instance; the base
	 * entries are copied in first, so a key put below that matched a base key would replace it.
	 */
	protected static final Map<String, FieldMetadata<IMetadataProvider>> FIELD_METADATA = new HashMap<String, FieldMetadata<IMetadataProvider>>();
	static {
		final String sdkTransactionID = "sdkTransactionID";
		final String transactionStatus = "transactionStatus";
		FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
		// For a context of any other class the retriever returns null instead of failing, so an
		// entry can be applied to any metadata provider.
		FIELD_METADATA.put(sdkTransactionID, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof EMVCompletionEvent ? ((EMVCompletionEvent)context).getSdkTransactionID() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				// Three outcomes: NOT_APPLICABLE when the context is not a completion event,
				// FAILURE when the value casts to null (the field is then left as it was), and
				// SUCCESS once the setter has run.
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVCompletionEvent) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((EMVCompletionEvent)context).setSdkTransactionID(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			// Only a cast to String is tried; no parsing or other conversion happens here.
			@Override public Object apply(Object value) {
				return ObjectUtils.castTo(String.class, value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.STRING).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
		// Same shape as the ID entry: STRING field type and one OBJECT validator with THIS as its
		// context.
		FIELD_METADATA.put(transactionStatus, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof EMVCompletionEvent ? ((EMVCompletionEvent)context).getTransactionStatus() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof EMVCompletionEvent) {
					result = FieldMetadata.SetterResult.FAILURE;
					final String actualValue = ObjectUtils.castTo(String.class, value);
					if(actualValue != null) {
						((EMVCompletionEvent)context).setTransactionStatus(actualValue);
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
	private String sdkTransactionID;
	private String transactionStatus;
	@Override
	public void initDefaults() { super.initDefaults(); }
	/**
	 * A JsonDecodeException from the serializer reaches the caller, so no partly read instance is
	 * returned.
	 */
	public static EMVCompletionEvent fromMap(Map<String, Object> mappings) throws JsonDecodeException {
		EMVCompletionEvent instance = new EMVCompletionEvent();
		new JsonSerializer().readMapIntoInstance(instance, mappings, mappings);
		return instance;
	}
	@Override
	public Map<String, FieldMetadata<IMetadataProvider>> getFieldMetadata() { return FIELD_METADATA; }
	public String getSdkTransactionID() { return this.sdkTransactionID; }
	/**
	 * The stored value is whatever normalize returns for the argument, and the metadata setters
	 * reach the field through here too.
	 */
	public void setSdkTransactionID(String sdkTransactionID) {
		this.sdkTransactionID = ObjectUtils.normalize(sdkTransactionID);
	}
	public String getTransactionStatus() { return this.transactionStatus; }
	public void setTransactionStatus(String transactionStatus) {
		this.transactionStatus = ObjectUtils.normalize(transactionStatus);
	}
}
