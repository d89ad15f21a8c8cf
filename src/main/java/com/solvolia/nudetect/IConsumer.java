package com.solvolia.nudetect;

/**
 * Receives one value.
 */
public interface IConsumer<T> {
	void accept(T value);
}
