package talnolor

import de.talnolor.rmv.TalnolorComponentProvider

object ComponentFactory {

    /**
     * Each call builds a new AppTracker tied to TalnolorComponentProvider.
     */
    fun createPresenter(
        appConfig: AppConfig,
        usecase: IsUserLoggedInUsecase
    ): Payload {
        return AppTracker(TalnolorComponentProvider, appConfig, usecase)
    }
}
