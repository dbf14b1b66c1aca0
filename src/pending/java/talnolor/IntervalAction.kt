/*
 * Calls the action with the 60-minute time type and the resolved held value.
 */
package talnolor

class IntervalAction(
    private val action: Function2<TimeType, Any?, Any?>,
    private val value: ValueHolder2
) : Function0<Unit> {
    override fun invoke() {
        action(TimeType.In60Min, TimeUtils.resolve(value));
    }
}
