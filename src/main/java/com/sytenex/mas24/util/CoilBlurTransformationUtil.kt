/*
 * A Coil transformation that blurs a bitmap. It draws the input scaled down by sampling onto a new
 * bitmap, blurs that bitmap in place with RenderScript's intrinsic blur at the given radius, and
 * returns it. The constructor checks both parameters, and cacheKey includes them so differently
 * set instances are cached apart. A RenderScript context and its allocations are created on each
 * call and destroyed afterwards.
 */
package com.sytenex.mas24.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import coil3.size.Size
import coil3.transform.Transformation

class CoilBlurTransformationUtil @JvmOverloads constructor(
    private val context: Context,
    private val radius: Float = DEFAULT_RADIUS,
    private val sampling: Float = DEFAULT_SAMPLING
): Transformation() {
    private companion object{
        private const val DEFAULT_RADIUS = 10.0f
        private const val DEFAULT_SAMPLING = 1.0f
    }

    init {
        // Values outside these bounds make construction throw IllegalArgumentException; 25 is the
        // largest radius the intrinsic blur accepts.
        require(radius in 0.0..25.0) { "radius must be in [0, 25]." }
        require(sampling > 0) { "sampling must be > 0." }
    }

    /**
     * Falls back to ARGB_8888 when the input reports no config.
     */
    internal val Bitmap.safeConfig: Bitmap.Config
        get() = config ?: Bitmap.Config.ARGB_8888

    /**
     * With the defaults the key ends in "-10.0-1.0".
     */
    override val cacheKey: String = CoilBlurTransformationUtil::class.java.name + "-$radius-$sampling"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // A 400x300 input with sampling 2 gives a 200x150 output; toInt truncates, so a width of
        // 401 also gives 200.
        val output = Bitmap.createBitmap((input.width / sampling).toInt(), (input.height / sampling).toInt(), input.safeConfig)

        val canvas = Canvas(output)
        // Scaling the canvas by 1/sampling makes the whole input fit the smaller output.
        canvas.scale(1 / sampling, 1 / sampling)
        canvas.drawBitmap(input, 0f, 0f, paint)

        var rs: RenderScript? = null
        var inputAllocation: Allocation? = null
        var outputAllocation: Allocation? = null
        var blur: ScriptIntrinsicBlur? = null

        return try {
            rs = RenderScript.create(context)
            // The downscaled bitmap is the blur source, and its pixels are later overwritten with
            // the result.
            inputAllocation = Allocation.createFromBitmap(rs, output, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
            outputAllocation = Allocation.createTyped(rs, inputAllocation.type)
            blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs)).apply {
                setRadius(radius)
                setInput(inputAllocation)
            }
            blur.forEach(outputAllocation)

            // Copying back means the same output bitmap created above is returned, now blurred.
            outputAllocation.copyTo(output)

            output
        } finally {
            // Resources are released even when the blur throws; the exception still reaches the
            // caller.
            rs?.destroy()
            inputAllocation?.destroy()
            outputAllocation?.destroy()
            blur?.destroy()
        }
    }
}
