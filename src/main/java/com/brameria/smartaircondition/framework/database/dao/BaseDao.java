/*
 * Empty common base type for the DAO classes.
 */
package com.brameria.smartaircondition.framework.database.dao;

/**
 * 基类
 */
public abstract class BaseDao {

	public BaseDao() {
		super();
	}
}
