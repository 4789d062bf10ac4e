/*
 * Swing window for configuring an MQTT broker connection and publishing one push message assembled
 * from form fields. The constructor builds the widgets and then overwrites their defaults with
 * stored properties. Combo-box and checkbox listeners switch which inputs are editable or visible.
 * Connect and reconnect read the form into an MQTTServer and create the MQTTClient kept in the
 * shared client field. Send reads that field, builds a URL-encoded body through buildMessageBody
 * and the template in ServerConfPropConst, and publishes it as GBK bytes. Every handler reports
 * its outcome by rewriting resultText.
 */
package com.huawei.mqtt.client.main.windows;

import com.huawei.mqtt.client.domain.MQTTClient;
import com.huawei.mqtt.client.domain.MQTTServer;
import com.huawei.mqtt.client.util.ConfigurationLoad;
import com.huawei.mqtt.client.util.ServerConfPropConst;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Listeners are attached to the widgets in initComponents and run on the Swing event thread,
 * because main creates the frame through invokeLater. The one-second pause and the network calls
 * in the connect, reconnect and send handlers therefore run on that same thread.
 */
public class MainPanel extends javax.swing.JFrame
{

    private static final long serialVersionUID = -3515434766023285822L;


    /**
     * Holds the one live connection, or null before the first connect attempt and after a
     * reconnect has dropped the old one. connectServer writes it, reconnect clears it, and the
     * send, connect and exit handlers read it.
     */
    private MQTTClient client;

    /**
     * Quality of service passed to publish for every message. It is read only in
     * sendButtonActionPerformed.
     */
    private static int qos = 0;

    /**
     * Index of the second entry, "WEBAPP", in appTypeList; the selected index is compared against
     * it in buildMessageBody and at construction.
     */
    private int APP_TYPE_INDEX_WEBAPP = 1;

    /**
     * Index of the first appTypeList entry, the native-app choice, which enables origAppTypeList.
     */
    private int APP_TYPE_INDEX_ORGAPP = 0;

    /**
     * The three ORGAPP indexes follow the order of origAppTypeList's model: 0 Android, 1 iOS, 2
     * both.
     */
    private int ORGAPP_TYPE_ANDROID = 0;

    private int ORGAPP_TYPE_IOS = 1;

    /**
     * Selecting this index is the only case in which the second parameter area is shown and read.
     */
    private int ORGAPP_TYPE_ALL = 2;

    /**
     * The three MESSAGE_DEST indexes follow userTypeList's model order. They are not the
     * userTarget numbers written into the message: index 0 sends 1, index 1 sends 0, and index 2
     * sends 2.
     */
    private int MESSAGE_DEST_USER_ALL = 1;

    private int MESSAGE_DEST_USER_SELECTED = 0;

    private int MESSAGE_DEST_USER_LOGIN = 2;

    /**
     * initComponents must run first, because initComponentValue writes into the widget fields it
     * creates. The stored property values then replace the hard-coded defaults set during
     * construction.
     */
    public MainPanel()
    {
        initComponents();
        initComponentValue();
    }

    /**
     * Creates every widget, sets default texts, routes each button and list event to its handler
     * method, and lays everything out with GroupLayout. messageConfPanel is nested inside
     * serverConfPanel. The content pane puts serverConfPanel on the left, the three text areas on
     * the right and resultText across the bottom. pack then sizes the frame to the preferred
     * sizes.
     */
    private void initComponents()
    {

        buttonGroup1 = new javax.swing.ButtonGroup();
        serverConfPanel = new javax.swing.JPanel();
        userNameLabel = new javax.swing.JLabel();
        userNameInput = new javax.swing.JTextField();
        pwdLabel = new javax.swing.JLabel();
        pwdInput = new javax.swing.JTextField();
        serverIpLabel = new javax.swing.JLabel();
        serverIpInput = new javax.swing.JTextField();
        serverPortLabel = new javax.swing.JLabel();
        serverPortInput = new javax.swing.JTextField();
        jksPathLabel = new javax.swing.JLabel();
        jksPathInput = new javax.swing.JTextField();
        caPwdLabel = new javax.swing.JLabel();
        caPwdInput = new javax.swing.JPasswordField();
        sslFlagLabel = new javax.swing.JLabel();
        isSSL = new javax.swing.JCheckBox();
        saveServerInfo = new javax.swing.JButton();
        connect = new javax.swing.JButton();
        messageConfPanel = new javax.swing.JPanel();
        clientLabel = new javax.swing.JLabel();
        clientIdInput = new javax.swing.JTextField();
        topicLabel = new javax.swing.JLabel();
        topicInput = new javax.swing.JTextField();
        appTypeLabel = new javax.swing.JLabel();
        appTypeList = new javax.swing.JComboBox();
        origAppTypeList = new javax.swing.JComboBox();
        appNameLabel = new javax.swing.JLabel();
        appNameInput = new javax.swing.JTextField();

        userTypeLabel = new javax.swing.JLabel();
        userTypeList = new javax.swing.JComboBox();
        userListLabel = new javax.swing.JLabel();
        userListInput = new javax.swing.JTextField();
        sendButton = new javax.swing.JButton();
        exitButton = new javax.swing.JButton();
        validTimeLabel = new javax.swing.JLabel();
        validTimeInput = new javax.swing.JTextField();
        specialInput = new javax.swing.JTextField();
        specialUserLabel = new javax.swing.JLabel();
        reConnectButton = new javax.swing.JButton();
        messageParaLabel = new javax.swing.JLabel();
        extraParamLabel = new javax.swing.JLabel();
        parameterInputScroller = new javax.swing.JScrollPane();
        messageParaInput = new javax.swing.JTextArea();
        extraParamInputScroller = new javax.swing.JScrollPane();
        extraParamInput = new javax.swing.JTextArea();
        messageLabel = new javax.swing.JLabel();
        messageInputScroller = new javax.swing.JScrollPane();
        messageInput = new javax.swing.JTextArea();
        resultTextPane = new javax.swing.JScrollPane();
        resultText = new javax.swing.JTextArea();

        // Closing the window ends the JVM directly and skips the disconnect that
        // exitButtonActionPerformed performs.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setFocusable(false);

        userNameLabel.setText("\u7528\u6237\u540d");

        // The default texts for user name, password, server IP, port, keystore path and keystore
        // password are all overwritten by initComponentValue right after construction, so they
        // only show if that step is removed.
        userNameInput.setText("test");

        pwdLabel.setText("\u5bc6\u7801");

        pwdInput.setText("<password>");

        serverIpLabel.setText("\u670d\u52a1\u5668IP");

        serverIpInput.setText("127.0.0.1");

        serverPortLabel.setText("\u7aef\u53e3\u53f7");

        serverPortInput.setText("8883");

        jksPathLabel.setText("CA\u8bc1\u4e66\u8def\u5f84");

        jksPathInput.setText("c:\\tomcatkeystore");

        caPwdLabel.setText("\u8bc1\u4e66\u5e93\u5bc6\u7801");

        caPwdInput.setText("<keystore-password>");

        sslFlagLabel.setText("\u5f00\u542fSSL");

        isSSL.setText("\u5f00\u542f");
        // Each anonymous listener only forwards the event to a private handler, so the behaviour
        // lives in the handler methods below.
        isSSL.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                isSSLActionPerformed(evt);
            }
        });

        saveServerInfo.setText("\u4fdd\u5b58");
        saveServerInfo.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                saveServerInfoActionPerformed(evt);
            }
        });

        connect.setText("\u8fde\u63a5");
        connect.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                connectActionPerformed(evt);
            }
        });

        messageConfPanel.setToolTipText("消息参数");

        clientLabel.setText("ClientId");

        // The default client id is 12 characters long, inside the 1 to 23 range that connectServer
        // enforces.
        clientIdInput.setText("MQTT_Utility");

        topicLabel.setText("\u6d88\u606fTopic");

        // The topic text is passed to publish unchanged, so the leading space in this default
        // becomes part of the topic.
        topicInput.setText(" HelloWorld");

        appTypeLabel.setText("\u5e94\u7528\u7c7b\u578b");

        // The model order fixes the meaning of APP_TYPE_INDEX_ORGAPP (0) and APP_TYPE_INDEX_WEBAPP
        // (1).
        appTypeList.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "原生应用", "WEBAPP" }));
        // The index is set before the listener is added, so appTypeListActionPerformed does not
        // run here. initComponentValue applies the matching WEBAPP state by hand.
        appTypeList.setSelectedIndex(APP_TYPE_INDEX_WEBAPP);
        appTypeList.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                appTypeListActionPerformed(evt);
            }
        });

        // The model order fixes the meaning of the ORGAPP_TYPE indexes. Index 0, Android, stays
        // selected until the user changes it.
        origAppTypeList.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Android", "iOS", "Android&iOS" }));
        origAppTypeList.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                origAppTypeListActionPerformed(evt);
            }
        });

        appNameLabel.setText("\u5e94\u7528\u540d\u79f0");

        userTypeLabel.setText("\u76ee\u6807\u7c7b\u578b");

        // The model order fixes the meaning of the MESSAGE_DEST indexes. Index 0 is preselected,
        // so the user-list fields start editable.
        userTypeList.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "部分客户端", "全部客户端", "终端使用人" }));
        userTypeList.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                userTypeListActionPerformed(evt);
            }
        });

        userListLabel.setText("\u76ee\u6807\u5bf9\u8c61");

        sendButton.setText("\u53d1\u9001\u6d88\u606f");
        sendButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                sendButtonActionPerformed(evt);
            }
        });

        exitButton.setText("\u9000\u51fa");
        exitButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                exitButtonActionPerformed(evt);
            }
        });

        validTimeLabel.setText("\u6709\u6548\u671f");

        // The tooltip only documents a format. The entered text itself is never parsed, as
        // buildMessageBody shows.
        validTimeInput.setToolTipText("yyyy MM dd HH:mm:ss z\n" + "2015 11 15 18:56:32 +0800");

        specialUserLabel.setText("\u7279\u6b8a\u7528\u6237");

        // Rows from top to bottom are: client id and topic; app name; app type with the native
        // sub-type; target type with validity time; user list; special user with the send and exit
        // buttons. The fixed sizes keep the panel within the 505-pixel width given to it in
        // serverConfPanel.
        javax.swing.GroupLayout messageConfPanelLayout = new javax.swing.GroupLayout(messageConfPanel);
        messageConfPanel.setLayout(messageConfPanelLayout);
        messageConfPanelLayout.setHorizontalGroup(messageConfPanelLayout.createParallelGroup(
            javax.swing.GroupLayout.Alignment.LEADING).addGroup(	
                    messageConfPanelLayout.createSequentialGroup().addContainerGap().addGroup(
                        messageConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(
                            userListLabel)
                            .addComponent(appTypeLabel).addGroup(
                        messageConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                            messageConfPanelLayout.createSequentialGroup().addGap(21, 21, 21).addComponent(clientLabel)).addGroup(
                            javax.swing.GroupLayout.Alignment.TRAILING,
                            messageConfPanelLayout.createSequentialGroup().addPreferredGap(
                                javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(appNameLabel))).addComponent(
                            userTypeLabel).addComponent(specialUserLabel)).addGap(32, 32, 32).addGroup(
                        messageConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                            javax.swing.GroupLayout.Alignment.TRAILING,
                            messageConfPanelLayout.createSequentialGroup().addGroup(
                                messageConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addGroup(
                                    javax.swing.GroupLayout.Alignment.LEADING,
                                    messageConfPanelLayout.createSequentialGroup().addGroup(
                                        messageConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
                                        appTypeList, javax.swing.GroupLayout.PREFERRED_SIZE,
                                            javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                            .addComponent(
                                                userTypeList, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(
                                        46, 46, 46).addGroup(messageConfPanelLayout.createParallelGroup(
                                        javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                                        messageConfPanelLayout.createSequentialGroup().addComponent(validTimeLabel).addGap(18, 18, 18)
                                            .addComponent(validTimeInput, javax.swing.GroupLayout.DEFAULT_SIZE, 195,
                                                Short.MAX_VALUE)).addComponent(origAppTypeList, javax.swing.GroupLayout.PREFERRED_SIZE,
                                        javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(
                                    javax.swing.LayoutStyle.ComponentPlacement.RELATED)).addComponent(
                                appNameInput, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 373,
                                Short.MAX_VALUE)
                                .addGroup(
                                    javax.swing.GroupLayout.Alignment.LEADING,
                                    messageConfPanelLayout.createSequentialGroup().addComponent(clientIdInput,
                                        javax.swing.GroupLayout.PREFERRED_SIZE, 101, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(
                                        63, 63, 63).addComponent(topicLabel).addPreferredGap(
                                        javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE,
                                        Short.MAX_VALUE).addComponent(topicInput, javax.swing.GroupLayout.PREFERRED_SIZE, 158,
                                        javax.swing.GroupLayout.PREFERRED_SIZE))).addGap(220, 220, 220)).addGroup(
                        messageConfPanelLayout.createSequentialGroup().addGroup(
                            messageConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                .addGroup(
                                    javax.swing.GroupLayout.Alignment.LEADING,
                                    messageConfPanelLayout.createSequentialGroup().addComponent(specialInput,
                                        javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED,
                                            javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(sendButton).addGap(
                                            33, 33, 33).addComponent(exitButton, javax.swing.GroupLayout.PREFERRED_SIZE, 79,
                                            javax.swing.GroupLayout.PREFERRED_SIZE)).addComponent(userListInput,
                                    javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 394,
                                    javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap()))));
        // Baseline alignment in each row keeps labels level with their fields; the gaps of 18, 26
        // and 29 pixels only space the rows.
        messageConfPanelLayout.setVerticalGroup(messageConfPanelLayout.createParallelGroup(
            javax.swing.GroupLayout.Alignment.LEADING).addGroup(
            messageConfPanelLayout.createSequentialGroup().addContainerGap().addGroup(
                messageConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(clientLabel)
                    .addComponent(clientIdInput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(topicLabel).addComponent(topicInput,
                    javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                    javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addGroup(
                messageConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(appNameLabel)
                    .addComponent(appNameInput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addGroup(
                messageConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(appTypeLabel)
                    .addComponent(appTypeList, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(origAppTypeList, javax.swing.GroupLayout.PREFERRED_SIZE,
                    javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addGroup(
                messageConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(userTypeList,
                    javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                    javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(userTypeLabel).addComponent(validTimeLabel).addComponent(
                    validTimeInput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                    javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addGroup(
                messageConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(userListLabel)
                    .addComponent(userListInput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(26, 26, 26).addGroup(
                messageConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(specialUserLabel)
                    .addComponent(specialInput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(sendButton).addComponent(exitButton)).addGap(29, 29, 29)));

        // Reconnect always tears down and rebuilds the client. The connect button instead refuses
        // to act while a client is connected.
        reConnectButton.setText("\u91cd\u7f6e\u8fde\u63a5");
        reConnectButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                reConnectButtonActionPerformed(evt);
            }
        });

        // serverConfPanel stacks the credential and address rows, the SSL checkbox, the keystore
        // path and password, the three action buttons, and then the embedded messageConfPanel.
        javax.swing.GroupLayout serverConfPanelLayout = new javax.swing.GroupLayout(serverConfPanel);
        serverConfPanel.setLayout(serverConfPanelLayout);
        serverConfPanelLayout.setHorizontalGroup(serverConfPanelLayout.createParallelGroup(
            javax.swing.GroupLayout.Alignment.LEADING).addGroup(	
                    serverConfPanelLayout.createSequentialGroup().addGroup(
                        serverConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                        serverConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false).addGroup(
                            javax.swing.GroupLayout.Alignment.TRAILING,
                            serverConfPanelLayout.createSequentialGroup().addGap(13, 13, 13).addComponent(caPwdLabel).addGap(18,
                                18, 18).addComponent(caPwdInput, javax.swing.GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE))
                            .addGroup(
                                serverConfPanelLayout.createSequentialGroup().addGroup(
                                    serverConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                                        serverConfPanelLayout.createSequentialGroup().addGap(25, 25, 25).addGroup(
                                            serverConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                .addComponent(serverIpLabel).addComponent(userNameLabel).addComponent(sslFlagLabel)))
                                        .addGroup(
                                            serverConfPanelLayout.createSequentialGroup().addContainerGap().addComponent(
                                                jksPathLabel))).addGap(18, 18, 18).addGroup(
                                    serverConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(
                                        jksPathInput, javax.swing.GroupLayout.DEFAULT_SIZE, 391, Short.MAX_VALUE).addComponent(isSSL)
                                        .addGroup(
                                            serverConfPanelLayout.createSequentialGroup().addGroup(
                                                serverConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING,
                                                    false).addComponent(serverIpInput).addComponent(userNameInput,
                                                    javax.swing.GroupLayout.DEFAULT_SIZE, 136, Short.MAX_VALUE)).addGap(62, 62, 62)
                                                .addGroup(
                                                    serverConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                                                        .addComponent(pwdLabel).addComponent(serverPortLabel)).addPreferredGap(
                                                    javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
                                                    serverConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                                        .addComponent(serverPortInput, javax.swing.GroupLayout.DEFAULT_SIZE, 150,
                                                            Short.MAX_VALUE).addComponent(pwdInput, javax.swing.GroupLayout.PREFERRED_SIZE,
                                                                150, javax.swing.GroupLayout.PREFERRED_SIZE)))))).addGroup(
                        serverConfPanelLayout.createSequentialGroup().addGap(111, 111, 111).addComponent(saveServerInfo,
                            javax.swing.GroupLayout.PREFERRED_SIZE, 78, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(48, 48, 48)
                            .addComponent(connect, javax.swing.GroupLayout.PREFERRED_SIZE, 74, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addGap(53, 53, 53).addComponent(reConnectButton)).addComponent(messageConfPanel,
                        javax.swing.GroupLayout.PREFERRED_SIZE, 505, javax.swing.GroupLayout.PREFERRED_SIZE)).addContainerGap(26,
                        Short.MAX_VALUE)));
        // The vertical group fixes messageConfPanel at 262 pixels and adds a trailing 162-pixel
        // gap below it, inside the 485-pixel height the content pane gives this panel.
        serverConfPanelLayout.setVerticalGroup(serverConfPanelLayout.createParallelGroup(
            javax.swing.GroupLayout.Alignment.LEADING).addGroup(
            serverConfPanelLayout.createSequentialGroup().addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(
                    serverConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(
                        userNameLabel).addComponent(userNameInput, javax.swing.GroupLayout.PREFERRED_SIZE, 20,
                        javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(pwdLabel).addComponent(pwdInput,
                        javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addGroup(
                    serverConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                        serverConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(
                            serverPortInput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                            javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(serverPortLabel)).addGroup(
                        serverConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(
                            serverIpInput, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                            javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(serverIpLabel)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED).addGroup(
                    serverConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(
                        sslFlagLabel).addComponent(isSSL)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(
                    serverConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING).addComponent(jksPathInput,
                        javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jksPathLabel)).addGap(18, 18, 18).addGroup(
                    serverConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(caPwdInput,
                        javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                        javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(caPwdLabel)).addGap(18, 18, 18).addGroup(
                    serverConfPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(saveServerInfo).addComponent(connect).addComponent(reConnectButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(messageConfPanel,
                    javax.swing.GroupLayout.PREFERRED_SIZE, 262, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(162, 162, 162)));

        // messageParaLabel and extraParamLabel are retitled at run time by the app-type listeners,
        // so these texts are only the starting state.
        messageParaLabel.setText("\u6d88\u606f\u53c2\u6570");

        extraParamLabel.setText("iOS\u53c2\u6570");

        // The three text areas get a nominal 20 columns by 5 rows each; the content-pane layout
        // then stretches them to its own sizes.
        messageParaInput.setColumns(20);
        messageParaInput.setRows(5);
        parameterInputScroller.setViewportView(messageParaInput);

        extraParamInput.setColumns(20);
        extraParamInput.setRows(5);
        extraParamInputScroller.setViewportView(extraParamInput);

        messageLabel.setText("\u6d88\u606f\u5185\u5bb9");

        messageInput.setColumns(20);
        messageInput.setRows(5);
        messageInputScroller.setViewportView(messageInput);

        // resultText is the single output area. Handlers call setText first, so each action
        // replaces the previous report.
        resultText.setColumns(20);
        resultText.setRows(5);
        resultTextPane.setViewportView(resultText);

        // The right column stacks the message, parameter and extra-parameter areas beside
        // serverConfPanel. resultTextPane spans the width underneath with a preferred width of 848
        // pixels.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
            javax.swing.GroupLayout.Alignment.TRAILING,
            layout.createSequentialGroup().addContainerGap().addComponent(serverConfPanel, javax.swing.GroupLayout.PREFERRED_SIZE,
                javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(39, 39, 39).addGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(extraParamInputScroller,
                    javax.swing.GroupLayout.DEFAULT_SIZE, 327, Short.MAX_VALUE).addComponent(extraParamLabel).addComponent(
                    messageInputScroller, javax.swing.GroupLayout.DEFAULT_SIZE, 327, Short.MAX_VALUE).addComponent(messageParaLabel)
                    .addComponent(messageLabel).addComponent(parameterInputScroller, javax.swing.GroupLayout.DEFAULT_SIZE, 327,
                        Short.MAX_VALUE)).addGap(52, 52, 52)).addGroup(
            layout.createSequentialGroup().addGap(34, 34, 34).addComponent(resultTextPane, javax.swing.GroupLayout.DEFAULT_SIZE, 848,
                Short.MAX_VALUE).addGap(77, 77, 77)));
        layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
            layout.createSequentialGroup().addContainerGap().addGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
                    layout.createSequentialGroup().addComponent(messageLabel).addPreferredGap(
                        javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(messageInputScroller,
                        javax.swing.GroupLayout.PREFERRED_SIZE, 116, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18)
                        .addComponent(messageParaLabel).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(
                            parameterInputScroller, javax.swing.GroupLayout.PREFERRED_SIZE, 126,
                            javax.swing.GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(extraParamLabel).addPreferredGap(
                            javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(extraParamInputScroller,
                            javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE,
                            javax.swing.GroupLayout.PREFERRED_SIZE)).addComponent(serverConfPanel,
                    javax.swing.GroupLayout.PREFERRED_SIZE, 485, javax.swing.GroupLayout.PREFERRED_SIZE)).addGap(18, 18, 18).addComponent(
                resultTextPane, javax.swing.GroupLayout.PREFERRED_SIZE, 137, javax.swing.GroupLayout.PREFERRED_SIZE).addContainerGap(
                14, Short.MAX_VALUE)));

        // pack sizes the frame from the layouts above. Nothing in the code sets an explicit window
        // size.
        pack();
    }

    /**
     * Drops any existing client, waits one second, then rebuilds the connection from the current
     * form values. Unlike connectActionPerformed it does not skip an already connected client. If
     * connectServer rejects the client id, client stays null, no success text is written, and the
     * validation message remains.
     */
    private void reConnectButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        try
        {
            if (null != client)
            {
                // If disconnect throws, client is not cleared. The catch below then reports the
                // error, and no new connection is tried.
                client.disconnect();
                client = null;
            }
            // An interrupt during the sleep raises InterruptedException, which the generic catch
            // reports like any connection failure.
            Thread.sleep(1000);
            // A non-numeric port makes getMQTTServerFromPage throw before any client is created;
            // the failure then shows up as a reconnect error.
            MQTTServer server = getMQTTServerFromPage();
            connectServer(server);
            // The success text is written only when a client exists and reports itself connected,
            // so a silent validation return in connectServer produces no success message.
            if (null != client && client.isConnected())
            {
                resultText.setText("服务器已重连\n");
                // Appends the description the client itself gives of its connection beneath the
                // success line.
                resultText.append(client.getConnectStr());
            }
        }
        catch (Exception e)
        {
            resultText.setText("连接重建失败\n");
            resultText.append(e.getMessage() + "\n");
            resultText.append(getStackTrace(e));
        }
    }

    /**
     * When the all-clients index is chosen, both user inputs are emptied and locked, and any text
     * typed into them is lost. buildMessageBody then sends empty user data for this case. Either
     * other index only unlocks the fields and leaves their content as it is.
     */
    private void userTypeListActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (MESSAGE_DEST_USER_ALL == userTypeList.getSelectedIndex())
        {
            userListInput.setText("");
            specialInput.setText("");
            userListInput.setEditable(false);
            specialInput.setEditable(false);
        }
        else
        {
            userListInput.setEditable(true);
            specialInput.setEditable(true);
        }
    }

    /**
     * Only the both-platforms choice shows the second area. There messageParaInput takes the
     * Android parameters and extraParamInput the iOS ones. For a single platform, the label tells
     * which platform messageParaInput serves. Hidden text in extraParamInput is kept, but
     * buildMessageBody reads it only for the both-platforms choice.
     */
    private void origAppTypeListActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (ORGAPP_TYPE_ALL == origAppTypeList.getSelectedIndex())
        {
            extraParamLabel.setVisible(true);
            extraParamInput.setVisible(true);
            extraParamInput.setEditable(true);
            extraParamLabel.setText("iOS参数");
            messageParaLabel.setText("安卓参数");
        }
        else if (ORGAPP_TYPE_IOS == origAppTypeList.getSelectedIndex())
        {
            extraParamLabel.setVisible(false);
            extraParamInput.setVisible(false);
            messageParaLabel.setText("iOS参数");
        }
        else if (ORGAPP_TYPE_ANDROID == origAppTypeList.getSelectedIndex())
        {
            extraParamLabel.setVisible(false);
            extraParamInput.setVisible(false);
            messageParaLabel.setText("安卓参数");
        }

    }

    /**
     * Choosing the native-app entry enables the platform list and resets it to Android. Choosing
     * WEBAPP disables the list and restores the generic parameter layout, so buildMessageBody uses
     * the web-app prefix whatever platform is still selected.
     */
    private void appTypeListActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (APP_TYPE_INDEX_ORGAPP == appTypeList.getSelectedIndex())
        {
            origAppTypeList.setEnabled(true);
            origAppTypeList.setSelectedIndex(ORGAPP_TYPE_ANDROID);
        }
        else
        {
            origAppTypeList.setEnabled(false);
            messageParaLabel.setText("消息参数");
            extraParamLabel.setVisible(false);
            extraParamInput.setVisible(false);
        }
    }

    /**
     * Only editability changes. getMQTTServerFromPage and the save handler still read both
     * keystore fields, whether the box is ticked or not.
     */
    private void isSSLActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (isSSL.isSelected())
        {
            jksPathInput.setEditable(true);
            caPwdInput.setEditable(true);
        }
        else
        {
            jksPathInput.setEditable(false);
            caPwdInput.setEditable(false);
        }
    }

    /**
     * Validates and persists the form without touching the live client; the saved values take
     * effect at the next connect, which reads the form again. A non-numeric port throws
     * NumberFormatException, which the catch reports like the range error.
     */
    private void saveServerInfoActionPerformed(java.awt.event.ActionEvent evt)
    {
        MQTTServer server = new MQTTServer();

        try
        {
            server.setServerIp(serverIpInput.getText());

            int port = Integer.parseInt(serverPortInput.getText());
            // Both bounds are exclusive, so a port equal to MIN_PORT or to MAX_PORT is rejected
            // along with anything outside them.
            if (port <= ServerConfPropConst.MIN_PORT || port >= ServerConfPropConst.MAX_PORT)
            {
                throw new IllegalArgumentException("Server Port must between 0 - 65535");
            }
            server.setServerPort(port);
            server.setUserName(userNameInput.getText());
            server.setPassword(pwdInput.getText());
            server.setKeyStorePath(jksPathInput.getText());
            server.setKeyStorePwd(caPwdInput.getText());
            server.setSSL(isSSL.isSelected());
            // Persistence is delegated to ConfigurationLoad. The success text appears only if it
            // returns without throwing.
            ConfigurationLoad.saveServerInfo(server);
            resultText.setText("服务器配置保存成功\n");
        }
        catch (Exception e)
        {
            resultText.setText("保存失败\n");
            resultText.append(e.getMessage() + "\n");
            resultText.append(getStackTrace(e));
        }

    }

    /**
     * Creates a connection only when none is up. A client that exists but reports itself
     * disconnected is replaced by connectServer instead of being reused.
     */
    private void connectActionPerformed(java.awt.event.ActionEvent evt)
    {

        if (null != client && client.isConnected())
        {
            resultText.setText("客户端已连接");
            return;
        }
        try
        {
            MQTTServer server = getMQTTServerFromPage();
            connectServer(server);
            if (null != client && client.isConnected())
            {
                resultText.setText("服务器链接成功");
            }
        }
        catch (Exception e)
        {
            resultText.setText("服务器链接失败\n");
            resultText.append(e.getMessage() + "\n");
            resultText.append(getStackTrace(e) + "\n");
            // Runs after a failed connect to mark the client as not connected. A bad port can fail
            // before any client exists.
            if (null != client)
            {
                client.setConnStatus(false);
            }
        }
    }

    /**
     * Copies every server field from the form into a new MQTTServer. Unlike the save handler, it
     * applies no range check to the port. Integer.valueOf throws NumberFormatException for text
     * such as "" or "88a", and that exception reaches the caller's catch.
     */
    private MQTTServer getMQTTServerFromPage()
    {
        // 从页面获取服务器配置信息
        MQTTServer server = new MQTTServer();
        server.setUserName(userNameInput.getText());
        server.setPassword(pwdInput.getText());
        server.setServerIp(serverIpInput.getText());
        // The port text is parsed as-is, so surrounding spaces such as " 1883" also make
        // Integer.valueOf throw.
        server.setServerPort(Integer.valueOf(serverPortInput.getText()));
        server.setSSL(isSSL.isSelected());
        server.setKeyStorePath(jksPathInput.getText());
        server.setKeyStorePwd(String.valueOf(caPwdInput.getPassword()));
        return server;
    }

    /**
     * Checks the client id, then creates and connects a new MQTTClient. An id that is empty or
     * longer than 23 characters produces a message in resultText and a plain return rather than an
     * exception, so callers must check client afterwards. Twenty-three characters is the client
     * identifier length that MQTT 3.1.1 servers are required to accept; "MQTT_Utility" (12)
     * passes, while a 24-character id is rejected.
     */
    private void connectServer(MQTTServer mqttServer) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
        CertificateException, FileNotFoundException, MqttException, IOException
    {
        if (clientIdInput.getText() == null || clientIdInput.getText().length() == 0)
        {
            resultText.setText("Client Id  不能为空");
            return;
        }
        else if (23 < clientIdInput.getText().length())
        {
            resultText.setText("Client Id 最长23个字符");
            return;
        }
        // Replaces the client field before connecting. If createConnection throws, the field keeps
        // the new, unconnected client.
        client = new MQTTClient(clientIdInput.getText(), mqttServer);
        client.createConnection();
        // The status is set to connected only after createConnection returns. An exception skips
        // it and leaves the catch in the caller to handle the status.
        client.setConnStatus(true);
    }

    /**
     * Renders the full stack trace of t into a string so that handlers can append it to
     * resultText. The finally block closes the writer on every path.
     */
    private static String getStackTrace(Throwable t)
    {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        try
        {
            t.printStackTrace(pw);
            return sw.toString();
        }
        finally
        {
            pw.close();
        }

    }

    /**
     * Requires only that a client object exists; it does not check isConnected. A dropped
     * connection therefore reaches publish, and its exception is reported through the catch below.
     */
    private void sendButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (null == client)
        {
            resultText.setText("服务器未连接,请先连接服务器");
            return;
        }
        String topic = topicInput.getText();
        if (topic == null)
        {
            resultText.setText("发送失败!!消息Topic不能为空.");
            return;
        }
        // A null body means buildMessageBody has already written the reason into resultText, so
        // the method returns without overwriting it.
        String message = buildMessageBody();

        if (null == message)
        {
            return;
        }

        try
        {
            // The body is encoded as GBK bytes; the ASCII output of URLEncoder yields the same
            // bytes under GBK. It is sent at the class-wide qos with the retained flag off.
            client.publish(topic, message.getBytes("GBK"), qos, false);

            resultText.setText("发送成功\n");
            // Echoes the encoded message body as it was sent, not the raw form text.
            resultText.append("消息内容: " + message);
        }
        catch (Exception e)
        {
            resultText.setText("发送失败\n");
            resultText.append(e.getMessage() + "\n");
            resultText.append(getStackTrace(e));
        }
    }

    /**
     * Tries to disconnect an existing client and then always ends the JVM. A disconnect failure is
     * only printed to standard output.
     */
    private void exitButtonActionPerformed(java.awt.event.ActionEvent evt)
    {
        if (null != client)
        {
            try
            {
                client.disconnect();
            }
            catch (MqttException e)
            {
                System.out.print("连接断开失败");
            }
        }
        System.exit(0);
    }

    /**
     * Validates the form and returns the formatted message, or null after writing the reason to
     * resultText. Whitespace-only text counts as empty. The parameter string is prefixed according
     * to app type: WEBAPP is checked first, then the platform index. Six values go into
     * MESSAGE_TEMPLATE: the encoded app name, content and parameters, the numeric userTarget, the
     * already-encoded userlist and the encoded validity time.
     */
    private String buildMessageBody()
    {
        StringBuilder parameterSb = new StringBuilder();
        String appName = appNameInput.getText();
        String messageContent = messageInput.getText();
        String parameters = messageParaInput.getText();
        if (isInputEmpty(appName) || isInputEmpty(messageContent) || isInputEmpty(parameters))
        {
            resultText.setText("应用名/消息内容/消息参数不能为空");
            return null;
        }
        // This test comes first, so the platform branches are reached only when the native-app
        // entry is selected.
        if (APP_TYPE_INDEX_WEBAPP == appTypeList.getSelectedIndex())
        {
            parameterSb.append(ServerConfPropConst.WEB_APP_PARA_PREFIX);
            parameterSb.append(parameters);
        }
        else if (ORGAPP_TYPE_ANDROID == origAppTypeList.getSelectedIndex())
        {
            parameterSb.append(ServerConfPropConst.ANDROID_APP_PARA_PREFIX);
            parameterSb.append(parameters);
        }
        else if (ORGAPP_TYPE_IOS == origAppTypeList.getSelectedIndex())
        {
            parameterSb.append(ServerConfPropConst.IOS_APP_PARA_PREFIX);
            parameterSb.append(parameters);
        }
        else if (ORGAPP_TYPE_ALL == origAppTypeList.getSelectedIndex())
        {
            // iOS应用参数设置

            String iosPara = extraParamInput.getText();
            // The iOS area is mandatory only here, because this is the only branch that reads it.
            if (isInputEmpty(iosPara))
            {
                resultText.setText("IOS应用消息参数不能为空");
                return null;
            }

            // With Android text A and iOS text I, the result is ANDROID_APP_PARA_PREFIX + A +
            // MULTI_APP_CONNECTOR + IOS_APP_PARA_PREFIX + I. The whole string is URL-encoded later
            // as one value.
            parameterSb.append(ServerConfPropConst.ANDROID_APP_PARA_PREFIX);
            parameterSb.append(parameters);
            parameterSb.append(ServerConfPropConst.MULTI_APP_CONNECTOR);
            parameterSb.append(ServerConfPropConst.IOS_APP_PARA_PREFIX);
            parameterSb.append(iosPara);
        }
        
        // 1 is the target code for the selected-clients index. The branches below change it to 0
        // for all clients or 2 for the login case.
        int userTarget = 1;
        String targetUserList = null;
        String specialUser = null;
        String userlist = null;
        // In the all-clients case the template receives userTarget 0 and an empty userlist.
        if (MESSAGE_DEST_USER_ALL == userTypeList.getSelectedIndex())
        {
            userTarget = 0;

            targetUserList = "";
            
            specialUser = "";
            
            userlist = "";
        }
        else
        {
            // At least one of the two user inputs must hold non-blank text; either one alone is
            // accepted.
            if (isInputEmpty(userListInput.getText()) && isInputEmpty(specialInput.getText()))
            {
                resultText.setText("选择部分用户推送时,请填写用户名,使用|分隔.");
                return null;
            }

            // The login-user index shares the list handling of the selected-clients case and
            // differs only in the code 2.
            if (MESSAGE_DEST_USER_LOGIN == userTypeList.getSelectedIndex())
            {
                userTarget = 2;
            }

            targetUserList = userListInput.getText();

            specialUser = specialInput.getText();

            try
            {
                // URLEncode给定的信息
                if (false == isInputEmpty(targetUserList))
                {
                    // Each list is URL-encoded on its own and then joined with a literal "|". Any
                    // "|" typed inside a field is therefore escaped, and only the joining pipe
                    // stays raw. For example, "a|b" and "c" become "a%7Cb|c". The parts are
                    // encoded here so that the message format inserts userlist without encoding it again.
                    userlist = URLEncoder.encode(targetUserList, "UTF-8") + "|" + URLEncoder.encode(specialUser, "UTF-8");
                }
                else
                {
                    // Reached only when the user list is blank. The check above then guarantees
                    // that the special-user field holds text, so userlist is never empty here.
                    userlist = URLEncoder.encode(specialUser, "UTF-8");
                }
            }
            catch (UnsupportedEncodingException e)
            {
                // UTF-8 is a charset every Java platform must support, so this catch and the one
                // below do not run in practice.
                e.printStackTrace();
            }
        }

        // Any non-blank text is taken untrimmed and only URL-encoded. It is never parsed or
        // checked against the date format shown in the tooltip.
        String validTime = "";
        if (!isInputEmpty(validTimeInput.getText()))
        {
            validTime = validTimeInput.getText();
        }

        String message = null;
        try
        {
            // The encoding happens here rather than inside the template, so every value reaches
            // the template already URL-encoded. For example, app name "My App" becomes "My+App".
            message = String.format(ServerConfPropConst.MESSAGE_TEMPLATE,
                URLEncoder.encode(appName, "UTF-8"), URLEncoder.encode(messageContent, "UTF-8"), URLEncoder.encode(
                    parameterSb.toString(), "UTF-8"), userTarget, userlist, URLEncoder.encode(validTime, "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * Treats null and whitespace-only text alike: null, "" and "  " are empty, and " a " is not.
     */
    private boolean isInputEmpty(String inputValue)
    {
        if (null == inputValue || inputValue.trim().length() == 0)
        {
            return true;
        }
        
        return false;
    }

    /**
     * Fills the server fields from stored properties, supplies address defaults, and aligns the
     * SSL fields, the platform list and the iOS area with the initial state. It also proposes a
     * validity time one day ahead.
     */
    private void initComponentValue()
    {
        jksPathInput.setText(ConfigurationLoad.getPropertiesValue(ServerConfPropConst.KEYSTOREPATH));
        caPwdInput.setText(ConfigurationLoad.getPropertiesValue(ServerConfPropConst.KEYSTOREPWD));
        serverIpInput.setText(ConfigurationLoad.getPropertiesValue(ServerConfPropConst.IP));
        serverPortInput.setText(ConfigurationLoad.getPropertiesValue(ServerConfPropConst.PORT));

        if (serverIpInput.getText().equals("") || serverPortInput.getText().equals(""))
        {
            serverIpInput.setText("127.0.0.1");
            serverPortInput.setText("1883");
        }

        userNameInput.setText(ConfigurationLoad.getPropertiesValue(ServerConfPropConst.USERNAME));

        pwdInput.setText(ConfigurationLoad.getPropertiesValue(ServerConfPropConst.PASSWORD));
        // Boolean.valueOf yields true only for "true" in any letter case; a missing or other value
        // leaves SSL off.
        isSSL.setSelected(Boolean.valueOf(ConfigurationLoad.getPropertiesValue(ServerConfPropConst.SSLFLAG)));
        // setSelected fires no ActionEvent, so isSSLActionPerformed does not run here. Its
        // lock-down of the keystore fields is repeated by hand.
        if (!isSSL.isSelected())
        {
            jksPathInput.setEditable(false);
            caPwdInput.setEditable(false);
        }

        // 默认消息参数不可见
        origAppTypeList.setEnabled(false);

        // Hiding the iOS area matches the WEBAPP selection made in initComponents without firing
        // appTypeListActionPerformed.
        extraParamLabel.setVisible(false);

        extraParamInput.setVisible(false);

        //设置默认时间为当前时间+24h

        long nextDay = new Date().getTime() + 24 * 3600 * 1000;

        // This produces text such as "2015-11-16 18:56:32 +0800". The tooltip of validTimeInput shows
        // spaces instead of dashes.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.getDefault());

        // The offset 24 * 3600 * 1000 equals 86,400,000 milliseconds. It is computed in int
        // arithmetic, fits without overflow, and is then added to the long current time.
        validTimeInput.setText(format.format(new Date(nextDay)));
    }

    /**
     * The frame is created on the Swing event thread. Every handler of this class runs there
     * afterwards.
     */
    public static void main(String args[])
    {
        java.awt.EventQueue.invokeLater(new Runnable()
        {
            public void run()
            {
                new MainPanel().setVisible(true);
            }
        });
    }

    private javax.swing.JTextField appNameInput;

    private javax.swing.JLabel appNameLabel;

    /**
     * The selected index of appTypeList is read against APP_TYPE_INDEX_WEBAPP and
     * APP_TYPE_INDEX_ORGAPP, so its entries must stay in that order.
     */
    private javax.swing.JComboBox appTypeList;

    private javax.swing.JComboBox origAppTypeList;

    private javax.swing.ButtonGroup buttonGroup1;

    /**
     * A password field; getMQTTServerFromPage reads it with getPassword, while the save handler
     * uses getText.
     */
    private javax.swing.JPasswordField caPwdInput;

    private javax.swing.JLabel caPwdLabel;

    private javax.swing.JTextField clientIdInput;

    private javax.swing.JLabel clientLabel;

    private javax.swing.JButton connect;

    private javax.swing.JLabel appTypeLabel;

    private javax.swing.JButton exitButton;

    /**
     * Holds the iOS parameters, read only when the both-platforms index is selected.
     */
    private javax.swing.JTextArea extraParamInput;

    private javax.swing.JLabel extraParamLabel;

    private javax.swing.JCheckBox isSSL;

    private javax.swing.JScrollPane extraParamInputScroller;

    private javax.swing.JLabel jksPathLabel;

    private javax.swing.JTextField jksPathInput;

    private javax.swing.JPanel serverConfPanel;

    private javax.swing.JPanel messageConfPanel;

    private javax.swing.JTextArea messageInput;

    private javax.swing.JLabel messageLabel;

    /**
     * Holds the parameters for the single selected app type, or the Android parameters in the
     * both-platforms case; buildMessageBody requires it to be non-blank.
     */
    private javax.swing.JTextArea messageParaInput;

    private javax.swing.JLabel messageParaLabel;

    private javax.swing.JScrollPane parameterInputScroller;

    private javax.swing.JScrollPane messageInputScroller;

    private javax.swing.JTextField pwdInput;

    private javax.swing.JLabel pwdLabel;

    private javax.swing.JButton reConnectButton;

    /**
     * Shared output area that every handler rewrites with its result, error text or stack trace.
     */
    private javax.swing.JTextArea resultText;

    private javax.swing.JScrollPane resultTextPane;

    private javax.swing.JButton saveServerInfo;

    private javax.swing.JButton sendButton;

    private javax.swing.JTextField serverIpInput;

    private javax.swing.JLabel serverIpLabel;

    private javax.swing.JTextField serverPortInput;

    private javax.swing.JLabel serverPortLabel;

    /**
     * Special-user names; when it is the only filled user field, it alone forms the encoded
     * userlist.
     */
    private javax.swing.JTextField specialInput;

    private javax.swing.JLabel specialUserLabel;

    private javax.swing.JLabel sslFlagLabel;

    /**
     * Topic passed to publish without trimming.
     */
    private javax.swing.JTextField topicInput;

    private javax.swing.JLabel topicLabel;

    /**
     * Target user names, cleared and locked when all clients are targeted.
     */
    private javax.swing.JTextField userListInput;

    private javax.swing.JLabel userListLabel;

    private javax.swing.JTextField userNameInput;

    private javax.swing.JLabel userNameLabel;

    private javax.swing.JLabel userTypeLabel;

    /**
     * Its selected index picks the userTarget code and decides whether the two user fields are
     * required.
     */
    private javax.swing.JComboBox userTypeList;

    /**
     * Prefilled with the current time plus one day by initComponentValue; its text goes into the
     * message only after URL encoding.
     */
    private javax.swing.JTextField validTimeInput;

    private javax.swing.JLabel validTimeLabel;
}
