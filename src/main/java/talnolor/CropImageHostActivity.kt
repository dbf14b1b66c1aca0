/*
 * Hosts the cropper's image-cropping screen and supplies a result contract for starting it. The
 * contract's intent carries the source URI and crop options in one nested bundle, and its parser
 * turns the returned intent back into a crop result.
 */
package talnolor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.canhub.cropper.CropImage.CancelledResult
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageView.CropResult

/** Image cropping activity, started through [CropImageContract].  */
 class CropImageHostActivity : CropImageActivity() {


    class CropImageContract() : ResultContract<CropImageContractOptions, CropResult>() {
        override fun createIntent(context: Context, input: CropImageContractOptions): Intent {
            val intent = Intent(context, CropImageHostActivity::class.java)
            val bundle = Bundle(2)
            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", input.uri)
            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", input.cropImageOptions)
            intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)
            return intent
        }

        /**
         * A missing extra, an extra that is not a CropResult, or RESULT_CANCELED each yield
         * CancelledResult; a returned result is discarded when the code is RESULT_CANCELED.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): CropResult {
            val result = intent?.getParcelableExtra<Parcelable>("CROP_IMAGE_EXTRA_RESULT") as? CropResult
            return when {
                result == null || resultCode == Activity.RESULT_CANCELED -> CancelledResult
                else -> result
            }
        }
    }
}
