package com.ixrorix.lockwidget.statistics;

/**
 * 统计常量
 */
public class StatisticsConstants {
	/*-----------------Start Page-----------------------*/
	/*start页相关统计*/
	public static final String START_LOCK = "c000"; 

}
