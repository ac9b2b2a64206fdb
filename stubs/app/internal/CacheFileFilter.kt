// Stand-in for the Facebook SDK's file LRU cache filter (FileLruCache.BufferFile's filter): accepts
// the cache's entry files and leaves out the temporary buffer files, whose names start with "buffer".
package app.internal

import java.io.File
import java.io.FileFilter

object CacheFileFilter : FileFilter {
    override fun accept(pathname: File): Boolean = !pathname.name.startsWith("buffer")
}
