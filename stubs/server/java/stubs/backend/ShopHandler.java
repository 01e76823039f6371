package stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

/** Stand-in for program 2's interface (/ccshop/interface). */
public class ShopHandler {

	public void handle(HttpExchange exchange) throws IOException {
		exchange.sendResponseHeaders(404, -1);
		exchange.close();
	}
}
