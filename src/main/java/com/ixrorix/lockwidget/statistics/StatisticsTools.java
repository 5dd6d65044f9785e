/*
 * Formats statistics records and sends them through the StatisticsManager SDK.
 * getProtocol101or104Buffer joins nine fields with "||". uploadStaticData sends protocol 104
 * through the options upload and any other protocol through the plain upload. uploadStartData
 * builds and sends a protocol 101 record for the start page, using function id 456.
 */
package com.ixrorix.lockwidget.statistics;

import com.gau.go.gostaticsdk.StatisticsManager;
import com.gau.go.gostaticsdk.beans.OptionBean;
import com.ixrorix.lockwidget.LockApplication;
import com.ixrorix.lockwidget.utils.Logger;

/**
 * 统计工具类
 */
public class StatisticsTools {
	
	public static final String PROTOCOL_DIVIDER = "||";

	public static final int PROTOCOL_101 = 101;
	public static final int PROTOCOL_102 = 102;
	public static final int PROTOCOL_103 = 103;
	public static final int PROTOCOL_104 = 104;
	private static final int START_DATA_UPLOAD_FUNCTION_ID = 456;
	
	public static final boolean DEBUG = false;
	
	/**
	 * 获取101/104的格式化数据
	 * @param g_command
	 * 			请求指令
	 * @param s_type
	 * 			统计对象
	 * @param g_operationID
	 * 			操作ID
	 * @param g_operationResult
	 * 			执行结果
	 * @param f_fromID
	 * 			来源
	 * @param f_tabCategories
	 * 			页面分类
	 * @param f_position
	 * 			位置
	 * @param g_relationID	
	 * 			关联对象
	 * @param g_customEX
	 * 			自定义
	 * @return
	 * 			格式化的buffer
	 */
	public static String getProtocol101or104Buffer(int g_command, String s_type, String g_operationID, String g_operationResult, String f_fromID,
			String f_tabCategories, String f_position, String g_relationID, String g_customEX) {
		// For uploadStartData("main") the fields are 456, "", "main", "1" and five empty strings,
		// which gives "456||||main||1||||||||||"; a null string argument is appended as the text
		// "null".
		StringBuffer sb = new StringBuffer();
		sb.append(g_command).append(PROTOCOL_DIVIDER);
		sb.append(s_type).append(PROTOCOL_DIVIDER);
		sb.append(g_operationID).append(PROTOCOL_DIVIDER);
		sb.append(g_operationResult).append(PROTOCOL_DIVIDER);
		sb.append(f_fromID).append(PROTOCOL_DIVIDER);
		sb.append(f_tabCategories).append(PROTOCOL_DIVIDER);
		sb.append(f_position).append(PROTOCOL_DIVIDER);
		sb.append(g_relationID).append(PROTOCOL_DIVIDER);
		sb.append(g_customEX);
		return sb.toString();
	}
	
	/**
	 * 上传静态数据
	 * @param productId
	 * @param functionId
	 * @param dataBuffer
	 */
	private static void uploadStaticData(int productId, int functionId, String dataBuffer) {
		// Every upload is logged with its product id, function id and buffer.
		Logger.e("upload data: logId-->" + productId + " funid-->" + functionId + " buffer-->" + dataBuffer);
		// Protocol 104 goes through the options call with no extra data and an OptionBean; any
		// other protocol id uses the plain upload.
		if (productId == StatisticsTools.PROTOCOL_104) {//上传不重复选项所对应的数据类型
			StatisticsManager.getInstance(LockApplication.getContext()).uploadStaticDataForOptions(productId, functionId, dataBuffer, null,
					new OptionBean(3,
							true));
		} else {
			StatisticsManager.getInstance(LockApplication.getContext()).uploadStaticData(productId, functionId, dataBuffer);
		}
	}
	
	/**
	 * 上传start page 数据 101规则
	 * @param to 转向页面
	 */
	public static void uploadStartData(String to) {
		// The function id also fills the command slot, so the record's first field matches the
		// function id it is uploaded under.
		String dataBuffer = StatisticsTools.getProtocol101or104Buffer(START_DATA_UPLOAD_FUNCTION_ID, "", to, "1", "", "", "", "", "");
		StatisticsTools.uploadStaticData(StatisticsTools.PROTOCOL_101, START_DATA_UPLOAD_FUNCTION_ID, dataBuffer);
	}
	
}
