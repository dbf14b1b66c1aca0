/*
 * A fragment that loads a camera preview implementation at runtime, shows text results in a list,
 * and sends the chosen text back as a fragment result before navigating back. onCreate creates a
 * single-thread executor, and onDestroy shuts it down. onCreateView builds the result adapter, the
 * preview proxy and the result list. onViewCreated requests camera permission inside the lifecycle
 * scope. onPause dismisses the current tooltip and clears its showing flag, and onResume queues
 * the camera tooltip again.
 */
package talnolor

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.app.dataflow.FragmentResultManager
import de.talnolor.proxy.CameraInputViewProxy
import de.talnolor.tooltip.TooltipHelper
import de.talnolor.utils.ViewUtils
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraInputFragment : TalnolorViewFragment() {

    /**
     * The preview implementation is looked up by this fully qualified name at runtime, so the
     * class may be absent from the build; onCreateView catches that case.
     */
    private val cameraViewClassName = "de.talnolor.camerainputview.CameraInputView"

    internal var cameraInputView: CameraInputViewProxy? = null // camera-input
    /**
     * lateinit: assigned in onCreate and shut down in onDestroy, so reading it before onCreate
     * throws.
     */
    internal lateinit var cameraExecutor: ExecutorService
    internal var resultAdapter: CameraResultAdapter? = null

    internal val maxResults = 10
    internal val minResults = 20
    internal var emptyResults = mapOf<String, Int>()
    companion object {
        const val DEFAULT_INDEX = 0
    }

    init {
        markDefaultMenuActions()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // camera
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Tapping a result sends its text under the key passed in the arguments, if there is one.
        // Then it navigates back whether or not a key was found.
        resultAdapter = CameraResultAdapter { text ->
            arguments?.getString("LocationCameraInputScreen.LocationResultTarget")?.let { resultKey ->
                FragmentResultManager.dispatchResult(resultKey, Bundle().apply {
                    putString("LocationCameraInputScreen.LocationResultText", text)
                })
            }
            this@CameraInputFragment.handleBackAction()
        }

        val view = inflater.inflate(R.layout.haf_screen_camera, container, false) as ViewGroup

        // A failure to load or to cast the class logs and navigates back. cameraInputView then
        // stays null, so the preview step below is skipped, but the result list is still set up.
        try {
            // load proxy
            cameraInputView =
                Class.forName(cameraViewClassName).newInstance() as CameraInputViewProxy
        } catch (e: ClassCastException) {
            Log.e("CameraInputView", "Failed to cast class", e)
            handleBackAction()
        } catch (e: ClassNotFoundException) {
            Log.e("CameraInputView", "Failed to load class", e)
            handleBackAction()
        }

        // create the camera preview
        cameraInputView?.let({ proxy ->
            view.findViewById<ViewStub>(R.id.camera_preview)?.let { preview ->
                view.context.let { context ->
                    ViewUtils.replaceLayout(preview, proxy.createPreviewView(context))
                }
            }
        })

        // create the result list and assign the adapter
        val cameraResultList = view.findViewById<RecyclerView>(R.id.camera_result_list)
        cameraResultList.layoutManager = LinearLayoutManager(cameraResultList.context)
        cameraResultList.addItemDecoration(ListItemDecoration(cameraResultList.context))
        cameraResultList.adapter = resultAdapter
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
    }

    override fun onPause() {
        super.onPause()
        getTooltipBuilder()?.let {
            it.currentTooltip?.let(TooltipHelper::dismissTooltip)
            it.showing = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Queues the camera tooltip by its key string and shows the next queued tooltip. Because
        // onPause dismisses it and clears the showing flag, it can be shown again on every resume.
        getTooltipBuilder()?.enqueue(
            getString(R.string.haf_tooltip_location_via_camera_key), 1, null, 0, null, 0, null
        )?.showNextTooltip()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The permission request is a suspending call, so it runs in the fragment's lifecycle
        // scope and is cancelled when that lifecycle is destroyed.
        lifecycleScope.launch {
            requestCameraPermission()
        }
    }
}
