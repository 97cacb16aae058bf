/*
 * Holds app-wide mutable state as public static fields that screens read and write directly, with
 * no accessors. Several pairs of fields name one and the same map object, so a write or clear
 * through either name shows through the other. Assigning a new map to one of those names would
 * split the pair. The other similar-looking maps are separate objects with their own contents.
 */
package com.velvivex.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局共享的静态状态。用户id、下载进度、列表勾选状态等由各界面写入和读取。
 * 以行号(position)为键的Map在每次重新加载列表时清空。
 */
public class AppConfig {

	// 当前登录用户id。0或-1表示未登录
	public static int userId = 0;
	/**
	 * These ids are separate fields, and setting userId changes none of them.
	 */
	public static int currentUserId = 0;
	public static int loginUserId = 0;
	public static int uid = 0;
	public static int currentUser = 0;
	public static int accountId = 0;
	public static String nickName = "";
	public static String headImageUrl = "";
	public static String userToken = "";
	public static String userKey = "";
	// 渠道号，由SplashActivity从用户配置读出
	public static String channel = "";
	// 登出后为-1
	public static int sessionFlag = 0;
	// 1表示启动初始化已完成
	public static int initState = 0;
	// 网络状态: 0未知, 2网络已变化
	public static int networkState = 0;
	public static int chatState = 0;

	// 当前所在聊天室的jid，没有时为null
	public static String currentRoomJid = null;
	// 聊天室背景序号，-1表示自定义背景
	public static int backgroundIndex = -1;

	// 歌曲下载: 行号 -> 进度/状态
	public static Map<Integer, Integer> downloadProgress = new HashMap<Integer, Integer>();
	/**
	 * Each of these download maps is its own HashMap keyed by row position, so clearing one leaves
	 * the rest untouched.
	 */
	public static Map<Integer, Boolean> downloadingStates = new HashMap<Integer, Boolean>();
	public static Map<Integer, Boolean> downloadingFlags = new HashMap<Integer, Boolean>();
	public static Map<Integer, Object> downloadTasks = new HashMap<Integer, Object>();
	public static Map<Integer, Integer> progressMap = new HashMap<Integer, Integer>();
	public static Map<Integer, Boolean> downloadingMap = new HashMap<Integer, Boolean>();
	public static Map<Integer, Boolean> startedMap = new HashMap<Integer, Boolean>();
	public static Map<Integer, Integer> percentMap = new HashMap<Integer, Integer>();
	public static Map<Integer, Boolean> downloadFlags = new HashMap<Integer, Boolean>();
	public static Map<Integer, Boolean> progressShown = new HashMap<Integer, Boolean>();
	public static Map<Integer, Boolean> downloadedMap = new HashMap<Integer, Boolean>();
	public static Map<Integer, Boolean> sendingFlags = new HashMap<Integer, Boolean>();
	// 下载文件的总长度，用于计算进度
	public static Map<Integer, Integer> contentLengths = new HashMap<Integer, Integer>();
	// 下载时写入长度，FileCache.writeStreamWithProgress 读出，所以是同一个Map
	public static Map<Integer, Integer> FILE_SIZES = contentLengths;
	/**
	 * This is a third name for contentLengths, so a length stored under any of the three names
	 * reads back under the others.
	 */
	public static Map<Integer, Integer> downloadSizes = contentLengths;

	// 列表勾选状态: 行号 -> 是否勾选。界面写入，对应的适配器读出，所以是同一个Map
	public static Map<Integer, Boolean> checkStates = new HashMap<Integer, Boolean>();
	public static Map<Integer, Boolean> checkedItems = checkStates;
	/**
	 * checkedMap and checkedStates form a second alias pair, independent of checkStates, so ticks
	 * stored in one pair never show up in the other.
	 */
	public static Map<Integer, Boolean> checkedMap = new HashMap<Integer, Boolean>();
	public static Map<Integer, Boolean> checkedStates = checkedMap;

	public static boolean isListScrolling = false;

	// 搜索结果缓存
	public static List<Object> firstSearchCache = new ArrayList<Object>();
	/**
	 * These are three separate lists that start empty, and nothing in this class clears them.
	 */
	public static List<Object> secondSearchCache = new ArrayList<Object>();
	public static List<Object> thirdSearchCache = new ArrayList<Object>();

	/**
	 * These are broadcast action strings, and sender and receiver must use the same constant for
	 * the broadcast to match.
	 */
	public static final String refreshAction = "com.velvivex.action.REFRESH_FOLLOWED";
	public static final String dynamicRefreshAction = "com.velvivex.action.REFRESH_DYNAMIC";

	// 外部存储根目录，以分隔符结尾
	public static String basePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;

	public static int commentDelete = 0;
	// 不在附近的人中显示的用户等级
	public static int hiddenUserLevel = -1;
	public static String defaultInviteText = "快来和我一起唱歌吧！";
	public static int passwordDialogMode = 0;
	public static String payAccount = "";
	// 系统通知的通知栏id
	public static final int SYSTEM_NOTICE = 8;
	public static final int KIND_ONLINE = 1;
}
