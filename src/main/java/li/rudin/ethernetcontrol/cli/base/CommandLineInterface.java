/*
 * Line-based command shell. The constructor wires the streams and then runs the read loop itself.
 * The loop prints the introduction and a prompt, then prints what the subclass's cliEvent returns
 * for each line. It ends on "exit" in any case or at end of input.
 */
package li.rudin.ethernetcontrol.cli.base;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class CommandLineInterface {

    private final String prefix;
    protected final PrintStream output;
    protected final PrintStream erroutput;
    private final BufferedReader input;

    protected CommandLineInterface() {
        this(System.in, System.out);
    }

    protected CommandLineInterface(String prefix) {
        this(prefix, System.in, System.out, System.err);
    }

    protected CommandLineInterface(InputStream in, OutputStream out) {
        this(in, out, out);
    }

    protected CommandLineInterface(InputStream in, OutputStream out, OutputStream err) {
        this("Cli", in, out, err);
    }

    /**
     * process() is called last, so the constructor returns only when the session ends.
     * getIntroduction and cliEvent run before any subclass constructor body.
     */
    protected CommandLineInterface(String prefix, InputStream in, OutputStream out, OutputStream err) {
        this.output = new PrintStream(out);
        this.erroutput = new PrintStream(err);
        this.input = new BufferedReader(new InputStreamReader(in));
        this.prefix = prefix;
        process();
    }

    private void process() {
        output.println(getIntroduction());
        while (true) {
            try {
                output.print(prefix + "# ");
                final String line = input.readLine();
                // End of input
                if (line == null) {
                    break;
                }
                // Splits on single spaces, so two spaces in a row yield an empty parameter.
                // Trailing empty pieces are dropped by split.
                final String[] parts = line.split("[ ]");
                final String command = parts[0];
                final String[] params = new String[parts.length - 1];
                for (int i = 1; i < parts.length; i++) {
                    params[i - 1] = parts[i];
                }
                if (command.toLowerCase().equals("exit")) {
                    break;
                }
                // A blank line splits to [""] and just re-prompts.
                if (command.equals("")) {
                    continue;
                }
                // The command is lower-cased, so cliEvent compares lower-case names, while
                // parameters keep their case.
                final String result = cliEvent(command.toLowerCase(), params);
                if (result == null) {
                    output.println("Invalid command!");
                } else {
                    output.println(result);
                }

            } catch (final Exception e) {
                // Any failure, in reading or in cliEvent, is printed to the error stream, and the
                // loop keeps going.
                e.printStackTrace(erroutput);
                erroutput.flush();
                output.println();
                continue;
            }
        }
    }

    public abstract String cliEvent(String cmd, String[] params) throws Exception;

    public String getIntroduction() {
        return "Command-Line Interface";
    }

}
