/*
 * Drives the Swing MainPanel end to end against a Moquette MQTT broker running inside the test
 * JVM, reading and setting the panel's private fields by reflection as a user would type and
 * click. Class setup builds a self-signed key store and a matching trust store with the JDK
 * keytool, picks a free plain port and a free TLS port, and starts the broker. restartBroker also
 * attaches a Paho subscriber on the push topic whose payloads land in the shared RECEIVED queue.
 * Tests fill the server or message form, click buttons, and compare the result text or the exact
 * body the subscriber got. The broker, ports, client counter and queue are static and shared by
 * every test.
 */
package com.huawei.mqtt.client.main.windows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.huawei.mqtt.client.domain.MQTTClient;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

/**
 * <p>主窗口测试: 在测试JVM内启动MQTT服务器, 像用户一样填写表单、点击按钮</p>
 */
public class MainPanelTest
{
    /**
     * One password serves the broker key store, its key entry and the trust store, and is typed
     * into the panel's certificate password field in the TLS test.
     */
    private static final String PWD = "changeit";

    /**
     * Topic the subscriber listens on and that fillMessage types into the panel, so only sends to
     * this topic reach RECEIVED.
     */
    private static final String TOPIC = "push";

    /**
     * Form-encoded form of the valid-time text fillMessage enters: spaces become '+', ':' becomes
     * %3A and the '+' of the offset becomes %2B, so expected bodies can end with it verbatim.
     */
    private static final String VALID_TIME = "2030-01-01+08%3A00%3A00+%2B0800";

    /**
     * Filled on the subscriber's callback thread and drained on the test thread; a blocking queue
     * lets send wait with a timeout.
     */
    private static final BlockingQueue<String> RECEIVED = new LinkedBlockingQueue<String>();

    /**
     * Kept so restartBroker can start a new broker on the same ports and key store after a test
     * stops the old one.
     */
    private static Properties brokerConf = new Properties();

    private static Server broker;

    private static int port;

    private static int sslPort;

    private static File trustStore;

    /**
     * Source of the client ids test1, test2 and so on, so no two panels connect to the broker with
     * the same id.
     */
    private static int clientCount;

    @BeforeClass
    public static void startBroker() throws Exception
    {
        File dir = new File("ssl");
        dir.mkdirs();
        File keyStore = new File(dir, "broker.jks");
        File cert = new File(dir, "broker.cer");
        trustStore = new File(dir, "trust.jks");
        // keytool refuses to add an alias that already exists, so stores left by an earlier run
        // are removed first.
        keyStore.delete();
        trustStore.delete();
        keytool("-genkeypair", "-alias", "broker", "-keyalg", "RSA", "-dname", "CN=localhost", "-validity", "2", "-ext",
            "SAN=ip:127.0.0.1,dns:localhost", "-storetype", "JKS", "-keystore", keyStore.getPath(), "-storepass", PWD, "-keypass", PWD);
        // The certificate is exported and imported into a separate store, giving the client side
        // the broker certificate without its private key.
        keytool("-exportcert", "-alias", "broker", "-keystore", keyStore.getPath(), "-storepass", PWD, "-file", cert.getPath());
        keytool("-importcert", "-noprompt", "-alias", "broker", "-file", cert.getPath(), "-storetype", "JKS", "-keystore",
            trustStore.getPath(), "-storepass", PWD);
        // Each port is found by binding port 0 and releasing it before the broker binds it.
        port = freePort();
        sslPort = freePort();
        brokerConf.setProperty("host", "127.0.0.1");
        brokerConf.setProperty("port", String.valueOf(port));
        brokerConf.setProperty("ssl_port", String.valueOf(sslPort));
        brokerConf.setProperty("jks_path", keyStore.getAbsolutePath());
        brokerConf.setProperty("key_store_password", PWD);
        brokerConf.setProperty("key_manager_password", PWD);
        // Anonymous access lets the subscriber connect with no credentials; with persistence off
        // nothing survives a broker restart.
        brokerConf.setProperty("allow_anonymous", "true");
        brokerConf.setProperty("persistence_enabled", "false");
        brokerConf.setProperty("telemetry_enabled", "false");
        restartBroker();
    }

    @AfterClass
    public static void stopBroker()
    {
        broker.stopServer();
    }

    @Test
    public void startShowsSavedSettingsOrLocalDefaults() throws Exception
    {
        MainPanel saved = new MainPanel();
        fillServer(saved, "localhost", "1884");
        ((AbstractButton) get(saved, "isSSL")).setSelected(true);
        click(saved, "saveServerInfo");
        assertEquals("服务器配置保存成功\n", text(saved, "resultText"));

        MainPanel shown = new MainPanel();
        assertEquals("localhost", text(shown, "serverIpInput"));
        assertEquals("1884", text(shown, "serverPortInput"));
        assertEquals("user", text(shown, "userNameInput"));
        assertEquals("keystore.jks", text(shown, "jksPathInput"));
        assertTrue(((AbstractButton) get(shown, "isSSL")).isSelected());
        assertTrue(((JTextComponent) get(shown, "caPwdInput")).isEditable());

        fillServer(shown, "", "1884");
        click(shown, "saveServerInfo");
        MainPanel fallback = new MainPanel();
        assertEquals("127.0.0.1", text(fallback, "serverIpInput"));
        assertEquals("1883", text(fallback, "serverPortInput"));
    }

    /**
     * Expects exactly seven keys, one for each field of MQTTServer, holding the values fillServer
     * typed.
     */
    @Test
    public void saveWritesSevenKeysAndRejectsBadPorts() throws Exception
    {
        MainPanel panel = new MainPanel();
        fillServer(panel, "broker.test", "1885");
        ((AbstractButton) get(panel, "isSSL")).setSelected(false);
        click(panel, "saveServerInfo");
        Properties saved = new Properties();
        FileInputStream in = new FileInputStream("c:/mqtt/mqttserver.properties");
        saved.load(in);
        in.close();
        assertEquals(7, saved.size());
        assertEquals("broker.test", saved.getProperty("ip"));
        assertEquals("1885", saved.getProperty("port"));
        assertEquals("user", saved.getProperty("userName"));
        assertEquals("secret", saved.getProperty("pwd"));
        assertEquals("keystore.jks", saved.getProperty("keystorePath"));
        assertEquals("storepwd", saved.getProperty("keystorePwd"));
        assertEquals("false", saved.getProperty("isSSL"));

        // 65535 and a non-number must both be refused with a result starting with the failure
        // text, so the accepted port range ends below 65535.
        for (String badPort : new String[] {"65535", "abc"})
        {
            fillServer(panel, "broker.test", badPort);
            click(panel, "saveServerInfo");
            assertTrue(text(panel, "resultText").startsWith("保存失败\n"));
        }
    }

    @Test
    public void connectOverTcp() throws Exception
    {
        MainPanel panel = connectedPanel(port);
        assertEquals("服务器链接成功", text(panel, "resultText"));
        // A second connect on a connected panel must report that the client is already connected.
        click(panel, "connect");
        assertEquals("客户端已连接", text(panel, "resultText"));

        // An empty client id is refused before any connection attempt.
        MainPanel noId = panel(port);
        text(noId, "clientIdInput", "");
        click(noId, "connect");
        assertEquals("Client Id  不能为空", text(noId, "resultText"));

        // A freshly probed port has no listener, so the connect must fail.
        MainPanel noBroker = panel(freePort());
        click(noBroker, "connect");
        assertTrue(text(noBroker, "resultText").startsWith("服务器链接失败\n"));
    }

    @Test
    public void connectOverSslWithTrustStore() throws Exception
    {
        // The key store field points at the trust store, which holds only the broker certificate,
        // and the TLS port is used.
        MainPanel panel = panel(sslPort);
        ((AbstractButton) get(panel, "isSSL")).setSelected(true);
        text(panel, "jksPathInput", trustStore.getAbsolutePath());
        text(panel, "caPwdInput", PWD);
        click(panel, "connect");
        assertEquals("服务器链接成功", text(panel, "resultText"));
    }

    @Test
    public void resetConnectionAlsoAfterTheBrokerRestarted() throws Exception
    {
        MainPanel panel = connectedPanel(port);
        click(panel, "reConnectButton");
        assertEquals("服务器已重连\ntcp://127.0.0.1:" + port, text(panel, "resultText"));

        // Stopping the broker drops the panel's client; polling every 50 ms for up to ten seconds
        // waits until MQTTClient reports it is disconnected, so the reset must build a new
        // connection.
        broker.stopServer();
        long end = System.currentTimeMillis() + 10000;
        while (((MQTTClient) get(panel, "client")).isConnected() && System.currentTimeMillis() < end)
        {
            Thread.sleep(50);
        }
        // The new broker binds the same port from brokerConf and gets a new subscriber, since the
        // old one went with the old broker.
        restartBroker();
        click(panel, "reConnectButton");
        assertEquals("服务器已重连\ntcp://127.0.0.1:" + port, text(panel, "resultText"));
        fillMessage(panel, "com.demo");
        // Fields appear in name order, form-encoded; the user list a|b is encoded to a%7Cb and the
        // special input c is appended after a literal '|'.
        assertEquals("appname=demo&message=hi+there&parameter=appurl%3Bcom.demo&target=1&userlist=a%7Cb|c&validTime="
            + VALID_TIME, send(panel));

        text(panel, "clientIdInput", "");
        click(panel, "reConnectButton");
        assertEquals("Client Id  不能为空", text(panel, "resultText"));
    }

    @Test
    public void sendBuildsTheBodyForEachAppTypeAndTarget() throws Exception
    {
        MainPanel panel = connectedPanel(port);
        // With the default selections a URL parameter is sent as appurl, encoded to
        // appurl%3Bhttp%3A%2F%2Fa%2Fb, with target 1.
        fillMessage(panel, "http://a/b");
        assertEquals("appname=demo&message=hi+there&parameter=appurl%3Bhttp%3A%2F%2Fa%2Fb&target=1&userlist=a%7Cb|c&validTime="
            + VALID_TIME, send(panel));

        fillMessage(panel, "com.demo");
        // App type 0 sends the parameter as packageName; user type 1 gives target 0 and an empty
        // user list.
        select(panel, "appTypeList", 0);
        select(panel, "userTypeList", 1);
        assertEquals("appname=demo&message=hi+there&parameter=packageName%3Bcom.demo&target=0&userlist=&validTime="
            + VALID_TIME, send(panel));

        // Platform 1 sends appschema; user type 2 gives target 2 and a user list of only the
        // special input u1.
        select(panel, "origAppTypeList", 1);
        select(panel, "userTypeList", 2);
        text(panel, "messageParaInput", "demo://");
        text(panel, "userListInput", "");
        text(panel, "specialInput", "u1");
        assertEquals("appname=demo&message=hi+there&parameter=appschema%3Bdemo%3A%2F%2F&target=2&userlist=u1&validTime="
            + VALID_TIME, send(panel));

        // Platform 2 joins packageName and appschema with '#' (%23); user list a with empty
        // special input yields a|.
        select(panel, "origAppTypeList", 2);
        select(panel, "userTypeList", 0);
        text(panel, "messageParaInput", "com.demo");
        text(panel, "extraParamInput", "demo://");
        text(panel, "userListInput", "a");
        text(panel, "specialInput", "");
        assertEquals("appname=demo&message=hi+there&parameter=packageName%3Bcom.demo%23appschema%3Bdemo%3A%2F%2F"
            + "&target=1&userlist=a|&validTime=" + VALID_TIME, send(panel));
    }

    /**
     * The final poll checks that none of the refused sends reached the broker within half a
     * second.
     */
    @Test
    public void sendStopsOnMissingConnectionOrInput() throws Exception
    {
        MainPanel unconnected = panel(port);
        fillMessage(unconnected, "com.demo");
        click(unconnected, "sendButton");
        assertEquals("服务器未连接,请先连接服务器", text(unconnected, "resultText"));

        MainPanel panel = connectedPanel(port);
        fillMessage(panel, "com.demo");
        text(panel, "appNameInput", " ");
        click(panel, "sendButton");
        assertEquals("应用名/消息内容/消息参数不能为空", text(panel, "resultText"));

        fillMessage(panel, "com.demo");
        // extraParamInput was never filled on this panel, so platform 2 must refuse the send.
        select(panel, "appTypeList", 0);
        select(panel, "origAppTypeList", 2);
        click(panel, "sendButton");
        assertEquals("IOS应用消息参数不能为空", text(panel, "resultText"));

        fillMessage(panel, "com.demo");
        // With both user fields empty, sending to some users must be refused.
        select(panel, "appTypeList", 1);
        text(panel, "userListInput", "");
        text(panel, "specialInput", "");
        click(panel, "sendButton");
        assertEquals("选择部分用户推送时,请填写用户名,使用|分隔.", text(panel, "resultText"));
        assertNull(RECEIVED.poll(500, TimeUnit.MILLISECONDS));
    }

    @Test
    public void formSwitchesLockShowAndEnableFields() throws Exception
    {
        MainPanel panel = new MainPanel();
        // Choosing user type 1 must clear the typed user list and lock both user fields.
        text(panel, "userListInput", "a");
        select(panel, "userTypeList", 1);
        assertEquals("", text(panel, "userListInput"));
        assertFalse(((JTextComponent) get(panel, "userListInput")).isEditable());
        assertFalse(((JTextComponent) get(panel, "specialInput")).isEditable());
        select(panel, "userTypeList", 2);
        assertTrue(((JTextComponent) get(panel, "specialInput")).isEditable());

        // The platform list is enabled only while app type 0 is selected; its choice sets the
        // parameter label and the extra field's visibility.
        JComboBox platforms = get(panel, "origAppTypeList");
        assertFalse(platforms.isEnabled());
        select(panel, "appTypeList", 0);
        assertTrue(platforms.isEnabled());
        select(panel, "origAppTypeList", 2);
        assertTrue(((JComponent) get(panel, "extraParamInput")).isVisible());
        assertEquals("安卓参数", ((JLabel) get(panel, "messageParaLabel")).getText());
        select(panel, "origAppTypeList", 1);
        assertFalse(((JComponent) get(panel, "extraParamInput")).isVisible());
        assertEquals("iOS参数", ((JLabel) get(panel, "messageParaLabel")).getText());
        select(panel, "appTypeList", 1);
        assertFalse(platforms.isEnabled());
        assertEquals("消息参数", ((JLabel) get(panel, "messageParaLabel")).getText());

        // Two clicks flip the SSL box and back; in each state both key store fields must be
        // editable exactly when it is ticked.
        for (int i = 0; i < 2; i++)
        {
            click(panel, "isSSL");
            boolean ssl = ((AbstractButton) get(panel, "isSSL")).isSelected();
            assertEquals(ssl, ((JTextComponent) get(panel, "jksPathInput")).isEditable());
            assertEquals(ssl, ((JTextComponent) get(panel, "caPwdInput")).isEditable());
        }
    }

    /**
     * Creates a new Server each time, since the tests stop and start it, then subscribes before
     * any test sends so no message is lost.
     */
    private static void restartBroker() throws Exception
    {
        broker = new Server();
        broker.startServer(new MemoryConfig(brokerConf));
        MqttClient subscriber = new MqttClient("tcp://127.0.0.1:" + port, MqttClient.generateClientId(), null);
        subscriber.connect();
        subscriber.subscribe(TOPIC, new IMqttMessageListener()
        {
            public void messageArrived(String topic, MqttMessage message)
            {
                RECEIVED.add(new String(message.getPayload()));
            }
        });
    }

    /**
     * Returns an unconnected panel on the plain protocol with a unique client id and the fixed
     * server values from fillServer.
     */
    private static MainPanel panel(int serverPort) throws Exception
    {
        MainPanel panel = new MainPanel();
        fillServer(panel, "127.0.0.1", String.valueOf(serverPort));
        ((AbstractButton) get(panel, "isSSL")).setSelected(false);
        text(panel, "clientIdInput", "test" + (++clientCount));
        return panel;
    }

    /**
     * Asserts success inside the helper so a failed connect stops the test here rather than at a
     * later send.
     */
    private static MainPanel connectedPanel(int serverPort) throws Exception
    {
        MainPanel panel = panel(serverPort);
        click(panel, "connect");
        assertEquals("服务器链接成功", text(panel, "resultText"));
        return panel;
    }

    /**
     * These fixed values are what the save tests expect to read back.
     */
    private static void fillServer(MainPanel panel, String ip, String serverPort) throws Exception
    {
        text(panel, "serverIpInput", ip);
        text(panel, "serverPortInput", serverPort);
        text(panel, "userNameInput", "user");
        text(panel, "pwdInput", "secret");
        text(panel, "jksPathInput", "keystore.jks");
        text(panel, "caPwdInput", "storepwd");
    }

    private static void fillMessage(MainPanel panel, String parameter) throws Exception
    {
        text(panel, "topicInput", TOPIC);
        text(panel, "appNameInput", "demo");
        text(panel, "messageInput", "hi there");
        text(panel, "messageParaInput", parameter);
        text(panel, "validTimeInput", "2030-01-01 08:00:00 +0800");
        text(panel, "userListInput", "a|b");
        text(panel, "specialInput", "c");
    }

    /**
     * Clears the queue first so an earlier message is not returned; the result text is the
     * assertion message, and null comes back if nothing arrives within five seconds.
     */
    private static String send(MainPanel panel) throws Exception
    {
        RECEIVED.clear();
        click(panel, "sendButton");
        assertTrue(text(panel, "resultText"), text(panel, "resultText").startsWith("发送成功\n"));
        return RECEIVED.poll(5, TimeUnit.SECONDS);
    }

    private static void select(MainPanel panel, String name, int index) throws Exception
    {
        ((JComboBox) get(panel, name)).setSelectedIndex(index);
    }

    /**
     * doClick runs the button's listeners before it returns, so callers read the result text right
     * after.
     */
    private static void click(MainPanel panel, String name) throws Exception
    {
        ((AbstractButton) get(panel, name)).doClick();
    }

    private static String text(MainPanel panel, String name) throws Exception
    {
        return ((JTextComponent) get(panel, name)).getText();
    }

    private static void text(MainPanel panel, String name, String value) throws Exception
    {
        ((JTextComponent) get(panel, name)).setText(value);
    }

    /**
     * Reads a private MainPanel field by name; a missing name throws NoSuchFieldException, and a
     * wrong type surfaces as a ClassCastException at the caller's cast.
     */
    @SuppressWarnings("unchecked")
    private static <T> T get(MainPanel panel, String name) throws Exception
    {
        Field field = MainPanel.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(panel);
    }

    /**
     * Port 0 lets the OS choose an unused port; the socket is closed so the port can be bound
     * again.
     */
    private static int freePort() throws Exception
    {
        ServerSocket socket = new ServerSocket(0);
        int free = socket.getLocalPort();
        socket.close();
        return free;
    }

    /**
     * Runs keytool from the running JVM's home with its output shown; any nonzero exit code fails
     * the class setup.
     */
    private static void keytool(String... args) throws Exception
    {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        System.arraycopy(args, 0, command, 1, args.length);
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
    }
}
