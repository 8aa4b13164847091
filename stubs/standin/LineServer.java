package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;

/**
 * A stand-in that answers each request line with one reply and logs the request on stdout; a
 * request it cannot serve gets the error reply.
 */
public abstract class LineServer extends StandInServer {

	private final String error;

	protected LineServer(int port, String error) throws IOException {
		super(port);
		this.error = error;
	}

	@Override
	protected void serve(Socket socket) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		PrintStream out = new PrintStream(socket.getOutputStream(), true);
		String line;
		while ((line = in.readLine()) != null) {
			out.print(reply(line) + "\n");
			out.flush();
			if (closesAfter(line.trim())) {
				return;
			}
		}
	}

	protected String reply(String request) {
		System.out.println(getClass().getSimpleName() + " < " + request.trim());
		try {
			return answer(request.trim());
		} catch (RuntimeException e) {
			return error;
		}
	}

	protected abstract String answer(String request);

	/**
	 * Whether the connection is dropped after answering the request.
	 */
	protected boolean closesAfter(String request) {
		return false;
	}
}
