package unnamed

/** Switches of the comment screens. */
object AppValues {
    /** The comment bar of the comment list stays visible. */
    @JvmField
    var commentBarEnabled = true
}
