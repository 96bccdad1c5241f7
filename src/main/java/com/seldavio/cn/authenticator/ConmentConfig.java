package com.seldavio.cn.authenticator;

/** 
 * 公用配置信息 
 *  
 */  
public class ConmentConfig {  
      
    /** 
     * 允许最大失败次数 
     */  
    public static final int LINE_NUM = 2;
      
    /** 
     * 随机点个数 
     */  
    public static final int POINT_NUM = 100;  
    /** 
     * 验证成功保持时间 20分钟内不在验证 
     */  
    public static final int PTEDE_TIME = 20*60;  
      
}
