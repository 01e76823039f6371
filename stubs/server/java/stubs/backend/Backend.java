package stubs.backend;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Properties;

/**
 * Stand-in for the two remote servers the app talks to (they can't be had here): program 1's
 * service at /app/service/ and program 2's interface at /ccshop/interface. It listens on
 * port 80 of the address given by -Dbackend.ip (127.0.0.1 by default), where the hosts file of
 * the test JVM sends the app's host names. Every start begins from the seed data files.
 * Run alone: mvn -q test-compile exec:java -Dexec.mainClass=stubs.backend.Backend -Dexec.classpathScope=test
 */
public class Backend {

	/**
	 * Robolectric loads this class again in each sandbox (one per SDK and graphics mode...), but the
	 * port can be bound once per JVM: the server and the handlers of the latest start are kept in the
	 * system properties, whose JDK classes all sandboxes share.
	 */
	private static final String SERVER = "stubs.backend.server", SERVICE = "stubs.backend.service", SHOP = "stubs.backend.shop";
	public static ServiceHandler service;
	private static ShopHandler shop;

	/** Starts the server once per JVM; later calls start the data again from the seed files. */
	public static void start() throws Exception {
		Properties shared = System.getProperties();
		synchronized (shared) {
			if (!(shared.get(SERVER) instanceof HttpServer)) {
				String ip = System.getProperty("backend.ip", "127.0.0.1");
				HttpServer server = HttpServer.create(new InetSocketAddress(ip, 80), 0);
				server.createContext("/app/service/", exchange -> ((HttpHandler) shared.get(SERVICE)).handle(exchange));
				server.createContext("/ccshop/interface", exchange -> ((HttpHandler) shared.get(SHOP)).handle(exchange));
				server.start();
				shared.put(SERVER, server);
			}
			service = new ServiceHandler();
			shop = new ShopHandler();
			shared.put(SERVICE, (HttpHandler) service::handle);
			shared.put(SHOP, (HttpHandler) shop::handle);
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("backend stand-in listening on " + System.getProperty("backend.ip", "127.0.0.1") + ":80");
	}
}
