/*
 * Carries one field, the transaction status, between a decoded map and JSON. Its static metadata
 * table adds a transStatus entry to the base entries. fromMap fills a new instance through
 * JsonSerializer, and toMap writes the status back as its string.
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
 * The outcome of an authentication that the widget reports to its client.
 */
public class WidgetOutcomeMessage extends AbstractConvertible implements ISyncable {
	/**
	 * Shared by all instances and returned as is from getFieldMetadata; the base entries go in
	 * before transStatus.
	 */
	protected static final Map<String, FieldMetadata<IMetadataProvider>> FIELD_METADATA = new HashMap<String, FieldMetadata<IMetadataProvider>>();
	static {
		final String transStatus = "transStatus";
		FIELD_METADATA.putAll(AbstractConvertible.FIELD_METADATA);
		FIELD_METADATA.put(transStatus, new FieldMetadata<IMetadataProvider>().setValueRetriever(new IFunction<IMetadataProvider, Object>() {
			@Override
			public Object apply(IMetadataProvider context) {
				return context instanceof WidgetOutcomeMessage ? ((WidgetOutcomeMessage)context).getTransStatus() : null;
			}
		}).setValueSetter(new IBiFunction<IMetadataProvider, Object, FieldMetadata.SetterResult>() {
			@Override
			public FieldMetadata.SetterResult apply(IMetadataProvider context, Object value) {
				// NOT_APPLICABLE for another model's context, FAILURE when the value does not cast
				// to a TransactionStatus, SUCCESS once it is stored.
				FieldMetadata.SetterResult result = FieldMetadata.SetterResult.NOT_APPLICABLE;
				if(context instanceof WidgetOutcomeMessage) {
					result = FieldMetadata.SetterResult.FAILURE;
					final TransactionStatus actualValue = ObjectUtils.castTo(TransactionStatus.class, value);
					if(actualValue != null) {
						((WidgetOutcomeMessage)context).setTransStatus(actualValue);
						result = FieldMetadata.SetterResult.SUCCESS;
					}
				}
				return result;
			}
		}).setValueInitializer(new IFunction<Object, Object>() {
			// Any text is taken: a value that is not one of the constants stays unregistered.
			@Override public Object apply(Object value) {
				// An existing status passes through unchanged; anything else goes through
				// fromObject, so "Y" becomes SUCCESS and null stays null.
				return value instanceof TransactionStatus ? value : TransactionStatus.fromObject(value);
			}

		}).enableSerialization().setFieldType(AndroidFieldTypes.Type.TRANSACTION_STATUS).addValidator(new FieldMetadata.ValidatorMetadata.Builder().setDelegate(FieldMetadata.ValidationDelegate.OBJECT).addContext(FieldMetadata.ValidatorContext.THIS).build()));
	}
	/**
	 * Null until read or set, and toMap leaves transStatus out while it is null; otherwise toMap
	 * writes its toString, e.g. "C" for CHALLENGE_REQUIRED.
	 */
	private TransactionStatus transStatus;
	@Override
	public void initDefaults() { super.initDefaults(); }
	/**
	 * The instance is built with its defaults already in place, then the map is read into it;
	 * reading may fail with JsonDecodeException.
	 */
	public static WidgetOutcomeMessage fromMap(Map<String, Object> mappings) throws JsonDecodeException {
		WidgetOutcomeMessage instance = new WidgetOutcomeMessage();
		new JsonSerializer().readMapIntoInstance(instance, mappings, mappings);
		return instance;
	}
	@Override
	public Map<String, FieldMetadata<IMetadataProvider>> getFieldMetadata() { return FIELD_METADATA; }
	public TransactionStatus getTransStatus() { return this.transStatus; }
	public void setTransStatus(TransactionStatus transStatus) {
		this.transStatus = ObjectUtils.normalize(transStatus);
	}
}
