package com.solvolia.nudetect.internal;

/**
 * Holds the field type markers shared by every platform.
 */
public class FieldTypes {
	/**
	 * Types compare by identity. STRING is shared by all platforms; Android's types are in
	 * AndroidFieldTypes.
	 */
	public static class Type {
		public static final FieldTypes.Type STRING = new FieldTypes.Type();
	}
}
