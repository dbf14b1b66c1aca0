package talnolor

/**
 * A group of the network plans, as the plan list shows it above its plans: [id] is the group's key (the plans name
 * their group by it), [title] the text of its header.
 */
data class NetworkGroup(val id: String, val title: String?)
