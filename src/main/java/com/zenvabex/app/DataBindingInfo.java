/*
 * Empty class whose only role is to carry the BindingBuildInfo annotation.
 */
package com.zenvabex.app;

import android.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo {
}
