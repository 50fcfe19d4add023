package com.torletix.hybrid.exception

/**
 * Thrown when TbsReaderView pre-open fails.
 */
class TBSReaderViewPreOpenFailed(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
