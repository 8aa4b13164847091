package standin;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Base of the device stand-ins (see README): accepts TCP connections on 127.0.0.1 and serves each
 * on a thread of its own.
 */
public abstract class StandInServer implements Closeable {

	private final ServerSocket server;
	private final Vector<Closeable> sockets = new Vector<Closeable>();
	private final Vector<Thread> loops = new Vector<Thread>();

	protected StandInServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		listen(server, this::accept);
	}

	/**
	 * Runs loop on a thread of its own until socket is closed.
	 */
	protected void listen(Closeable socket, Runnable loop) {
		Thread thread = new Thread(loop);
		sockets.add(socket);
		loops.add(thread);
		thread.start();
	}

	private void accept() {
		try {
			while (true) {
				Socket socket = server.accept();
				new Thread(() -> {
					try (socket) {
						serve(socket);
					} catch (IOException e) {
						// the client went away
					}
				}).start();
			}
		} catch (IOException e) {
			// closed
		}
	}

	protected abstract void serve(Socket socket) throws IOException;

	/**
	 * Returns once the port is free again.
	 */
	@Override
	public void close() throws IOException {
		for (Closeable socket : sockets) {
			socket.close();
		}
		try {
			for (Thread loop : loops) {
				loop.join();
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * The port is the one argument without '=', else defaultPort.
	 */
	public static int port(String[] args, int defaultPort) {
		for (String arg : args) {
			if (!arg.contains("=")) {
				return Integer.parseInt(arg);
			}
		}
		return defaultPort;
	}

	/**
	 * Arguments of the form channel=value, e.g. 1=512.
	 */
	public static Map<Integer, Integer> values(String[] args) {
		Map<Integer, Integer> ret = new HashMap<Integer, Integer>();
		for (String arg : args) {
			String[] parts = arg.split("=");
			if (parts.length == 2) {
				ret.put(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
			}
		}
		return ret;
	}
}
