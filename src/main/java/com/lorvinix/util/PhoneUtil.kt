package com.lorvinix.util

/** The push flags (ConfigChecker) under the name the home screen uses. */
class PhoneUtil : ConfigChecker()
