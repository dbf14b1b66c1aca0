package talnolor

/**
 * The planner's via list names its item ManageViasItem; the item is [RmvManageViasItem].
 */
typealias ManageViasItem = RmvManageViasItem
