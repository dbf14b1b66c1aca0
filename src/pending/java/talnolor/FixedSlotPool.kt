/*
 * Builds a SlotPool with eight new DefaultSlot instances as its fixed slots.
 */
package talnolor

class FixedSlotPool(builder: SlotPoolBuilder) : SlotPool(builder, Array(8) { DefaultSlot() })
