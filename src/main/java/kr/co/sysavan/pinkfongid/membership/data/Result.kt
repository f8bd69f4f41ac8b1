package kr.co.sysavan.pinkfongid.membership.data

import java.net.SocketTimeoutException
import java.net.UnknownHostException

/** Result of a membership call: the data, or the State that tells what failed. */
sealed class Result<out T> {
    /** A success may still carry the exception of a remote call that fell back to the cache. */
    data class Success<out T>(val data: T, val exception: Throwable? = null) : Result<T>() {
        /** A success carries no failure state. */
        val state: State? get() = null
    }

    data class Error(val state: State, val exception: Throwable? = null) : Result<Nothing>()

    companion object {
        @JvmStatic
        fun <T> success(data: T): Result<T> = Success(data)

        @JvmStatic
        @JvmOverloads
        fun error(state: State, exception: Throwable? = null): Result<Nothing> = Error(state, exception)

        @JvmStatic
        @JvmOverloads
        fun failure(state: State, exception: Throwable? = null): Result<Nothing> = Error(state, exception)

        /** A failed server call, its State taken from the kind of exception. */
        @JvmStatic
        fun error(t: Throwable): Result<Nothing> = Error(toState(t), t)

        @JvmStatic
        fun toState(t: Throwable): State = when (t) {
            is SocketTimeoutException -> State.HttpRequestTimeout
            is UnknownHostException -> State.NotConnectedToInternet
            is retrofit2.HttpException -> when (t.code()) {
                400 -> State.HttpBadRequest
                401 -> State.HttpRequestUnauthorized
                in 500..599 -> State.ServerError
                else -> State.UnknownError
            }
            else -> State.UnknownError
        }
    }
}
