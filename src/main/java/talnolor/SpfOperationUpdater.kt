package talnolor

import de.talnolor.spf.service.OperationDto

/**
 * A lambda which starts [operation] through the owner's SPF service with the string it is invoked with.
 */
class SpfOperationUpdater(
    private val owner: UsageViewModel,
    private val operation: OperationDto
) : suspend (String) -> Unit {

    /**
     * The invocation argument becomes the cancel key of the started operation.
     */
    override suspend fun invoke(cancelKey: String) {
        SpfCancelFlow.startOperation(owner.service, cancelKey, operation)
    }
}
