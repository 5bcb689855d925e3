package com.ralnenix.ogkit.base.resilience

/**
 * The value of a request, or the failure that it ended with.
 */
sealed class Either<out T> {
    data class Success<T>(val value: T) : Either<T>()

    data class Failure(val error: Result<Nothing>) : Either<Nothing>()
}
