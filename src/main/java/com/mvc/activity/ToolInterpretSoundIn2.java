/*
 * Declares an activity extending BaseActivity with no members of its own.
 */
package com.mvc.activity;

public class ToolInterpretSoundIn2 extends BaseActivity {

}
