/*
 * Collects the constants for the server configuration file. These are its directory and name, the
 * property keys ConfigurationLoad uses for each MQTTServer field, the port bounds, and prefixes
 * and a format pattern for app parameters and messages. MESSAGE_TEMPLATE is a String.format
 * pattern whose target slot is %d, so that argument must be an integer while the other five use
 * %s.
 */
package com.huawei.mqtt.client.util;

/**
 * <p>mqtt服务器配置文件常量类</p>
 */
public class ServerConfPropConst
{       
    /**
     * <p>连接配置文件存放路径</p>
     */
    public static final String CONFIGURATIONPATH ="c:/mqtt/";
    
    /**
     * Appended directly to CONFIGURATIONPATH, which ends in a slash, to form the file that
     * ConfigurationLoad reads and writes.
     */
    public static final String CONFIGFILENAME = "mqttserver.properties"; 
    
    /**
     * <p>服务器端口号</p>
     */
    public static final String PORT = "port";
    
    /**
     * <p>服务器IP</p>
     */
    public static final String IP = "ip";
    
    /**
     * <p>用户名</p>
     */
    public static final String USERNAME = "userName";
    
    /**
     * <p>用户密码</p>
     */
    public static final String PASSWORD = "pwd";
    
    /**
     * <p>是否是加密连接</p>
     */
    public static final String SSLFLAG = "isSSL";
    
    /**
     * <p>加密证书保存路径</p>
     */
    public static final String KEYSTOREPATH = "keystorePath";
    
    /**
     * <p>加密证书密码</p>
     */
    public static final String KEYSTOREPWD = "keystorePwd";
    
    /**
     * Together with MAX_PORT, gives 0 to 65535, the full range a TCP port number can take.
     */
    public static final int MIN_PORT = 0;
    
    public static final int MAX_PORT = 65535;
    
    /**
     * WEB应用程序参数分隔 参数名;URL
     */
    public static final String WEB_APP_PARA_PREFIX = "appurl;";
    
    /**
     * 安卓平台应用 参数名;包名
     */
    public static final String ANDROID_APP_PARA_PREFIX = "packageName;";
    
    /**
     * IOS应用 参数名;URL
     */
    public static final String IOS_APP_PARA_PREFIX = "appschema;";
    
    /**
     * Each prefix above ends in a semicolon that separates a parameter name from its value, while
     * this character is a separate delimiter.
     */
    public static final String MULTI_APP_CONNECTOR = "#";
    
    /**
     * 消息格式
     */
    public static final String MESSAGE_TEMPLATE = "appname=%s&message=%s&parameter=%s&target=%d&userlist=%s&validTime=%s";
}
