package com.seldavio.cn.authenticator;

/** 
 * 校验验证码后需要执行的操作 
 *  
 */  
public interface CheckAction {  
      
    /** 
     * 获得连接点个数 
     */  
    public int[] getCheckNum();  
      
    /** 
     * 重置验证码 
     */  
    public void invaliChenkNum();  
      
    /** 
     * 创建验证点信息 
     */  
    public void setCheckNum(int[] whPoint);  
      
}
