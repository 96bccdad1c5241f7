/*
 * Static app configuration: the log switches, all off, and a private log level set to none. It
 * also holds two mutable doubles starting at 0 and the cache directory, image and server path
 * strings.
 */
package com.seldavio.cn.view;

import android.os.Environment;

public class Config
{
	/** 确认输出错误日志开关 */
	public static final boolean GD_ERROR_LOGS_ENABLED = false;
	/** 确认输出警告日志开关 */
	public static final boolean GD_WARNING_LOGS_ENABLED = false;
	/** 确认输出信息日志开关 */
	public static final boolean GD_INFO_LOGS_ENABLED = false;
	/**
	 * Levels rise from none (0) through error and warning to info (3).
	 */
	private static final int GD_LOG_LEVEL_NONE = 0;
	private static final int GD_LOG_LEVEL_ERROR = 1;
	private static final int GD_LOG_LEVEL_WARNING = 2;
	private static final int GD_LOG_LEVEL_INFO = 3;
	/** 日志输出等级 */
	private static final int GD_LOG_LEVEL = GD_LOG_LEVEL_NONE;
	/**
	 * Both start at 0 until some code assigns them.
	 */
	public static double lo = 0;
	public static double la = 0;
	/**
	 * Private so the class only serves as a holder of static values and is never instantiated.
	 */
	private Config()
	{

	}

	/**
	 * app文件缓存根路径
	 */
	public static String FILE_CACHE_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath() + "/yueba/";
	/**
	 * 图片路径
	 */
	public static String IMAGEPATH = "http://img01.example";
	/**
	 * 服务器配置加载路径
	 */
	public static String SERVER_CONFIG_LOADPATH = "";
}
