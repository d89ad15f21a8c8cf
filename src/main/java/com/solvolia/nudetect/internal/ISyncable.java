package com.solvolia.nudetect.internal;

/**
 * Marks a model that is exchanged as a message.
 */
public interface ISyncable {
}
