/*
 * Reads values from fastjson objects by dot-separated paths and converts JSON strings into
 * objects, beans and lists. getInt, get and getList all go through getValue, which walks each path
 * segment by re-parsing the stored string as a JSONObject and converts the last segment with
 * toBean or toList. Every method catches parse errors and returns null (or -1 from getInt) instead
 * of throwing.
 */
package com.webapp.hbkj.Utils.json;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

	/**
	 * json 读取值为int类型的数据
	 * <br/>
	 * 使用.标识要获取的对象的层次关系
	 * 例如：获取baseinfo.basefoodinfo.foodname属性的值
	 * <br/>
	 * 使用.标识
	 *
	 * @param jb    请求的json对象
	 * @param items 参数名，使用‘.’标识层级关系
	 * @return 对应的值，不存在时为-1
	 */
	public static int getInt(JSONObject jb, String items) {
		Integer result = get(jb, items, Integer.class);
		// A stored -1 cannot be told apart from a missing key.
		return result == null ? -1 : result.intValue();
	}


	/**
	 * 获取json对象中的值
	 *
	 * @param items 参数名，使用‘.’标识层级关系
	 * @return 对应类型的值
	 */

	public static <T> T get(JSONObject jb, String items, Class<T> cls) {
		Object result = getValue(jb, items, cls, false);
		return result == null ? null : (T) result;
	}

	/**
	 * json 读取值为LIST类型的数据
	 * <br/>
	 * 使用.标识要获取的对象的层次关系
	 * 例如：获取baseinfo.basefoodinfo.foodname属性的值
	 * <br/>
	 * 使用.标识
	 *
	 * @param jb    请求的json对象
	 * @param items 参数名，使用‘.’标识层级关系
	 * @return 对应的列表
	 */
	public static <T> List<T> getList(JSONObject jb, String items, Class<T> cls) {
		Object result = getValue(jb, items, cls, true);
		List<T> list = null;
		if (result != null) {
			try {
				list = (List<T>) result;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * 获取json对象中的值
	 *
	 * @param items 参数名，使用‘.’标识层级关系
	 * @return 解析出的对象或列表
	 */

	public static <T> Object getValue(JSONObject jb, String items, Class<T> cls, boolean isList) {
		Object result = null;
		if (jb == null || TextUtils.isEmpty(items)) {
			return result;
		}
		String[] splitItems;
		if (items.contains(".")) {
			splitItems = items.split("\\.");
		} else {
			splitItems = new String[]{items};
		}

		for (int i = 0; i < splitItems.length; i++) {
			String item = splitItems[i];
			if(jb == null){
				return result;
			}
			// Only the last segment is converted to the requested type; for "baseinfo.foodname"
			// the loop parses baseinfo's string into a JSONObject, then converts foodname's string
			// with toBean or toList.
			if (i + 1 == splitItems.length) {
				if (isList) {
					result = toList(jb.getString(item), cls);
				} else {
					result = toBean(jb.getString(item), cls);
				}
			} else {
				// A missing or non-object middle segment makes jb null, which the check at the top
				// of the next iteration turns into a null result.
				jb = toJsonObject(jb.getString(item));

			}
		}
		return result;
	}

	/**
	 * 字符串转换成json对象
	 *
	 * @param string 包含JSON对象/数组的字符串
	 * @return JSON对象
	 */
	public static JSONObject toJsonObject(String string) {
		JSONObject obj = null;
		try {
			obj = JSON.parseObject(string);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 把json对象转换成bean
	 */
	public static <T> T toBean(String jsonStr, Class<T> cls) {
		T t = null;
		try {
			t = JSON.parseObject(jsonStr, cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return t;
	}

    /**
     * 解析List<>对象
     *
     * @param json json字符串
     * @return 解析出的列表
     */
    public static <T> List<T> toList(String json, Class<T> cls) {
        List<T> list = null;
        //json为一个数组，没有数据为[]
        if (!TextUtils.isEmpty(json)) {
            try {
                if (json.startsWith("{")) {
                    T t = JSONObject.parseObject(json, cls);
                    if (t != null) {
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.add(t);
                    }
                } else if (json.contains("[")) {
                    list = JSONArray.parseArray(json, cls);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

}
