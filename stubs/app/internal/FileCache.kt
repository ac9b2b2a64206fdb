// Stand-in for the Facebook SDK's file LRU cache (com.facebook.internal.FileLruCache): the cache
// directory, its lock, trim flag and trim condition, and the file entry used to order a trim.
package app.internal

import java.io.File
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class FileCache(val cacheDir: File) {
    val lock: Lock = ReentrantLock()
    val trimCondition: Condition = lock.newCondition()
    var isTrimming: Boolean = false

    /** A cached file with its modification time; the oldest file sorts first. */
    class ModifiedFile(val file: File) : Comparable<ModifiedFile> {
        val modified: Long = file.lastModified()

        override fun compareTo(other: ModifiedFile): Int {
            if (modified != other.modified) {
                return if (modified < other.modified) -1 else 1
            }
            return file.compareTo(other.file)
        }

        override fun equals(other: Any?): Boolean =
                other is ModifiedFile && compareTo(other) == 0

        override fun hashCode(): Int = 31 * file.hashCode() + (modified % Int.MAX_VALUE).toInt()
    }

    companion object {
        const val TAG = "FileCache"
    }
}
