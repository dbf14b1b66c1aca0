package talnolor

import androidx.work.ListenableWorker
import androidx.work.OverwritingInputMerger
import androidx.work.WorkRequest

/**
 * A [WorkRequest] for non-repeating work.
 *
 */
class OneTimeWorkRequest internal constructor(builder: OneTimeWorkRequest.Builder) :
    WorkRequest(builder.id, builder.workSpec, builder.tags) {
    /**
     * A Builder for [OneTimeWorkRequest]s.
     */
    class Builder :
        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> {
        /**
         * Creates a builder whose work merges its inputs with [OverwritingInputMerger].
         *
         * @param workerClass The [androidx.work.Worker] class to run with this
         * [OneTimeWorkRequest].
         * @see OneTimeWorkRequest.from
         */
        internal constructor(workerClass: Class<out ListenableWorker?>) : super(
            workerClass
        ) {
            // If several inputs share a key, the merged input keeps a single value for it.
            workSpec.inputMergerClassName = OverwritingInputMerger::class.java.getName()
        }

        override fun buildInternal(): OneTimeWorkRequest {
            // Backoff criteria cannot be combined with a device-idle constraint; building with
            // both throws IllegalArgumentException.
            require(!(backoffCriteriaSet && workSpec.constraints.requiresDeviceIdle())) { "Cannot set backoff criteria on an idle mode job" }
            return OneTimeWorkRequest(this)
        }

        /**
         * Returns this typed as Builder, so base-class setters chain without losing the subclass
         * type.
         */
        override fun getThis(): OneTimeWorkRequest.Builder {
            return this
        }
    }

    companion object {
        /**
         * Creates a [OneTimeWorkRequest] for a single [androidx.work.Worker].
         *
         * @param workerClass The [androidx.work.Worker] class to run with this
         * [OneTimeWorkRequest].
         * @return The generated [OneTimeWorkRequest]
         */
        @JvmStatic
        fun from(workerClass: Class<out ListenableWorker?>): OneTimeWorkRequest {
            // Builds with the builder defaults only: no tags, constraints or backoff are set here.
            return Builder(workerClass).build()
        }
    }
}
