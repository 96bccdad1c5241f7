package unnamed

/**
 * The test user group chosen on the reference screen (0-9), held in memory for this run.
 */
class UserGroupManager private constructor() {
    var group: Int = -1
        private set

    fun setGroup(group: Int) {
        this.group = group
    }

    companion object {
        private val instance = UserGroupManager()

        @JvmStatic
        fun getInstance(): UserGroupManager = instance
    }
}
