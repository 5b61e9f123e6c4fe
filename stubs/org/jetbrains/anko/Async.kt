// Stand-in for Anko's doAsync/uiThread (org.jetbrains.anko, anko-commons 0.10).
package org.jetbrains.anko

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

// Daemon threads, so a pending task never keeps the JVM host alive.
private val executor: ExecutorService = Executors.newFixedThreadPool(2 * Runtime.getRuntime().availableProcessors()) { r ->
    Thread(r, "anko-async").apply { isDaemon = true }
}

private fun alive(receiver: Any?): Boolean = when (receiver) {
    null -> false
    is Activity -> !receiver.isFinishing
    is Fragment -> receiver.isAdded
    else -> true
}

fun <T> T.doAsync(exceptionHandler: ((Throwable) -> Unit)? = null, task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> =
    doAsync(exceptionHandler, executor, task)

fun <T> T.doAsync(exceptionHandler: ((Throwable) -> Unit)? = null, executorService: ExecutorService, task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return executorService.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            if (exceptionHandler != null) exceptionHandler(t) else t.printStackTrace()
        }
    }
}

/**
 * Anko's uiThread checks only that the receiver is still referenced; this stub also skips
 * finishing activities and detached fragments, checking again when posted.
 */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    if (!alive(weakRef.get())) return false
    val run = Runnable { weakRef.get()?.let { if (alive(it)) f(it) } }
    if (Looper.myLooper() == Looper.getMainLooper()) run.run() else Handler(Looper.getMainLooper()).post(run)
    return true
}
