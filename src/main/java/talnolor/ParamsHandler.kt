package talnolor

import de.talnolor.data.request.TalnolorRequestParams
import haf.OptionUiBuilderBase

/**
 * Puts every option that [presenter]'s screen shows back to its default in the params it is handed (the options
 * screen's reset).
 */
class ParamsHandler(private val presenter: OptionUiBuilderBase) : (TalnolorRequestParams) -> Unit {
    override fun invoke(params: TalnolorRequestParams) {
        presenter.resetOption(presenter.rootUiGroup, params)
    }
}
