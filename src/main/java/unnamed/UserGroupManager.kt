package unnamed

/**
 * The test user group chosen on the reference screen (0-9), held in memory for this run.
 */
class UserGroupManager private constructor() {
    private var groupValue: Int = -1
    val group: Int
        get() = groupValue

    fun setGroup(group: Int) {
        groupValue = group
    }

    companion object {
        private val instance = UserGroupManager()

        @JvmStatic
        fun getInstance(): UserGroupManager = instance
    }
}
