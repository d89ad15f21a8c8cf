/*
 * Describes one field and is built through chained setters that each return this.
 * JsonSerializer.readMapIntoInstance reads a field only when isSerialized is true and looks up its
 * value under getJsonName. It passes that value through the optional initializer and then hands it
 * to the setter, treating SetterResult.FAILURE as an error. Validators are kept as
 * ValidatorMetadata values made by their own Builder.
 */
package com.solvolia.nudetect.internal.validator.library;

import com.solvolia.nudetect.internal.IBiFunction;
import com.solvolia.nudetect.internal.IFunction;
import com.solvolia.nudetect.internal.FieldTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes one field of a model: how its value is read from and written to an instance, how a
 * raw JSON value becomes a field value, and whether and under which JSON name it is serialized
 * (its own name when no target is set).
 */
public class FieldMetadata<C> {
	/**
	 * Only FAILURE stops JsonSerializer's read; SUCCESS and NOT_APPLICABLE both move on to the
	 * next field.
	 */
	public enum SetterResult { SUCCESS, FAILURE, NOT_APPLICABLE }

	public enum ValidationDelegate { OBJECT }

	public enum ValidatorContext { THIS }

	/**
	 * Pairs a delegate with a list of contexts. The constructor is private, so instances come only
	 * from Builder.
	 */
	public static class ValidatorMetadata {
		private final ValidationDelegate delegate;
		private final List<ValidatorContext> contexts;

		private ValidatorMetadata(ValidationDelegate delegate, List<ValidatorContext> contexts) {
			this.delegate = delegate;
			this.contexts = contexts;
		}

		public static class Builder {
			private ValidationDelegate delegate;
			/**
			 * Contexts keep the order in which they were added, and a context added twice is kept
			 * twice.
			 */
			private final List<ValidatorContext> contexts = new ArrayList<ValidatorContext>();

			public Builder setDelegate(ValidationDelegate delegate) {
				this.delegate = delegate;
				return this;
			}

			public Builder addContext(ValidatorContext context) {
				contexts.add(context);
				return this;
			}

			public ValidatorMetadata build() {
				return new ValidatorMetadata(delegate, contexts);
			}
		}
	}

	private IFunction<C, Object> valueRetriever;
	/**
	 * JsonSerializer calls this for each serialized field that has a non-null value, so every such
	 * field needs a setter.
	 */
	private IBiFunction<C, Object, SetterResult> valueSetter;
	/**
	 * Optional; when it is null, JsonSerializer passes the raw JSON value straight to the setter.
	 */
	private IFunction<Object, Object> valueInitializer;
	/**
	 * Starts false, and only enableSerialization sets it.
	 */
	private boolean serialized;
	private String serializationTarget;
	private FieldTypes.Type fieldType;
	private final List<ValidatorMetadata> validators = new ArrayList<ValidatorMetadata>();

	public FieldMetadata<C> setValueRetriever(IFunction<C, Object> valueRetriever) {
		this.valueRetriever = valueRetriever;
		return this;
	}

	public FieldMetadata<C> setValueSetter(IBiFunction<C, Object, SetterResult> valueSetter) {
		this.valueSetter = valueSetter;
		return this;
	}

	public FieldMetadata<C> setValueInitializer(IFunction<Object, Object> valueInitializer) {
		this.valueInitializer = valueInitializer;
		return this;
	}

	public FieldMetadata<C> enableSerialization() {
		this.serialized = true;
		return this;
	}

	public FieldMetadata<C> setSerializationTarget(String serializationTarget) {
		this.serializationTarget = serializationTarget;
		return this;
	}

	public FieldMetadata<C> setFieldType(FieldTypes.Type fieldType) {
		this.fieldType = fieldType;
		return this;
	}

	public FieldMetadata<C> addValidator(ValidatorMetadata validator) {
		validators.add(validator);
		return this;
	}

	public IFunction<C, Object> getValueRetriever() { return valueRetriever; }

	public IBiFunction<C, Object, SetterResult> getValueSetter() { return valueSetter; }

	public IFunction<Object, Object> getValueInitializer() { return valueInitializer; }

	public boolean isSerialized() { return serialized; }

	/**
	 * The JSON name of the field: its serialization target, or the given field name.
	 */
	public String getJsonName(String fieldName) {
		// Example: with the target "acsURL", getJsonName("acsUrl") returns "acsURL"; with no
		// target it returns "acsUrl".
		return serializationTarget != null ? serializationTarget : fieldName;
	}
}
