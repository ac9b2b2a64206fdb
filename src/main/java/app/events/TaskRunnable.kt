/*
 * Runs one of several background or UI actions, picked by taskType, after an unchecked cast of
 * target. Type 0 flushes app events under the crash shield. Type 1 trims a FileCache directory and
 * coordinates with waiting threads through the cache's lock and condition. Types 2 to 4 adjust
 * activity views or restart with the stored config, type 5 runs a runnable and swallows its
 * exceptions, and other values restore a product image pager.
 */
package app.events

import analytics2.AppSettings
import analytics2.AppUtils
import android.view.View
import com.facebook.LoggingBehavior
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import app.internal.CacheFileFilter
import app.internal.FileCache
import com.facebook.internal.Logger
import com.belrito.base.activity.CommonChooseAdressActivity
import com.belrito.base.activity.LiveConfigActivity
import com.belrito.base.activity.chat.ChatScreen
import com.belrito.theme5.activity.Theme5ProductDetailActivity
import io.realm.Realm
import java.util.PriorityQueue
import java.util.concurrent.locks.Lock

class TaskRunnable(val target: Any, val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val reason = target as FlushReason
                if (CrashShieldHandler.isObjectCrashing(AppEventsFlusher::class.java)) {
                    return
                }
                try {
                    AppEventsFlusher.flush(reason)
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, AppEventsFlusher::class.java)
                }
            }
            1 -> {
                val h = target as FileCache
                // The trimming flag is cleared under the cache lock before any file is examined.
                val lock: Lock = h.lock
                lock.lock()
                try {
                    h.isTrimming = false
                } finally {
                    lock.unlock()
                }
                try {
                    Logger.log(LoggingBehavior.CACHE, FileCache.TAG, "trim started")
                    val pq = PriorityQueue<FileCache.ModifiedFile>()
                    var cacheSize = 0L
                    var cacheCount = 0L
                    // listFiles returns null if the directory is missing or unreadable; both
                    // totals then stay zero and the loop deletes nothing.
                    val cachedFiles = h.cacheDir.listFiles(CacheFileFilter)
                    if (cachedFiles != null) {
                        for (file in cachedFiles) {
                            val cacheFile = FileCache.ModifiedFile(file)
                            pq.add(cacheFile)
                            Logger.log(LoggingBehavior.CACHE, FileCache.TAG,
                                    "  trim considering time=" + cacheFile.modified + " name=" + cacheFile.file.name)
                            cacheSize += file.length()
                            cacheCount++
                        }
                    }
                    // remove the oldest files until at most 1 MiB and 1024 files remain
                    while ((cacheSize > 1048576
                                    || cacheCount > 1024)) {
                        // pq.remove takes the least entry by ModifiedFile's ordering. Example:
                        // three 600 KiB files total 1800 KiB, over the 1024 KiB limit; the loop
                        // removes one (1200 KiB), then another (600 KiB), and stops.
                        val file = pq.remove().file
                        Logger.log(
                                LoggingBehavior.CACHE, FileCache.TAG, "  trim removing " + file.name)
                        // The length is read before delete, because a deleted file reports length
                        // 0.
                        cacheSize -= file.length()
                        cacheCount--
                        file.delete()
                    }
                } finally {
                    // signalAll sits in finally so threads waiting on trimCondition are woken even
                    // when trimming throws.
                    val lock1 = h.lock
                    lock1.lock()
                    try {
                        h.trimCondition.signalAll()
                    } finally {
                        lock1.unlock()
                    }
                }
            }
            2 -> {
                val h = target as CommonChooseAdressActivity
                h.saveButton.isEnabled = false
                h.progressView.setVisibility(View.VISIBLE)
            }
            3 -> {
                val h = target as LiveConfigActivity
                // use closes the Realm instance once the config has been read and passed to
                // startWithConfig; the activity finishes only after that.
                Realm.getDefaultInstance().use { realm ->
                    AppUtils.startWithConfig(h, AppSettings.getConfig(realm)
                            .getConfigValue())
                }
                h.finish()
            }
            4 -> {
                (target as ChatScreen)
                        .sendButton.setActivated(true)
            }
            5 -> {
                // Only Exception is swallowed; an Error from the wrapped runnable still
                // propagates.
                try {
                    (target as Runnable).run()
                } catch (e: Exception) {
                    // failures of the wrapped task are ignored
                }
            }
            else -> {
                // Makes the pager fully opaque and hides the animation image.
                val tar = target as Theme5ProductDetailActivity
                tar.imagePager.alpha = 1f
                tar.animationImage.visibility = View.GONE
            }
        }
    }
}
