/*
 * A base node that holds a job, always reports itself active with no parent reference, and on
 * dispose asks that job to remove it.
 */
package talnolor

import kotlinx.coroutines.Job

abstract class AbstractJobHolder : BaseHandler(), IncompleteState, DisposableHandle {
    lateinit var job: Job

    override val parentRef: ChildRef?
        get() = null

    override val isActive: Boolean
        get() = true

    /**
     * job must be assigned before dispose, or this throws.
     */
    override fun dispose() {
        job.removeNode(this)
    }

    /**
     * Reading job here also throws while it is unassigned.
     */
    override fun toString(): String =
            "${getClassSimpleName(this)}@${getHexAddress(this)}[job@${getHexAddress(job)}]"
}
