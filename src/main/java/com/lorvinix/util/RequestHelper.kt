package com.lorvinix.util

/** The session helper (UserSession) under the name a view model takes it by. */
typealias RequestHelper = UserSession
