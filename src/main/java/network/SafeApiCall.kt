package network

import snapedit.app.remove.network.model.CustomResult

suspend fun <T> safeApiCall(call: suspend () -> T): CustomResult<T> =
    try {
        // Only Exception is caught, so an Error thrown by call still propagates.
        CustomResult.Success(call())
    } catch (e: Exception) {
        CustomResult.Error(e)
    }
