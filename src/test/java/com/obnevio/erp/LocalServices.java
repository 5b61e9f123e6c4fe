package com.obnevio.erp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import erpserver.ErpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Starts what the app talks to on 127.0.0.1 (the MQTT broker, the ERP server stand-in) and points the app's settings at it. */
public final class LocalServices {
    static final int MQTT_PORT = 1883;
    private static Process broker;

    private LocalServices() {}

    public static synchronized void start() throws Exception {
        System.setProperty("erp.server.host", "127.0.0.1");
        System.setProperty("erp.log.host", "127.0.0.1");
        System.setProperty("erp.signage.host", "127.0.0.1");
        // a free port of this JVM's own unless one is set, so that test JVMs running side by side don't share a server
        if (System.getProperty("erp.server.port") == null) {
            try (ServerSocket free = new ServerSocket(0)) {
                System.setProperty("erp.server.port", String.valueOf(free.getLocalPort()));
            }
        }
        tlsKey();
        if (!listening(MQTT_PORT)) startBroker();
        // another Robolectric sandbox may hold its own copy of the server class: the port tells whether one serves
        if (!listening(Integer.getInteger("erp.server.port", 8080))) ErpServer.start();
    }

    /** The requests the ERP server stand-in received, read over HTTP so that any sandbox's server answers. */
    public static JSONArray requests() throws IOException {
        URL url = new URL("http://127.0.0.1:" + Integer.getInteger("erp.server.port", 8080) + "/_stub/requests");
        try (InputStream in = url.openStream()) {
            return JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Qiniu's SDK asks https://uc.qbox.me for its upload hosts: a key of the stand-in's own for the hosts it serves over
     * https, which this JVM then trusts.
     */
    private static void tlsKey() throws Exception {
        File store = new File("target/standin-tls.p12");
        if (!store.exists()) {
            store.getParentFile().mkdirs();
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "standin", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=uc.qbox.me", "-ext", "SAN=dns:uc.qbox.me", "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", "standin", "-keypass", "standin")
                    .redirectErrorStream(true).redirectOutput(new File("target/keytool.log")).start();
            if (p.waitFor() != 0) throw new IOException("keytool failed, see target/keytool.log");
        }
        System.setProperty("erp.server.tls.keystore", store.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStore", store.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    private static void startBroker() throws Exception {
        File dir = new File("target");
        dir.mkdirs();
        File conf = new File(dir, "mosquitto.conf");
        Files.write(conf.toPath(), ("listener " + MQTT_PORT + " 127.0.0.1\nallow_anonymous true\n").getBytes(StandardCharsets.UTF_8));
        String exe = new File("/usr/sbin/mosquitto").canExecute() ? "/usr/sbin/mosquitto" : "mosquitto";
        broker = new ProcessBuilder(exe, "-c", conf.getAbsolutePath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "mosquitto.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(broker::destroy));
        for (int i = 0; i < 100 && !listening(MQTT_PORT); i++) {
            if (!broker.isAlive()) throw new IOException("mosquitto exited, see target/mosquitto.log");
            Thread.sleep(50);
        }
        if (!listening(MQTT_PORT)) throw new IOException("mosquitto does not listen on 127.0.0.1:" + MQTT_PORT);
    }

    static boolean listening(int port) {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
