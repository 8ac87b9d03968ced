/*
 * Declares no fields besides its serialVersionUID, so an instance holds no data of its own.
 */
package cn.eldario.common.bean;

import java.io.Serializable;

/**
 * The devCurrInfo object of the current air devices reply.
 */
public class CurrAirDevice implements Serializable {
	private static final long serialVersionUID = 5164019935786302271L;
}
