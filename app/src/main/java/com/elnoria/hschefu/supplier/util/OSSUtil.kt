/*
 * Uploads ID-card images to an OSS bucket one at a time, taking them from a blocking queue and
 * broadcasting each result through the application. The init block starts a chain that waits on
 * the queue. ossUpload passes each image's local path to ossUploadBack, which builds an MD5-based
 * object key and starts an asynchronous put. Each success or failure callback marks the bean with
 * a status code, posts it, and then waits for the next queued image. initOSS must be called first,
 * because the client stays null until then. The class is reached through a synchronized, lazily
 * created companion instance.
 */
package com.elnoria.hschefu.supplier.util

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.elnoria.hschefu.framework.BaseApplication
import com.elnoria.hschefu.framework.context.ContextHandler
import com.elnoria.hschefu.supplier.module.idcard.bean.CardImageBean
import com.elnoria.hschefu.supplier.remote.helper.PropertyHelper

import id.zelory.compressor.Compressor

import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.doAsync

class OSSUtil : AnkoLogger {
    private val BUCKET_NAME = PropertyHelper.getPropertiesOssBucket()
    private val res = PropertyHelper.getPropertiesOssRes()
    private var objectKey = ""
    private var oss: OSSClient? = null
    private val ACCESSID = "YOUR_ACCESS_KEY_ID"
    private var accessKeySecret = "YOUR_ACCESS_KEY_SECRET"
    private var securityToken = ""
    private var expiration = ""
    private val endpoint = PropertyHelper.getPropertiesOssEndPoint()
    private var mLatch: CountDownLatch? = null
    private var conf: ClientConfiguration? = null
    private var imgPackageName: String? = null

    private val executor = Executors.newSingleThreadExecutor()

    private var queue = LinkedBlockingQueue<CardImageBean>()

    /**
     * Compressed copies are bounded to 1280x960 and written as JPEG at quality 80.
     */
    private val cardCompressor: Compressor = Compressor.Builder(ContextHandler.getApplication())
            .setMaxWidth(1280f)
            .setMaxHeight(960f)
            .setCompressFormat(Bitmap.CompressFormat.JPEG)
            .setBitmapConfig(Bitmap.Config.ARGB_8888)
            .setQuality(80)  // combine with compress format
            .build()


    companion object {
        private var mInstance: OSSUtil? = null
            // Creates the single instance on first read; being synchronized, concurrent first
            // reads still build only one object.
            @Synchronized
            get() {
                if (field == null) {
                    field = OSSUtil()
                }
                return field
            }

        @JvmStatic
        @Synchronized
        fun instance(): OSSUtil? {
            return mInstance
        }

    }

    init {
        // Starts the upload chain; each finished upload takes the next image from the queue
        doAsync {
            // take() blocks the background thread until addQueue supplies a bean, so an empty
            // queue makes the chain wait rather than end.
            ossUpload(queue.take())
        }
    }

    /**
     * Builds a client from the access id and secret with plain-text credentials; calling it again
     * replaces the previous client and configuration.
     */
    fun initOSS(context: Context) {
        val credentialProvider = OSSPlainTextAKSKCredentialProvider(ACCESSID, accessKeySecret)
        conf = ClientConfiguration()
        conf?.run {
            connectionTimeout = 15 * 1000 // 连接超时
            socketTimeout = 15 * 1000 // socket超时
            maxConcurrentRequest = 9 // 最大并发请求数
            maxErrorRetry = 5 // 失败后最大重试次数
        }
        oss = OSSClient(context, endpoint, credentialProvider, conf)

    }


    /**
     * Counts only images still waiting; the image taken for the upload in progress is no longer in
     * the queue.
     */
    fun allImgIsUpload(): Boolean {
        return queue.size == 0
    }


    fun addQueue(cardImgBean: CardImageBean?) {
        // The queue is unbounded, so offer always accepts a bean, but LinkedBlockingQueue rejects
        // null with a NullPointerException.
        queue.offer(cardImgBean)
    }


    private fun ossUpload(imgBean: CardImageBean) {
        this.ossUploadBack(imgBean.localImg, "supplier_id_card", object : OssUploadCallBack {
            override fun onSuccess(imgPath: String?) {

                // Stores the returned key, which lacks the res prefix used in the request, and
                // marks the bean with status 200 before posting it.
                imgBean.img = imgPath
                imgBean.isUpdate = 200
                ContextHandler.getApplication()?.let {
                    if (it is BaseApplication) {
                        it.post(imgBean)
                    }
                }
                // Blocks the completion thread until another image is queued, which keeps uploads
                // strictly sequential.
                ossUpload(queue.take())
            }

            override fun onProgress(progress: Int) {
            }

            override fun onFailure(err: String?) {
                // On failure the bean keeps its previous img value and is marked with status 500.
                imgBean.isUpdate = 500
                ContextHandler.getApplication()?.let {
                    if (it is BaseApplication) {
                        it.post(imgBean)
                    }
                }
                ossUpload(queue.take())
            }

        })
    }


    private fun ossUploadBack(path: String?, packName: String, back: OssUploadCallBack?) {//上传一张图
        // A null path is reported as a failure immediately, and no request is made.
        if (path == null) {
            back?.onFailure("图片地址为空")
            return
        }

        // These catches only cover exceptions thrown while the request is being built and
        // submitted; upload errors arrive later through onFailure.
        try {
            var objectKey: String? = null

            // Hashing the path means the same local file always maps to the same key, such as
            // img/supplier_id_card/<md5>.jpg, so a repeat upload overwrites the earlier object.
            objectKey = "img/$packName/" + StringUtils.Str2MD5(path) + ".jpg"//给实现加上扩展名
            val put = PutObjectRequest(BUCKET_NAME, res + objectKey, path)// 上传原图
            // 异步上传时可以设置进度回调
            put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                Log.d("PutObject", "currentSize: $currentSize totalSize: $totalSize")
                // The percentage is computed in Long before toInt; for example, 512 of 2048 bytes
                // gives 51200 / 2048 = 25.
                back?.onProgress((currentSize * 100 / totalSize).toInt())
            }
            oss?.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

                override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                    // Reports the key relative to res, not the full stored path res + objectKey.
                    back?.onSuccess(objectKey)
                }

                override fun onFailure(request: PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) {
                    clientException?.let {
                        it.printStackTrace()
                    }
                    serviceException?.run {
                        Log.e("ErrorCode", errorCode)
                        Log.e("RequestId", requestId)
                        Log.e("HostId", hostId)
                        Log.e("RawMessage", rawMessage)
                    }
                    back?.onFailure("上传失败")
                }
            })

        } catch (e: FileNotFoundException) {
            back?.onFailure("图片地址错误")
        } catch (e: InterruptedException) {
            back?.onFailure("InterruptedException")
        } catch (e: ExecutionException) {
            back?.onFailure("ExecutionException")
        } catch (e: TimeoutException) {
            back?.onFailure("图片上传超时")
        } catch (e: Exception) {
            back?.onFailure("未知异常")
        }
    }

    /**
     * Drops only the pending images; an upload already running still finishes and posts its bean.
     */
    fun clearOssQueue() {
        queue.clear()
    }


    private fun compressorPath(path: String): String {
        val file = cardCompressor.compressToFile(File(path))
        return file.path
    }

    /**
     * Runs compression on the single-thread executor and waits at most 2 seconds. On timeout a
     * TimeoutException propagates to the caller, while the task itself is left running.
     */
    private fun compressorPathByFuture(path: String): String {
        val task: Callable<String> = Callable {
            val file = cardCompressor.compressToFile(File(path))
            file.path
        }
        val future: Future<String> = FutureTask(task)
        executor.execute(future as FutureTask<*>)
        try {
            return future.get(2, TimeUnit.SECONDS)
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * onProgress receives a percentage computed from bytes sent, and onSuccess receives the object
     * key without the res prefix.
     */
    interface OssUploadCallBack {
        fun onSuccess(imgPath: String?)
        fun onProgress(progress: Int)
        fun onFailure(err: String?)
    }

}
