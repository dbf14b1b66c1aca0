/*
 * Runs at normal priority and applies startup settings from the main configuration to the stored
 * search inputs. Two boolean flags, both off by default, clear the inputs of the connection
 * request and the station-table request. A mode string, when it is APP_START and location
 * permissions and GPS are both available, applies a current-position modifier to the connection
 * request.
 */
package talnolor

import android.util.Log
import de.talnolor.app.MainConfig
import de.talnolor.app.MainConfig.RequestInitCurrentPosMode
import de.talnolor.app.SimpleConfig
import de.talnolor.app.permission.LocationPermissionChecker
import de.talnolor.data.request.connection.TalnolorConnectionRequestParams
import de.talnolor.data.request.stationtable.TalnolorStationTableRequestParams
import de.talnolor.utils.AppUtils

/**
 * Task to update app search inputs according to configuration.
 */
class RequestConfigResetTask() : AbstractPriorityTask(Priority.NORMAL) {

  override suspend fun execute(context: ComponentContext) {
    val config: SimpleConfig = MainConfig.mainInstance

    if (config.getBoolean("CONN_REQUEST_RESET_INPUT_APP_START", false)) {
      ConnectionRequestStore.modify(ResetConnectionInputs)
    }

    if (config.getBoolean("STATIONTABLE_REQUEST_RESET_INPUT_APP_START", false)) {
      StationTableRequest.modify(ResetStationTableInputs)
    }

    // An unknown mode string makes valueOf throw, so the error is logged and the mode falls back
    // to OFF; a bad setting then only skips the position step.
    val setCurrentPosAsStart: RequestInitCurrentPosMode = try {
      RequestInitCurrentPosMode.valueOf(
        config.getStringWithDefault(
          "REQUEST_INIT_CURRENT_POS_AS_START",
          "OFF",
        )
      )
    } catch (exc: Exception) {
      Log.e("Config", "Illegal value for REQUEST_INIT_CURRENT_POS_AS_START", exc)
      RequestInitCurrentPosMode.OFF
    }

    if ((setCurrentPosAsStart == RequestInitCurrentPosMode.APP_START) && (LocationPermissionChecker(context).areAllPermissionsGranted() && AppUtils.isGPSEnabled(
        context
      ))
    ) {
      ConnectionRequestStore.modify(CurrentPositionModifier(context))
    }
  }

  /**
   * Clears both the start and target locations of the connection request.
   */
  private object ResetConnectionInputs : (TalnolorConnectionRequestParams) -> Unit {
    override fun invoke(params: TalnolorConnectionRequestParams) {
      params.setStartLocation(null)
      params.setTargetLocation(null)
    }
  }

  private object ResetStationTableInputs : (TalnolorStationTableRequestParams) -> Unit {
    override fun invoke(params: TalnolorStationTableRequestParams) {
      params.setStartLocation(null)
    }
  }
}
