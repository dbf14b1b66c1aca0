/*
 * Groups plain and expandable messages; both lists default to empty.
 */
package talnolor

data class RmvMessageContainerModel(
    val messageList: List<MessageModel> = emptyList(),
    val expandableMessageList: List<ExpandableMessageModel> = emptyList(),
)
