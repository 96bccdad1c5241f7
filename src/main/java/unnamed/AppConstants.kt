package unnamed

import unnamed.PrefKeys

/** Where an article screen was opened from. */
object AppConstants {
    /** Opened from another app or a link (the push/link start code). */
    const val FROM_OTHER_APP = PrefKeys.SERVICE_PUSH_CODE
}
