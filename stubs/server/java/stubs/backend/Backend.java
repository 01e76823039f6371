package stubs.backend;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

/**
 * Stand-in for the two remote servers the app talks to (they can't be had here): program 1's
 * service at /app/service/ and program 2's interface at /ccshop/interface. It listens on
 * port 80 of the address given by -Dbackend.ip (127.0.0.1 by default), where the hosts file of
 * the test JVM sends the app's host names. Every start begins from the seed data files.
 * Run alone: mvn -q test-compile exec:java -Dexec.mainClass=stubs.backend.Backend -Dexec.classpathScope=test
 */
public class Backend {

	private static HttpServer server;
	private static ServiceHandler service;
	private static ShopHandler shop;

	/** Starts the server once per JVM; later calls start the data again from the seed files. */
	public static synchronized void start() throws Exception {
		if (server == null) {
			String ip = System.getProperty("backend.ip", "127.0.0.1");
			server = HttpServer.create(new InetSocketAddress(ip, 80), 0);
			server.createContext("/app/service/", exchange -> service.handle(exchange));
			server.createContext("/ccshop/interface", exchange -> shop.handle(exchange));
			server.start();
		}
		service = new ServiceHandler();
		shop = new ShopHandler();
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("backend stand-in listening on " + System.getProperty("backend.ip", "127.0.0.1") + ":80");
	}
}
