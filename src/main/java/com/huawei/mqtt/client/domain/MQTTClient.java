/*
 * Wraps one synchronous Paho MQTT client bound to an MQTTServer configuration. createConnection
 * builds the server URI with getConnectStr, discards any client tied to a different URI, builds
 * options with setOptions and connects; publish then sends through that client. setOptions adds a
 * TLS socket factory from a JKS truststore when SSL is on. disconnect and closeClient release the
 * client and set it to null, so isConnected reports false and the next createConnection starts
 * fresh. The connStatus flag is separate from Paho's live state and is changed only by
 * setConnStatus and disconnect.
 */
package com.huawei.mqtt.client.domain;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.paho.client.mqttv3.IMqttClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import com.huawei.mqtt.client.common.Constants;

/**
 * <p>Description: 创建连接,并处理连接间消息和保证连接可靠性</p>
 * <p>File: MQTTClient.java </p>
 */
public class MQTTClient
{
    
    /**
     * MQTT客户端
     */
    private IMqttClient mqtt = null;

    
    /**
     * 连接标识
     */
    private String clientId;
    
    /**
     * mqtt服务器配置
     */
    private MQTTServer mqttServer;
    
    
    
    /**
     * 连接状态
     */
    private boolean connStatus;
    
    /**
     * Lock object that disconnect notifies after it clears connStatus; notify must run while
     * holding this monitor.
     */
    private final Object connLostWait = new Object();
    
    /**
     * <p>构造方法</p>
     *
     */
    public MQTTClient(String clientId, MQTTServer mqttServer)
    {
        // Only stores the settings; no client exists and nothing connects until createConnection.
        this.clientId = clientId;
        this.mqttServer = mqttServer;
    }

    /**
     * @return 返回 clientId
     */
    public String getClientId()
    {
        return clientId;
    }

    /**
     * @param 对clientId进行赋值
     */
    public void setClientId(String clientId)
    {
        this.clientId = clientId;
    }

    /**
     * @return 返回 mqttServer
     */
    public MQTTServer getMqttServer()
    {
        return mqttServer;
    }

    /**
     * @param 对mqttServer进行赋值
     */
    public void setMqttServer(MQTTServer mqttServer)
    {
        this.mqttServer = mqttServer;
    }
    
    
    
    /**
     * <p>连接mqtt服务器</p>
     * 
     * @throws MqttException 
     * @throws IOException 
     * @throws FileNotFoundException 
     * @throws CertificateException 
     */
    public void createConnection() throws MqttException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException, FileNotFoundException, IOException
    {
        // A client bound to a different server URI is disconnected if connected, then closed and
        // dropped, because a Paho client's URI is fixed at construction.
        if (mqtt != null && !getConnectStr().equals(mqtt.getServerURI()))
        {
            closeClient();
        }
        
        if (mqtt == null)
        {
            mqtt = new MqttClient(getConnectStr(), clientId, null);
        }
        
        MqttConnectOptions options = setOptions(mqttServer);
        // The callback is replaced on every call and only prints to standard output, so a lost
        // connection does not change connStatus.
        mqtt.setCallback(new MqttCallback() {
            
            @Override
            public void connectionLost(Throwable cause)
            {
                System.out.println("connectionLost-----------");
            }
            
            @Override
            public void deliveryComplete(IMqttDeliveryToken token)
            {
                System.out.println("deliveryComplete---------" + token.isComplete());
            }
            
            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception
            {
                System.out.println("messageArrived----------");
            }
        });
        
        // Blocks until the broker accepts the connection or the timeout passes, and throws
        // MqttException on failure; connStatus is not set here.
        mqtt.connect(options);        
    }
    
    
    
    /**
     * <p>发送消息操作</p>
     * <p>如果没有连接服务器，返回错误提示</p>
     */
    public String publishMessage(String message)
    {
        // Checks the stored flag rather than the live client, so it returns the message unless
        // setConnStatus(true) was called.
        if (!connStatus)
        {
            return "服务器尚未链接成功,请检查配置后重试";
        }
        
        return null;
    }
    
    public void disconnect() throws MqttException
    {
        // The flag is cleared before the notify so that a thread woken on connLostWait reads
        // false; notify wakes at most one waiter.
        connStatus = false;
        //唤醒等待连接的线程
        synchronized (connLostWait)
        {
            connLostWait.notify();
        }
        
        // mqtt is null before the first connect and after an earlier disconnect, so calling
        // disconnect again does nothing more.
        if(mqtt != null)
        {
            closeClient();
        }
    }
    
    /**
     * <p>断开并释放MQTT客户端</p>
     * <p>已连接时先断开,最多等待1000毫秒处理未完成的工作;未连接时只关闭并释放</p>
     */
    private void closeClient() throws MqttException
    {
        if (mqtt.isConnected())
        {
            mqtt.disconnect(1000);
        }
        mqtt.close();
        // Clearing the field makes isConnected return false and forces the next createConnection
        // to build a new client.
        mqtt = null;
    }
    
    
    /**
     * Sends synchronously through the Paho client; qos must be 0, 1 or 2, otherwise Paho rejects
     * it.
     */
    public void publish(String topic,byte[] payload,int qos,boolean retained) throws Exception
    {
        // This throws NullPointerException if called before createConnection or after disconnect.
        mqtt.publish(topic, payload, qos, retained);
    }
    
    /**
     * Reports Paho's live connection state, which can differ from the connStatus flag.
     */
    public boolean isConnected()
    {
        if(mqtt == null)
        {
            return false;
        }        
        return mqtt.isConnected();
    }
    
    
    /**
     * <p>连接字符串处理</p>
     * 
     * @return
     */
    public String getConnectStr()
    {
        if (mqttServer.getServerIp().indexOf("://") > 0)
        {
            return mqttServer.getServerIp();
        }
        
        String protocol = Constants.TCP_ID;
        if(mqttServer.isSSL())
        {
            protocol = Constants.SSL_ID;
        }
        
        return protocol + mqttServer.getServerIp() + ":" + mqttServer.getServerPort();
    }
    
    
    
    /**
     * <p>连接参数初始化</p>
     * 
     * @return
     * @throws KeyManagementException
     * @throws KeyStoreException
     * @throws IOException
     * @throws FileNotFoundException
     * @throws CertificateException
     * @throws NoSuchAlgorithmException
     */
    private MqttConnectOptions setOptions(MQTTServer mqttServer) throws KeyStoreException, NoSuchAlgorithmException, CertificateException, FileNotFoundException, IOException, KeyManagementException
    {
        MqttConnectOptions options = new MqttConnectOptions();
        // A clean session makes the broker discard subscriptions and queued messages when the
        // client reconnects.
        options.setCleanSession(true);
        // The username and password come from the field, while the SSL settings come from the
        // parameter; the only caller passes the field, so both refer to the same object. A null
        // password throws NullPointerException.
        options.setUserName(this.mqttServer.getUserName());
        options.setPassword(this.mqttServer.getPassword().toCharArray());
        options.setConnectionTimeout(Constants.TIME_OUT);
        options.setKeepAliveInterval(Constants.KEEP_ALIVE);
        
        //SSL证书加密
        if (mqttServer.isSSL())
        {
            KeyStore ks = KeyStore.getInstance("JKS");
            // try-with-resources closes the stream even when load fails on a wrong password or a
            // corrupt file.
            try (FileInputStream keyStoreIn = new FileInputStream(mqttServer.getKeyStorePath()))
            {
                ks.load(keyStoreIn, mqttServer.getKeyStorePwd().toCharArray());
            }

            TrustManagerFactory tmf = TrustManagerFactory.getInstance("SunX509");
            // The keystore only supplies trusted certificates for checking the broker's
            // certificate.
            tmf.init(ks);
            
            SSLContext context = SSLContext.getInstance("TLS");
            // Passing no key managers means no client certificate is offered; a null random source
            // lets the context use its default.
            context.init(null, tmf.getTrustManagers(), null);
            SSLSocketFactory socketFactory = context.getSocketFactory();
            options.setSocketFactory(socketFactory);
        }
        
        return options;
    }

    /**
     * @return 返回 connStatus
     */
    public boolean isConnStatus()
    {
        return connStatus;
    }

    /**
     * @param 对connStatus进行赋值
     */
    public void setConnStatus(boolean connStatus)
    {
        this.connStatus = connStatus;
    }
}
