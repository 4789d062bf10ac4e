/*
 * Holds the URI scheme prefixes and the connection timing values. MQTTClient uses the tcp or ssl
 * prefix to build its server URI and passes both timings, in seconds, to Paho's connect options.
 */
package com.huawei.mqtt.client.common;

public class Constants
{
    /**
     * 非加密通道协议标识
     */
    public static final String TCP_ID = "tcp://";
    
    /**
     * 加密通道协议标识
     */
    public static final String SSL_ID = "ssl://";
    
    /**
     * 内存方式连接服务器标识
     */
    public static final String LOCAL_ID = "local://";
    
	/** 活动检测间隔时间  */
	public static final int KEEP_ALIVE = 30;
	
	/** 超时时间  */
	public static final int TIME_OUT = 10;
}
