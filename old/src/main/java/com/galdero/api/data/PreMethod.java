/*
 * Two-valued enum naming which interface kind a method call uses.
 */
package com.galdero.api.data;

public enum PreMethod {
	/**
	 * 调用PRE接口方法
	 */
	PRE_METHOD_MODLE_API,
	/**
	 * 调用SAAS接口方法
	 */
	PRE_METHOD_MODLE_SAAS;
}
