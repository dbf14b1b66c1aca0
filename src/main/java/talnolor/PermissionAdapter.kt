/*
 * Builds permission rows for a RecyclerView, one ShowPermissionButton per permission group. In
 * init, createPermissionModels maps each group to a PermissionItem using its first recognised
 * permission that applies on the running SDK level. It attaches the group's permissions and
 * current state, drops items whose id was already seen, and marks the first remaining item as
 * primary. Binding connects each button to the lifecycle owner and its item, and forwards row
 * clicks to onButtonClickListener when one is set.
 */
package talnolor

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner as LifecycleProvider
import androidx.recyclerview.widget.RecyclerView
import de.talnolor.android.R
import de.talnolor.ui.view.ShowPermissionButton
import de.talnolor.utils.PermissionUtils

class PermissionAdapter(
    val context: Context,
    val lifecycleOwner: LifecycleProvider,
    permissionGroup: List<Array<String>>
) : RecyclerView.Adapter<PermissionAdapter.PermissionViewHolder>() {

    /**
     * Built once in init from the constructor's permission groups; getItemCount and binding both
     * read this list by position.
     */
    val permissionModels: ArrayList<PermissionItem>
    /**
     * Read at click time rather than at bind time, so a listener set after the rows are bound
     * still receives clicks.
     */
    var onButtonClickListener: ((PermissionItem) -> Unit)? = null

    init {
        // Runs after the constructor properties are assigned, which createPermissionModels needs
        // because it reads context for strings and drawables.
        permissionModels = createPermissionModels(permissionGroup)
    }

    fun createPermissionModels(permissionGroup: List<Array<String>>): ArrayList<PermissionItem> {
        val items = ArrayList<PermissionItem>()
        for (permissions in permissionGroup) {
            // Stays null until a permission in this group matches a case below; a group with no
            // match gives no row.
            var model: PermissionItem? = null
            for (permission in permissions) {
                // Permission strings not listed here leave model unchanged, so the loop goes on to
                // the group's next permission.
                when (permission) {
                    "android.permission.ACCESS_FINE_LOCATION" -> model = PermissionItem(
                        context.getString(R.string.haf_settings_permissions_name_location),
                        DrawableUtils.getDrawable(context, R.drawable.haf_ic_location),
                        context.getString(R.string.haf_settings_permissions_location_descr), if (Build.VERSION.SDK_INT >= 29
                        ) R.string.haf_settings_permissions_always else R.string.haf_settings_permissions_on,
                        R.string.haf_settings_permissions_foreground, if (Build.VERSION.SDK_INT >= 29
                        ) R.string.haf_settings_permissions_never else R.string.haf_settings_permissions_off
                    )
                    "android.permission.CAMERA" -> model = PermissionItem(
                        context.getString(R.string.haf_settings_permissions_name_camera),
                        DrawableUtils.getDrawable(context, R.drawable.haf_ic_camera),
                        context.getString(R.string.haf_settings_permissions_camera_descr),
                        "permission-camera"
                    )
                    "android.permission.READ_PHONE_STATE" -> model = PermissionItem(
                        context.getString(R.string.haf_settings_permissions_name_phone_state),
                        DrawableUtils.getDrawable(context, R.drawable.haf_ic_phone),
                        context.getString(R.string.haf_settings_permissions_phone_state_descr),
                        "permission-phonestate"
                    )
                    "android.permission.READ_EXTERNAL_STORAGE" -> {
                        // Counts only below API 33; from 33 on no model is made here and the next
                        // permission in the group is tried instead.
                        if (Build.VERSION.SDK_INT < 33) {
                            model = PermissionItem(
                                context.getString(R.string.haf_settings_permissions_name_storage),
                                DrawableUtils.getDrawable(context, R.drawable.haf_ic_storage),
                                context.getString(R.string.haf_settings_permissions_storage_descr),
                                "permission-storage"
                            )
                        }
                    }
                    "android.permission.WRITE_EXTERNAL_STORAGE" -> {
                        // Counts only below API 30, and it makes the same "permission-storage" id
                        // as the read case, so the duplicate check keeps at most one storage row.
                        if (Build.VERSION.SDK_INT < 30) {
                            model = PermissionItem(
                                context.getString(R.string.haf_settings_permissions_name_storage),
                                DrawableUtils.getDrawable(context, R.drawable.haf_ic_storage),
                                context.getString(R.string.haf_settings_permissions_storage_descr),
                                "permission-storage"
                            )
                        }
                    }
                    "android.permission.ACTIVITY_RECOGNITION" -> model = PermissionItem(
                        context.getString(R.string.haf_settings_permissions_name_physical_activity),
                        DrawableUtils.getDrawable(context, R.drawable.haf_ic_activity),
                        context.getString(R.string.haf_settings_permissions_physical_activity_descr),
                        "permission-physical-activity"
                    )
                    "android.permission.READ_CONTACTS" -> model = PermissionItem(
                        context.getString(R.string.haf_settings_permissions_name_contacts),
                        DrawableUtils.getDrawable(context, R.drawable.haf_ic_contacts),
                        context.getString(R.string.haf_settings_permissions_contacts_descr),
                        "permission-contacts"
                    )
                    "android.permission.POST_NOTIFICATIONS" -> if (Build.VERSION.SDK_INT >= 33) {
                        // Only from API 33 on; this row reuses the push settings strings and icon.
                        model = PermissionItem(
                            context.getString(R.string.haf_settings_push),
                            DrawableUtils.getDrawable(context, R.drawable.haf_ic_settings_push),
                            context.getString(R.string.haf_settings_push_description),
                            "permission-push"
                        )
                    }
                }
                // The first permission that yields a model decides the row for the whole group.
                if (model != null) {
                    break
                }
            }
            // The item receives the whole group array, not just the permission that matched, and
            // its state is read for all of them together.
            if (model != null) {
                model.permissions = permissions
                model.state.setValue(PermissionUtils.getPermissionsState(context, permissions))
                items.add(model)
            }
        }
        // Drops later items whose id was already seen, keeping the first. For example, on API 28
        // the groups [READ_EXTERNAL_STORAGE] and [WRITE_EXTERNAL_STORAGE] both give
        // "permission-storage", so only the first row stays.
        val seenIds = HashSet<String>()
        val uniqueItems = ArrayList<PermissionItem>()
        for (model2 in items) {
            if (seenIds.add(model2.id)) {
                uniqueItems.add(model2)
            }
        }
        // Only the first item left after the duplicate check is marked primary; with no items,
        // nothing is marked.
        uniqueItems.firstOrNull()?.isPrimary = true
        return uniqueItems
    }

    /**
     * Binds the button to the lifecycle owner and its item, then sets the click handler on
     * itemView, which is that same button.
     */
    fun bindPermissionButton(holder: PermissionViewHolder, index: Int) {
        val model = permissionModels[index]
        holder.button.bind(lifecycleOwner, model)
        holder.itemView.setOnClickListener { view: View? ->
            handleButtonClick(
                this,
                model,
                view
            )
        }
    }

    private fun handleButtonClick(adapter: PermissionAdapter, buttonModel: PermissionItem, button: View?) {
        // With no listener set, the click is ignored.
        if (adapter.onButtonClickListener != null) {
            adapter.onButtonClickListener!!.invoke(buttonModel)
        }
    }

    override fun getItemCount(): Int {
        return permissionModels.size
    }

    override fun onBindViewHolder(viewHolder: PermissionViewHolder, index: Int) {
        bindPermissionButton(viewHolder, index)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PermissionViewHolder {
        val button = ShowPermissionButton(parent.context)
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each button fills the list's width and
        // wraps its content in height.
        button.layoutParams = ViewGroup.LayoutParams(-1, -2)
        return PermissionViewHolder(button)
    }

    /**
     * Keeps the button as a typed field so binding can call bind without casting itemView.
     */
    class PermissionViewHolder(buttonView: ShowPermissionButton) : RecyclerView.ViewHolder(buttonView) {
        val button: ShowPermissionButton

        init {
            button = buttonView
        }
    }
}
