/*
 * A function of one argument; FieldMetadata uses it for retrievers and initializers.
 */
package com.solvolia.nudetect.internal;

public interface IFunction<T, R> {
	R apply(T value);
}
