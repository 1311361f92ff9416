package androidx.lifecycle

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/** Kotlin's launch and runBlocking and RxJava's addTo, under the names the app's code calls. */
object g0_2 {
    @JvmStatic
    fun e(scope: CoroutineScope, context: CoroutineContext, start: Int, block: suspend CoroutineScope.() -> Unit, mask: Int, marker: Any?) =
        scope.launch(context, block = block)

    @JvmStatic
    fun <T> f(context: CoroutineContext?, block: suspend CoroutineScope.() -> T, mask: Int, marker: Any?): T =
        runBlocking(context ?: EmptyCoroutineContext, block)

    @JvmStatic
    fun c(disposable: Disposable, group: CompositeDisposable) = group.add(disposable)
}
