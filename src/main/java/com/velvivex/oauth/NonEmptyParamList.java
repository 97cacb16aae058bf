/*
 * ArrayList that drops any NameValuePair whose value ParamUtils rejects. add goes through the same
 * check and returns false for a dropped pair.
 */
package com.velvivex.oauth;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * 参数列表，值无效的参数不会被添加到list中
 */
public class NonEmptyParamList extends ArrayList  {
    public boolean addIfValid(NameValuePair pair) {
        // 值有效时才添加到list
        if (ParamUtils.isValidValue(pair.getValue())) {
            return super.add(pair);
        } else {
            return false;
        }
    }

    @Override
    public boolean add(Object object) {
    	// A non-NameValuePair argument throws ClassCastException here. Inherited addAll and
    	// add(int, Object) skip this check.
    	return addIfValid((NameValuePair ) object);
    }
}
