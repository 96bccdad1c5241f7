/*
 * Declares an empty main entry point that does nothing when run.
 */
package com.lorvinix.util;

public class StubMain {

    public static void main(String[] args) {
    }
}
