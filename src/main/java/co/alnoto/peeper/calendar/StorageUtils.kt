package co.alnoto.peeper.calendar

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import co.alnoto.peeper.App
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

/**
 * Where the app keeps its files: saved photos go to a folder under the public pictures directory,
 * working files to the app's own files directory.
 */
object StorageUtils {

    enum class FolderType(val folderName: String) {
        Photo("Peeper")
    }

    /**
     * The folder for the type, created when missing.
     */
    fun getFolderByType(type: FolderType): String {
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), type.folderName)
        folder.mkdirs()
        return folder.absolutePath
    }

    /**
     * The path of a working file with the given name in the app's files directory.
     */
    fun getFilePath(name: String): String {
        val context = App.instance
        val dir = context.getExternalFilesDir(null) ?: context.filesDir
        return File(dir, name).absolutePath
    }

    /**
     * Copies the whole input into the output and closes both. False when reading or writing failed.
     */
    fun copyStream(input: InputStream, output: OutputStream): Boolean {
        return try {
            input.use { i -> output.use { o -> i.copyTo(o) } }
            true
        } catch (e: IOException) {
            false
        }
    }

    /**
     * The file path behind a content or file uri.
     */
    fun resolvePath(context: Context, uri: Uri): String? {
        if (uri.scheme == "file") return uri.path
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            }
        }
        return uri.path
    }
}
