/*
 * Loads and saves the MQTT server settings as a properties file in the fixed directory from
 * ServerConfPropConst. A static initializer creates the directory and file if they are missing,
 * then loads the file into one shared Properties object. getPropertiesValue reads from that
 * object. saveServerInfo writes an MQTTServer's fields into the same object and rewrites the file,
 * so saved values are readable at once without reloading.
 */
package com.huawei.mqtt.client.util;

import com.huawei.mqtt.client.domain.MQTTServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 配置文件读取工具类
 */
public class ConfigurationLoad
{
    
    /**
     * Shared by every static method; saving changes it in place.
     */
    private static Properties properties = null;
    
    /**
     * Runs once, the first time the class is used, before any read or save.
     */
    static
    {
        properties = new Properties();
        loadConfiguration();
    }
    
    private ConfigurationLoad()
    {
        
    }
    
    /**
     * <p>保存服务器配置</p>
     *
     */
    public static void saveServerInfo(MQTTServer server) throws IOException
    {
        OutputStream os = null;
        
        try
        {
            os = new BufferedOutputStream(new FileOutputStream(ServerConfPropConst.CONFIGURATIONPATH + ServerConfPropConst.CONFIGFILENAME));
            // The output stream above has already truncated the file, so a failure from here on
            // can leave it empty. String.valueOf never returns null, so the port and SSL entries
            // pass through unchanged.
            properties.setProperty(ServerConfPropConst.PORT, convertNullToEmptyStr(String.valueOf(server.getServerPort())));
            properties.setProperty(ServerConfPropConst.IP, convertNullToEmptyStr(server.getServerIp()));
            properties.setProperty(ServerConfPropConst.KEYSTOREPATH, convertNullToEmptyStr(server.getKeyStorePath()));
            properties.setProperty(ServerConfPropConst.KEYSTOREPWD, convertNullToEmptyStr(server.getKeyStorePwd()));
            properties.setProperty(ServerConfPropConst.PASSWORD, convertNullToEmptyStr(server.getPassword()));
            properties.setProperty(ServerConfPropConst.USERNAME, convertNullToEmptyStr(server.getUserName()));
            properties.setProperty(ServerConfPropConst.SSLFLAG, convertNullToEmptyStr(String.valueOf(server.isSSL())));
            
            // Writes every key held in memory, including ones loaded earlier but not set here.
            properties.store(os, null);
            os.flush();
        }
        catch (IOException e)
        {
            throw e;
        }
        finally
        {
            try
            {
                if (os != null)
                {
                    os.close();
                }
            }
            catch (IOException e)
            {
                // A failure while closing is swallowed, so the caller only sees errors from
                // writing.
                os = null;
            }
        }
    }
    
    /**
     * 将配置文件加载到properties变量中
     */
    private static void loadConfiguration()
    {
        InputStream is = null;
        try
        {
            File dir = new File(ServerConfPropConst.CONFIGURATIONPATH);
            if(!dir.exists())
            {
                dir.mkdirs();
            }
            
            File file = new File(ServerConfPropConst.CONFIGURATIONPATH + ServerConfPropConst.CONFIGFILENAME);
            if(!file.exists())
            {
                file.createNewFile();
            }
            
            is = new BufferedInputStream(new FileInputStream(file));
            // Loads into the existing object, adding to or overwriting keys. If this fails, the
            // stack trace is printed and the map keeps its earlier contents.
            properties.load(is);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            try
            {
                if (is != null)
                {
                    is.close();
                }
            }
            catch (IOException e)
            {
                is = null;
            }
        }
    }
    
    /**
     * 获取指定键的属性
     * 
     * @param key 键
     * @return 属性
     */
    public static String getPropertiesValue(String key)
    {
        // An empty file leaves the map empty, so each call rereads the file until some key exists.
        if (properties == null || properties.isEmpty())
        {
            loadConfiguration();
        }
        
        return properties.getProperty(key);
    }
    
    /**
     * Properties rejects null values, so missing fields are stored as empty strings.
     */
    private static String convertNullToEmptyStr(String value)
    {
        if(value == null)
        {
            return "";
        }
        return value;
    }
}
