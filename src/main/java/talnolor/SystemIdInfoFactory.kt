package talnolor

import androidx.work.impl.model.SystemIdInfo

/**
 * Creates [SystemIdInfo] instances from a [GenerationalId] and a system id.
 */
abstract class SystemIdInfoFactory {
    companion object {
        @JvmStatic
        fun createSystemIdInfo(
            generationalId: GenerationalId,
            systemId: Int
        ): SystemIdInfo {
            // Copies the work spec id and generation out of the generational id, next to the
            // system id.
            return SystemIdInfo(generationalId.workSpecId, generationalId.generation, systemId)
        }
    }
}
