/*
 * Runs a small HTTP server on loopback port 80 and reads numbers through JsonControl, which
 * fetches a JSON document by path and takes one key from it. The server returns an object for
 * /data.json and an array for /list.json. It echoes POST bodies and answers anything else with 404
 * and no body.
 */
package li.rudin.ethernetcontrol.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import li.rudin.ethernetcontrol.base.EthernetControlException;
import li.rudin.ethernetcontrol.json.utils.HTTPRequester;
import tests.ethernetcontrol.test.TestSupport;

public class JsonControlTest {

	private static HttpServer server;
	private static final JsonControl json = new JsonControl("127.0.0.1");

	@BeforeClass
	public static void start() throws Exception {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			String body = path.equals("/data.json") ? "{\"temp\": 21.5, \"text\": \"3.5\"}"
					: path.equals("/list.json") ? "[1, 2]"
					: exchange.getRequestMethod().equals("POST") ? "got " + new String(exchange.getRequestBody().readAllBytes()) : "";
			// A length of -1 tells HttpServer there is no body; the body's length in characters
			// equals its byte count because every reply is ASCII.
			exchange.sendResponseHeaders(body.isEmpty() ? 404 : 200, body.isEmpty() ? -1 : body.length());
			exchange.getResponseBody().write(body.getBytes());
			exchange.close();
		});
		server.start();
	}

	@AfterClass
	public static void stop() {
		server.stop(0);
	}

	@Test
	public void numbers() {
		assertEquals(21.5, json.getDoubleIO("/data.json", "temp").get(), 0);
		// A string holding a number is read as that number.
		assertEquals(3.5, json.getDoubleIO("/data.json", "text").get(), 0);
	}

	@Test
	public void readsCloseTheirConnections() {
		// Counts the process's open file descriptors on Linux; twenty reads must not each leave a
		// connection open.
		int open = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) {
			json.getDoubleIO("/data.json", "temp").get();
		}
		assertTrue(new File("/proc/self/fd").list().length < open + 10);
	}

	@Test
	public void failures() {
		// A missing key, a top-level array and a 404 each make the read fail.
		assertThrows(EthernetControlException.class, () -> json.getDoubleIO("/data.json", "none").get());
		assertThrows(EthernetControlException.class, () -> json.getDoubleIO("/list.json", "temp").get());
		assertThrows(EthernetControlException.class, () -> json.getDoubleIO("/missing.json", "temp").get());
	}

	@Test
	public void post() throws Exception {
		String reply = new String(HTTPRequester.postRequest("127.0.0.1", 80, "/post", "a=1", "text/plain"));
		// The raw reply carries the status line and headers before the echoed body.
		assertTrue(reply, reply.startsWith("HTTP/1.1 200 OK") && reply.endsWith("got a=1"));
	}

	@Test
	public void cli() {
		// Control 4 is JsonControl, and IO type 3 takes the path and key.
		String out = TestSupport.cli("open 4 127.0.0.1", "create 3 /data.json temp", "get");
		assertTrue(out, out.contains("21.5\n"));
	}
}
