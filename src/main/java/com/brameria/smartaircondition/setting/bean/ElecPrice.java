/*
 * Serializable holder for one city's electricity prices, split into tiers that can be sorted by
 * their order field.
 */
package com.brameria.smartaircondition.setting.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 电费
 */
public class ElecPrice implements Serializable {

	private static final long serialVersionUID = -530469763591537476L;

	public String city;

	public List<SubElecPrice> distribute;

	public static class SubElecPrice implements Serializable, Comparable<SubElecPrice> {

		private static final long serialVersionUID = 2265215312116933450L;

		/**
		 * 排序
		 */
		public Long order;

		/**
		 * 价格
		 */
		public String price;

		@Override
		public int compareTo(SubElecPrice another) {
			// Compares the other tier's order with this one, so a sort puts larger order values
			// first; a null order on either side throws NullPointerException.
			return another.order.compareTo(order);
		}

	}

}
