/*
 * Runs a legacy android.hardware.Camera preview inside a host ViewGroup, takes a still picture,
 * crops and rotates it to match the screen, and saves it as a JPEG in the app cache directory.
 * init must run first: it stores the host view and crop rectangle and builds the ordered list of
 * camera ids that startCamera opens by currentCameraIdsIndex. startCamera puts a fresh
 * CameraPreviewView into the host and sets the orientation through setRotation. capture takes
 * currentState out of Previewing and runs takePictureReal, which chains calcSamplingSize,
 * createSrcAndCropBmp, drawCropBmp and saveBitmapFile. startCamera, checkRotation, capture and
 * switchCamera act only while currentState is Previewing, and progress is reported through
 * CameraProxy.notifyCameraProxyState.
 */
package kr.co.sysavan.cocos2dx.common

import android.Manifest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.hardware.Camera
import android.hardware.Camera.CameraInfo
import android.os.Build
import android.view.Display
import android.view.Surface
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import com.google.android.gms.internal.ads.xi
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kr.co.sysavan.sscore.AppContext

class CameraHelper {
    /**
     * Width/height pair used to swap image axes when the picture is rotated by 90 or 270 degrees;
     * map applies the same conversion to both sides.
     */
    data class Size<T: Number>(val w: T, val h: T) {
        fun swapIf(z: Boolean) = if (z) Size(h, w) else this

        fun <R : Number> map(action: (T) -> (R)): Size<R> {
            return Size(action(w), action(h))
        }
    }

    /**
     * Position in cameraIds of the open camera; switchCamera advances it with wraparound, and init
     * does not reset it.
     */
    var currentCameraIdsIndex = 0
    @JvmField
    var preview : CameraPreviewView? = null
    lateinit var rectFCamera: RectF
    /**
     * Held weakly so the helper does not keep the host view alive; when it is cleared, startCamera
     * skips building the preview view.
     */
    var surfacePlaceHolder: WeakReference<ViewGroup> = WeakReference(null)
    /**
     * Surface.ROTATION_* value in effect when setRotation last ran, or -1 before that;
     * checkRotation compares it with the current display rotation.
     */
    var cameraRotation = -1
    var camera: Camera? = null
    var currentCameraInfo: CameraInfo? = null
    val localFolder: File by lazy { AppContext.sharedApplication.cacheDir }
    /**
     * Degrees passed to setDisplayOrientation, reused by takePictureReal as the rotation to apply
     * to the captured image.
     */
    var displayOrientation = 0
    var cameraIds: List<Int> = emptyList()
    var currentState = State.Previewing
    /**
     * All UI work is launched here; after release cancels it, later launches do nothing.
     */
    val mainScope = MainScope()

    fun init(vg: ViewGroup, rectF: RectF, gabChaSc: Boolean) {
        fun gcd(a: Int, b: Int): Int {
            return if (b != 0) gcd(b, a % b) else a
        }

        fun lcm(a: Int, b: Int): Int {
            return a * b / gcd(a, b)
        }

        surfacePlaceHolder = WeakReference(vg)
        rectFCamera = RectF(rectF)
        val cameraInfoCount = Camera.getNumberOfCameras()
        val frontCameraIds = mutableListOf<Int>()
        val backCameraIds = mutableListOf<Int>()
        for (idx in 0 until cameraInfoCount) {
            val info = CameraInfo()
            Camera.getCameraInfo(idx, info)
            when (info.facing) {
                CameraInfo.CAMERA_FACING_FRONT -> frontCameraIds.add(idx)
                else -> backCameraIds.add(idx)
            }
        }

        // With both facings present, each group is repeated to a common length and the groups are
        // interleaved, so every switch changes facing. Example: front [1], back [0, 2] gives lcm
        // 2, frontBundle [1, 1], backBundle [0, 2], and cameraIds [1, 0, 1, 2] when gabChaSc is
        // true or [0, 1, 2, 1] when false.
        if (frontCameraIds.isEmpty().not() && backCameraIds.isEmpty().not()) {
            // Repeat both groups up to a common length and interleave them
            with(lcm(frontCameraIds.size, backCameraIds.size)) {
                val frontBundle = List(this / frontCameraIds.size) { frontCameraIds }.flatten()
                val backBundle = List(this / backCameraIds.size) { backCameraIds }.flatten()
                val list = if (gabChaSc) {
                    frontBundle.zip(backBundle) { f, b -> listOf(f, b) }
                } else {
                    backBundle.zip(frontBundle) { b, f -> listOf(b, f) }
                }
                cameraIds = list.flatten()
            }
        } else {
            // Only one facing (or none) exists, so the ids are simply listed front first, then
            // back; an empty list makes startCamera fail inside its try.
            cameraIds = listOf(frontCameraIds, backCameraIds).flatten()
        }
        currentState = State.Previewing
    }

    fun relayOnResume() {
        logger.debug("onResume()")
        startCamera()
    }

    fun relayOnPause() {
        stopCamera()
    }

    fun checkRotation() {
        if (currentState != State.Previewing || camera == null) { return }
        // A changed display rotation needs a full restart so setRotation reapplies the
        // orientation; otherwise a relayout is enough.
        if (getDisplayRotation() != cameraRotation) {
            stopCamera()
            startCamera()
        } else {
            mainScope.launch { preview?.requestLayout() }
        }
    }

    fun capture(onCaptureComplete: OnCaptureComplete) {
        if (currentState != State.Previewing) return
        CameraProxy.notifyCameraProxyState(4)
        // The state changes before the coroutine starts, so a second capture call made while this
        // one runs is ignored.
        currentState = State.TakingPicture
        mainScope.launch {
            val path = takePictureReal()
            // Success is reported only when a nonempty path came back.
            onCaptureComplete.onCaptureComplete(path.isNotEmpty(), path)
        }
    }

    fun loadImage(isAssets: Boolean, imgPath: String): Bitmap? {
        var sampleSize = 1
        while (true) {
            try {
                // The stream is reopened on every attempt because the previous decode consumed it.
                val inputStream: InputStream = if (isAssets) {
                    AppContext.sharedApplication.assets.open(imgPath)
                } else {
                    FileInputStream(File(imgPath))
                }
                return inputStream.use {
                    BitmapFactory.Options().let { options ->
                        options.inSampleSize = sampleSize
                        BitmapFactory.decodeStream(it, null, options)
                    }
                }
            } catch (e: OutOfMemoryError){
                // On OutOfMemoryError the sample size grows by one and decoding is retried; any
                // other exception ends with null.
                ++sampleSize
            } catch (e: Exception) {
                logger.error("", e)
                return null
            }
        }
    }

    fun startCamera() {
        if (currentState != State.Previewing) return
        // Clears the image on the old preview before the host's children are removed and replaced.
        preview?.setImagePreview(null)
        surfacePlaceHolder.get()?.let {
            it.removeAllViews()
            preview = CameraPreviewView(it.context, rectFCamera)
            it.addView(preview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            CameraProxy.notifyCameraProxyState(2)
        }

        try {
            // Indexing outside cameraIds or failing to open the camera both land in the catch
            // below.
            camera = Camera.open(cameraIds[currentCameraIdsIndex])
            currentCameraInfo = CameraInfo()
            Camera.getCameraInfo(cameraIds[currentCameraIdsIndex], currentCameraInfo)
            setRotation()
            preview?.setCamera(camera as Camera, displayOrientation)
            CameraProxy.notifyCameraProxyState(3)
            mainScope.launch { preview?.requestLayout() }
        } catch (e: Exception) {
            // The reported code depends on whether the CAMERA permission is granted; any other
            // permission result throws.
            val code = when (ContextCompat.checkSelfPermission(AppContext.sharedApplication, Manifest.permission.CAMERA)) {
                PermissionChecker.PERMISSION_GRANTED -> 7
                PermissionChecker.PERMISSION_DENIED -> 8
                else -> throw IllegalStateException()
            }
            CameraProxy.notifyCameraProxyState(code)
        }
    }

    fun stopCamera() {
        // Notified even when no camera is open.
        CameraProxy.notifyCameraProxyState(1)
        camera?.run {
            // The preview is detached before stopPreview and release, and camera is nulled
            // afterwards so checkRotation treats the helper as stopped.
            preview?.setCamera(null, 0)
            stopPreview()
            release()
        }
        camera = null
    }

    fun switchCamera() {
        if (cameraIds.size <= 1) return
        if (currentState == State.Previewing) {
            stopCamera()
            // Example: with 3 ids and index 2 the next index is (2 + 1) % 3 = 0.
            currentCameraIdsIndex = (currentCameraIdsIndex + 1) % cameraIds.size
            startCamera()
        }
    }

    private fun getDisplayRotation(): Int {
        val display: Display
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30+ the host view's display is used; when the view is gone or detached the
            // rotation is taken as 0, Surface.ROTATION_0.
            display = surfacePlaceHolder.get()?.display ?: return 0
        } else {
            val wm = ContextCompat.getSystemService(AppContext.sharedApplication, WindowManager::class.java)!!
            @Suppress("DEPRECATION")
            display = wm.defaultDisplay
        }
        return display.rotation
    }

    suspend fun takePictureReal(): String {
        // Returns the saved file path, or an empty string on any failure.
        return withContext(Dispatchers.Main) {
            val takenCamera = camera ?: return@withContext ""
            // Suspends until the JPEG callback, the third argument of takePicture, delivers the
            // encoded bytes.
            val imgByte = suspendCancellableCoroutine<ByteArray> { cont ->
                takenCamera.takePicture(null, null) { data, _ -> cont.resume(data) }
            }
            currentState = State.DoneTakingPicture
            val rot = displayOrientation
            val cropRect = RectF(preview?.captureRateRt)
            // At 90 or 270 degrees the sensor image is sideways relative to the screen, so the
            // crop fractions are swapped before sizing.
            val sampleSize = calcSamplingSize(imgByte, rot in listOf(90, 270), Size(cropRect.width(), cropRect.height()))
            val (srcBmp, cropBmp) = createSrcAndCropBmp(imgByte, sampleSize, cropRect, rot)
            // The full decoded bitmap is only needed for drawing the crop, so it is freed at once.
            srcBmp?.recycle()
            if (cropBmp == null) return@withContext ""
            currentState = State.SavingPicture
            // The name comes from the current time and ends in .jpg, so saveBitmapFile writes
            // JPEG.
            val path = File(localFolder, "${System.currentTimeMillis()}.jpg").path
            val saved = saveBitmapFile(cropBmp, path)
            cropBmp.recycle()
            if (saved) path else ""
        }
    }

    private fun setRotation() {
        if (camera == null) {
            return
        }

        val displayRotation = getDisplayRotation()
        val degrees = when (displayRotation) {
            Surface.ROTATION_0 -> 0
            Surface.ROTATION_90 -> 90
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_270 -> 270
            else -> throw IllegalStateException()
        }

        currentCameraInfo?.run {
            // Front cameras are mirrored, so the sum is negated; for example, a front sensor at
            // orientation 270 with degrees 0 gives (360 - 270) % 360 = 90, and a back sensor at 90
            // with display ROTATION_90 gives (90 - 90 + 360) % 360 = 0.
            var rotationDegrees = if (facing == CameraInfo.CAMERA_FACING_FRONT) {
                (360 - (orientation + degrees) % 360) % 360
            } else {
                (orientation - degrees) + 360
            }
            rotationDegrees %= 360

            camera?.setDisplayOrientation(rotationDegrees)
            cameraRotation = displayRotation
            displayOrientation = rotationDegrees
        }
    }

    fun release() {
        preview?.setImagePreview(null)
        // Only stops coroutines and clears the preview image; the camera itself is released by
        // stopCamera.
        mainScope.cancel()
    }

    private fun drawCropBmp(srcBmp: Bitmap, bmp: Bitmap, cropRect: RectF, rot: Int) {
        val isRot90or270 = rot in listOf(90, 270)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG or Paint.ANTI_ALIAS_FLAG)

        // lcdSize is the source size after rotation, the space in which the fractional crop
        // rectangle is read. Example: a 4000x3000 source at rot 90 gives 3000x4000, and crop (0.1,
        // 0.2, 0.9, 0.8) gives rectLcd (300, 800, 2700, 3200).
        val lcdSize = Size(srcBmp.width, srcBmp.height).swapIf(isRot90or270)
        val rectLcd = RectF(lcdSize.w * cropRect.left, lcdSize.h * cropRect.top, lcdSize.w * cropRect.right, lcdSize.h * cropRect.bottom)
        val rectDst = RectF(0f, 0f, bmp.width*1.0f, bmp.height*1.0f)
        val matrix = Matrix()
        matrix.setRectToRect(rectLcd, rectDst, Matrix.ScaleToFit.FILL)
        // The pre-operations apply to source points in reverse order: move the source center to
        // the origin, rotate by rot, shift to the center of lcdSize, then map rectLcd onto the
        // whole destination bitmap.
        matrix.preTranslate(lcdSize.w / 2.0f, lcdSize.h / 2.0f)
        matrix.preRotate(rot.toFloat())
        matrix.preTranslate(-srcBmp.width / 2.0f, -srcBmp.height / 2.0f)
        
        currentCameraInfo?.run {
            if (facing == CameraInfo.CAMERA_FACING_FRONT) {
                // Front images are first flipped horizontally about the source's center x, so the
                // saved picture matches the mirrored preview.
                matrix.preScale(-1f, 1f, srcBmp.width / 2.0f, 0f)
            }
        }

        val canvas = Canvas(bmp)
        canvas.drawBitmap(srcBmp, matrix, paint)
    }

    fun createSrcAndCropBmp(imgByte: ByteArray, srcSampleSize: Int, cropRectF: RectF, rot: Int): Pair<Bitmap?, Bitmap?> {
        // Decoding starts at the computed sample size and retries with the next larger one after
        // each OutOfMemoryError, up to 128; if every attempt fails, both results are null.
        for (newSampleSize in srcSampleSize until 129) {
            val options = BitmapFactory.Options()
            options.inSampleSize = newSampleSize
            options.inPurgeable = false
            var bitmap: Bitmap? = null
            try {
                System.gc()
                bitmap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.size, options)
                val sourceSize = Size(bitmap!!.width, bitmap.height).swapIf(rot in listOf(90, 270))
                val destRelativeSize = Size(cropRectF.width(), cropRectF.height())
                // The crop size in pixels is the rotated source size times the crop fractions,
                // truncated to Int when the RGB_565 bitmap is created.
                val destFinalSize = Size(sourceSize.w * destRelativeSize.w, sourceSize.h * destRelativeSize.h)
                val cropBmp = destFinalSize.map { it.toInt() }.let { cropBmpSize ->
                    Bitmap.createBitmap(cropBmpSize.w, cropBmpSize.h, Bitmap.Config.RGB_565).also {
                        logger.debug("crop = ${cropBmpSize.w} ${cropBmpSize.h}")
                    }
                }
                drawCropBmp(bitmap, cropBmp, cropRectF, rot)
                return Pair(bitmap, cropBmp)
            } catch (e: OutOfMemoryError) {
                bitmap?.recycle()
            }
        }
        return Pair(null, null)
    }

    fun calcSamplingSize(imgByte: ByteArray, needSwap: Boolean, cropRectF: Size<Float>): Int {
        return try {
            val options = BitmapFactory.Options()
            // Only the image bounds are read, so no pixel memory is allocated.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(imgByte, 0, imgByte.size, options)
            val width = options.outWidth
            val height = options.outHeight
            val 파_가로 = width
            val 파_세로 = height

            // A nonpositive width means the bounds could not be read; the throw leads to the
            // fallback of 1.
            if (파_가로 <= 0) throw IllegalStateException()
            val cropRatioSize = Size(cropRectF.w, cropRectF.h).swapIf(needSwap).let {
                    Size(파_가로 * it.w, 파_세로 * it.h)
                }
            // The sample size is the smaller crop side in pixels divided by 1024, rounded up, and
            // at least 1. Example: 4000x3000 with crop 0.8x0.6 and needSwap gives fractions
            // 0.6x0.8, which is 2400x2400, so (2400 + 1023) / 1024 = 3.
            max(1, (min(cropRatioSize.w, cropRatioSize.h).toInt() + 1023) / 1024)
        } catch (e: Throwable) {
            1
        }
    }

    fun interface OnCaptureComplete {
        /**
         * @param path 완료되면 저장된 사진경로를 넘김
         */
        fun onCaptureComplete(success: Boolean, path: String)
    }

    /**
     * Stages of a capture in order; init is the only place here that sets Previewing.
     */
    enum class State {
        Previewing,
        TakingPicture,
        DoneTakingPicture,
        SavingPicture,
    }

    companion object {
        private val logger = xi.q {}

        fun saveBitmapFile(bmp: Bitmap, path: String): Boolean{
            logger.debug("saveBitmapFile :$path")
            val file = File(path)
            return kotlin.runCatching {
                file.outputStream().use {
                    bmp.compress(
                        when(path.endsWith("png")){
                            true -> Bitmap.CompressFormat.PNG
                            false -> Bitmap.CompressFormat.JPEG
                        },
                        85,
                        it
                    )
                }
            }.onSuccess {
                logger.debug("saveBitmapFile finish")
            }.onFailure {
                // A failed write deletes the partial file and returns false.
                file.delete()
                logger.error("saveBitmapFile failed.", it)
            }.isSuccess
        }
    }
}
