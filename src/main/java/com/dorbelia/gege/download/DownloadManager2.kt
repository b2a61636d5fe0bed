/*
 * Downloads one file at a time over OkHttp into the music directory and reports to a single
 * listener on the main thread. enqueue takes the only slot by setting reserved under the callMap
 * lock. It then fixes the entity's folder and file name and completes at once if that file already
 * exists; otherwise it hands the entity through a Flowable to download. download runs the blocking
 * call on the io scheduler and swaps the reservation for a callMap entry. It streams the body to
 * disk, posting percent changes. Success, a short body or any error removes the call, so the next
 * enqueue is accepted.
 */
package com.dorbelia.gege.download

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.bx.core.util.toast.ToastUtils
import com.bx.infrastructure.rx.RxTransformers
import com.bx.infrastructure.common.utils.FileUtils
import com.dorbelia.gege.download.util.IoUtils
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableOnSubscribe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subscribers.DisposableSubscriber
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class DownloadManager2 private constructor() {

    companion object {
        /**
         * Created once on first access, under a lock; the private constructor makes this the only
         * instance.
         */
        val instance: DownloadManager2 by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            DownloadManager2()
        }

        @JvmStatic
        fun getInstanceLazy(): DownloadManager2 = instance
    }

    private val client: OkHttpClient = OkHttpClient.Builder().build()
    /**
     * Keyed by URL, and also the lock guarding reserved; its size and reserved together form the
     * one-download gate.
     */
    private val callMap: HashMap<String, Call> = HashMap()
    // Set, under the callMap lock, while an accepted request waits for its call to be registered.
    private var reserved = false
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Replaced by each accepted enqueue; callbacks read it when they run.
     */
    private var listener: DownloadListener? = null

    /**
     * For ON_MIC, a music dir that holds any bytes is deleted and its path fetched again, so
     * earlier files are cleared; other types reuse the dir as is.
     */
    private fun resolveDirPath(type: DownLoadType): String {
        if (type == DownLoadType.ON_MIC) {
            var dirPath = FileUtils.getMusicDir()
            val dirSize = FileUtils.calculateSize(File(dirPath))
            if (dirSize > 0) {
                FileUtils.deleteDir(File(dirPath))
                dirPath = FileUtils.getMusicDir()
            }
            return dirPath
        } else {
            return FileUtils.getMusicDir()
        }
    }

    /**
     * Slashes become spaces so the name cannot point into a subfolder, and a non-zero id is
     * appended: "a/b" with id 7 becomes "a b_7". A null name throws here.
     */
    private fun prepareEntity(entity: DownloadEntity): DownloadEntity {
        entity.saveDirPath = resolveDirPath(entity.type)
        if (!TextUtils.isEmpty(entity.fileName)) {
            if (entity.fileName?.indexOf("/") != -1) {
                entity.fileName = entity.fileName?.replace("/", " ")
            }
        }
        entity.fileName = if (entity.id == 0) {
            entity.fileName!!
        } else {
            "${entity.fileName!!}" + "_" + "${entity.id}"
        }
        return entity
    }

    /**
     * Tests the adjusted name inside the resolved folder, so it must run after prepareEntity.
     */
    private fun isFileExists(entity: DownloadEntity): Boolean {
        return File(entity.saveDirPath, entity.fileName).exists()
    }

    private fun showError() {
        listener?.onError("下载失败，请退出重试")
    }

    @SuppressLint("CheckResult")
    private fun download(entity: DownloadEntity) {
        // Runs on the io scheduler; anything thrown inside reaches the error consumer below.
        Observable.create<DownloadEntity> {
            if (listener != null) {
                mainHandler.post {
                    listener?.onStart()
                }
            }
            val request: Request = Request.Builder().url(entity.url!!).build()

            val call = client.newCall(request)
            // The real entry replaces the reservation, so the gate stays closed while the call
            // runs.
            synchronized(callMap) {
                callMap[entity.url!!] = call
                reserved = false
            }
            // Blocks until headers arrive; a non-2xx response closes its body and throws into the
            // error path.
            val response = call.execute()
            if (!response.isSuccessful) {
                response.body()?.close()
                throw IOException("HTTP " + response.code())
            }

            val responseBody = response.body()
            val contentLength = responseBody!!.contentLength()

            val file = File(entity.saveDirPath, entity.fileName!!)

            var inputStream: InputStream? = null
            var fos: FileOutputStream? = null

            try {
                inputStream = response.body()!!.byteStream()
                // Opened in append mode, so bytes go after any content the file already has.
                fos = FileOutputStream(file, true)

                val buffer = ByteArray(4 * 1024)
                var read = 0
                var bs: Float = 0f
                var percecn = 0

                while (read != -1) {
                    read = inputStream.read(buffer)

                    if (read > 0) {
                        fos.write(buffer, 0, read)
                        bs = bs.plus(read)

                        if (contentLength > 0) {
                            // 2048 of 8192 bytes gives 25. With an unknown length (-1), percent
                            // stays put and no progress is posted.
                            entity.percent = (bs / contentLength * 100).toInt()
                        }

                        // Posting only when the percent changes limits progress callbacks to about
                        // one per percent step; status 1 marks in progress.
                        if (listener != null && entity.percent != percecn) {
                            entity.downloadStatus = 1
                            mainHandler.post {
                                listener?.onProgress(entity)
                            }
                            percecn = entity.percent
                        }
                    }
                }

                // Fewer than 100 bytes counts as failure: the file and call are removed and an
                // error is posted, with no completion.
                if (bs < 100) {
                    FileUtils.deleteFileIfExists(file)
                    synchronized(callMap) { callMap.remove(entity.url!!) }
                    mainHandler.post { showError() }
                } else {
                    // Status 3 marks a finished file, as enqueue also sets for a file already on
                    // disk.
                    entity.downloadStatus = 3
                    fos.flush()
                    synchronized(callMap) { callMap.remove(entity.url!!) }
                    it.onNext(entity)
                }

            } finally {
                // Runs on success and on exceptions, so both streams are closed either way.
                IoUtils.closeQuietly(inputStream, fos)
            }

        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Delivered on the main thread through observeOn.
                    listener?.onComplete(entity)

                }, { t ->
                    t.printStackTrace()
                    // Clearing both the call and the reservation reopens the gate for the next
                    // enqueue.
                    synchronized(callMap) {
                        callMap.remove(entity.url!!)
                        reserved = false
                    }
                    showError()
                })
    }

    /**
     * 添加download任务
     *
     */
    fun enqueue(entity: DownloadEntity, listener: DownloadListener) {
        // A null or empty URL is dropped without any listener callback.
        if (TextUtils.isEmpty(entity.url)) {
            return
        }
        // Only one download runs at a time. Any registered or reserved call rejects a new request
        // with a toast.
        synchronized(callMap) {
            if (callMap.size.toLong() > 0 || reserved) {
                ToastUtils.showToast("当前已经在下载歌曲排麦了")
                return
            }
            // Taken before any file work, covering the gap until download registers its call.
            reserved = true
        }
        val downloadEntity = prepareEntity(entity)
        this.listener = listener
        // 下载文件已存在
        if (isFileExists(downloadEntity) && this.listener != null) {
            downloadEntity.downloadStatus = 3
            synchronized(callMap) { reserved = false }
            mainHandler.post {
                this.listener?.onComplete(downloadEntity)
            }
            return
        }

        // Emits the prepared entity once and skips it if its URL already has a registered call.
        Flowable.create(FlowableOnSubscribe<DownloadEntity> { it.onNext(downloadEntity) }, BackpressureStrategy.BUFFER)
                .filter { downloadEntity1 ->
                    // 过滤已存在的download任务
                    synchronized(callMap) { !callMap.containsKey(downloadEntity1.url) }
                }
                .compose(RxTransformers.getObservableTransformer())
                .subscribe(object : DisposableSubscriber<DownloadEntity>() {
                    override fun onNext(entity: DownloadEntity?) {
                        // 准备下载
                        entity?.let { download(it) }
                    }

                    // Errors from this chain go to the current listener on the main thread.
                    override fun onError(e: Throwable?) {
                        if (this@DownloadManager2.listener != null) {
                            mainHandler.post {
                                this@DownloadManager2.listener?.onError(e?.message!!)
                            }
                        }
                    }

                    override fun onComplete() {
                        // do nothing
                    }
                })
    }
}
