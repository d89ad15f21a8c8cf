/*
 * A function of two arguments; FieldMetadata uses it for value setters.
 */
package com.solvolia.nudetect.internal;

public interface IBiFunction<T, U, R> {
	R apply(T first, U second);
}
