/*
 * Shows the request details of a logged network call: the headers, body, URL, HTTP method and
 * timing. The layout is inflated in onCreateView, and onViewCreated then observes five LiveData
 * streams from a view model scoped to the host activity. Each stream writes into its own TextView.
 * The views are looked up again on every emission, and the observers are bound to the view
 * lifecycle, so updates only reach a view that exists.
 */
package talnolor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import de.talnolor.android.R
import de.talnolor.utils.ViewUtils

class RequestLogFragment : Fragment(){

    /**
     * Views are found through requireView(), so they must not be touched before
     * onCreateView has returned a view; each access looks them up in the current view.
     */
    private val requestHeadersTextView get() = requireView().findViewById<TextView>(R.id.text_log_request_headers)
    private val requestHeadersLabelTextView get() = requireView().findViewById<TextView>(R.id.text_log_request_headers_label)
    private val requestBodyTextView get() = requireView().findViewById<TextView>(R.id.text_log_request_body)
    private val requestUrlTextView get() = requireView().findViewById<TextView>(R.id.text_log_request_url)
    private val requestMethodTextView get() = requireView().findViewById<TextView>(R.id.text_log_request_httpmethod)
    private val requestTimeTextView get() = requireView().findViewById<TextView>(R.id.text_log_request_time)

    /**
     * activityViewModels() returns the instance held by the host activity, so fragments of that
     * activity that ask for RequestLogViewModel this way share the same data, and it survives this
     * fragment's view being destroyed.
     */
    private val viewModel: RequestLogViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.haf_log_details_request_page, container, false)
    }

    /**
     * Observers are registered here rather than in onCreate because viewLifecycleOwner only exists
     * once the view has been created; they detach when the view is destroyed, which keeps
     * requireView() from failing inside the getters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.requestHeadersLiveData.observe(viewLifecycleOwner, {
            val textExists = it != null && it.toString().isNotEmpty()
            ViewUtils.setVisible(requestHeadersLabelTextView, textExists)
            ViewUtils.setVisible(requestHeadersTextView, textExists)
            requestHeadersTextView?.text = it?.toString()
        })

        viewModel.requestBodyLiveData.observe(viewLifecycleOwner, {
            requestBodyTextView?.text = it
        })

        viewModel.urlLiveData.observe(viewLifecycleOwner, {
            requestUrlTextView?.text = it?.toString()
        })

        viewModel.httpMethodLiveData.observe(viewLifecycleOwner, {
            requestMethodTextView?.text = it
        })

        viewModel.timingLiveData.observe(viewLifecycleOwner, {
            requestTimeTextView?.text = it?.toString()
        })
    }



}
