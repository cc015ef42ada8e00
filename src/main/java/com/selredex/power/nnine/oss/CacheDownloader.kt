/*
 * Delivers a local file path for a remote URL, downloading only when no file of the same name
 * already sits in the app's download directory. download checks the cache and either posts
 * CacheHitRunnable to the UI thread or enqueues an OkHttp call whose DownloadCallback streams the
 * body to disk. Either way the listener is called on the activity's UI thread: onSelected with the
 * path on success, or onDismiss plus a failure toast otherwise.
 */
package com.selredex.power.nnine.oss

import android.app.Activity
import android.widget.Toast

import com.selredex.power.nnine.App

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class CacheDownloader {

    companion object {

        fun download(activity: Activity, sourceUrl: String, listener: Listener) {

            val app = App.getInstance()

            val cacheDir = File(app.downloadPathWithSlash)

            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }

            // The name keeps its leading slash, so for a URL ending in /a/b.mp4 fileName is /b.mp4
            // and the path is the directory path plus /b.mp4. Anything after the last slash,
            // including a query string, becomes part of the name, and a URL with no slash makes
            // substring throw.
            val fileName = sourceUrl.substring(sourceUrl.lastIndexOf("/"))
            val absolutePath = cacheDir.path + fileName

            val cache = File(absolutePath)

            // A hit is decided by name alone; the file's size and content are not checked.
            if (cache.exists()) {
                activity.runOnUiThread(CacheHitRunnable(listener, absolutePath))
            } else {
                val request = Request.Builder().url(sourceUrl).build()
                // A new client is built for each download; enqueue returns at once and
                // DownloadCallback runs on an OkHttp worker thread.
                val client = OkHttpClient()

                val call = client.newCall(request)
                call.enqueue(DownloadCallback(activity, listener, absolutePath))
            }

        }

        /**
         * 已缓存时直接回调文件路径
         */
        private class CacheHitRunnable constructor(
            private val listener: Listener,
            private val path: String
        ) : Runnable {
            override fun run() {
                listener.onSelected(path)
            }

        }

        /**
         * 下载回调
         */
        private class DownloadCallback constructor(
            private val activity: Activity,
            private val listener: Listener,
            private val path: String
        ) : Callback {
            /**
             * Only transport failures arrive here; HTTP error statuses go through onResponse and
             * its catch block, which reports them the same way.
             */
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                activity.runOnUiThread {
                    listener.onDismiss()
                    Toast.makeText(App.getInstance(), "下载失败", Toast.LENGTH_LONG).show()
                }
            }

            override fun onResponse(call: Call, response: Response) {
                var iStream: InputStream? = null
                var oStream: FileOutputStream? = null
                val buff = ByteArray(2048)

                val file = File(path)
                // Written to a file of its own beside the cache path, which takes its name only
                // when complete, so a broken or concurrent download is never found as a cache hit.
                var part: File? = null

                try {
                    // A non-2xx status is turned into an exception so it takes the same cleanup
                    // and failure path as an I/O error.
                    if (!response.isSuccessful) throw IOException("HTTP " + response.code)
                    iStream = response.body?.byteStream()
                    // Created in the target's own directory, so renameTo below only moves the file
                    // within that directory.
                    part = File.createTempFile("download", ".part", file.parentFile)
                    oStream = FileOutputStream(part)
                    var len = 0
                    // Each pass copies up to 2048 bytes; read returns -1 at end of stream, which
                    // ends the loop.
                    while (iStream?.read(buff).also {
                            if (it != null) {
                                len = it
                            }
                        } != -1) {
                        oStream.write(buff, 0, len)
                    }
                    oStream.flush()
                    if (!part.renameTo(file)) throw IOException("Cannot keep $path")

                    activity.runOnUiThread {
                        // 回调给View下载完成并选择了文件
                        // 手机刷新相册
                        FileUtils.scanMediaFile(App.getInstance(), path)

                        listener.onSelected(path)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                    // Removes the partial file on any failure, including a failed rename, so the
                    // next request downloads afresh.
                    part?.delete()
                    activity.runOnUiThread {
                        listener.onDismiss()
                        Toast.makeText(App.getInstance(), "下载失败", Toast.LENGTH_LONG).show()
                    }
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still lets
                    // the other close.
                    try {
                        iStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        oStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }

        }

    }

}
