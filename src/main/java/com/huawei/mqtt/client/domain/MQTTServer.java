package com.huawei.mqtt.client.domain;

/**
 * <p>Description: mqtt服务器配置信息</p>
 * <p>File: MQTTServer.java </p>
 */
public class MQTTServer
{
    
    /**
     * 服务器IP
     */
    private String serverIp;
    
    /**
     * 服务器端口号
     */
    private int serverPort;
    
    /**
     * 是否是加密连接
     */
    private boolean SSL;
    
    /**
     * 用户名
     */
    private String userName;
    
    /**
     * 用户密码
     */
    private String password;
    
    /**
     * 加密证书路径
     */
    private String keyStorePath;
    
    /**
     * 加密证书密码
     */
    private String keyStorePwd;

    /**
     * @return 返回 serverIp
     */
    public String getServerIp()
    {
        // Returns null until setServerIp has been called.
        return serverIp;
    }

    /**
     * @param 对serverIp进行赋值
     */
    public void setServerIp(String serverIp)
    {
        this.serverIp = serverIp;
    }

    /**
     * @return 返回 serverPort
     */
    public int getServerPort()
    {
        return serverPort;
    }

    /**
     * @param 对serverPort进行赋值
     */
    public void setServerPort(int serverPort)
    {
        // Stored as given with no range check; an instance that was never set holds 0.
        this.serverPort = serverPort;
    }

    /**
     * @return 返回 SSL
     */
    public boolean isSSL()
    {
        return SSL;
    }

    /**
     * @param 对SSL进行赋值
     */
    public void setSSL(boolean SSL)
    {
        // Defaults to false, so a new instance describes a plain, unencrypted connection until
        // this is set.
        this.SSL = SSL;
    }

    /**
     * @return 返回 userName
     */
    public String getUserName()
    {
        return userName;
    }

    /**
     * @param 对userName进行赋值
     */
    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    /**
     * @return 返回 password
     */
    public String getPassword()
    {
        return password;
    }

    /**
     * @param 对password进行赋值
     */
    public void setPassword(String password)
    {
        // Kept as a plain String and returned unchanged by getPassword.
        this.password = password;
    }

    /**
     * @return 返回 keyStorePath
     */
    public String getKeyStorePath()
    {
        return keyStorePath;
    }

    /**
     * @param 对keyStorePath进行赋值
     */
    public void setKeyStorePath(String keyStorePath)
    {
        this.keyStorePath = keyStorePath;
    }

    /**
     * @return 返回 keyStorePwd
     */
    public String getKeyStorePwd()
    {
        return keyStorePwd;
    }

    /**
     * @param 对keyStorePwd进行赋值
     */
    public void setKeyStorePwd(String keyStorePwd)
    {
        // Held as a plain String like password; no check ties it to keyStorePath.
        this.keyStorePwd = keyStorePwd;
    }
}
