package com.seldavio.cn.util;

/** The old Q&A list's picture loader: QaaListAdapter builds one and calls none of its members. */
public class AsyncBitmapLoader {
}
