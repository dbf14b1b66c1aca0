package talnolor

import android.content.Context
import de.talnolor.data.app.ServersideClientInfo
import de.talnolor.data.request.information.TalnolorServerInfoRequestParams
import de.talnolor.hci.model.ClientInfoCode
import kotlinx.coroutines.CancellationException

/**
 * What the journey-planner server says about the app's version: it is asked for its information and its
 * answer's client info ("cInfo") is read. Without an answer the state is UNKNOWN, which no caller tells the user.
 */
object ClientInfoProvider {

    suspend fun getCurrentClientInfo(context: Context): ServersideClientInfo {
        val result = try {
            ServerInfoService.fetchInfo(context, TalnolorServerInfoRequestParams())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        val info = result?.commonInfo ?: return ServersideClientInfo(ServersideClientInfo.VersionState.UNKNOWN, null, null)
        val state = when (info.versionState) {
            ClientInfoCode.OK -> ServersideClientInfo.VersionState.OK
            ClientInfoCode.VH -> ServersideClientInfo.VersionState.ANNOTATED
            ClientInfoCode.VD -> ServersideClientInfo.VersionState.DENIED
        }
        return ServersideClientInfo(state, info.clientName, info.clientVersion)
    }
}
