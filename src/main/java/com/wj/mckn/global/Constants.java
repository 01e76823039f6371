/*
 * Holds app-wide constants: the start-page wait, a temporary folder path on external storage,
 * request and result codes for activity results, order status codes, keys for stored user data and
 * request parameters, and string codes for order, sender and payment types. The primitive and
 * string literals are compile-time constants, so callers compile their values in. SD_CARD_TEMP_DIR
 * is not: it is built once when the class loads and ends with a separator, so a file name can be
 * appended directly.
 */
package com.wj.mckn.global;

import android.os.Environment;

import java.io.File;

/**
 * @describe 存放全局常量（不需要修改的常量）
 */
public class Constants {
	
	//App第一次启动时等待的时间
	public static final long START_PAGE_WAIT_TIMES = 1000;
	
	//SDCard中的临时文件夹的地址
	public static final String SD_CARD_TEMP_DIR = Environment.getExternalStorageDirectory()
			+ File.separator + "tempFile" + File.separator;
	
	//登录控制
	public static final int REQUEST_CODE_FOR_SIGN = 1001;//在我的界面的注册页面请求
	/**
	 * Request codes 1001 to 1004 must stay distinct among the codes one screen passes to
	 * startActivityForResult, or onActivityResult would run the wrong branch for a returning
	 * screen.
	 */
	public static final int REQUEST_CODE_FOR_LOGIN = 1002;//在我的界面的登录页面请求
	public static final int REQUEST_CODE_FOR_FORGET_PWD = 1003;//在我的界面的修改密码页面请求
	public static final int REQUEST_CODE_FOR_ORDER_DETAIL = 1004;//在订单首页的详情页面
	/**
	 * Results are compared as plain ints. On the platform Activity.RESULT_OK is -1 and
	 * RESULT_CANCELED is 0, so checks against login results should use these two constants by
	 * name.
	 */
	public static final int RESULT_CODE_FOR_LOGIN_SUCCESS = 0;//登录成功
	public static final int RESULT_CODE_FOR_LOGIN_CANCEL = -1;//登录取消
	
	//页眉页脚请求用
	public final static int ORDER_TYPE_ALL = 31;//全部订单
	/**
	 * Codes 32 to 38 equal the ORDER_* return codes below, so a status sent in a request compares
	 * directly with one that comes back; only ORDER_TYPE_ALL (31) has no return counterpart.
	 */
	public final static int ORDER_TYPE_DISTRIBUTION = 32;//待分配中
	public final static int ORDER_TYPE_ORDER = 33;//待接单
	public final static int ORDER_TYPE_DELIVERY = 34;//递送中
	public final static int ORDER_TYPE_DISPATCH = 35;//已送达
	public final static int ORDER_TYPE_BALANCE = 36;//未结算
	public final static int ORDER_TYPE_SIGN = 37;//已拒签
	public final static int ORDER_TYPE_WARN = 38;//有警告
	
	//页眉页脚返回用
	public final static int ORDER_DISTRIBUTION = 32;//待分配中
	public final static int ORDER_ORDER = 33;//待接单
	public final static int ORDER_DELIVERY = 34;//递送中
	public final static int ORDER_DISPATCH = 35;//已送达
	public final static int ORDER_BALANCE = 36;//未结算
	public final static int ORDER_SIGN = 37;//已拒签
    public final static int ORDER_WARN = 38;//有警告
	
	/**
	 * Keys used both in request parameter maps and for user data;
	 * GlobalFunctions.GetAsyncRequestParams puts the session id under sid and the role under role.
	 */
	public static final String USER_SESSION_ID = "sid";
	public static final String USER_AREA = "area";
	public static final String USER_NAME = "user_name";
	public static final String USER_PSW = "user_psw";
	public static final String USER_ROLE = "role";
	
	
	public static final String GOODS_ID = "goods_id";
	
	//发单请求用的类型
	public static final String MOVE_TYPE_ASSIGN = "1";//指派单
	/**
	 * Order types are sent as text, "1" through "8", not as ints.
	 */
	public static final String MOVE_TYPE_ACCEPT = "2";//接受单
	public static final String MOVE_TYPE_BACK = "3";//返回单
	public static final String MOVE_TYPE_LOCAL = "4";//同城单
	public static final String MOVE_TYPE_EXPRESS = "5";//快递单
	public static final String MOVE_TYPE_RESTUARANT = "6";//餐馆单
	public static final String MOVE_TYPE_SHOP = "7";//零售店单
	public static final String MOVE_TYPE_LOCALM = "8";//同城即时单
	
	//发单方类型
	public static final String TYPE_RESTAURANT = "1";//餐馆
	public static final String TYPE_SHOP = "2";//零售店单
	
	//支付方式
	public static final String PAY_TYPE_ALIPAY = "9";//支付宝
	/**
	 * Payment method codes are also text, "9" and "10".
	 */
	public static final String PAY_TYPE_WXPAY = "10";//微信支付
	
	
	//以下常量是访问接口时用的
	public static final String APP_VERSION = "appv";
	/**
	 * Short request keys; GetAsyncRequestParams sends vt as "3", dt as "2" and appv as the package
	 * version code.
	 */
	public static final String VERSION_TYPE = "vt";
	public static final String DEVICE_TYPE = "dt";
	
}
