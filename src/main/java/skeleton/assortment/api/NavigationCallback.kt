/*
 * Adapts Retrieval's callbacks to a suspended coroutine. Success resumes it with the entries in
 * Either.Success, and an error resumes it with a failed Result, so the caller gets an Either
 * instead of an exception.
 */
package skeleton.assortment.api

import com.ralnenix.ogkit.base.resilience.Either
import extension.navigation.NavigationData
import kotlinx.coroutines.CancellableContinuation
import skeleton.navigation.ApiNavigationEntry
import skeleton.network.Retrieval
import kotlin.coroutines.resume

class NavigationCallback(
    private val continuation: CancellableContinuation<Either<List<ApiNavigationEntry>>>,
) : Retrieval.Callback<NavigationData> {

    override fun onSuccess(data: NavigationData?) {
        // Missing data or entries resolve to an empty assortment
        val list = data?.navigationEntries?.toList() ?: emptyList()
        continuation.resume(Either.Success(list))
    }

    override fun onError(throwable: Throwable) {
        // Only one callback may fire per instance, since resuming a continuation twice throws.
        continuation.resume(Either.Failure(Result.failure(throwable)))
    }
}
