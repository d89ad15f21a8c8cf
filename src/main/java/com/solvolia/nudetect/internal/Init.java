package com.solvolia.nudetect.internal;

/**
 * Holds the field type markers shared by every platform.
 */
public class Init {
	public static class Type {
		public static final Init.Type STRING = new Init.Type();
	}
}
