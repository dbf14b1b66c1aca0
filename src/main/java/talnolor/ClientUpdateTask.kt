/*
 * Checks the current server-side client info as a CLIENTUPDATE-priority task and re-evaluates it
 * whenever its version state is not OK.
 */
package talnolor

import de.talnolor.data.app.ServersideClientInfo
import de.talnolor.utils.ClientInfoUtils

public class ClientUpdateTask : AbstractPriorityTask(Priority.CLIENTUPDATE) {
    public override suspend fun execute(context: AppContext) {
        val clientInfo: ServersideClientInfo = ClientInfoProvider.getCurrentClientInfo(context)
        // Any state other than OK, ANNOTATED included, leads to an evaluation with ANNOTATED.
        if (clientInfo.versionState != ServersideClientInfo.VersionState.OK) {
            ClientInfoUtils.evaluateServersideClientInfo(
                context,
                ServersideClientInfo.VersionState.ANNOTATED
            )
        }
    }
}
