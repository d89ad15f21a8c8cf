package com.solvolia.threeds.core

/** A service call made before the SDK was initialized. */
class EMVSDKNotInitializedException : RuntimeException("The 3DS SDK is not initialized.")

/** An error inside the SDK, with the SDK's error code. */
class EMVSDKRuntimeException(message: String?, val errorCode: String?, cause: Throwable?) :
    RuntimeException(message, cause)

/** An input that the SDK refuses. */
class EMVInvalidInputException(message: String?, cause: Throwable?) : RuntimeException(message, cause)

/** A second initialization of the SDK. */
class EMVSDKAlreadyInitializedException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
