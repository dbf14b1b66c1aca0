/*
 * Supplies the factory function that builds the route options sheet's view model. It takes the
 * application from the sheet's activity and the starting connection request from the sheet's
 * arguments.
 */
package talnolor

import androidx.lifecycle.viewmodel.CreationExtras
import de.talnolor.data.MyCalendar
import de.talnolor.data.request.TalnolorRequestParams
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams

/**
 * Builds the view model for the route options sheet. The CreationExtras argument is not used.
 */
class ConnectionRequestInitializer(
    val fragment: RouteOptionsBottomSheet,
) : (CreationExtras) -> RouteOptionsViewModel {

    /**
     * The starting request is read from the serialized string stored under
     * ARG_CURRENT_REQUEST_PARAMS and deserialized as connection params. If that argument is
     * absent, a fresh request with two null fields and a new MyCalendar is used instead.
     */
    override fun invoke(extras: CreationExtras) = RouteOptionsViewModel(
        application = fragment.requireActivity().application,
        initialRequestParams = fragment
            .requireArguments()
            .getString("ARG_CURRENT_REQUEST_PARAMS")
            ?.let { serializedParams ->
                TalnolorRequestParams.deserializeAs(
                    TalnolorConnectionRequestParams::class.java,
                    serializedParams
                )
            }
            ?: TalnolorConnectionRequestParams(
                null,
                null,
                MyCalendar(),
            )
    )

}
