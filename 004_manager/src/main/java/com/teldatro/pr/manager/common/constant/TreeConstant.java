/*
 * Short string tags, each ending in an underscore except USER_AUTHORIZED_STORES, which has none.
 */
package com.teldatro.pr.manager.common.constant;

/**
 * 树的前缀
 */
public class TreeConstant {

	public static final String ENTERPRISE_PREFIX = "E_";

	public static final String ORGANIZE_PREFIX = "O_";

	public static final String AREA_PREFIX = "A_";

	public static final String SHOP_PREFIX = "S_";

	/**
	 * ST_ shares its first letter with S_ but does not start with it, so a startsWith check on S_
	 * does not match ST_ values; the STAIR_ prefixes likewise match neither.
	 */
	public static final String STORE_TAG_PREFIX = "ST_";

	public static final String USER_AUTHORIZED_STORES = "UASs";

	public static final String TAG_PREFIX = "T_";

	public static final String FLOW_DEVICE_PREFIX = "F_";

	public static final String FESTIVAL_PREFIX = "FEST_";

	public static final String ACTIVITY_PREFIX = "ACT_";

	public static final String STAIR_UP_PREFIX = "STAIR_UP_";

	public static final String STAIR_DOWN_PREFIX = "STAIR_DOWN_";

}
