package stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/** Stand-in for program 1's service (/app/service/<path>). */
public class ServiceHandler {

	public void handle(HttpExchange exchange) throws IOException {
		exchange.sendResponseHeaders(404, -1);
		exchange.close();
	}
}
